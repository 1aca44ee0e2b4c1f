/*
 * Holds shared state and timing for a third-party splash ad, extended by TencentSplashAd. showAds
 * records the start time and entry and notes whether a backup id exists; subclasses then load the
 * ad and use the timers, addToFailedList and jumpToMain. Two timers can end the splash: countdown
 * posts what=0 after the play time, and TotalTimer posts it when the 3500 ms budget runs out
 * unless a backup ad has already reported back. Failures are appended to the
 * splash_ads_failed_json record read by AdPlatformSelector.
 */
package com.brivitor.business.biz.splash.ads.ad_types;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivitor.basic.bean.SplashAdsBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.BaseTimeCountUtil;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class ThirdPartyAd {

    /**
     * 广告数据获取备用时长
     */
    public static final int DEFAULT_SPLASH_TOTAL_TIMING = 3500;
    /**
     * Receives every what=0 message posted here and in subclasses; when null, those messages are
     * skipped.
     */
    protected BaseOuterHandler handler;
    protected TextView skipAdView;
    protected FrameLayout splashAdView;
    protected Activity activity;
    /**
     * 广告展示时长
     */
    protected int playTime = 3500;
    /**
     * Set by showAds; TencentSplashAd passes it to startAdTotalTiming when deciding on a backup
     * retry.
     */
    protected long startTime;
    /**
     * 当前展示的广告平台
     */
    protected SplashAdsBean.PlatformsBean platformsBean;
    /**
     * 是否展示了备用信息
     */
    protected boolean showPlatform2 = false;
    /**
     * 是否执行了备用广告的回调
     */
    protected boolean platform2Callback = false;
    /**
     * 广告展示时长等待定时器
     */
    protected BaseTimeCountUtil countTimer;
    /**
     * Runs for whatever remains of the 3500 ms budget and decides on finish whether to post
     * what=0.
     */
    protected TotalTimer adOutOfTimer;
    private TencentSplashAd tencentSplashLogic;
    /**
     * 腾讯的固定ID
     */
    private final int TENCENT_PLATFORM_ID = 2;
    private final int tingyunShangtongPlatformId = 3;
    /**
     * 广告回调
     */
    protected AdCallback callback;

    public ThirdPartyAd(Activity activity, BaseOuterHandler handler, FrameLayout splashAdView, TextView skipAdView) {
        this.activity = activity;
        this.handler = handler;
        this.splashAdView = splashAdView;
        this.skipAdView = skipAdView;
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    /**
     * 是否有可用的备用广告
     */
    protected boolean hasPlatform2 = false;

    public BaseTimeCountUtil getTime() {
        return countTimer;
    }

    /**
     * 根据请求时长，开始广告total计时
     *
     * @param requestMills 请求时间戳
     */
    public boolean startAdTotalTiming(long requestMills) {
        // A request 1200 ms ago leaves 2300 ms, so a 2300 ms TotalTimer starts and true is
        // returned. At 3500 ms or more the delay is 0, no timer starts and false is returned.
        long elapsedMills = System.currentTimeMillis() - requestMills;
        long shouldDelayMills;
        if (elapsedMills > DEFAULT_SPLASH_TOTAL_TIMING) {
            shouldDelayMills = 0;
        } else {
            shouldDelayMills = DEFAULT_SPLASH_TOTAL_TIMING - elapsedMills;
        }
        if (shouldDelayMills == 0) {
            Rlog.d("SplashLogic", "超过计时, 不请求备用广告");
            return false;
        } else {
            Rlog.d("SplashLogic", "计算出还有多少获取广告等待时间 shouldDelayMills:" + shouldDelayMills);
            adOutOfTimer = new TotalTimer(shouldDelayMills, 1000);
            adOutOfTimer.start();
            return true;
        }
    }

    /**
     * 计时方法
     */
    public void countdown(final TextView skipView, long requestMills) {

        // Only the first call creates a timer; later calls return, so a play time changed
        // afterwards does not alter a running countdown.
        if (countTimer != null) {
            return;
        }

        // Play time 3500 and a request 500 ms ago give a 3000 ms countdown ticking each second;
        // past the play time the delay is 0.
        long elapsedMills = System.currentTimeMillis() - requestMills;
        long shouldDelayMills;
        if (elapsedMills > playTime) {
            shouldDelayMills = 0;
        } else {
            shouldDelayMills = playTime - elapsedMills;
        }
        Rlog.d("SplashLogic", "countdown 计算出还需要延时多久 shouldDelayMills:" + shouldDelayMills);
        countTimer = new BaseTimeCountUtil(BaseTimeCountUtil.PROBABLY, "跳过", null, skipView, shouldDelayMills, 1000) {
            @Override
            protected void afFinish() {
                Rlog.d("SplashLogic", "倒计时结束");
                if (handler == null) {
                    return;
                }
                Message msg = handler.obtainMessage();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        };
        countTimer.start();
    }

    /**
     * 根据需要展示的平台，展示广告
     *
     * @param platformsBean 广告平台
     * @param appId         腾讯广告id
     * @param posId         腾讯广告位置id
     * @param startTime     开始请求时间，计算倒计时
     */
    public void showAds(SplashAdsBean.PlatformsBean platformsBean, String appId, String posId, long startTime) {
        // platformsBean must be non-null, since its backup id is read below and later callbacks
        // read it too.
        this.startTime = startTime;
        this.platformsBean = platformsBean;

        // 有备用数据
        if (!TextUtils.isEmpty(platformsBean.getSecAdId())) {
            Rlog.d("SplashLogic", "有可用次要ID" + platformsBean.getSecAdId());
            // This is the only place hasPlatform2 becomes true; the subclass clears it when it
            // makes its one backup request.
            hasPlatform2 = true;
        }
    }

    protected void addToFailedList(SplashAdsBean.PlatformsBean platformsBean) {
        // The passed entry is flagged unsuccessful in memory as well as in the stored record.
        platformsBean.setSuccessful(false);
        Rlog.d("SplashLogic", "添加：" + platformsBean.getPlatformName() + " 到失败的本地List");
        String failedListJson = (String) CCSPUtil.get(activity, "splash_ads_failed_json", "");

        Rlog.d("SplashLogic", "原有的本地失败List  json：" + failedListJson);
        List<SplashAdsBean.PlatformsBean> failedList = null;
        if (!TextUtils.isEmpty(failedListJson)) {
            failedList = JSON.parseArray(failedListJson, SplashAdsBean.PlatformsBean.class);
        }
        if (failedList == null) {
            failedList = new ArrayList<SplashAdsBean.PlatformsBean>();
        }
        // contains uses the bean's equals, so an entry equal to one already recorded is not added
        // again.
        if (!failedList.contains(platformsBean)) {
            failedList.add(platformsBean);
        }
        // The whole list is re-serialised and written back, replacing the previous record.
        String afterAdd = JSON.toJSONString(failedList);
        Rlog.d("SplashLogic", "添加后的  失败list  json：" + afterAdd);
        CCSPUtil.put(activity, "splash_ads_failed_json", afterAdd);
    }

    /**
     * 跳转到主页
     */
    protected void jumpToMain() {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = 0;
        handler.sendMessage(msg);
    }

    /**
     * Set through setCallback; TencentSplashAd calls it with the platform name and whether the
     * backup id was used.
     */
    public interface AdCallback {

        /**
         * 展示时
         */
        void onAdPresent(String adPlatformName, boolean isPlatform2);

        /**
         * 结束时
         */
        void onAdDismissed();


        /**
         * 点击时
         */
        void onAdClicked(String adPlatformName, boolean isPlatform2);

    }

    /**
     * An inner class, so it reads handler and platform2Callback from the ad that started it.
     */
    public class TotalTimer extends CountDownTimer {

        public TotalTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (handler == null) {
                return;
            }
            // platform2Callback is set once the backup ad presents or finally fails, and the timer
            // then leaves ending the splash to those callbacks.
            if (platform2Callback) {
                Rlog.d("SplashLogic", "在3500毫秒内，备用广告已回调状态");
            } else {
                Rlog.d("SplashLogic", "总获取时间已到达设定时间，跳转主页");
                Message msg = handler.obtainMessage();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }
    }
}
