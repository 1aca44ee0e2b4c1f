package com.brivitor.basic.helper;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the Pangle ad SDK with the app id of the ad platform and hands out its ad manager.
 */
public class TTAdManagerHolder {

    public static void init(Context context, String appId) {
        // Only the application context reaches the SDK, even when an activity is passed in.
        TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder().appId(appId).build());
    }

    public static TTAdManager get() {
        // Asks the SDK each time and keeps no copy here.
        return TTAdSdk.getAdManager();
    }
}
