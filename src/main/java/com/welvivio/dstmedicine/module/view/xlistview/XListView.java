/*
 * Turns touch moves and scroll positions into the two calls of IXListViewListener. The only thing
 * resized is the header's hint view: its height starts at zero, grows with finger travel divided
 * by OFFSET_RADIO, and is compared with the height the layout first gave it. mPullRefreshing and
 * mPullLoading block a second request of the same kind, and only stopRefresh and setPullLoadEnable
 * clear them.
 */
package com.welvivio.dstmedicine.module.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvivio.dstmedicine.R;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 顶部下拉超过头部高度后松开回调 onRefresh，直到 stopRefresh；
 * 滚动到底部或点击底部回调一次 onLoadMore，直到再次调用 setPullLoadEnable。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * The header opens slower than the finger moves: a 180 px drag adds 100 px.
     */
    private static final float OFFSET_RADIO = 1.8f;//下拉阻尼

    /**
     * -1 means no position is recorded; it returns to -1 when each gesture ends, so the next one
     * measures afresh.
     */
    private float mLastY = -1;
    private IXListViewListener mListViewListener;

    private TextView mHeaderHint;
    /**
     * The header's full height; a release at or above it starts a refresh.
     */
    private int mHeaderHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    private XListViewFooter mFooterView;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        // Registers this view for its own scroll reports, which onScroll uses to load more at the
        // end; a later outside setOnScrollListener would replace this one.
        super.setOnScrollListener(this);
        View headerView = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        mHeaderHint = headerView.findViewById(R.id.xlistview_header_hint_textview);
        // Read before the height is set to 0 below, otherwise the full height would be lost.
        mHeaderHeight = mHeaderHint.getLayoutParams().height;
        setHeaderVisibleHeight(0);
        // As a header it shifts adapter positions by one, so code handling item clicks has to
        // allow for getHeaderViewsCount.
        addHeaderView(headerView);

        mFooterView = new XListViewFooter(context);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Stays hidden until loading is enabled, so a list that never allows it shows no footer.
        mFooterView.hide();
        addFooterView(mFooterView);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    public XListViewFooter getFooterView() {
        return mFooterView;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // This is how the owner reports a finished page: the pending flag clears and the footer
        // goes back to its normal hint.
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setHaveData();
        }
        if (enable) {
            mFooterView.show();
        } else {
            mFooterView.hide();
        }
    }

    public void setFootNormalText(String text) {
        mFooterView.setNormalText(text);
    }

    public void stopRefresh() {
        // Does nothing unless a refresh is running; clearing the flag first lets the header hint
        // update again.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderVisibleHeight(0);
        }
    }

    private int getHeaderVisibleHeight() {
        return mHeaderHint.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        // An upward drag can compute a negative height, which is clamped to zero.
        mHeaderHint.getLayoutParams().height = Math.max(height, 0);
        mHeaderHint.requestLayout();
        // While refreshing, the loading text set in onTouchEvent is left alone.
        if (!mPullRefreshing) {
            // For a 60 px header, a height of 59 shows the normal text and 60 the ready text.
            mHeaderHint.setText(height >= mHeaderHeight ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
        }
    }

    private void startLoadMore() {
        // Loading must be enabled, no load pending and a listener set; otherwise the call is
        // dropped and the footer keeps its state.
        if (mEnablePullLoad && !mPullLoading && mListViewListener != null) {
            mPullLoading = true;
            mFooterView.setLoading();
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A move can arrive with no recorded position; this seeds it so the first delta is zero.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header follows the finger only from the top of the list, and only while it
                // is open or the finger moves down; an upward move with the header closed scrolls
                // the list as usual.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    // With raw Y going 20, 120, 260, the height becomes 55 and then 132, since
                    // each step adds delta divided by 1.8 and the cast truncates; setSelection(0)
                    // keeps the header row at the top while it grows.
                    setHeaderVisibleHeight((int) (getHeaderVisibleHeight() + deltaY / OFFSET_RADIO));
                    setSelection(0);
                }
                break;
            // Any action other than down and move, including up and cancel, ends the gesture here.
            default:
                mLastY = -1;
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0) {
                    // A release at or past full height snaps the header to exactly that height and
                    // starts a refresh; a shorter one closes it.
                    if (getHeaderVisibleHeight() >= mHeaderHeight) {
                        mPullRefreshing = true;
                        setHeaderVisibleHeight(mHeaderHeight);
                        mHeaderHint.setText(R.string.xlistview_header_hint_loading);
                        // The flag is set even with no listener, so the header then stays open
                        // until stopRefresh.
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    } else {
                        setHeaderVisibleHeight(0);
                    }
                }
                break;
        }
        // The event still reaches ListView, so normal scrolling and item clicks keep working
        // beside the header drag.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //列表有数据且已滚动到底部时加载更多
        if (totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
