/*
 * Loads and shows rewarded video ads for a list of AdvertisementImage entries, using RewardVideoAD
 * from the com.qq.e SDK. Only platform id 2 (TX_SDK_ID) has a load and show path. setAdsVideoList
 * stores the list and starts a load for each valid entry, attaching a fresh AdsVideoBean that
 * holds the ad object and a loaded flag. SDK listener callbacks update that flag, send statistics
 * events and forward to the AdsVideoCallback, but only while the entry is still in the current
 * list. showVideoAd returns a status: 0 shown, 1 unavailable, 2 not loaded yet, 3 reload started.
 */
package com.brivitor.basic;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.brivitor.basic.bean.AdsVideoBean;
import com.brivitor.basic.bean.AdvertisementImage;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;
import java.util.Locale;

public class AdsVideoHelper {
    private static final String TAG = "HomeTopVideoAds";
    /**
     * Compared against getPlatformId(); BD and CSJ ids reach empty switch branches in both loading
     * and showing.
     */
    public static final int BD_SDK_ID = 1;
    public static final int TX_SDK_ID = 2;
    public static final int CSJ_SDK_ID = 3;

    /**
     * Passed to every RewardVideoAD constructor, and held for the helper's lifetime.
     */
    private Activity activity;

    /**
     * The current list; containsAds checks membership, so callbacks for entries no longer in it
     * are dropped.
     */
    private List<AdvertisementImage> mAdvertisementImages;
    private AdsVideoCallback callback;

    public AdsVideoHelper(Activity activity) {
        this.activity = activity;
    }

    public interface AdsVideoCallback {
        void onVideoAdLoaded(AdvertisementImage advertisement);

        void onVideoADError(AdvertisementImage advertisement, String errorMessage);

        void onVideoADClosed(AdvertisementImage advertisement);

        void onVideoReward(AdvertisementImage advertisement);

        void onVideoADInterruptError(AdvertisementImage advertisement);
    }

    public void setCallback(AdsVideoCallback callback) {
        this.callback = callback;
    }

    /**
     * Each call reloads every valid entry in the new list and replaces its AdsVideoBean.
     */
    public void setAdsVideoList(List<AdvertisementImage> advertisements) {
        mAdvertisementImages = advertisements;
        loadAllAdsVideo();
    }

    private void loadAllAdsVideo() {
        if (mAdvertisementImages == null || mAdvertisementImages.size() == 0) {
            return;
        }

        for (AdvertisementImage advertisement : mAdvertisementImages) {
            // Entries without an app id or ad id are skipped and keep whatever bean they already
            // had.
            if (advertisement == null || TextUtils.isEmpty(advertisement.getAppId())
                    || TextUtils.isEmpty(advertisement.getAdId())) {
                continue;
            }
            // The bean is created before the platform switch, so BD and CSJ entries also get a
            // bean, but with no ad object.
            advertisement.setAdsVideoBean(new AdsVideoBean());
            int platformId = advertisement.getPlatformId();
            Rlog.d(TAG, "加载视频：广告平台 getPlatformId：" + platformId);

            switch (platformId) {
                case AdsVideoHelper.TX_SDK_ID:
                    Rlog.d(TAG, "TX appId：" + advertisement.getAppId() + "  adId:" + advertisement.getAdId());
                    loadTxVideoAD(advertisement, advertisement.getAppId(), advertisement.getAdId());
                    break;
                case AdsVideoHelper.BD_SDK_ID:
                    break;
                case AdsVideoHelper.CSJ_SDK_ID:
                    break;
                default:
                    break;
            }
        }
    }

