package com.welvivio.dstmedicine.application;

import android.app.Application;

import com.welvivio.dstmedicine.common.util.ContextHolder;

public class DSTApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ContextHolder.initial(this);
    }
}
