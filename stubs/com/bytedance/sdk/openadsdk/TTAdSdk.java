// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk): init only records the
// settings; the manager it hands out serves no ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static boolean isInitSuccess() {
        // Any non-null config counts as a successful init here.
        return config != null;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
