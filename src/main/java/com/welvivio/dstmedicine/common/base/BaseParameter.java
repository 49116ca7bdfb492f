/*
 * Builds a fresh map of device and client parameters on each call. Device values are read lazily
 * into static fields and reused, so only a call that finds a field still empty pays for the system
 * lookup, and callers may change the returned map without touching the cache.
 */
package com.welvivio.dstmedicine.common.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public class BaseParameter {
    private static String ANDROID_IMEI = "";
    private static String ANDROID_ID = "";
    private static String ANDROID_EQUIP = "";
    private static String ANDROID_SVER = "";
    private final String ct = "android";

    /**
     * Any value that stays empty, such as the device ID without READ_PHONE_STATE or on API 29 and
     * above, is looked up again on the next call.
     */
    public static final Map<String, String> baseParam(Context context) {
        Map<String, String> apiParam = new HashMap<>();
        if (ANDROID_IMEI.isEmpty()) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId needs the phone-state permission, so it is only attempted when that
            // permission is granted.
            if (!lacksPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                if (Build.VERSION.SDK_INT < 29) {
                    ANDROID_IMEI = telephonyManager.getDeviceId() == null ? "" : telephonyManager.getDeviceId();
                }
            }
        }

        if (ANDROID_ID.isEmpty()) {
            ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Settings.Secure.getString may return null; storing an empty string keeps null out of
            // the map.
            if (ANDROID_ID == null) {
                ANDROID_ID = "";
            }
        }

        if (ANDROID_SVER.isEmpty()) {
            ANDROID_SVER = Build.VERSION.RELEASE;
        }
        if (ANDROID_EQUIP.isEmpty()) {
            ANDROID_EQUIP = Build.MODEL;
        }

        // The returned map always holds exactly these six keys.
        apiParam.put("imei", ANDROID_IMEI);
        apiParam.put("android_id", ANDROID_ID);
        apiParam.put("mode", ANDROID_EQUIP);
        apiParam.put("os", ANDROID_SVER);
        apiParam.put("ct", "Android");
        apiParam.put("canal", "10001");

        return apiParam;
    }

    /**
     * 判断是否缺少权限
     */
    private static boolean lacksPermission(Context mContexts, String permission) {
        // True only for PERMISSION_DENIED; a granted result counts as having the permission.
        return ContextCompat.checkSelfPermission(mContexts, permission) ==
                PackageManager.PERMISSION_DENIED;
    }
}
