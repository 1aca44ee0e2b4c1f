package com.brivitor.basic.bean;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * The loaded reward video of one advertisement and whether it is ready to show.
 */
public class AdsVideoBean {

    private RewardVideoAD rewardVideoAD;
    /**
     * videoLoaded is false until set, so a bean holding a video still counts as not ready until
     * the loader marks it.
     */
    private boolean videoLoaded;

    public RewardVideoAD getRewardVideoAD() {
        return rewardVideoAD;
    }

    public void setRewardVideoAD(RewardVideoAD rewardVideoAD) {
        this.rewardVideoAD = rewardVideoAD;
    }

    public boolean isVideoLoaded() {
        return videoLoaded;
    }

    public void setVideoLoaded(boolean videoLoaded) {
        this.videoLoaded = videoLoaded;
    }
}
