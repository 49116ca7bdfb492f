/*
 * Supplies the pages of a ViewPager banner, one ImageView per MainBannerBean, with Glide loading
 * each image over a banner_bg placeholder. addList swaps in a new list, and because
 * getItemPosition reports POSITION_NONE, the pager rebuilds every page instead of keeping old
 * ones. Tapping a page opens DetailActivity with that banner's link and nid.
 */
package com.welvivio.dstmedicine.module.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.welvivio.dstmedicine.R;
import com.welvivio.dstmedicine.module.detail.DetailActivity;
import com.welvivio.dstmedicine.module.main.bean.MainBannerBean;

import java.util.List;

public class MainBannerAdapter extends PagerAdapter {

    private List<MainBannerBean> bannerList;
    private Context mContext;

    public MainBannerAdapter(Context context, List<MainBannerBean> bannerlist) {
        mContext = context;
        this.bannerList = bannerlist;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up after the
     * next refresh.
     */
    public void addList(List<MainBannerBean> bannerlist) {
        this.bannerList = bannerlist;
        this.notifyDataSetChanged();
    }

    @Override

    public int getCount() {
        return bannerList == null ? 0 : bannerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so comparing identity is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);

        if (bannerList == null) {
            Glide.with(mContext).load(mContext.getDrawable(R.drawable.banner_bg)).centerCrop().placeholder(R.drawable.banner_bg).into(view);
        } else {
            String url = bannerList.get(position).getImage();
            if (url.contains("http://")) {
                url = "https" + url.substring(4);
            }
            Glide.with(mContext).load(url).centerCrop().placeholder(R.drawable.banner_bg).error(R.drawable.banner_bg).into(view);

        }
        // position is captured when the page is created; every page is recreated on refresh, so it
        // stays in step with the current list.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("url", bannerList.get(position).getLink());
                intent.putExtra("type", "2");
                intent.putExtra("nid", bannerList.get(position).getNid());
                mContext.startActivity(intent);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager treat every existing page as gone, so each one is destroyed and
        // instantiated again.
        return POSITION_NONE;   //notifyDataSetChanged生效
    }

}
