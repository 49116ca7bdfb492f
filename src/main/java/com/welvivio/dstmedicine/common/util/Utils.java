/*
 * Keeps one shared Gson parser for decoded server answers, and reads and writes the flag for
 * whether the user accepted the service terms in the app's private preferences, where a missing
 * flag reads as false.
 */
package com.welvivio.dstmedicine.common.util;

import android.content.Context;

import com.google.gson.Gson;
import com.welvivio.dstmedicine.common.data.Constants;

public class Utils {

    private static final Gson gson = new Gson();

    //解析接口返回的json
    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    /**
     * 是否已同意服务协议和隐私政策
     */
    public static boolean getAgreement(Context context) {
        return context.getSharedPreferences(Constants.TAG, Context.MODE_PRIVATE)
                .getBoolean(Constants.SharedPrefs_Agreement, false);
    }

    public static void setAgreement(Context context, boolean agreed) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        context.getSharedPreferences(Constants.TAG, Context.MODE_PRIVATE).edit()
                .putBoolean(Constants.SharedPrefs_Agreement, agreed).apply();
    }
}
