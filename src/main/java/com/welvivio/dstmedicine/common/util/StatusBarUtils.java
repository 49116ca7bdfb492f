/*
 * Switches the status-bar icons of an activity's window between dark and light.
 * setStatusBarWordColor asks RomUtils for a ROM type and dispatches to one of three setters: two
 * vendor paths that reach hidden window flags by reflection, and one that uses the platform's
 * light-status-bar flag. Passing true asks for dark icons on a light bar. ROM types other than 1,
 * 2 and 3, or devices below KitKat, leave the bar untouched.
 */
package com.welvivio.dstmedicine.common.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {


    /**
     * 设置状态栏字体图标颜色
     */
    public static void setStatusBarWordColor(Activity activity, boolean isDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int romType = RomUtils.getLightStatusBarAvailableRomType();
            switch (romType) {
                case 1: // MIUI
                    MIUISetStatusBarLightMode(activity, isDark);
                    break;
                case 2: // Flyme
                    setFlymeLightStatusBar(activity, isDark);
                    break;
                case 3: // Android native
                    setAndroidNativeLightStatusBar(activity, isDark);
                    break;
            }
        }
    }

    /**
     * Returns true only when the reflective setExtraFlags call succeeded; any reflection failure
     * is swallowed and yields false.
     */
    public static boolean MIUISetStatusBarLightMode(Activity activity, boolean isLightMode) {
        Window window = activity.getWindow();
        boolean result = false;
        if (window != null) {
            Class clazz = activity.getWindow().getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (isLightMode) {
                    // setExtraFlags takes a value and a mask: passing the flag as both sets it,
                    // while passing 0 with the flag as mask clears only that bit.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {
            }

            if (result) {

                //MIUI V7 及以上版本还需设置系统标志，两种方式都要加上
                try {
                    // Second step, run only after the first succeeded, on API 23 and above when
                    // RomUtils reports version 7 or newer.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && RomUtils.isMiUIV7OrAbove()) {

                        if (isLightMode) {
                            // setSystemUiVisibility replaces the whole flag set, so any other
                            // system UI flags already on the decor view are dropped.
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        } else {
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }

                    }
                } catch (Exception e) {
                }
            }

            return result;
        }

        return false;
    }

    private static boolean setFlymeLightStatusBar(Activity activity, boolean isLightMode) {
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                // Both fields come from getDeclaredField and are made accessible before reading;
                // the bit is a static field, hence getInt(null).
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (isLightMode) {
                    // Example: flags 0b0100 with bit 0b0001 become 0b0101 for dark icons and stay
                    // 0b0100 when clearing.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The edited LayoutParams take effect only after being set back on the window.
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    private static void setAndroidNativeLightStatusBar(Activity activity, boolean isLightMode) {
        View decor = activity.getWindow().getDecorView();
        if (isLightMode) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }


}
