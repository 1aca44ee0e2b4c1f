// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk): the ad service is not rebuilt; every load answers "no ad" through the error callback so the caller's fallback runs.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;

    private TTAdSdk() {
    }

    public static TTAdManager init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        return MANAGER;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
