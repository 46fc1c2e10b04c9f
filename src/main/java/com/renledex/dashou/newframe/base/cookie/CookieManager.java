/*
 * Cookie store for OkHttp, grouped by request host. For each host, a list is loaded lazily from
 * SharedPreferences into memory. Incoming cookies replace matching ones and are written back.
 * Requests get only unexpired cookies that match the URL, and expired ones are pruned and saved.
 * All public access is synchronized on the single instance.
 */
package com.renledex.dashou.newframe.base.cookie;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie store of the OkHttp client, kept per host and saved in SharedPreferences so that it
 * outlives the process.
 */
public class CookieManager implements CookieJar {

    private static final String COOKIE_PREFS = "cookies";

    private static CookieManager instance;

    private final SharedPreferences prefs;

    /**
     * In-memory lists keyed by host; each list is the same object that later reads and writes
     * modify in place.
     */
    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    private CookieManager(Context context) {
        prefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized CookieManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so no activity outlives its lifetime through this
            // singleton.
            instance = new CookieManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> newCookies) {
        List<Cookie> list = load(url);
        for (Cookie cookie : newCookies) {
            // A new cookie replaces the stored one with the same name, domain and path.
            for (Iterator<Cookie> it = list.iterator(); it.hasNext(); ) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            // For example, storing sid=2 where sid=1 exists for the same domain and path leaves
            // only sid=2.
            list.add(cookie);
        }
        // Stored under the response's host, so other hosts read it only if they share that host
        // name.
        save(url.host(), list);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> list = load(url);
        boolean expired = false;
        for (Iterator<Cookie> it = list.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            // Expired cookies are removed from the list and never sent.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                it.remove();
                expired = true;
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        if (expired) {
            // Written back only when something was removed, which avoids a preferences write on
            // every request.
            save(url.host(), list);
        }
        return result;
    }

    private List<Cookie> load(HttpUrl url) {
        List<Cookie> list = cookies.get(url.host());
        if (list == null) {
            list = new ArrayList<>();
            String saved = prefs.getString(url.host(), "");
            if (!TextUtils.isEmpty(saved)) {
                for (String line : saved.split("\n")) {
                    // Stored lines are parsed against the request URL; lines that fail to parse
                    // yield null and are dropped.
                    Cookie cookie = Cookie.parse(url, line);
                    if (cookie != null) {
                        list.add(cookie);
                    }
                }
            }
            // Cached even when empty, so preferences are read once per host.
            cookies.put(url.host(), list);
        }
        return list;
    }

    private void save(String host, List<Cookie> list) {
        StringBuilder sb = new StringBuilder();
        for (Cookie cookie : list) {
            // Session cookies live in memory only.
            if (cookie.persistent()) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                // Cookies are separated by newlines, which matches the split in load.
                sb.append(cookie.toString());
            }
        }
        // Overwrites the whole entry for the host; apply writes in the background.
        prefs.edit().putString(host, sb.toString()).apply();
    }
}
