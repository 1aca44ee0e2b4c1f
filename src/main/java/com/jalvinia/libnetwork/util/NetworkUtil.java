package com.jalvinia.libnetwork.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public class NetworkUtil {

    /**
     * True when a network is connected.
     */
    public static boolean isConnected(Context context) {
        // A missing context or connectivity service counts as offline instead of throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which also reads as offline.
        return info != null && info.isConnected();
    }
}
