/*
 * Gates android.util.Log behind one static flag that is off by default; every method writes only
 * while it is true, and the overloads taking a condition also require that condition.
 */
package com.jalvinia.verticalpagerlayout;

import android.util.Log;

public class Logger {
    /**
     * Public and static, so it can be set directly as well as through setLogging, and affects
     * every caller.
     */
    public static boolean logging = false;

    public static void setLogging(boolean enable) {
        Logger.logging = enable;
    }

    public static void d(String tag, String content) {
        if (logging) Log.d(tag, content);
    }

    public static void d(String tag, String content, boolean condition) {
        if (logging && condition) Log.d(tag, content);
    }

    public static void w(String tag, String content) {
        if (logging) Log.w(tag, content);
    }

    public static void w(String tag, String content, boolean condition) {
        if (logging && condition) Log.w(tag, content);
    }

    public static void e(String tag, String content) {
        if (logging) Log.e(tag, content);
    }

    public static void e(String tag, String content, boolean condition) {
        if (logging && condition) Log.e(tag, content);
    }
}
