/*
 * Pages a list of fragments in a ViewPager, keeping tab titles alongside. setData swaps both the
 * titles and the fragment list, and the caller then calls notifyDataSetChanged. Because
 * getItemPosition always answers POSITION_NONE, every existing page is dropped and rebuilt from
 * the new list.
 */
package com.welvivio.dstmedicine.module.mine.adapter;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.welvivio.dstmedicine.module.mine.activity.BaseFragment;

import java.util.List;

public class ArticleFragmentViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> pagers;
    private String[] tabs;
    private Context context;

    public ArticleFragmentViewPagerAdapter(Context context, FragmentManager fm, String[] categoryNames, List<BaseFragment> pagers) {
        super(fm);
        this.tabs = categoryNames;
        this.pagers = pagers;
        this.context = context;
    }

    public void setData(String[] categoryNames, List<BaseFragment> pagers) {
        this.tabs = categoryNames;
        this.pagers = pagers;
    }

    @Override
    public Fragment getItem(int position) {
        return pagers.get(position);
    }

    public int getCount() {
        Log.i("1111111", "getCount: " + pagers.size());
        return pagers.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null titles array, or one shorter than the fragment list, gives an empty title for the
        // pages without one.
        if (tabs != null && position < tabs.length) {
            return tabs[position];
        }
        return "";
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // A NullPointerException from the base class is logged and dropped instead of propagating
        // out of the pager.
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            Log.d(ArticleFragmentViewPagerAdapter.class.getSimpleName(), "Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
    @Override
    public int getItemPosition(Object object){
        return POSITION_NONE;
    }
}
