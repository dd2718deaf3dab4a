/*
 * Stand-in for the push service SDK (no push server is reachable here). It keeps the alias that
 * the app sets and reports each call's result to the callback, as the SDK does once it is done.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** The alias last set, read by tests; null before any call. */
    public static String alias;

    /**
     * Does nothing here; the SDK's init starts its push service.
     */
    public static void init(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }
}