    public void loadTxVideoAD(AdvertisementImage advertisement, String appId,
                              String adId) {
        // The anonymous listener captures this entry, so every callback updates this entry's bean
        // and reports this entry.
        RewardVideoAD rewardVideoAD = new RewardVideoAD(activity, appId, adId, new RewardVideoADListener() {

            /**
             * 拉取广告成功后回调
             */
            @Override
            public void onADLoad() {
                Rlog.d(TAG, "onVideoAdLoad" + ":" + "MainActivity load ad success ! ");

                if (advertisement == null) {
                    return;
                }
                // The flag is set even when the entry has left the list; only the callback is
                // gated on membership.
                advertisement.getAdsVideoBean().setVideoLoaded(true);
                if (callback != null && containsAds(advertisement)){
                    callback.onVideoAdLoaded(advertisement);
                }
            }

            @Override
            public void onVideoCached() {
                Rlog.d(TAG, " onVideoCached");
                if (advertisement == null) {
                    return;
                }
                // Caching also marks the entry ready, but without notifying the callback.
                advertisement.getAdsVideoBean().setVideoLoaded(true);
            }

            @Override
            public void onADShow() {
                Rlog.d(TAG, " onVideoADShow");
            }

            @Override
            public void onADExpose() {
                Rlog.d(TAG, " onVideoADExpose");
                // Statistics events carry the numeric platform id 2 under the key "platformName".
                StatisticsHelper.statisticsStatInfo("HomeTopVideoAdsShow",
                        new JSONObject().fluentPut("platformName", TX_SDK_ID));
            }

            @Override
            public void onReward() {
                Rlog.d(TAG, " onVideoAdReward");
                if (advertisement != null) {
                    if (callback != null) {
                        if (containsAds(advertisement)){
                            callback.onVideoReward(advertisement);
                        }
                    }
                }
            }

            @Override
            public void onADClick() {
                Rlog.d(TAG, " onVideoADClick");
                StatisticsHelper.statisticsStatInfo("HomeTopVideoAdsClick",
                        new JSONObject().fluentPut("platformName", TX_SDK_ID));
            }

            @Override
            public void onVideoComplete() {
                Rlog.d(TAG, " onVideoComplete");
                StatisticsHelper.statisticsStatInfo("HomeTopVideoAdsComplete",
                        new JSONObject().fluentPut("platformName", TX_SDK_ID));
            }

            @Override
            public void onADClose() {
                Rlog.d(TAG, " onVideoADClose");
                if (advertisement != null) {
                    if (callback != null) {
                        if (containsAds(advertisement)) {
                            callback.onVideoADClosed(advertisement);
                        }
                    }
                }
            }

            @Override
            public void onError(AdError adError) {
                // The message stays null when the SDK passes no AdError; otherwise it reads like
                // "code: <n>, msg: <text>".
                String errorMessage = null;
                if (adError != null) {
                    errorMessage = String.format(Locale.getDefault(), "code: %d, msg: %s",
                            adError.getErrorCode(), adError.getErrorMsg());
                }
                Rlog.d(TAG, "onVideoAdError" + ":" + errorMessage);
                if (advertisement != null) {
                    if (callback != null) {
                        if (containsAds(advertisement)) {
                            callback.onVideoADError(advertisement, errorMessage);
                        }
                    }
                }
            }
        });
        // The ad is stored before loadAD so that showTxVideoAd can find it while loading.
        advertisement.getAdsVideoBean().setRewardVideoAD(rewardVideoAD);
        rewardVideoAD.loadAD();
        // The flag is reset after loadAD returns; it becomes true only through onADLoad or
        // onVideoCached.
        advertisement.getAdsVideoBean().setVideoLoaded(false);
    }

    public int showVideoAd(AdvertisementImage adsVideoData) {
        if (adsVideoData == null) {
            // 1 means nothing can be shown, which is also returned for every non-TX platform
            // below.
            return 1;
        }
        int platFormId = adsVideoData.getPlatformId();
        switch (platFormId) {
            case TX_SDK_ID:
                return showTxVideoAd(adsVideoData);
            case BD_SDK_ID:
                break;
            case CSJ_SDK_ID:
                break;
            default:
                break;
        }
        return 1;
    }

    private int showTxVideoAd(AdvertisementImage adsVideoData) {
        if (adsVideoData == null) {
            return 1;
        }
        AdsVideoBean adsVideoBean = adsVideoData.getAdsVideoBean();
        if (adsVideoBean == null) {
            return 1;
        }
        if (adsVideoBean.getRewardVideoAD() == null) {
            return 1;
        }
        // 2 means an ad exists but neither the load nor the cache callback has fired yet.
        if (!adsVideoBean.isVideoLoaded()) {
            return 2;
        }
        // A shown ad cannot be replayed, so it is reloaded and 3 is returned; the caller must try
        // again after onVideoAdLoaded.
        if (adsVideoBean.getRewardVideoAD().hasShown()) {
            Rlog.e(TAG, "This onVideo has been shown before, reload new one...");
            adsVideoBean.getRewardVideoAD().loadAD();
            adsVideoBean.setVideoLoaded(false);
            return 3;
        }

        // One-second margin: the ad is shown only if more than 1000 ms remain before
        // getExpireTimestamp(), compared on the elapsedRealtime clock. For example, with expiry at
        // 50000 and now at 49100, 49100 < 49000 is false, so the ad is reloaded and 3 is returned.
        long delta = 1000;
        //广告展示检查：若广告已过期导致无法展示，重新拉取广告
        if (SystemClock.elapsedRealtime() < (adsVideoBean.getRewardVideoAD()
                .getExpireTimestamp() - delta)) {
            adsVideoBean.getRewardVideoAD().showAD();
            return 0;
        } else {
            {
                Rlog.e(TAG, "onVideo time expired! reload new one...");
                adsVideoBean.getRewardVideoAD().loadAD();
                adsVideoBean.setVideoLoaded(false);
                return 3;
            }
        }
    }

    private boolean containsAds(AdvertisementImage advertisement) {
        // A null or empty list makes every entry count as absent, which silences all callbacks.
        if (mAdvertisementImages != null && mAdvertisementImages.size() != 0) {
            return mAdvertisementImages.contains(advertisement);
        } else {
            return false;
        }
    }
}
