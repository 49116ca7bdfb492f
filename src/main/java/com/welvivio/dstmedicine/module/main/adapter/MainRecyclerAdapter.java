/*
 * Backs a RecyclerView of article cards followed by an optional "load more" footer row. Callers
 * fill the list with setArticleList for a first page or addArticleList for later pages, and report
 * paging progress through changeMoreStatus using the three public status constants. getItemCount
 * and getItemViewType both read mLoadMoreStatus: unless it is NO_LOAD_MORE, one extra position
 * past the last article is the footer. Article taps go to the registered
 * MainArticleItemClickListener with the bound bean and position.
 */
package com.welvivio.dstmedicine.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvivio.dstmedicine.R;
import com.welvivio.dstmedicine.module.main.bean.MainArticleBean;

import java.util.ArrayList;
import java.util.List;

public class MainRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Footer states passed to changeMoreStatus; onBindViewHolder switches on them to set the
     * footer text, spinner and visibility.
     */
    public final static int PULL_LOAD_MORE = 0;  // 上拉加载更多
    public final static int LOADING_MORE = 1;  // 正在加载中
    public final static int NO_LOAD_MORE = 2; //没有加载更多 隐藏

    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView

    private Context mContext;
    private List<MainArticleBean> articleList = new ArrayList<MainArticleBean>();
    /**
     * Null until setOnItemClickListener is called; clicks are ignored while it is unset.
     */
    private MainArticleItemClickListener mClickListener = null;

    // 上拉加载更多状态-默认为0
    private int mLoadMoreStatus = PULL_LOAD_MORE;

    public MainRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(MainArticleItemClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    /**
     * Empties the adapter's own list and copies the given items into it, so the caller's list
     * object is not kept.
     */
    public void setArticleList(List<MainArticleBean> addlist) {
        clearData();
        articleList.addAll(addlist);
        notifyDataSetChanged();
    }

    public void clearData() {
        articleList.clear();
    }

    /**
     * Appends a further page after the existing items, e.g. 10 shown plus 10 added gives 20
     * articles before the footer.
     */
    public void addArticleList(List<MainArticleBean> addlist) {
        articleList.addAll(addlist);
        notifyDataSetChanged();
    }

    /**
     * Refreshes everything because the status changes both the footer's look and whether the
     * footer position exists at all.
     */
    public void changeMoreStatus(int status) {
        mLoadMoreStatus = status;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_main_article, parent, false);
            return new ArticleViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_loadmore, parent, false);
            return new LoadMoreViewHolder(view);
        }
        // Only reached for a view type other than the two that getItemViewType returns.
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ArticleViewHolder) {
            // The bean is read back from the view's tag at click time, while position is the one
            // captured at this bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(v, (MainArticleBean) v.getTag(), position);
                    }
                }
            });
            ArticleViewHolder actholder = (ArticleViewHolder) holder;
            MainArticleBean bean = articleList.get(position);
            holder.itemView.setTag(bean);
            if (bean != null) {
                // Expects at least one thumbnail; the first entry is the image shown.
                Glide.with(mContext).load(bean.getThumb().get(0)).centerCrop().placeholder(R.drawable.article_bg).error(R.drawable.article_bg).into(actholder.icon_iv);
                actholder.title_tv.setText(bean.getTitle());
                actholder.readcount_tv.setText("阅读" + bean.getHit());
                actholder.time_tv.setText(bean.getDateline());
                actholder.tip_tv.setText(bean.getCname());
            }

        } else if (holder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder loadholder = (LoadMoreViewHolder) holder;
            // Any other status value leaves the footer as it was last bound.
            switch (mLoadMoreStatus) {
                case PULL_LOAD_MORE:
                    loadholder.loadmore_ll.setVisibility(View.VISIBLE);
                    loadholder.loadmore_pb.setVisibility(View.GONE);
                    loadholder.loadmore_tv.setText("上拉加载更多");
                    break;
                case LOADING_MORE:
                    loadholder.loadmore_ll.setVisibility(View.VISIBLE);
                    loadholder.loadmore_pb.setVisibility(View.VISIBLE);
                    loadholder.loadmore_tv.setText("正在加载...");
                    break;
                case NO_LOAD_MORE:
                    loadholder.loadmore_ll.setVisibility(View.GONE);
                    break;
            }
        }
    }


    @Override
    public int getItemCount() {
        int begin = articleList == null ? 0 : articleList.size();
        // 如果没有上拉加载更多，则最后的footView隐藏
        if (mLoadMoreStatus == NO_LOAD_MORE) return begin;
        return begin + 1;
    }

    public int getItemViewType(int position) {
        if (mLoadMoreStatus == NO_LOAD_MORE) {
            return TYPE_ITEM;
        }
        // The last position is the footer, e.g. with 10 articles and a count of 11, position 10 is
        // TYPE_FOOTER and 0 to 9 are TYPE_ITEM.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public class ArticleViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon_iv;
        public TextView title_tv, tip_tv, readcount_tv, time_tv;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            // onBindViewHolder replaces this adapter-level listener each time the holder is bound.
            itemView.setOnClickListener(MainRecyclerAdapter.this);
            icon_iv = itemView.findViewById(R.id.img_main_article);
            title_tv = itemView.findViewById(R.id.tv_main_article_title);
            tip_tv = itemView.findViewById(R.id.tv_main_article_tip);
            time_tv = itemView.findViewById(R.id.tv_main_article_time);
            readcount_tv = itemView.findViewById(R.id.tv_main_article_readcount);
        }

    }

    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        LinearLayout loadmore_ll;
        ProgressBar loadmore_pb;
        TextView loadmore_tv;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            loadmore_ll = itemView.findViewById(R.id.ll_loadmore);
            loadmore_pb = itemView.findViewById(R.id.pb_loadmore);
            loadmore_tv = itemView.findViewById(R.id.tv_loadmore);
        }

    }

    public interface MainArticleItemClickListener {

        /**
         * Receives the clicked row view, its article and the adapter position it had when bound.
         */
        void onItemClick(View v, MainArticleBean item, int pos);

    }
}
