package com.jalvinia.libnetwork.util;

import java.nio.charset.Charset;

/**
 * Small url helpers for downloads and uploads.
 */
public class UrlUtils {

    /**
     * A key for the url: the MD5 of its text.
     */
    public static String md5Key(String url) {
        // UTF-8 fixes the bytes, so the same url gives the same key on every device.
        return url == null ? null : Md5Utils.digest(url.getBytes(Charset.forName("UTF-8")));
    }

    /**
     * The url without its query string and fragment.
     */
    public static String stripQuery(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        // A '#' before the '?' starts the fragment, so whichever comes first ends the url. For
        // example, "a#b?c" becomes "a".
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    /**
     * Trims the url and escapes the spaces in it, which a request url can't carry.
     */
    public static String formatUrl(String url) {
        // Trimming comes first, so outer spaces vanish instead of becoming %20. Only spaces are
        // escaped; every other character passes unchanged.
        return url == null ? null : url.trim().replace(" ", "%20");
    }
}
