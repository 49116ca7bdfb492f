/*
 * Feeds a list view with articles, one row per MainArticleBean showing thumbnail, category name,
 * title, read count and date. setList replaces the backing list and add appends to it. Neither
 * notifies the list view, so the caller must call notifyDataSetChanged afterwards. getView reuses
 * recycled rows through a ViewHolder kept in the row's tag.
 */
package com.welvivio.dstmedicine.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.welvivio.dstmedicine.R;
import com.welvivio.dstmedicine.module.main.bean.MainArticleBean;
import com.welvivio.dstmedicine.module.utils.AppUtils;
import com.welvivio.dstmedicine.module.view.RoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

public class RecommendArticleAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<MainArticleBean> article = new ArrayList<>();
    private Context context;

    /**
     * Keeps the given list itself, not a copy, so later add calls append into the caller's list.
     */
    public void setList(List<MainArticleBean> array) {
        this.article = array;
    }

    public void add(List<MainArticleBean> array){
        article.addAll(array);
    }

    public RecommendArticleAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.article.size();
    }

    @Override
    public Object getItem(int index) {
        return this.article.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The nid must be a decimal integer string, such as "42" giving id 42; otherwise parseInt
        // throws NumberFormatException.
        return Integer.parseInt(this.article.get(index).getNid());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row inflates the layout and looks up its five views once; a recycled row takes
        // them from its tag instead.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = this.layoutInflater.inflate(R.layout.item_recommend_article_list, null);
            viewHolder.item_article_img = convertView.findViewById(R.id.item_article_img);
            viewHolder.item_article_tag = convertView.findViewById(R.id.item_article_tag);
            viewHolder.item_article_title = convertView.findViewById(R.id.item_article_title);
            viewHolder.item_update_time = convertView.findViewById(R.id.item_article_date);
            viewHolder.item_article_number = convertView.findViewById(R.id.item_article_number);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MainArticleBean articleBean = this.article.get(position);
        // A null entry leaves the row's views as they were last bound.
        if (articleBean != null) {
            //Glide圆角设置
            RoundedCornersTransform mCornersTransform = new RoundedCornersTransform(context, AppUtils.dip2px(context, 2f));
            mCornersTransform.setExceptCorner(false, false, false, false);
            // Only the first thumbnail URL is loaded; the article_bg drawable shows while loading
            // and when loading fails.
            Glide.with(this.context)
                    .load(articleBean.getThumb().get(0))
                    .transform(new CenterCrop(), mCornersTransform)
                    .placeholder(R.drawable.article_bg)
                    .error(R.drawable.article_bg)//异常问题
                    .into(viewHolder.item_article_img);

            viewHolder.item_article_tag.setText(articleBean.getCname());
            viewHolder.item_article_title.setText(articleBean.getTitle());
            viewHolder.item_article_number.setText("阅读"+articleBean.getHit());
            viewHolder.item_update_time.setText(articleBean.getDateline());
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView item_update_time;
        public ImageView item_article_img;
        public TextView item_article_tag;
        public TextView item_article_title;
        public TextView item_article_number;
    }
}
