// Stand-in for okhttputils' PersistentCookieStore: keeps each host's cookies in SharedPreferences across launches.
package com.zhy.http.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieStore {
    private final SharedPreferences cookiePrefs;

    public PersistentCookieStore(Context context) {
        cookiePrefs = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
    }

    public void add(HttpUrl url, List<Cookie> cookies) {
        Map<String, String> byName = new HashMap<>();
        for (Cookie cookie : get(url)) {
            byName.put(cookie.name(), cookie.toString());
        }
        for (Cookie cookie : cookies) {
            byName.put(cookie.name(), cookie.toString());
        }
        cookiePrefs.edit().putStringSet(url.host(), new HashSet<>(byName.values())).apply();
    }

    public List<Cookie> get(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (String saved : cookiePrefs.getStringSet(url.host(), Collections.<String>emptySet())) {
            Cookie cookie = Cookie.parse(url, saved);
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
