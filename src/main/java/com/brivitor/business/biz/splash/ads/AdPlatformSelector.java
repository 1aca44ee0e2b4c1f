/*
 * Picks which splash-ad platform to show and builds the ad object for it. filterFailedPlatforms
 * reads the stored failed-platform JSON and marks matching server entries as unsuccessful.
 * selectAvailablePlatform then walks the list round-robin from the last used priority, returns the
 * first entry still marked successful, and stores its index under last_ads_priority. createAd
 * turns the chosen entry into an ad. The splash_ads_failed_json record is shared with
 * ThirdPartyAd, which appends to it, and is cleared here once every checked entry has failed.
 */
package com.brivitor.business.biz.splash.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivitor.basic.bean.SplashAdsBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.business.biz.splash.ads.ad_types.ThirdPartyAd;
import com.brivitor.business.biz.splash.ads.ad_types.TencentSplashAd;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;

import java.util.List;

public class AdPlatformSelector {
    /**
     * 腾讯的固定ID
     */
    private static final int TENCENT_PLATFORM_ID = 2;

    private static final int OTHER_PLATFORM_ID = 3;

    /**
     * 根据平台创建广告
     */
    public static ThirdPartyAd createAd(Activity activity, BaseOuterHandler handler, FrameLayout splashAdView, TextView skipAdView,
                              ThirdPartyAd.AdCallback callback, int playTime,
                              SplashAdsBean.PlatformsBean platformsBean, long startTime) {
        ThirdPartyAd thirdPartyAd = null;
        // A missing entry yields null, so callers must handle a null ad.
        if (platformsBean == null) {
            Rlog.d("SplashLogic", "showAds platformsBean null");
            return thirdPartyAd;
        }

        // Only platform id 2 produces an ad; any other id, including 3, is logged and null is
        // returned.
        if (TENCENT_PLATFORM_ID != platformsBean.getPlatformId()) {
            // 异常平台
            Rlog.d("SplashLogic", "异常广告平台");
        } else {
            Rlog.d("SplashLogic", "使用腾讯:" + platformsBean.getPlatformId());
            thirdPartyAd = new TencentSplashAd(activity, handler, splashAdView, skipAdView);
        }
        return thirdPartyAd;
    }

    /**
     * 确定要显示的广告平台
     */
    public static SplashAdsBean.PlatformsBean selectAvailablePlatform(Context context, List<SplashAdsBean.PlatformsBean> platformsBeanList, int advertisingPriority) {
        if (platformsBeanList != null) {
            Rlog.d("SplashLogic", "获取需要展示的广告平台List  大小  " + platformsBeanList.size());
        }
        // A null or empty list returns null and leaves the stored priority untouched.
        if ((platformsBeanList != null) && (platformsBeanList.size() > 0)) {
            int failedCount = 0;

            // The loop checks size+1 entries, starting one after advertisingPriority and wrapping
            // to 0 after the last index. With three entries and a start of 1 it checks index 2,
            // then 0, 1 and 2 again; a start of -1 makes the first check land on index 0.
            for (int i = 0; i <= platformsBeanList.size(); i++) {
                // A value at or beyond the last index, such as 2 in a three-entry list, wraps to 0
                // instead of advancing.
                if (advertisingPriority < (platformsBeanList.size() - 1)) {
                    advertisingPriority = advertisingPriority + 1;
                    Rlog.d("SplashLogic", platformsBeanList.get(advertisingPriority).getPlatformName() + "  今天是否展示成功 ：" + platformsBeanList.get(advertisingPriority).isSuccessful());
                    if (platformsBeanList.get(advertisingPriority).isSuccessful()) {
                        // Persisting the chosen index makes the next search start one entry
                        // further on.
                        CCSPUtil.put(context, "last_ads_priority", advertisingPriority);
                        Rlog.d("SplashLogic", "存储优先级：" + advertisingPriority + "   " + platformsBeanList.get(advertisingPriority).getPlatformName());
                        Rlog.d("SplashLogic", "立马取：" + ((int) CCSPUtil.get(context, "last_ads_priority", -1)));
                        return platformsBeanList.get(advertisingPriority);
                    } else {
                        Rlog.d("SplashLogic", "priority++");
                        failedCount++;
                        continue;
                    }
                } else {
                    advertisingPriority = 0;

                    Rlog.d("SplashLogic", platformsBeanList.get(advertisingPriority).getPlatformName() + "  isSuccessful ：" + platformsBeanList.get(advertisingPriority).isSuccessful());
                    if (platformsBeanList.get(advertisingPriority).isSuccessful()) {
                        CCSPUtil.put(context, "last_ads_priority", advertisingPriority);
                        Rlog.d("SplashLogic", "存储优先级：" + advertisingPriority + "   " + platformsBeanList.get(advertisingPriority).getPlatformName());
                        Rlog.d("SplashLogic", "立马取：" + ((int) CCSPUtil.get(context, "last_ads_priority", -1)));
                        return platformsBeanList.get(advertisingPriority);
                    } else {
                        Rlog.d("SplashLogic", "priority++");
                        failedCount++;
                        continue;
                    }
                }
            }

            // Reached only when no checked entry succeeded; every pass then counted a failure, so
            // failedCount is size+1 here.
            Rlog.d("SplashLogic", "筛选后的失败数：" + failedCount);
            if (failedCount >= platformsBeanList.size()) {
                Rlog.d("SplashLogic", "全部广告均为失败   清除全部的失败广告记录   ！！");
                // Clearing the record lets filterFailedPlatforms offer every platform again next
                // time, while the first entry is still returned now with priority reset to 0.
                CCSPUtil.put(context, "splash_ads_failed_json", "");
            }
            advertisingPriority = 0;
            CCSPUtil.put(context, "last_ads_priority", advertisingPriority);
            return platformsBeanList.get(advertisingPriority);
        } else {
            return null;
        }
    }

