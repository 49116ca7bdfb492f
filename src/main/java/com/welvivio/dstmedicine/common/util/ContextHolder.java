/*
 * Static holder shared across the app for the application context, the current user and an
 * article-list title. Each getter returns whatever was last set, or null before its setter runs;
 * DSTApplication fills in the context and the user at startup.
 */
package com.welvivio.dstmedicine.common.util;

import android.content.Context;

import com.welvivio.dstmedicine.module.mine.bean.UserBean;

public class ContextHolder {

    static Context ApplicationContext;
    static UserBean userBean;
    static String allArticleListTitle;

    public static void initial(Context mContext){
        ApplicationContext = mContext;
    }

    public static Context getContext(){
        return ApplicationContext;
    }

    public static void setUserBean(UserBean user){
        userBean = user;
    }

    public static UserBean getUserBean(){
        return userBean;
    }

    public static String getAllArticleListTitle() {
        return allArticleListTitle;
    }

    public static void setAllArticleListTitle(String allArticleListTitle) {
        ContextHolder.allArticleListTitle = allArticleListTitle;
    }

}
