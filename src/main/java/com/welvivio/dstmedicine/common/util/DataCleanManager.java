/*
 * Measures and empties the app's cache folders: the internal one always, the external one only
 * while external storage reports itself mounted. Sizes are summed recursively over every file,
 * then shown in whole kilobytes below 1024K and in megabytes with two decimals above that.
 */
package com.welvivio.dstmedicine.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's caches: its internal cache folder and, when mounted, its external one.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File dir) {
        long size = 0;
        // A null folder, or one that cannot be listed, counts as zero bytes instead of throwing.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Children are emptied first because delete fails on a non-empty folder; the two cache
            // folders themselves are kept.
            deleteContents(f);
            f.delete();
        }
    }

    //不足1K的显示为0K
    private static String getFormatSize(long size) {
        // Integer division truncates: 1023 bytes shows 0K, and 1,572,864 bytes is 1536 kilobytes,
        // shown as 1.50M.
        long kiloByte = size / 1024;
        if (kiloByte < 1024) {
            return kiloByte + "K";
        }
        return String.format("%.2fM", kiloByte / 1024.0);
    }
}
