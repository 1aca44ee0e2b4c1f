// Stand-in for the Tencent GDT ad SDK (com.qq.e): the ad service is not rebuilt; every load answers "no ad" through the error callback so the caller's fallback runs.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.NoAd;

public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        NoAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NoAd.error());
            }
        });
    }

    /**
     * Nothing is ever loaded, so there is nothing to show; answered with the same "no ad" error.
     */
    public void showAD() {
        // This fails with no ad, while the ad SDK shows the loaded video.
        loadAD();
    }

    public boolean hasShown() {
        return false;
    }

    /**
     * No ad is held, so it is already expired.
     */
    public long getExpireTimestamp() {
        return 0;
    }
}
