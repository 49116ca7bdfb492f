/*
 * Registers the application object in ContextHolder at process start and seeds a default UserBean,
 * so code reading either holder finds a value once onCreate has run.
 */
package com.welvivio.dstmedicine.application;

import android.app.Application;

import com.welvivio.dstmedicine.common.util.ContextHolder;
import com.welvivio.dstmedicine.module.mine.bean.UserBean;

public class DSTApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ContextHolder.initial(this);
        //未登录的匿名用户，uid 为空
        ContextHolder.setUserBean(new UserBean());
    }
}
