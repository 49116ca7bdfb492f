/*
 * Footer row with a progress bar and a hint line, kept in step by setState: the bar shows only
 * while loading, and the hint text is replaced on every change. XListView's click listener starts
 * a load through the normal click path, which performClick bypasses in the no-more state.
 */
package com.welvivio.dstmedicine.module.view.xlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvivio.dstmedicine.R;

/**
 * XListView 的底部：空闲时显示提示文字，加载中显示进度，没有更多时点击回调 onLoadOthers
 */
public class XListViewFooter extends LinearLayout {
    private static final int STATE_NORMAL = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_NODATA = 2;

    private View mContentView;
    private ProgressBar mProgressBar;
    private TextView mHintView;
    private String mNormalText;
    private int mState = STATE_NORMAL;
    private XFootViewListener mFootViewListener;

    public XListViewFooter(Context context) {
        super(context);
        // Inflated with this as parent only to get layout params, then added by hand, so the
        // footer wraps one child that show and hide toggle.
        mContentView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this, false);
        addView(mContentView);
        mProgressBar = mContentView.findViewById(R.id.xlistview_footer_progressbar);
        mHintView = mContentView.findViewById(R.id.xlistview_footer_hint_textview);
        // The default idle text, kept so setHaveData can bring it back after loading or no-more.
        mNormalText = context.getString(R.string.xlistview_footer_hint_normal);
    }

    public void setFootViewListener(XFootViewListener listener) {
        mFootViewListener = listener;
    }

    public void setNormalText(String text) {
        mNormalText = text;
        // A new idle text shows at once only in the normal state; otherwise it appears on the next
        // setHaveData.
        if (mState == STATE_NORMAL) {
            mHintView.setText(text);
        }
    }

    public void setHaveData() {
        setState(STATE_NORMAL, mNormalText);
    }

    public void setNoData() {
        setState(STATE_NODATA, getContext().getString(R.string.no_more));
    }

    /**
     * Package-private, so only code in this package, such as XListView, can put the footer into
     * the loading state.
     */
    void setLoading() {
        setState(STATE_LOADING, getContext().getString(R.string.xlistview_footer_hint_loading));
    }

    private void setState(int state, String hint) {
        mState = state;
        mProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        mHintView.setText(hint);
    }

    //隐藏时内容 GONE，底部高度为 0
    void show() {
        // Only the inner content changes visibility; the footer stays attached, so the list's
        // footer count is the same shown or hidden.
        mContentView.setVisibility(View.VISIBLE);
    }

    void hide() {
        mContentView.setVisibility(View.GONE);
    }

    @Override
    public boolean performClick() {
        // In the no-more state the click is consumed even with no listener set, so XListView's
        // click listener cannot start a load from here.
        if (mState == STATE_NODATA) {
            if (mFootViewListener != null) {
                mFootViewListener.onLoadOthers();
            }
            return true;
        }
        return super.performClick();
    }

    public interface XFootViewListener {
        void onLoadOthers();
    }
}
