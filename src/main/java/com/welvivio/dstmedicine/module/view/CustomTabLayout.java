/*
 * A FrameLayout that inflates a wrapper around a material TabLayout and gives every tab a custom
 * view holding a text label and an indicator strip. Styling values are read from EnhanceTabLayout
 * attributes once, in init, and are then used for every tab view that addTab builds. addTab keeps
 * mTabList, mCustomViewList and the TabLayout's tabs in the same order, so a list index equals a
 * tab position; clearTab empties all three together. On every selection the internal listener and
 * any helper listeners paint the selected tab's text with the selected colour and show its
 * indicator, while the other tabs get the unselected colour and a hidden indicator.
 * setupWithViewPager also moves a ViewPager to the selected position, and setTabSelected can only
 * be called after it.
 */
package com.welvivio.dstmedicine.module.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welvivio.dstmedicine.R;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CustomTabLayout extends FrameLayout {


    /**
     * Indicator size in pixels; it is applied to a tab view only when the width is above zero.
     */
    private int mIndicatorHeight;
    private int mIndicatorWidth;

    /**
     * Colours stay fixed after init, so changing them later does not repaint tabs that were
     * already built.
     */
    private int mSelectIndicatorColor;
    private int mSelectTextColor;
    private int mUnSelectTextColor;
    /**
     * A value of 1 gives a fixed layout and any other value gives a scrollable one.
     */
    private int mTabMode;
    /**
     * Held in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled a second time.
     */
    private int mTabTextSize;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Tab titles in the order they were added.
     */
    private List<String> mTabList;

    /**
     * Entry i is the custom view of tab i, because addTab appends here and to the TabLayout in a
     * single step.
     */
    private List<View> mCustomViewList;

    private WeakReference<CustomTabLayout> mTabLayoutRef;
    private ViewPager mviewPager;

    /**
     * Every constructor ends in init; this one passes null attrs, so each styling value falls back
     * to its default.
     */
    public CustomTabLayout(Context context) {
        super(context);
        init(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * With no attribute set, the indicator is 1 px high, width 0 leaves the layout's own size, text
     * size is 14sp, and mode 2 means scrollable.
     * The text size is kept in pixels, as getDimensionPixelSize gives it.
     */
    private void readAttr(Context context, AttributeSet attrs) {
        // The TypedArray has to be recycled once all values have been read, which is done at the
        // end of this method.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.EnhanceTabLayout);

        mSelectIndicatorColor = obtainStyledAttributes.getColor(R.styleable.EnhanceTabLayout_enhanceSelectIndicatorColor, Color.parseColor("#3276FF"));
        mUnSelectTextColor = obtainStyledAttributes.getColor(R.styleable.EnhanceTabLayout_enhanceUnselectTextColor, Color.parseColor("#b3b3b3"));
        mSelectTextColor = obtainStyledAttributes.getColor(R.styleable.EnhanceTabLayout_enhanceSelectTextColor, Color.parseColor("#3276FF"));
        mIndicatorHeight = obtainStyledAttributes.getDimensionPixelSize(R.styleable.EnhanceTabLayout_enhanceIndicatorHeight, 1);
        mIndicatorWidth = obtainStyledAttributes.getDimensionPixelSize(R.styleable.EnhanceTabLayout_enhanceIndicatorWidth, 0);
        // The 14sp default is converted to pixels with the display metrics; with a scaled density
        // of 3 it becomes 42 px.
        mTabTextSize = obtainStyledAttributes.getDimensionPixelSize(R.styleable.EnhanceTabLayout_enhanceTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        mTabMode = obtainStyledAttributes.getInt(R.styleable.EnhanceTabLayout_enhanceTabMode, 2);

        obtainStyledAttributes.recycle();
    }


    /**
     * Attributes must be read before inflating, because the tab mode is applied to the TabLayout
     * straight away, and both lists must exist before any addTab call.
     */
    private void init(Context context, AttributeSet attrs) {
        readAttr(context, attrs);
        mTabList = new ArrayList<>();
        mCustomViewList = new ArrayList<>();
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // With attachToRoot set to true the inflated content becomes a child of this view, and the
        // returned root is this view itself.
        View mRootView = mInflater.inflate(R.layout.custom_tab_layout, this, true);
        mTabLayout = mRootView.findViewById(R.id.custom_tab_view);
        //设置TabLayout的模式
        mTabLayout.setTabMode(mTabMode == 1 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        //设置TabLayout的选中事件
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Walks every tab and repaints it, so exactly one tab looks selected; it stops at
                // the first tab that has no custom view, which leaves any later tabs unchanged.
                for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                    View customView = mTabLayout.getTabAt(i).getCustomView();
                    if (customView == null) {
                        return;
                    }
                    TextView mTextView = customView.findViewById(R.id.tab_item_text);
                    View mIndicatorView = customView.findViewById(R.id.tab_item_indicator);
                    if (i == tab.getPosition()) {
                        mTextView.setTextColor(mSelectTextColor);
                        // The indicator drawable is set again on each selection, not only once
                        // when the tab view is created.
                        mIndicatorView.setBackgroundResource(R.drawable.tab_layout_indicator);
                        mIndicatorView.setVisibility(View.VISIBLE);
                    } else {
                        mTextView.setTextColor(mUnSelectTextColor);
                        // INVISIBLE rather than GONE keeps the indicator's space, so the label
                        // does not shift between states.
                        mIndicatorView.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    /**
     * Returns the live list rather than a copy, and the helper listeners read it through this
     * method.
     */
    public List<View> getCustomViewList() {
        return mCustomViewList;
    }

    /**
     * The given listener runs alongside the internal repainting listener, not in its place.
     */
    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        mTabLayout.addOnTabSelectedListener(listener);
    }

    /**
     * The pager is stored for setTabSelected; each call registers one more listener, so calling it
     * twice moves the pager twice per selection.
     */
    public void setupWithViewPager(ViewPager pager) {
        mViewPager = pager;
        mTabLayout.addOnTabSelectedListener(new ViewPagerOnTabSelectedListener(pager, this));
    }

    /**
     * The listener repaints only the tab at pos, so one listener is needed for each position that
     * should react.
     */
    public void setupScrollView(int pos) {
        mTabLayout.addOnTabSelectedListener(new ScrollViewOnTabSelectedListener(pos, this));
    }

    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    /**
     * The custom view is built from the current size and text settings before the tab is created,
     * e.g. addTab("A") then addTab("B") places both at index 0 and 1 in each list and in the
     * TabLayout.
     */
    public void addTab(String str) {
        mTabList.add(str);
        View tabView = getTabView(getContext(), str, mIndicatorWidth, mIndicatorHeight, mTabTextSize);
        mCustomViewList.add(tabView);
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(tabView));
    }

    /**
     * Needs setupWithViewPager to have run first, since it calls the stored pager directly; it
     * repaints the views itself and does not select a TabLayout tab.
     */
    public void setTabSelected(int pos) {
        mViewPager.setCurrentItem(pos);
        List<View> listViews = getCustomViewList();
        if (listViews == null || listViews.size() == 0) {
            return;
        }
        // A pos outside the list paints every tab as unselected, and the loop stops at the first
        // null entry.
        for (int i = 0; i < listViews.size(); i++) {
            View customView = listViews.get(i);
            if (customView == null) {
                return;
            }
            TextView mTextView = customView.findViewById(R.id.tab_item_text);
            View mIndicatorView = customView.findViewById(R.id.tab_item_indicator);
            if (i == pos) {
                mTextView.setTextColor(mSelectTextColor);
                mIndicatorView.setBackgroundResource(R.drawable.tab_layout_indicator);
                mIndicatorView.setVisibility(View.VISIBLE);
            } else {
                mTextView.setTextColor(mUnSelectTextColor);
                mIndicatorView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Removes tabs and titles together so that indexes stay aligned for the next addTab; listeners
     * registered earlier stay attached to the TabLayout.
     */
    public void clearTab() {
        if (mTabList != null && mTabList.size() > 0) {
            mTabList.clear();
        }
        if (mCustomViewList != null && mCustomViewList.size() > 0) {
            mCustomViewList.clear();
        }
        if (mTabLayout != null) {
            mTabLayout.removeAllTabs();
        }
    }

    /**
     * Inflated without a parent; indicator width and height are overridden only when the width is
     * positive, so with a width of 0 the height value is ignored too.
     */
    public static View getTabView(Context mContext, String str, int mIndicatorWidth, int mIndicatorHeight, int mTabTextSize) {
        View mTabView = LayoutInflater.from(mContext).inflate(R.layout.tab_item_layout, null);
        TextView mTextView = mTabView.findViewById(R.id.tab_item_text);
        if (mIndicatorWidth > 0) {
            View mIndicatorView = mTabView.findViewById(R.id.tab_item_indicator);
            ViewGroup.LayoutParams params1 = mIndicatorView.getLayoutParams();
            params1.width = mIndicatorWidth;
            params1.height = mIndicatorHeight;
            mIndicatorView.setLayoutParams(params1);
        }
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
        // Titles containing "<font" are parsed as HTML, e.g. "<font color='#ff0000'>New</font>"
        // shows a red label; every other title is set as plain text.
        if (str.contains("<font")) {
            mTextView.setText(Html.fromHtml(str));
        } else {
            mTextView.setText(str);
        }
        return mTabView;
    }

    /**
     * The outer layout is held through a WeakReference, so the listener that the TabLayout keeps
     * does not hold the layout in memory on its own.
     */
    public static class ScrollViewOnTabSelectedListener implements TabLayout.OnTabSelectedListener {

        private final int mPos;
        private final WeakReference<CustomTabLayout> mTabLayoutRef;

        public ScrollViewOnTabSelectedListener(int mPos, CustomTabLayout mTabLayout) {
            this.mPos = mPos;
            this.mTabLayoutRef = new WeakReference<>(mTabLayout);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            CustomTabLayout mTabLayout = mTabLayoutRef.get();
            if (mTabLayout != null) {
                List<View> listViews = mTabLayout.getCustomViewList();
                if (listViews == null || listViews.size() == 0) {
                    return;
                }
                // mPos must be below the number of added tabs, otherwise get throws.
                View customView = listViews.get(mPos);
                if (customView == null) {
                    return;
                }
                TextView mTextView = customView.findViewById(R.id.tab_item_text);
                View mIndicatorView = customView.findViewById(R.id.tab_item_indicator);
                if (mPos == tab.getPosition()) {
                    // Reading the outer class's private colour fields works because this class is
                    // nested inside it.
                    mTextView.setTextColor(mTabLayout.mSelectTextColor);
                    mIndicatorView.setBackgroundResource(R.drawable.tab_layout_indicator);
                    mIndicatorView.setVisibility(View.VISIBLE);
                } else {
                    mTextView.setTextColor(mTabLayout.mUnSelectTextColor);
                    mIndicatorView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Holds the pager directly but the layout only weakly, so the pager can still be moved after
     * the layout has been collected.
     */
    public static class ViewPagerOnTabSelectedListener implements TabLayout.OnTabSelectedListener {
        private final ViewPager mViewPager;
        private final WeakReference<CustomTabLayout> mTabLayoutRef;

        public ViewPagerOnTabSelectedListener(ViewPager mViewPager, CustomTabLayout mTabLayout) {
            this.mViewPager = mViewPager;
            this.mTabLayoutRef = new WeakReference<>(mTabLayout);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The pager follows the tab before any repainting, even when the layout reference is
            // gone.
            mViewPager.setCurrentItem(tab.getPosition());
            CustomTabLayout mTabLayout = mTabLayoutRef.get();
            if (mTabLayout != null) {
                List<View> listViews = mTabLayout.getCustomViewList();
                if (listViews == null || listViews.size() == 0) {
                    return;
                }
                // Uses the same repaint rule as the internal listener but walks mCustomViewList
                // rather than the TabLayout's tabs.
                for (int i = 0; i < listViews.size(); i++) {
                    View customView = listViews.get(i);
                    if (customView == null) {
                        return;
                    }
                    TextView mTextView = customView.findViewById(R.id.tab_item_text);
                    View mIndicatorView = customView.findViewById(R.id.tab_item_indicator);
                    if (i == tab.getPosition()) {
                        mTextView.setTextColor(mTabLayout.mSelectTextColor);
                        mIndicatorView.setBackgroundResource(R.drawable.tab_layout_indicator);
                        mIndicatorView.setVisibility(View.VISIBLE);
                    } else {
                        mTextView.setTextColor(mTabLayout.mUnSelectTextColor);
                        mIndicatorView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }
}
