/*
 * Keeps a touch gesture inside the pager while it is mostly sideways. On touch-down it asks every
 * ancestor not to intercept; on each move it compares travel from the down point and lets
 * ancestors take the gesture once vertical travel is greater.
 */
package com.welvivio.dstmedicine.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 首页 banner：横向滑动时不让外层滚动容器抢走事件
 */
public class ChildViewPager extends ViewPager {
    private float downX, downY;

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Ties go to the pager: a move of 10 px each way counts as horizontal.
            boolean horizontal = Math.abs(ev.getX() - downX) >= Math.abs(ev.getY() - downY);
            getParent().requestDisallowInterceptTouchEvent(horizontal);
        }
        return super.dispatchTouchEvent(ev);
    }
}
