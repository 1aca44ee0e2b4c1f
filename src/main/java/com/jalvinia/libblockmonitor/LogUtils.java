package com.jalvinia.libblockmonitor;

import android.util.Log;

/**
 * Every message goes out at debug level through Log.d.
 */
class LogUtils {
    static void print(String tag, String msg) {
        Log.d(tag, msg);
    }
}
