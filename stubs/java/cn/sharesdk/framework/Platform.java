/*
 * Stand-in for the share and social sign-in SDK's platform. This device has no WeChat or QQ
 * client, so sign-in and sharing report that to the listener on the main thread, as the real SDK
 * does on such a phone; no account is ever authorised.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int SHARE = 9;

    private PlatformActionListener listener;
    private final PlatformDb db = new PlatformDb();

    /** The error that this platform reports when its client app is missing. */
    protected abstract Throwable clientNotExist();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * Always false here; in the SDK it is true once an account is authorised.
     */
    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void showUser(String account) {
        reportClientMissing(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        reportClientMissing(SHARE);
    }

    private void reportClientMissing(final int action) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(Platform.this, action, clientNotExist());
                }
            }
        });
    }

    public static class PlatformDb {
        private final HashMap<String, String> values = new HashMap<>();

        public String get(String key) {
            return values.get(key);
        }

        public String getUserName() {
            return values.get("nickname");
        }

        public String getUserIcon() {
            return values.get("icon");
        }
    }

    public static class ShareParams extends HashMap<String, Object> {
        public void setTitle(String title) { put("title", title); }
        public void setText(String text) { put("text", text); }
        public void setImageUrl(String imageUrl) { put("imageUrl", imageUrl); }
        public void setShareType(int shareType) { put("shareType", shareType); }
        public void setTitleUrl(String titleUrl) { put("titleUrl", titleUrl); }
        public void setSite(String site) { put("site", site); }
        public void setSiteUrl(String siteUrl) { put("siteUrl", siteUrl); }
        public void setUrl(String url) { put("url", url); }
    }
}
