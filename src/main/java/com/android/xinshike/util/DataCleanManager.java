/*
 * Measures and empties the app's internal cache folder and, when external storage is mounted, its
 * external cache folder as well. getTotalCacheSize adds up file lengths through the recursive
 * getFolderSize and turns the byte total into a short label with getFormatSize. clearAllCache
 * walks the same folders through deleteDir. Both public methods check the mounted state on each
 * call, so the external folder is counted and cleared under the same condition.
 */
package com.android.xinshike.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's caches, internal and external.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        // For example, 1536 bytes is 1.5 K and shows as "1.50K", and 5,242,880 bytes shows as
        // "5.00M".
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /** Deletes what the folder holds; the folder itself stays. */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        for (File child : dir.listFiles()) {
            // The child is emptied first because File.delete fails on a folder that still holds
            // files.
            deleteDir(child);
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        // A null or missing folder counts as zero, so an absent external cache adds nothing.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += getFolderSize(child);
        }
        return size;
    }

    /** "0K" below one kilobyte, else the size in K, M or G with two decimals. */
    private static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return String.format(Locale.US, "%.2fK", kb);
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return String.format(Locale.US, "%.2fM", mb);
        }
        return String.format(Locale.US, "%.2fG", gb);
    }
}
