/*
 * Debug-only logging wrappers: each method logs only when Constants.DEBUG is true, which it is
 * not, so the calls have no effect. The two-argument i uses its first argument as the tag.
 */
package com.welvivio.dstmedicine.common.util;

import android.util.Log;

import com.welvivio.dstmedicine.common.data.Constants;

public class LogUtil {
    private static String TAG = Constants.TAG;

    public static void i(String msg) {
        if (Constants.DEBUG) {
            Log.i(TAG, msg);
        }

    }

    public static void i(String itemTitle,String msg){
        if (Constants.DEBUG) {
            Log.i(itemTitle, msg);
        }
    }

    public static void e(String msg) {
        if (Constants.DEBUG) {
            Log.e(TAG, msg);
        }

    }
}
