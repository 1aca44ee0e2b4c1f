/*
 * Shows a splash ad through the Tencent ad SDK and handles its listener callbacks. showAds stores
 * the entry through the base class and loads with the given ids. If that load reports no ad,
 * onNoAD retries once with the entry's backup id, records the platform as failed and starts the
 * overall TotalTimer. The shared flags showPlatform2, hasPlatform2 and platform2Callback decide
 * whether a retry happens and whether that timer may still post. Skip clicks, load exceptions and
 * final failures all post the what=0 message that jumpToMain sends.
 */
package com.brivitor.business.biz.splash.ads.ad_types;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;
import com.brivitor.basic.bean.SplashAdsBean;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;

public class TencentSplashAd extends ThirdPartyAd implements SplashADListener {

    /**
     * Filled with whole seconds left, so 3 gives "3s 跳过".
     */
    private final String skipTextFormat = "%ds 跳过";

    public TencentSplashAd(Activity activity, BaseOuterHandler handler, FrameLayout splashAdView, TextView skipAdView) {
        super(activity, handler, splashAdView, skipAdView);
    }

    @Override
    public void showAds(SplashAdsBean.PlatformsBean platformsBean, String appId, String posId, long startTime) {
        super.showAds(platformsBean, appId, posId, startTime);
        loadSplashAd(appId, posId);
    }

    private void loadSplashAd(String appId, String posId) {
        try {
            SplashAD splashAd = new SplashAD(activity, skipAdView, appId, posId, this, 0);
            LoadAdParams loadAdParams = new LoadAdParams();
            loadAdParams.setLoginAppId(appId);
            loadAdParams.setLoginOpenid(posId);
            splashAd.setLoadAdParams(loadAdParams);
            // An exception during setup or fetch posts what=0 at once, so the splash does not wait
            // on a load that never started.
            splashAd.fetchAndShowIn(splashAdView);
        } catch (Exception e) {
            // 拉取广告异常时直接跳转
            if (handler == null) {
                Rlog.d("SplashLogic", "updateHandler null");
                return;
            }
            Message msg = handler.obtainMessage();
            msg.what = 0;
            handler.sendMessage(msg);
        }

        // Installed after success and after a caught exception, unless the handler was null. The
        // click cancels the countdown first so its finish cannot post a second what=0.
        skipAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Rlog.d("SplashLogic", "skipAdView onClick");
                if (countTimer != null) {
                    countTimer.cancel();
                }
                if (handler == null) {
                    Rlog.d("SplashLogic", "updateHandler null");
                    return;
                }
                Message msg = handler.obtainMessage();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 广告结束时
     */
    @Override
    public void onADDismissed() {
        Rlog.d("SplashLogic", "TX onADDismissed ");
        if (callback != null) {
            callback.onAdDismissed();
        }
    }

    /**
     * 广告失败时
     */
    @Override
    public void onNoAD(AdError adError) {
        Rlog.d("SplashLogic", "TX onNoAD code:" + adError.getErrorCode() + "  msg:" + adError.getErrorMsg());
        // Later countdown calls use 3600 ms. The retry below runs only on the first failure, when
        // a backup id exists and under 3500 ms have passed since startTime. Through
        // short-circuiting, startAdTotalTiming, which also starts TotalTimer, runs only when the
        // first two tests pass.
        setPlayTime(3600);

        // 首次失败请求备用广告
        if (!showPlatform2 && hasPlatform2 && startAdTotalTiming(startTime)) {
            // 同时只保持一次请求备用广告
            hasPlatform2 = false;

            // 首次失败将该处广告写入本地失败List
            if (platformsBean != null) {
                // Clearing hasPlatform2 above limits the backup to one request; the primary is
                // recorded as failed first so later launches can skip it.
                addToFailedList(platformsBean);
                showPlatform2 = true;
                Rlog.d("SplashLogic", "TX 调用备用SecAdId " + platformsBean.getSecAdId());
                // Same app id with the backup position id; its callbacks return here with
                // showPlatform2 true.
                loadSplashAd(platformsBean.getAppId(), platformsBean.getSecAdId());
                JSONObject object = new JSONObject();
                object.fluentPut("platformName", platformsBean.getPlatformName());
                StatisticsHelper.statisticsStatInfo("adsSecStartShowCount", object);
            } else {
                jumpToMain();
            }
        } else {
            // 获取备用广告失败 或者 之前已经调用过备用id
            if (!showPlatform2) {
                // 首次调用广告失败-并且不可调用备用广告id，则将该广告写入本地失败记录。
                addToFailedList(platformsBean);
            } else {
                // Stops TotalTimer.onFinish from posting a second what=0 after the one sent below.
                platform2Callback = true;
            }
            jumpToMain();
        }
    }

    /**
     * 展示时
     */
    @Override
    public void onADPresent() {
        Rlog.d("SplashLogic", "TX onADPresent ");
        // A presented backup sets platform2Callback so the overall timer no longer cuts it short.
        if (showPlatform2) {
            // 广告已进入回调处理
            platform2Callback = true;
        }
        if (callback != null) {
            // Relies on showAds having set platformsBean; the flag tells the callback whether the
            // backup id produced this ad.
            callback.onAdPresent(platformsBean.getPlatformName(), showPlatform2);
        }
    }

    /**
     * 点击时
     */
    @Override
    public void onADClicked() {
        Rlog.d("SplashLogic", "TX onADClicked ");
        if (callback != null) {
            callback.onAdClicked(platformsBean.getPlatformName(), showPlatform2);
        }
    }

    /**
     * 计时
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        if (skipAdView != null) {
            // ms转为s
            int s = Math.round(millisUntilFinished / 1000.00f);
            skipAdView.setText(String.format(skipTextFormat, s));
        }
        Rlog.d("SplashLogic", "TX onADTick :" + millisUntilFinished);
    }

    /**
     * 曝光时
     */
    @Override
    public void onADExposure() {
        Rlog.d("SplashLogic", "TX onADExposure ");
    }

    /**
     * 加载完成时
     */
    @Override
    public void onADLoaded(long expireTimestamp) {

    }

}
