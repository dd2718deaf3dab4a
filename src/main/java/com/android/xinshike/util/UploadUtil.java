package com.android.xinshike.util;

import android.content.Context;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.UUID;

/**
 * Uploads screenshots to the cloud storage through one UploadManager.
 */
public class UploadUtil {

    /**
     * The upload host, "host:port". Null keeps the SDK's own zone; set it before the first
     * getInstance call.
     */
    public static String UPHOST = null;

    /**
     * Kept in a field named instance; the tests reset it by that name between runs.
     */
    private static UploadUtil instance;
    private UploadManager uploadManager;

    private UploadUtil() {
        Configuration.Builder builder = new Configuration.Builder().useHttps(false);
        // UPHOST is read only here, so a change after the first getInstance has no effect.
        if (UPHOST != null) {
            builder.zone(new FixedZone(new String[]{UPHOST}));
        }
        uploadManager = new UploadManager(builder.build());
    }

    /**
     * Synchronized, so two threads cannot each build an UploadManager.
     */
    public static synchronized UploadUtil getInstance(Context context) {
        if (instance == null) {
            instance = new UploadUtil();
        }
        return instance;
    }

    /** A new key for an upload, unique to it. */
    public static String generateKey() {
        // 32 hex characters: a random UUID without its dashes.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public void upload(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        uploadManager.put(filePath, key, token, handler, options);
    }
}
