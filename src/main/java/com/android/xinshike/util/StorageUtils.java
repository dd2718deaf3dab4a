package com.android.xinshike.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders for the app's files: on the external storage when it is mounted, else in the app's own.
 */
public class StorageUtils {

    public static File getCacheDirectory(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // This can be null even while mounted, hence the fallback to the internal cache.
            dir = context.getExternalCacheDir();
        }
        return dir != null ? dir : context.getCacheDir();
    }

    /** A folder of the given name under the external storage's root, made when missing. */
    public static File getOwnCacheDirectory(Context context, String cacheDir) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(Environment.getExternalStorageDirectory(), cacheDir);
        }
        // mkdirs also returns false for a folder that exists, so existence is checked first; an
        // unmounted or unmakeable folder falls back to the internal cache.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            dir = context.getCacheDir();
        }
        return dir;
    }
}
