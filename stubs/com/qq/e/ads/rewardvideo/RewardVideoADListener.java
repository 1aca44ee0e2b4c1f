// Stand-in for the Tencent GDT ad SDK (com.qq.e): the ad service is not rebuilt; every load answers "no ad" through the error callback so the caller's fallback runs.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onReward();

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(AdError error);
}
