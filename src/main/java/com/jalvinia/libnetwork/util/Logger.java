package com.jalvinia.libnetwork.util;

import android.util.Log;

import com.jalvinia.libnetwork.NetworkManager;

/**
 * Log output of the network library, written only when NetworkManager is in debug mode.
 */
public class Logger {

    public static void d(String tag, String msg) {
        // The debug flag is read on every call, so switching it takes effect at once.
        if (NetworkManager.getInstance().isDebug()) {
            // A null message is logged as the text "null" instead of being passed on as null.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (NetworkManager.getInstance().isDebug()) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
