package com.valbenex.lovebird.data;

import android.content.Context;

import com.valbenex.BaseApplication;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.data.model.SerializableOkHttpCookies;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 网络请求的 Cookie 存储（登录会话）。Persistent cookies survive restarts in a private file, through
 * SerializableOkHttpCookies; session cookies live in memory only. reset() forgets everything, as
 * on logout.
 */
public class CookieHelper implements CookieJar {

    private static final String FILENAME = "save_cookie_file";

    /**
     * Keyed by name, domain and path, so a newer cookie replaces the older one of the same key.
     */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    /**
     * The file is read on first use, since the helper exists before the application is created.
     */
    private boolean loaded;

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> responseCookies) {
        ensureLoaded();
        long now = System.currentTimeMillis();
        for (Cookie cookie : responseCookies) {
            if (cookie.expiresAt() <= now) {
                // An expiry in the past is how a server deletes a cookie.
                cookies.remove(key(cookie));
            } else {
                cookies.put(key(cookie), cookie);
            }
        }
        persist();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        ensureLoaded();
        long now = System.currentTimeMillis();
        List<Cookie> result = new ArrayList<>();
        boolean removed = false;
        for (Iterator<Cookie> it = cookies.values().iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() <= now) {
                it.remove();
                removed = true;
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        if (removed) {
            persist();
        }
        return result;
    }

    /**
     * 清除所有 Cookie（退出登录）。
     */
    public synchronized void reset() {
        cookies.clear();
        loaded = true;
        Context context = BaseApplication.getInstance();
        if (context != null) {
            CommonUtils.saveObject(context, FILENAME, null);
        }
    }

    private void ensureLoaded() {
        if (loaded) {
            return;
        }
        Context context = BaseApplication.getInstance();
        if (context == null) {
            return;
        }
        loaded = true;
        Object stored = CommonUtils.loadObject(context, FILENAME);
        if (stored instanceof List) {
            long now = System.currentTimeMillis();
            for (Object item : (List<?>) stored) {
                if (item instanceof SerializableOkHttpCookies) {
                    Cookie cookie = ((SerializableOkHttpCookies) item).getCookies();
                    if (cookie != null && cookie.expiresAt() > now && !cookies.containsKey(key(cookie))) {
                        cookies.put(key(cookie), cookie);
                    }
                }
            }
        }
    }

    private void persist() {
        Context context = BaseApplication.getInstance();
        if (context == null) {
            return;
        }
        ArrayList<SerializableOkHttpCookies> stored = new ArrayList<>();
        for (Cookie cookie : cookies.values()) {
            if (cookie.persistent()) {
                stored.add(new SerializableOkHttpCookies(cookie));
            }
        }
        CommonUtils.saveObject(context, FILENAME, stored.isEmpty() ? null : stored);
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
    }
}
