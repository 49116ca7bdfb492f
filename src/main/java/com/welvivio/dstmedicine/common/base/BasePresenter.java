/*
 * Holds a presenter's view and host activity between the attach calls and detach; after detach
 * both are null, so callbacks arriving later must check before use.
 */
package com.welvivio.dstmedicine.common.base;

import android.app.Activity;

/**
 * Presenter基类
 */
public class BasePresenter<V> {
    //ui引用
    public V mView;
    public Activity activity;
    //绑定
    public void attach(V view){
        mView = view;
    }

    public void attView(Activity a){
        activity = a;
    }

    //解绑
    public void detach(){
        mView = null;
        activity = null;
    }
}
