// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk): the ad manager only hands
// out TTAdNative instances whose loads answer "no ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
                if (listener != null) {
                    // This fails at once on the caller's thread, while the ad SDK answers later.
                    listener.onError(-1, "no ad");
                }
            }
        };
    }
}
