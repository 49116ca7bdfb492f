package com.welvivio.dstmedicine.common.util;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * Tells the system apart by what it reports about itself: MIUI by its version properties, Flyme by
 * its display id.
 */
public class RomUtils {

    /**
     * 1 MIUI, 2 Flyme, 3 Android 6.0 及以上, 4 其他
     */
    public static int getLightStatusBarAvailableRomType() {
        if (!getSystemProperty("ro.miui.ui.version.name").isEmpty()) {
            return 1;
        }
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return 2;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return 3;
        }
        return 4;
    }

    //MIUI 的版本名形如 V7、V12
    public static boolean isMiUIV7OrAbove() {
        String name = getSystemProperty("ro.miui.ui.version.name");
        try {
            return Integer.parseInt(name.substring(1)) >= 7;
        } catch (Exception e) {
            return false;
        }
    }

    private static String getSystemProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
