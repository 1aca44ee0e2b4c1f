package com.brivitor.libvideorecord;

import android.util.Log;

/**
 * Log output of the video record library; debug lines are written only while isLogging is on
 * (VideoRecordManager.setLogging), errors always.
 */
class VRLog {
    /**
     * Off by default, so d() writes nothing until logging is switched on.
     */
    static boolean isLogging = false;

    static void d(String tag, String msg) {
        if (isLogging) {
            Log.d(tag, msg);
        }
    }

    /**
     * Written whatever isLogging is.
     */
    static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
