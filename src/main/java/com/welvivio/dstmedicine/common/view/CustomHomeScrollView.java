/*
 * Adds no behaviour to NestedScrollView; it only gives the class its own type with the two usual
 * view constructors.
 */
package com.welvivio.dstmedicine.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 首页的滚动容器，MainActivity 监听它滚动到底部时加载下一页
 */
public class CustomHomeScrollView extends NestedScrollView {

    public CustomHomeScrollView(Context context) {
        super(context);
    }

    public CustomHomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