    /**
     * 根据本地保存失败广告平台的json 过滤掉需要展示的平台
     */
    public static List<SplashAdsBean.PlatformsBean> filterFailedPlatforms(Context context, List<SplashAdsBean.PlatformsBean> platformsBeanList) {
        // An empty or absent record means nothing has failed, so the list comes back unchanged.
        String failedListJson = (String) CCSPUtil.get(context, "splash_ads_failed_json", "");

        Rlog.d("SplashLogic", "失败list Json：" + failedListJson);
        if (TextUtils.isEmpty(failedListJson)) {
            Rlog.d("SplashLogic", "failedListJson  ~  直接返回");
            return platformsBeanList;
        }
        List<SplashAdsBean.PlatformsBean> failedList = JSON.parseArray(failedListJson, SplashAdsBean.PlatformsBean.class);
        // A record that parses to null or an empty array also leaves the server list unmarked.
        if ((failedList != null) && (failedList.size() != 0)) {
            Rlog.d("SplashLogic", "失败list size：" + failedList.size());
            if (platformsBeanList == null) {
                Rlog.d("SplashLogic", "platformsBeanList == null  直接返回");
                return null;
            } else {
                Rlog.d("SplashLogic", "服务端list size：" + platformsBeanList.size());
            }
            // A single-platform list is never marked, so its only platform keeps being offered.
            if (1 == platformsBeanList.size()) {
                Rlog.d("SplashLogic", "直接返回");
                return platformsBeanList;
            }
            if (platformsBeanList == failedList) {
                Rlog.d("SplashLogic", "直接返回");
                return platformsBeanList;
            }
            // Marking happens only when the server list is at least as long as the failed list.
            // Entries match by platform name, skipping null entries and failed entries with no
            // name.
            if (platformsBeanList.size() >= failedList.size()) {
                String failedPlatformName;
                for (SplashAdsBean.PlatformsBean failedPlatform : failedList) {
                    for (SplashAdsBean.PlatformsBean Platform : platformsBeanList) {
                        if ((failedPlatform == null) || (Platform == null) || TextUtils.isEmpty(failedPlatform.getPlatformName())) {
                            continue;
                        }
                        failedPlatformName = failedPlatform.getPlatformName();
                        if (failedPlatformName.equals(Platform.getPlatformName())) {
                            // The same list instance is mutated and returned, which is how
                            // selectAvailablePlatform sees these flags.
                            Platform.setSuccessful(false);
                            Rlog.d("SplashLogic", Platform.getPlatformName() + "今天失败过");
                        }
                    }
                }
            }
        } else {
            Rlog.d("SplashLogic", "failedList == null  直接返回");
            return platformsBeanList;
        }
        return platformsBeanList;
    }
}
