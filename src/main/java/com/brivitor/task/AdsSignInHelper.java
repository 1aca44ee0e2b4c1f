/*
 * Loads and shows rewarded video ads from two SDKs (the TX RewardVideoAD and the CSJ
 * TTRewardVideoAd) and one native express ad, and turns their callbacks into AdsSignInCallback
 * calls and statistics events. The instance is itself the listener for all three ad types, so
 * loadTxVideoAD, loadCsjVideoAD and refreshAd only start a request, and results arrive later
 * through the overridden callbacks. Both video paths share adReady: load and cache callbacks set
 * it, and showVideoAd reads it. pageType chooses which set of event names is reported and is
 * passed back to the callback.
 */
package com.brivitor.task;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.global.HttpConfig;
import com.brivitor.basic.helper.TTAdManagerHolder;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdsSignInHelper implements TTAdNative.RewardVideoAdListener,
        NativeExpressAD.NativeExpressADListener, RewardVideoADListener {
    private static final String TAG = "AdsSignIn";

    /**
     * Platform ids understood by showVideoAd. Only TX_SDK_ID and CSJ_SDK_ID have a show path, so
     * BD_SDK_ID or any other value falls to the default and returns 1. TX and CSJ are also the
     * platformName values written into statistics events.
     */
    public static final int BD_SDK_ID = 1;
    public static final int TX_SDK_ID = 2;
    public static final int CSJ_SDK_ID = 3;

    /**
     * The native express view currently held. Each onADLoaded destroys the previous one before
     * replacing it, and setRecycl destroys it.
     */
    private NativeExpressADView expressAdView;
    private Activity activity;
    /**
     * Set only by the ViewGroup constructor. With the int constructor it stays null, so a loaded
     * native view is rendered but never attached, and onNoAD has nothing to hide.
     */
    private ViewGroup container;

    //负责跟广点通交互的广告对象 - 视频
    private RewardVideoAD rewardVideoAd;
    private NativeExpressAD nativeExpressAd;

    //穿山甲 - 负责与穿山甲提供的 API 进行交互的类，提供了加载广告的接口
    private TTAdNative ttAdNative;
    //穿山甲 - 负责跟穿山甲提供的广告对象 - 视频
    private TTRewardVideoAd ttRewardVideoAd;

    /**
     * Overwritten by every video load call and passed back in onReward, so a reward reports the id
     * from the most recent load.
     */
    private String adPlatformId;
    /**
     * A value of 1 selects the SignInPage* event names, and any other value selects the
     * VideoAdsSignIn* names. It stays 1 with the ViewGroup constructor.
     */
    private int pageType = 1;
    private AdsSignInCallback callback;

    public static final int DEFAULT_SIGN = 0;
    public static final int LOAD_AD_VIDEO = 0x01;
    public static final int LOAD_AD_SIGN_VIDEO = 0x02;

    /**
     * Set only by load or cache callbacks and cleared on each new TX load, when a TX ad is found
     * shown or expired, or when a CSJ ad is shown. It is not cleared on a CSJ reload.
     */
    private boolean adReady = false;

    /**
     * Constructor for the native express ad: a container is given to hold the rendered view, and
     * pageType keeps its default of 1.
     */
    public AdsSignInHelper( Activity activity, ViewGroup viewGroup) {
        this.activity = activity;
        this.container = viewGroup;
    }

    /**
     * Constructor for the video paths: no container is given, and the page type for events and
     * callbacks comes from sign.
     */
    public AdsSignInHelper( Activity activity, int sign) {
        this.activity = activity;
        pageType = sign;
    }

    public void setCallback(AdsSignInCallback callback) {
        this.callback = callback;
    }

    /**
     * The RewardVideoAD is built only on the first call, with that call's appID and posID. Later
     * calls reuse the same object and only update adPlatformId.
     */
    public void loadTxVideoAD(String adPlatformId, String appID, String posID) {
        if (rewardVideoAd == null) {
            //初始化广点通广告对象
            rewardVideoAd = new RewardVideoAD(activity, appID, posID, this);
        }
        this.adPlatformId = adPlatformId;
        // 加载广告
        rewardVideoAd.loadAD();
        // Cleared after the request is made, so an earlier ad is not shown until onADLoad or
        // onVideoCached sets the flag again.
        adReady = false;
    }

    /**
     * Result codes: 0 means the ad was shown, 1 means there is no ad object or the platform is
     * unknown, 2 means it is loaded but not ready, and 3 means the TX ad was already shown or has
     * expired and must be loaded again.
     */
    public int showVideoAd(int platformId) {
        switch (platformId) {
            case TX_SDK_ID:
                return showTxAd();
            case CSJ_SDK_ID:
                return showCsjAd();
            default:
                return 1;
        }
    }

    private int showTxAd() {
        if (rewardVideoAd == null) {
            return 1;
        }
        if (!adReady) {
            return 2;
        }
        if (rewardVideoAd.hasShown()) {
            Rlog.e(TAG, "This onVideo has been shown before, reload new one...");
            adReady = false;
            return 3;
        }
        // The ad counts as expired one second early. The expiry is compared against
        // elapsedRealtime, the same clock onADLoad converts from. Example: with expiry 500000 and
        // now 499200, outTime is 499000; now >= outTime, so the method returns 3 and nothing is
        // shown.
        long delta = 1000;
        //验证奖励视频是否过期
        long now = SystemClock.elapsedRealtime();//从开机到现在的毫秒数（包括睡眠时间）
        long outTime = rewardVideoAd.getExpireTimestamp() - delta;
        if (now >= outTime) {
            Rlog.e(TAG, "onVideo time expired! reload new one...");
            adReady = false;
            return 3;
        }
        rewardVideoAd.showAD();
        return 0;
    }

    public void loadCsjVideoAD(String adPlatformId, String appId, String codeId) {
        this.adPlatformId = adPlatformId;

        // Read from preferences, defaulting to 0, and sent to the SDK as the user id string.
        int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);

        // Builds a JSON string by concatenation that carries the cuid, the code id, the platform
        // id and the app version code, and passes it to the SDK as media extra.
        String mediaExtra = "{\"cuid\":\"" + HttpConfig.CUID + "\",\"adId\":\"" + codeId + "\",\"adPlatformId\":\""
                + adPlatformId + "\",\"version\":\"" + AppBuildConfig.VERSION_CODE + "\"}";

        // Initialises the SDK manager with appId and creates a fresh TTAdNative on every call.
        TTAdManagerHolder.init(activity, appId);
        ttAdNative = TTAdManagerHolder.get().createAdNative(activity);
        // Dropping the old ad makes showCsjAd return 1 until onRewardVideoAdLoad stores the new
        // one.
        ttRewardVideoAd = null;

        // 设置广告参数
        AdSlot mAdSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID(String.valueOf(userId))
                .setOrientation(1) // 竖屏
                .setMediaExtra(mediaExtra)
                .build();

        //加载广告
        ttAdNative.loadRewardVideoAd(mAdSlot, this);
    }

    /**
     * Unlike showTxAd, there is no expiry check here. A shown CSJ ad is dropped so it is not
     * shown twice.
     */
    private int showCsjAd() {
        //在获取到广告后展示
        if (ttRewardVideoAd == null) {
            // Same codes as showTxAd: 1 when no ad object exists, 2 when it is not ready.
            return 1;
        } else if (!adReady) {
            return 2;
        }
        adReady = false;
        ttRewardVideoAd.showRewardVideoAd(activity);
        ttRewardVideoAd = null;
        return 0;
    }

    //穿山甲，视频缓存完成
    @Override
    public void onRewardVideoCached() {
        // Fires after onRewardVideoAdLoad has already set the flag, so here it only confirms
        // readiness once the video is cached.
        adReady = true;
    }

    //穿山甲
    //回调，广告加载失败
    @Override
    public void onError(int code, String message) {
        // A CSJ load failure is reported with the SDK message as error_info under the pageType
        // event name, then forwarded as onAdError.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("platformName", CSJ_SDK_ID);
        jsonObject.put("error_info", message);
        if (pageType == 1) {
            StatisticsHelper.statisticsStatInfo("SignInPageVideoAdsError", jsonObject);
        } else {
            StatisticsHelper.statisticsStatInfo("VideoAdsSignInError", jsonObject);
        }
        Rlog.d(TAG, "csj onVideoAdError:" + message);
        if (callback != null) {
            callback.onAdError(pageType);
        }
    }

    //穿山甲
    //广告的数据加载完毕之后，调用该回调
    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        Rlog.d(TAG, "csj onRewardVideoAdLoad:");
        // The ad is stored and marked ready before onAdLoaded is called, so a caller may show it
        // from inside that callback.
        this.ttRewardVideoAd = ad;
        adReady = true;

        if (callback != null) {
            callback.onAdLoaded(pageType);
        }

        //视频监听器
        ttRewardVideoAd.setRewardAdInteractionListener(
                new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        //广告展示回调
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.fluentPut("platformName", CSJ_SDK_ID);
                        if (pageType == 1) {
                            StatisticsHelper.statisticsStatInfo("SignInPageVideoAdsShow", jsonObject);
                        } else {
                            StatisticsHelper.statisticsStatInfo("VideoAdsSignInShow", jsonObject);
                        }
                        Rlog.d(TAG, "csj onAdShow:");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        //广告的下载条被点击
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.fluentPut("platformName", CSJ_SDK_ID);
                        if (pageType == 1) {
                            StatisticsHelper.statisticsStatInfo("SignInPageVideoAdsClick", jsonObject);
                        } else {
                            StatisticsHelper.statisticsStatInfo("VideoAdsSignInClick", jsonObject);
                        }
                        Rlog.d(TAG, "csj onAdVideoBarClick:");
                    }

                    @Override
                    public void onAdClose() {
                        //广告被关闭
                        Rlog.d(TAG, "csj onVideoADClose");
                        if (callback != null) {
                            callback.onAdClose(pageType);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        //广告播放完成
                        Rlog.d(TAG, "csj onVideoComplete");
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.fluentPut("platformName", CSJ_SDK_ID);
                        if (pageType == 1) {
                            StatisticsHelper.statisticsStatInfo("SignInPageVideoAdsComplete", jsonObject);
                        } else {
                            StatisticsHelper.statisticsStatInfo("VideoAdsSignInComplete", jsonObject);
                        }
                    }

                    @Override
                    public void onVideoError() {
                        //广告播放失败
                        Rlog.d(TAG, "csj onVideoError");
                        if (callback != null) {
                            callback.onAdError(pageType);
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s) {
                        //奖励验证回调
                        Rlog.d(TAG, "csj onRewardVerify");
                        if (callback != null && b) {
                            // Grants the reward only when the verify flag is true; the other
                            // arguments are ignored.
                            callback.onReward(adPlatformId, pageType);
                        }
                    }

                    // Skips are neither reported nor forwarded.
                    @Override
                    public void onSkippedVideo() {

                    }

                });

    }

    //广点通
    //回调，广告加载成功
    @Override
    public void onADLoad() {
        long now = System.currentTimeMillis();
        // Converts the expiry from the elapsedRealtime clock to wall time for the log only.
        // Example: elapsed 100000 and expiry 1900000 give now + 1800000, which is thirty minutes
        // ahead.
        long timestamp = now + rewardVideoAd.getExpireTimestamp() - SystemClock.elapsedRealtime();
        String tips = "MainActivity load ad success ! expireTime = " + new Date(timestamp);
        Rlog.d(TAG, "onVideoAdLoad:" + tips);
        // Ready is set on load, before the video is cached, and the caller is told at once.
        adReady = true;
        if (callback != null) {
            callback.onAdLoaded(pageType);
        }
    }

    //回调，视频素材缓存完成
    @Override
    public void onVideoCached() {
        Rlog.d(TAG, " onVideoCached");
        adReady = true;

    }

    //回调，广告页面展示
    @Override
    public void onADShow() {
        Rlog.d(TAG, " onVideoADShow");
    }

    //回调，广告曝光
    @Override
    public void onADExpose() {
        // For TX the exposure event, not onADShow, is the one reported as the Show statistic.
        Rlog.d(TAG, " onVideoADExpose");
        JSONObject jsonObject = new JSONObject();
        jsonObject.fluentPut("platformName", TX_SDK_ID);
        if (pageType == 1) {
            StatisticsHelper.statisticsStatInfo("SignInPageVideoAdsShow", jsonObject);
        } else {
            StatisticsHelper.statisticsStatInfo("VideoAdsSignInShow", jsonObject);
        }
    }

    //回调，激励达成
    @Override
    public void onReward() {
        // Unlike the CSJ path, there is no verify flag to check, so every TX reward notification
        // is forwarded.
        Rlog.d(TAG, " onVideoAdReward");
        if (callback != null) {
            callback.onReward(adPlatformId, pageType);
        }
    }

    //回调，视频播放完成
    @Override
    public void onVideoComplete() {
        //上报广告视频播放完毕的打点
        Rlog.d(TAG, " onVideoComplete");
        JSONObject jsonObject = new JSONObject();
        jsonObject.fluentPut("platformName", TX_SDK_ID);
        if (pageType == 1) {
            StatisticsHelper.statisticsStatInfo("SignInPageVideoAdsComplete", jsonObject);
        } else {
            StatisticsHelper.statisticsStatInfo("VideoAdsSignInComplete", jsonObject);
        }
    }

    //回调，广告被点击时触发
    @Override
    public void onADClick() {
        Rlog.d(TAG, " onVideoADClick");
        JSONObject jsonObject = new JSONObject();
        jsonObject.fluentPut("platformName", TX_SDK_ID);
        if (pageType == 1) {
            StatisticsHelper.statisticsStatInfo("SignInPageVideoAdsClick", jsonObject);
        } else {
            StatisticsHelper.statisticsStatInfo("VideoAdsSignInClick", jsonObject);
        }
    }

    //回调，广告关闭时触发
    @Override
    public void onADClose() {
        Rlog.d(TAG, " onVideoADClose");
        if (callback != null) {
            callback.onAdClose(pageType);
        }
    }

    //回调，广告出错
    @Override
    public void onError(AdError adError) {
        // When adError is null, tip stays null, and error_info is stored as null.
        String tip = null;
        if (adError != null) {
            tip = String.format(Locale.getDefault(), "code: %d, msg: %s", adError.getErrorCode(), adError.getErrorMsg());
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("platformName", TX_SDK_ID);
        jsonObject.put("error_info", tip);
        if (pageType == 1) {
            StatisticsHelper.statisticsStatInfo("SignInPageVideoAdsError", jsonObject);
        } else {
            StatisticsHelper.statisticsStatInfo("VideoAdsSignInError", jsonObject);
        }

        Rlog.d(TAG, "onVideoAdError:" + tip);
        if (callback != null) {
            callback.onAdError(pageType);
        }
    }

    public void refreshAd(String platformId, String appid) {
        //初始化广告对象，高度自适应
        nativeExpressAd = new NativeExpressAD(activity, new ADSize(340, -2), platformId, appid, this); // 传入Activity

        //native视频相关属性
        nativeExpressAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)// 自动播放策略
                .setAutoPlayMuted(true)// 设置自动播放时的静音状态
                .build());

        // Requests a single ad, and onADLoaded uses only the first view in the list.
        nativeExpressAd.loadAD(1);
    }

    //回调，广告加载失败
    @Override
    public void onNoAD(AdError adError) {
        // Native ad failure: the error is always reported as SignInPageAdsError, whatever pageType
        // is, then the container is hidden and onNoAd is called.
        String tip = null;
        if (adError != null) {
            tip = String.format(Locale.getDefault(), "code: %d, msg: %s", adError.getErrorCode(), adError.getErrorMsg());
        }

        Rlog.d(TAG, tip);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("platformName", TX_SDK_ID);
        jsonObject.put("error_info", tip);
        StatisticsHelper.statisticsStatInfo("SignInPageAdsError", jsonObject);

        if (container != null) {
            container.setVisibility(View.GONE);
        }
        if (callback != null) {
            callback.onNoAd();
        }
    }

    //回调，广告加载成功
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Rlog.d(TAG, "onADLoaded: " + adList.size());
        // The previous view is destroyed before replacing, so at most one native view is held.
        if (expressAdView != null) {
            expressAdView.destroy();
        }
        expressAdView = adList.get(0);

        // If the view or its data is missing, the method returns before render and attach, and the
        // container keeps its current content.
        if (expressAdView == null || expressAdView.getBoundData() == null) {
            return;
        }

        // The media listener is attached only when the bound data's pattern type is 2, and other
        // types render without it.
        if (expressAdView.getBoundData().getAdPatternType() == 2) {
            expressAdView.setMediaListener(mediaListener);
        }

        // 调用render方法后sdk才会开始展示广告
        expressAdView.render();
        // Without a container, the view is rendered but not placed anywhere.
        if (container == null) {
            return;
        }
        // Cleared first so that only the newest ad view is shown.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        container.addView(expressAdView);

    }

    //回调，广告渲染失败
    @Override
    public void onRenderFail(NativeExpressADView adView) {
        // A render failure is only logged; no callback is called.
        Rlog.d(TAG, "onRenderFail");
    }

    //回调，广告渲染成功
    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Rlog.d(TAG, "onRenderSuccess");
        // The callback is called, then SignInPageAdsShow is reported with no payload.
        if (callback != null) {
            callback.onRenderSuccess(pageType);
        }
        StatisticsHelper.statisticsStatInfo("SignInPageAdsShow", null);
    }

    //回调，原生模板广告渲染后的视图对广告进行曝光回调
    @Override
    public void onADExposure(NativeExpressADView adView) {
        Rlog.d(TAG, "onADExposure");
    }

    //回调，广告点击回调
    @Override
    public void onADClicked(NativeExpressADView adView) {
        Rlog.d(TAG, "onADClicked");
        // Reported as SignInAdsClick with no payload, then forwarded.
        StatisticsHelper.statisticsStatInfo("SignInAdsClick", null);
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    //回调，广告关闭
    @Override
    public void onADClosed(NativeExpressADView adView) {
        Rlog.d(TAG, "onADClosed");
        if (callback != null) {
            callback.onAdClosed();
        }
    }

    //回调
    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Rlog.d(TAG, "onADLeftApplication");
    }

    //回调
    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
        Rlog.d(TAG, "onADOpenOverlay");
    }

    //回调
    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
        Rlog.d(TAG, "onADCloseOverlay");
    }

    /**
     * Returns an empty string for a null player, otherwise a string like
     * {state:S,duration:D,position:P} built from the player getters.
     */
    private String describePlayer(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer == null) {
            return "";
        }
        return "{" +
                "state:" + videoPlayer.getVideoState() + "," +
                "duration:" + videoPlayer.getDuration() + "," +
                "position:" + videoPlayer.getCurrentPosition() +
                "}";
    }

    //回调，native广告媒体播放器
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        // Every media callback only logs. Init, start, pause and complete also log the player
        // state through describePlayer.
        @Override
        public void onVideoInit(NativeExpressADView adView) {
            Rlog.d(TAG, "onVideoInit: "
                    + describePlayer(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView adView) {
            Rlog.d(TAG, "onVideoLoading");
        }

        @Override
        public void onVideoCached(NativeExpressADView adView) {
            Rlog.d(TAG, "onVideoCached");
        }

        @Override
        public void onVideoReady(NativeExpressADView adView, long l) {
            Rlog.d(TAG, "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView adView) {
            Rlog.d(TAG, "onVideoStart: "
                    + describePlayer(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView adView) {
            Rlog.d(TAG, "onVideoPause: "
                    + describePlayer(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView adView) {
            Rlog.d(TAG, "onVideoComplete: "
                    + describePlayer(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView adView, AdError adError) {
            Rlog.d(TAG, "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView adView) {
            Rlog.d(TAG, "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView adView) {
            Rlog.d(TAG, "onVideoPageClose");
        }
    };

    /**
     * 回收资源
     */
    public void setRecycl() {
        // Only the native express view is destroyed; the video ad objects are left as they are.
        if (expressAdView != null) {
            expressAdView.destroy();
        }
    }

    /**
     * onRenderSuccess, onNoAd, onAdClosed and onAdClicked come from the native express path.
     * onAdLoaded, onReward, onAdError and onAdClose come from the two video paths.
     */
    public interface AdsSignInCallback {
        void onRenderSuccess(int pageType); // SignInPageAdsShow打点

        void onAdLoaded(int pageType); //adReady = true

        void onReward(String platformId, int pageType); //发放奖励

        void onNoAd();

        void onAdError(int pageType);

        void onAdClosed();

        void onAdClicked();

        void onAdClose(int pageType); //广告关闭
    }

}
