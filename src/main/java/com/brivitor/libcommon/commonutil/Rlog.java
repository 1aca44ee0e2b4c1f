package com.brivitor.libcommon.commonutil;

import android.util.Log;

/**
 * The app's log front: every call goes to android.util.Log under the given tag.
 */
public class Rlog {

    private Rlog() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into "null", since android.util.Log rejects a null
        // message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * Logs with the simple name of the calling class in front of the message.
     */
    public static void i(String tag, Class<?> from, String msg) {
        // Here a null message logs as "null" through concatenation.
        Log.i(tag, (from == null ? "" : from.getSimpleName() + ": ") + msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
