/*
 * Acts as OkHttp's cookie store backed by SharedPreferences: saveFromResponse merges new cookies
 * into the host's stored list and rewrites it, and loadForRequest reads the list back and filters
 * it per request. Both go through read, and both are synchronized, so a merge cannot interleave
 * with another merge or a load.
 */
package com.android.xinshike.http.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies that the server sets, in the preferences file "okhttputils_cookie": one entry
 * a host, its cookies one a line. A host's entry is the marker of a saved session.
 */
public class CookieManger implements CookieJar {

    public static final String PREFS = "okhttputils_cookie";

    private final SharedPreferences preferences;

    public CookieManger(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> kept = new ArrayList<>();
        for (Cookie old : read(url)) {
            boolean replaced = false;
            for (Cookie cookie : cookies) {
                // A stored cookie is dropped when any new cookie has the same name; for example,
                // stored a and b plus a new b give a and the new b.
                replaced |= cookie.name().equals(old.name());
            }
            if (!replaced) {
                kept.add(old);
            }
        }
        kept.addAll(cookies);
        StringBuilder lines = new StringBuilder();
        for (Cookie cookie : kept) {
            // Expired cookies, old or new, are left out of the rewritten entry.
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                lines.append(cookie).append('\n');
            }
        }
        preferences.edit().putString(url.host(), lines.toString()).apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (Cookie cookie : read(url)) {
            if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    private List<Cookie> read(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (String line : preferences.getString(url.host(), "").split("\n")) {
            // Blank lines, including the one after the final newline, are skipped, and lines that
            // Cookie.parse rejects with null are dropped.
            Cookie cookie = line.isEmpty() ? null : Cookie.parse(url, line);
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
