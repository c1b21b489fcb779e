package com.valbenex.common.util;

import android.text.TextUtils;

public class UrlUtils {

    /**
     * The file name (without extension) of a picture URL: query and fragment are dropped, then the
     * last path segment loses its extension. Example: "http://h/a/b/photo.png?x=1" gives "photo".
     * When nothing usable is left, the current time in milliseconds is used instead.
     */
    public static String getNameFromUrl(String url) {
        String name = null;
        if (!TextUtils.isEmpty(url)) {
            String path = url;
            int cut = path.indexOf('#');
            if (cut >= 0) {
                path = path.substring(0, cut);
            }
            cut = path.indexOf('?');
            if (cut >= 0) {
                path = path.substring(0, cut);
            }
            int slash = path.lastIndexOf('/');
            name = slash >= 0 ? path.substring(slash + 1) : path;
            int dot = name.lastIndexOf('.');
            if (dot > 0) {
                name = name.substring(0, dot);
            }
            name = StringUtils.toFileName(name);
        }
        if (TextUtils.isEmpty(name) || "_".equals(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        return name;
    }
}
