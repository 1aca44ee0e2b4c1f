/*
 * Drives the splash-screen ad flow for SplashActivity. checkVersionGetAds shows the default splash
 * bar and asks SplashAdsBiz for the house ad images. Both image callbacks then request the
 * third-party platform config, and getAdPlatformSuccess passes that config through a pool thread
 * and the handler to showAdsByPolicy. That policy picks the house image (showImageAd) or a
 * third-party ad (showThirdPartyAd) from daily counts, intervals and dates kept in CCSPUtil
 * preferences. The ending paths set completeAdTime and clear adPending, and the jump to the main
 * screen is gated by canJump, which onPause clears and onResume sets, so an ad that ends while
 * paused defers the jump to the next resume.
 */
package com.brivitor.business.biz.splash.ads;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.brivitor.basic.bean.AdvertisementImage;
import com.brivitor.basic.bean.ImageLinkBean;
import com.brivitor.basic.bean.SplashAdsBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.global.HttpConfig;
import com.brivitor.basic.helper.ApkUtils;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.business.R;
import com.brivitor.business.activity.SplashActivity;
import com.brivitor.business.biz.splash.ads.ad_types.ThirdPartyAd;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.libcommon.sys.DisplayUtil;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;

import java.util.List;

public class AdsPresenter extends BaseActBizPresenter implements ThirdPartyAd.AdCallback, BaseOuterHandler.IMsgCallback {

    /**
     * 广告计时完成的消息
     */
    public static final int MESSAGE_COMPLETE_AD_TIME = 0;
    /**
     * Shares the value 0 with MESSAGE_COMPLETE_AD_TIME, so the message the skip button sends is
     * handled by the MESSAGE_AD_FINISHED branch of handleMessage.
     */
    private static final int MESSAGE_AD_FINISHED = 0;
    private static final int MESSAGE_SPARE = 1;
    /**
     * Posted from the pool thread in getAdPlatformSuccess with the SplashAdsBean as obj, so that
     * showAdsByPolicy runs on the handler's thread.
     */
    private static final int MESSAGE_SHOW_AD = 4;
    private int screenWidth, screenHeight;
    /**
     * House ad image URL taken from the first AdvertisementImage. It stays null when the list is
     * empty, the ad is shielded or the image request failed, and showImageAd then jumps straight
     * to main.
     */
    private String imageUrl;
    /**
     * Set to null in onDestroy, so every later post checks it for null first.
     */
    private BaseOuterHandler<AdsPresenter> handler = new BaseOuterHandler(this);
    private ThirdPartyAd thirdPartyAd;
    /**
     * Wall-clock time recorded in checkVersionGetAds when the ad flow starts, then handed to every
     * countdown and third-party ad.
     */
    private long startTime = 0;
    //当天展示广告的次数
    private int dayAdsCount = 0;
    /** 计时任务是否按时完成 **/
    private boolean completeAdTime = false;
    /**
     * Play time from the house ad. 0 keeps the ThirdPartyAd default, because setPlayTime is only
     * called when the value is nonzero.
     */
    private int playTime;
    /**
     * True once the screen has resumed and not paused since, or once the ad ended while paused.
     * Whichever of resume or ad end comes second performs the jump.
     */
    private boolean canJump = false;
    /** 开屏广告请求中或展示中，跳转等待广告结束 **/
    private boolean adPending = false;

    @Override
    protected BaseActBizModel getBizModel() {
        return createBizModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs only when the splash is the task root. Otherwise the skip listener is never
        // set and screenWidth and screenHeight stay 0.
        if (mHostActivity != null && ((SplashActivity) mHostActivity).isTaskRoot()) {
            setupSkipButton();
            screenWidth = DisplayUtil.getScreenWidth(mHostActivity);
            screenHeight = DisplayUtil.getScreenHeight(mHostActivity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Rlog.d("SplashLogic", "onResume  canJump:" + canJump);
        // A true value here means the ad ended while the screen was paused (handleMessage or
        // onAdDismissed set it), so the jump happens on return.
        if (canJump) {
            ((SplashActivity) mHostActivity).jump2Main();
        }
        Rlog.d("SplashLogic", "onResume  canJump set true");
        // Set after the check, so the first resume only arms the flag and does not jump.
        canJump = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // While the flag is false, an ad that ends only sets it back to true, which defers the
        // jump to onResume.
        canJump = false;
        Rlog.d("SplashLogic", "onPause  canJump set false");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes all pending messages so that no queued show or finish message runs against a
            // destroyed activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_SHOW_AD:
                showAdsByPolicy((SplashAdsBean) msg.obj);
                break;
            // Reached from notifyAdFinished, onAdDismissed and the skip button. It jumps at once
            // if the screen is resumed, or else arms canJump so that onResume jumps.
            case MESSAGE_AD_FINISHED:
                Rlog.d("SplashLogic", "完成了广告计时");
                completeAdTime = true;
                adPending = false;
                if (canJump) {
                    ((SplashActivity) mHostActivity).jump2Main();
                } else {
                    Rlog.d("SplashLogic", "onADDismissed  canJump set true");
                    canJump = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 子类覆盖此方法可以返回自己的BizModel
     */
    protected SplashAdsBiz createBizModel() {
        return new SplashAdsBiz();
    }


    public boolean isCompleteAdTime() {
        return completeAdTime;
    }

    public void setCompleteAdTime(boolean completeAdTime) {
        this.completeAdTime = completeAdTime;
    }

    public boolean isAdPending() {
        return adPending;
    }


    /**
     * 非第一次安装时展示默认启动条并请求开屏广告，跳转等待广告结束
     **/
    public void checkVersionGetAds() {
        // Either a stored versionName or oneInstall "1" counts as a repeat launch. When neither is
        // set, no ad is requested and adPending stays false.
        String versionName = (String) CCSPUtil.get(mHostActivity, "versionName", "");
        String oneInstall = (String) CCSPUtil.get(mHostActivity, "oneInstall", "0");
        if (!"".equals(versionName) || "1".equals(oneInstall)) {
            Rlog.d("SplashLogic", "非第一次安装");
            startTime = System.currentTimeMillis();
            if (((SplashActivity) mHostActivity).viewPage != null) {
                ((SplashActivity) mHostActivity).viewPage.setVisibility(View.GONE);
            }
            if (((SplashActivity) mHostActivity).defaultSplashBar != null) {
                // A failure to load the resource is only printed, and the bar is still made
                // visible.
                try {
                    ((SplashActivity) mHostActivity).defaultSplashBar.setImageResource(R.drawable.app_bg_splash_bar);
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
                ((SplashActivity) mHostActivity).defaultSplashBar.setVisibility(View.VISIBLE);
            }
            // Set before the fetch so that callers checking isAdPending wait for the ad flow
            // instead of jumping.
            adPending = true;
            ((SplashAdsBiz) this.mModel).fetchAdvertisingImages();
        }
    }

    public void getAdvertisingImagesSuccess(List<AdvertisementImage> adList) {
        if (adList != null) {
            Rlog.d("SplashLogic", "getAdvertisingImagesSuccess adList.size" + adList.size());
        }

        ((SplashAdsBiz) this.mModel).fetchAdPlatform();
        // The platform request above is issued before any early return, so the third-party policy
        // runs even when the house ad list is empty or shielded.
        Rlog.d("SplashLogic", "请求  getAdPlatform");
        if (adList == null || adList.size() <= 0) return;
        // Only the first image in the list is used.
        AdvertisementImage ad = adList.get(0);
        if (ad == null) return;
        // Example: shield grades "3,5" and stored user grades " 1,5", trimmed to "1,5", share "5".
        // The method then returns with imageUrl unset, so no house image is shown.
        if (!TextUtils.isEmpty(ad.getShieldGrades())) {
            String[] shieldGrades = TextUtils.split(ad.getShieldGrades(), ",");
            String last_login_user_grades = (String) CCSPUtil.get(mHostActivity, "userGrades", "");
            if (!TextUtils.isEmpty(last_login_user_grades)) {
                String[] last_login_user_grades_array = TextUtils.split(last_login_user_grades.trim(), ",");
                boolean shield = hasShieldedGrade(shieldGrades, last_login_user_grades_array);
                if (shield) return;
            }
        }
        // Kept for showImageAd, which every house-ad path of the policy uses.
        imageUrl = ad.getSixPictureUrl();
        Rlog.d("SplashLogic", "getAdvertisingImagesSuccess url:" + imageUrl);
        playTime = ad.getPlayTime();
        Rlog.d("SplashLogic", "getAdvertisingImagesSuccess playTime" + ad.getPlayTime());
        ImageLinkBean imageLinkBean = ad.getImageLinkBean();
        if (imageLinkBean != null) {
            String linkType = ad.getImageLinkBean().getLinkType();
            String webLink = ad.getImageLinkBean().getWebLink();
            // Without link parameters JSON a click does nothing, whatever linkType says.
            String linkFlag = TextUtils.isEmpty(ad.getLinkParametersJson()) ? "-1" : "1";

            ((SplashActivity) mHostActivity).adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("-1".equals(linkFlag)) {
                        return;
                    }
                    if ("1".equals(linkType)) {
                        if (TextUtils.isEmpty(imageLinkBean.getApkId())) {
                            return;
                        }
                        // apkId must parse as an int here.
                        int id = Integer.valueOf(imageLinkBean.getApkId());
                        int taskId = imageLinkBean.getTaskId();
                        // A task id of 0 is passed on as -1.
                        if (taskId == 0) {
                            taskId = -1;
                        }
                        GlobalJumpUtil.launchGameDetail(mHostActivity, imageLinkBean.getApkName(), id, taskId, "task");
                    } else if ("2".equals(linkType)) {
                        if (TextUtils.isEmpty(imageLinkBean.getWebLink())) {
                            return;
                        }
                        String webUrl = "";
                        // Example: the link "page?a=1" gets "&client=android", giving
                        // "page?a=1&client=android&random=<ms>&version=1.0.13&activityVersion=…".
                        // A link without "?" gets "?client=android" to start the query.
                        if (!TextUtils.isEmpty(imageLinkBean.getWebLink().trim())) {
                            String symbol = "";
                            if (imageLinkBean.getWebLink().contains("?")) {
                                symbol = "&client=android";
                            } else {
                                symbol = "?client=android";
                            }
                            StringBuilder urlBuilder = new StringBuilder();
                            Rlog.d("webUrl", "imageLinkBean.getWebLink():" + imageLinkBean.getWebLink());
                            urlBuilder.append(imageLinkBean.getWebLink())
                                    .append(symbol)
                                    .append("&random=")
                                    .append(System.currentTimeMillis())
                                    //gcs参数
                                    .append("&version=")
                                    .append("1.0.13")
                                    .append("&activityVersion=")
                                    .append(HttpConfig.ACTICITY_VERSION);
                            // Session fields are appended only for logged-in users.
                            boolean isUserNotLogin = DataManager.instance().getSpFetcher().isUserNotLogin();
                            if (!isUserNotLogin) {
                                urlBuilder.append("&userId=").append(CCSPUtil.get(mHostActivity, "userId", 0))
                                        .append("&sessionId=").append(CCSPUtil.get(mHostActivity, "session_id", ""))
                                        .append("&mobilePhone=").append(CCSharedData.getUserData("user_bind_phone"))
                                        .append("&accessToken=").append(CCSPUtil.get(mHostActivity, "access_token", ""));
                            }
                            webUrl = urlBuilder.toString();
                            // Ignores the click while the activity is finishing, or on API 17+
                            // once it is destroyed; the isDestroyed check is guarded because that
                            // method exists only from API 17.
                            if (((SplashActivity) mHostActivity).isFinishing()) return;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                if (((SplashActivity) mHostActivity).isDestroyed())
                                    return;
                            }
                            // A useGoback of "1" passes false as the last launchWeb argument, and
                            // any other value passes true.
                            if ("1".equals(ad.getUseGoback())) {
                                Rlog.d("web_jump", "PadFragmentUrl:" + imageLinkBean.getWebLink());
                                Rlog.d("web_jump", "PadFragmentTitle:" + ad.getPictureName());
                                GlobalJumpUtil.launchWeb(mHostActivity, "red_finger_web", ad.getPictureName(), webUrl, false);
                            } else {
                                GlobalJumpUtil.launchWeb(mHostActivity, "red_finger_web", ad.getPictureName(), webUrl, true);
                            }
                        }
                    }
                }
            });
        }

        Rlog.d("SplashLogic", "showSplashThumb");
    }


    /**
     * The platform config is still requested after a failure, and imageUrl keeps whatever value it
     * had.
     */
    public void getAdvertisingImagesFail() {
        Rlog.d("SplashLogic", "ad request net fail");
        ((SplashAdsBiz) this.mModel).fetchAdPlatform();
        Rlog.d("SplashLogic", "请求  getAdPlatform");
    }

    public void getAdPlatformSuccess(final SplashAdsBean adsBean) {
        // Without a config the policy can't run, so the house image is used, or the screen jumps
        // at once when imageUrl is empty.
        if (adsBean == null) {
            Rlog.d("SplashLogic", "接口返回数据异常：adsBean = null");
            showImageAd(((SplashActivity) mHostActivity).adView, imageUrl, screenWidth, screenHeight);
            return;
        }
        // The config is stored as JSON under "splash_ads_json" before any further checks.
        String adsJson = new Gson().toJson(adsBean);
        Rlog.d("SplashLogic", "adsJson：" + adsJson);
        CCSPUtil.put(mHostActivity, "splash_ads_json", adsJson);
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                /**
                 * 在子线程中判断，免得阻塞主线程
                 */
                String apkType = ApkUtils.checkApkType(mHostActivity);
                adsBean.setAppType(apkType);
                // The handler is null once onDestroy has run, so a late pool task drops its
                // message.
                if (handler != null) {
                    Message obtain = handler.obtainMessage();
                    obtain.what = MESSAGE_SHOW_AD;
                    obtain.obj = adsBean;
                    handler.sendMessage(obtain);
                }
            }
        });


    }

    /**
     * Falls back to the house image, which jumps at once if imageUrl is empty.
     */
    public void getAdPlatformFail() {
        Rlog.d("SplashLogic", "getAdPlatformFail");
        showImageAd(((SplashActivity) mHostActivity).adView, imageUrl, screenWidth, screenHeight);
    }

    /**
     * 初始化跳过按钮监听
     */
    private void setupSkipButton() {
        // The skip view may be absent from the layout, in which case no listener is set.
        if (((SplashActivity) mHostActivity).skipAdView != null) {
            ((SplashActivity) mHostActivity).skipAdView.setOnClickListener(this::onSkipClick);
        }
    }

    private void onSkipClick(View v) {
        Rlog.d("SplashLogic", "skipAdView onClick");
        // Cancels the timer returned by getTime so the third-party countdown stops before the
        // finish message is posted.
        if (thirdPartyAd != null && thirdPartyAd.getTime() != null) {
            thirdPartyAd.getTime().cancel();
        }
        if (handler == null) {
            Rlog.d("SplashLogic", "updateHandler null");
            return;
        }
        Message message = new Message();
        message.what = MESSAGE_COMPLETE_AD_TIME;
        handler.sendMessage(message);
    }

    /**
     * 通过相关策略来判定广告来源
     */
    private void showAdsByPolicy(SplashAdsBean adsBean) {
        // apkType was set by ApkUtils on the pool thread in getAdPlatformSuccess.
        String apkType = adsBean.getAppType();
        Rlog.d("ApkCondition", "checkForUpdate  time:" + SystemClock.currentThreadTimeMillis() + "  apkType:" + apkType);
        //是否开启第三方广告（1开启）
        int onOff = adsBean.getAdSwitch();
        //当天展示广告的次数上限
        int dayCount = adsBean.getAdCount();
        //再次展示广告的间隔时间
        long intervalTime = adsBean.getAdIntervalTime();
        //第三方广告平台列表
        List<SplashAdsBean.PlatformsBean> platformsBeans = adsBean.getPlatforms();

        Rlog.d("SplashLogic", "冷启动 getAdPlatformSuccess onOff：" + onOff + " dayCount：" + dayCount + " intervalTime：" + intervalTime);
        // Third-party ads are considered only when adSwitch is 1 and the daily cap is positive.
        // Any other case shows the house image.
        if (1 == onOff && dayCount > 0) {
            //第一次安装的时间
            long firstInstallAdsTime = (long) CCSPUtil.get(mHostActivity, "first_install_ads_time", 0L);
            //今天第一次展示广告的时间
            long firstOfDayAdsTime = (long) CCSPUtil.get(mHostActivity, "first_of_day_ads_time", 0L);
            //获取当前时间戳
            long nowTime = System.currentTimeMillis();
            //上次展示广告的时间
            long lastAdsTime = (long) CCSPUtil.get(mHostActivity, "last_ads_time", nowTime - intervalTime);
            //第一次展示当天的广告时间
            long firstAdsTime = (long) CCSPUtil.get(mHostActivity, "first_ads_time", 0L);
            Rlog.d("SplashLogic", "上次展示第三方广告的时间：" + lastAdsTime);
            Rlog.d("SplashLogic", "现在时间：" + nowTime);
            //第一次安装的日期
            String firstInstallAdsDate = TimeUtil.LongToDate(firstInstallAdsTime);
            String lastShowAdsDate = TimeUtil.LongToDate(lastAdsTime);
            String nowDate = TimeUtil.LongToDate(nowTime);
            String lastSaveDate = TimeUtil.LongToDate(firstAdsTime);
            Rlog.d("SplashLogic", "上次展示广告的日期：" + TimeUtil.LongToDateTime(lastAdsTime));
            Rlog.d("SplashLogic", "现在日期：" + TimeUtil.LongToDateTime(nowTime));
            Rlog.d("SplashLogic", "当天第一次展示红手指专业版广告的日期：" + TimeUtil.LongToDateTime(firstAdsTime));
            //保存的最后投放日期与当前日期不是同一天
            if (!lastSaveDate.equals(nowDate)) {
                Rlog.d("SplashLogic", "-----------不是同一天，广告展示次数，存储展示优先级，失败广告平台 置零----------");
                dayAdsCount = 0;
                CCSPUtil.put(mHostActivity, "day_ads_count", 0);
                CCSPUtil.put(mHostActivity, "last_ads_priority", -1);
                CCSPUtil.put(mHostActivity, "splash_ads_failed_json", "");
                CCSPUtil.put(mHostActivity, "splash_ advertising_show", 0);
                CCSPUtil.put(mHostActivity, "first_ads_time", nowTime);
            } else {
                Rlog.d("SplashLogic", "---------------同一天，开始筛选失败广告平台---------------");
                platformsBeans = AdPlatformSelector.filterFailedPlatforms(mHostActivity, platformsBeans);
            }

            //判断今日是否是第一次投放（包含app刚安装的情况）
            int adShowCount = (int) CCSPUtil.get(mHostActivity, "splash_ advertising_show", 0);
            if (adShowCount == 0 && !TextUtils.isEmpty(imageUrl)) {
                Rlog.d("SplashLogic", "每日首次优先展示自己的广告");
                showImageAd(((SplashActivity) mHostActivity).adView, imageUrl, screenWidth, screenHeight);
                return;
            }


            //判断用户是否是首次安装
            if ("1".equals(adsBean.getAppType())) {
                Rlog.d("SplashLogic", "首次安装");
                showImageAd(((SplashActivity) mHostActivity).adView, imageUrl, screenWidth, screenHeight);
                return;
            }

            //比较当前日期与首次安装日期
            if (nowDate.equals(firstInstallAdsDate)) {
                Rlog.d("SplashLogic", "首次安装的时间没过一个自然日");
                showImageAd(((SplashActivity) mHostActivity).adView, imageUrl, screenWidth, screenHeight);
                return;
            }

            if (null == platformsBeans || 0 == platformsBeans.size()) {
                Rlog.d("SplashLogic", "第三方广告列表为空");
                showImageAd(((SplashActivity) mHostActivity).adView, imageUrl, screenWidth, screenHeight);
                return;
            }

            //获取当天已经投放的广告次数
            dayAdsCount = (int) CCSPUtil.get(mHostActivity, "day_ads_count", 0);
            int timesReset = 0;
            //当终端当前时间小于记录的第一次时，重置广告次数
            if ((nowTime - firstOfDayAdsTime) < 0) {
                Rlog.d("SplashLogic", "终端当前时间小于第一次展示的时间， 重置当前展示的广告次数");
                dayAdsCount = 0;
                CCSPUtil.put(mHostActivity, "day_ads_count", 0);
                timesReset = 1;
            }
            //是否是同一天
            if (lastShowAdsDate.equals(nowDate) && dayAdsCount >= dayCount) {
                Rlog.d("SplashLogic", "是同一天且当日展示次数已到限制：" + dayAdsCount);
                showImageAd(((SplashActivity) mHostActivity).adView, imageUrl, screenWidth, screenHeight);
                return;
            }
            //当前时间戳与上次投放的差
            long timsBet = nowTime - lastAdsTime;
            Rlog.d("SplashLogic", "上一次展示的时间间隔：" + Math.abs(timsBet) + "毫秒");
            //小于设定的时间间隔且计数未重置
            if (Math.abs(timsBet) < intervalTime && !(timesReset == 1)) {
                Rlog.d("SplashLogic", "上一次展示的时间不足" + intervalTime + "毫秒");
                showImageAd(((SplashActivity) mHostActivity).adView, imageUrl, screenWidth, screenHeight);
                return;
            }
            // Priority is -1 after a day reset. AdPlatformSelector picks the platform from this
            // value and the filtered list.
            int lastAdsPriority = (int) CCSPUtil.get(mHostActivity, "last_ads_priority", -1);
            Rlog.d("SplashLogic", "上次保存的优先级:" + lastAdsPriority);
            SplashAdsBean.PlatformsBean adsSource = AdPlatformSelector.selectAvailablePlatform(mHostActivity, platformsBeans, lastAdsPriority);
            if (null == adsSource) {
                showImageAd(((SplashActivity) mHostActivity).adView, imageUrl, screenWidth, screenHeight);
                return;
            } else if (!TextUtils.isEmpty(adsSource.getAdShieldGrades())) {
                String[] shieldGrades = TextUtils.split(adsSource.getAdShieldGrades(), ",");
                String userGrades = (String) CCSPUtil.get(mHostActivity, "userGrades", "");
                if (!TextUtils.isEmpty(userGrades)) {
                    String[] userGradesArray = TextUtils.split(userGrades.trim(), ",");
                    boolean shield = hasShieldedGrade(shieldGrades, userGradesArray);
                    if (shield) {
                        showImageAd(((SplashActivity) mHostActivity).adView, imageUrl, screenWidth, screenHeight);
                        return;
                    }
                }
            }
            // Reached only after every gate above has passed.
            showThirdPartyAd(adsSource, startTime);
        } else {
            Rlog.d("SplashLogic", "getAdPlatformSuccess 未开启第三方广告或展示次数不大于0");
            showImageAd(((SplashActivity) mHostActivity).adView, imageUrl, screenWidth, screenHeight);
        }
    }

    private void showThirdPartyAd(SplashAdsBean.PlatformsBean adsSource, long startTime) {
        thirdPartyAd = AdPlatformSelector.createAd(mHostActivity, handler,
                ((SplashActivity) mHostActivity).adsContainer,
                ((SplashActivity) mHostActivity).skipAdView,
                this, playTime, adsSource, startTime);
        // A null ad from createAd ends the flow through notifyAdFinished, which jumps or arms
        // canJump.
        if (thirdPartyAd != null) {
            thirdPartyAd.setCallback(this);
            if (playTime != 0) {
                thirdPartyAd.setPlayTime(playTime);
            }
            // The start count is reported right after showAds, tagged with the platform name.
            thirdPartyAd.showAds(adsSource, adsSource.getAppId(), adsSource.getAdId(), startTime);

            //请求广告次数的统计
            StatisticsHelper.statisticsStatInfo("adsStartShowCount",
                    new JSONObject()
                            .fluentPut("platformName", adsSource.getPlatformName()));
        } else {
            notifyAdFinished();
        }

    }

    /**
     * @param userGrades 用户等级
     * @return true表示隐藏 false表示不隐藏
     */
    private boolean hasShieldedGrade(String[] shieldGrades, String[] userGrades) {
        // Returns true on the first grade found in both arrays. Null user entries are skipped, and
        // an empty array on either side yields false.
        for (String shieldGrade : shieldGrades) {
            for (String userGrade : userGrades) {
                if (userGrade != null) {
                    if (shieldGrade.equals(userGrade)) {
                        Rlog.d("SplashLogic", "上次登录的用户有需要屏蔽的设备等级：" + shieldGrade);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Used as the fallback by every path of the policy that does not show a third-party ad.
     */
    private void showImageAd(SimpleDraweeView draweeView, String url, int imageWidth, int imageHeight) {
        // Written before the URL check, so even a launch without a house image marks the daily
        // house-ad slot as used.
        CCSPUtil.put(mHostActivity, "splash_ advertising_show", 1);
        Rlog.d("SplashLogic", "展示红手指专业版活动广告  url：" + url);
        // With an empty URL the ad flow ends at once and jumps without checking canJump.
        if (TextUtils.isEmpty(url)) {
            Rlog.d("SplashLogic", "url为空，展示默认");
            completeAdTime = true;
            adPending = false;
            ((SplashActivity) mHostActivity).jump2Main();
            return;
        } else {
            // An anonymous ThirdPartyAd serves only as the countdown driver for the house image,
            // with playTime applied when nonzero.
            thirdPartyAd = new ThirdPartyAd(mHostActivity, handler,
                    ((SplashActivity) mHostActivity).adsContainer,
                    ((SplashActivity) mHostActivity).skipAdView) {
            };
            if (playTime != 0) {
                thirdPartyAd.setPlayTime(playTime);
            }
        }
        // Without a view the countdown still runs, so the flow still ends on time even though no
        // image is shown.
        if (draweeView == null) {
            Rlog.d("SplashLogic", "draweeView为空，展示默认");
            if (thirdPartyAd != null) {
                thirdPartyAd.countdown(((SplashActivity) mHostActivity).skipAdView, startTime);
            } else {
                completeAdTime = true;
            }
            return;
        }
        if (thirdPartyAd != null) {
            thirdPartyAd.countdown(((SplashActivity) mHostActivity).skipAdView, startTime);
        }
        draweeView.setVisibility(View.VISIBLE);
        if (((SplashActivity) mHostActivity).skipAdView != null) {
            ((SplashActivity) mHostActivity).skipAdView.setVisibility(View.VISIBLE);
        }
        // Decodes the image at the screen size read in onCreate and reuses the view's old
        // controller. The listener adds nothing beyond the base class.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(imageWidth, imageHeight)).build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest).setOldController(draweeView.getController());
        BaseControllerListener<ImageInfo> baseControllerListener = new BaseControllerListener<>();
        controllerBuilder.setControllerListener(baseControllerListener);
        draweeView.setController(controllerBuilder.build());

    }

    private void notifyAdFinished() {
        // The handler is null after onDestroy, so the finish is dropped.
        if (handler == null) return;
        Message msg = handler.obtainMessage();
        msg.what = MESSAGE_AD_FINISHED;
        handler.sendMessage(msg);
    }

    @Override
    public void onAdPresent(String platformName, boolean secondAdFlag) {
        Rlog.d("SplashLogic", "onADPresent");
        if (((SplashActivity) mHostActivity).adsContainer != null) {
            ((SplashActivity) mHostActivity).adsContainer.setVisibility(View.VISIBLE);
        }
        if (((SplashActivity) mHostActivity).skipAdView != null) {
            ((SplashActivity) mHostActivity).skipAdView.setVisibility(View.VISIBLE);
        }
        long nowTime = System.currentTimeMillis();

        //存储当日初次展示广告的时间或最近一次展示广告的时间
        if (dayAdsCount == 0) {
            CCSPUtil.put(mHostActivity, "first_of_day_ads_time", nowTime);
        }
        CCSPUtil.put(mHostActivity, "last_ads_time", nowTime);
        Rlog.d("SplashLogic", "保存展示广告成功的时间：" + nowTime);

        // Stores the incremented count for the daily-cap check on the next launch. The field
        // itself is not changed.
        CCSPUtil.put(mHostActivity, "day_ads_count", dayAdsCount + 1);

        /**
         * 统计广告展示次数
         */
        if (!secondAdFlag) {
            StatisticsHelper.statisticsStatInfo("AdsAdShowCount",
                    new JSONObject()
                            .fluentPut("platformName", platformName));

        } else {

            StatisticsHelper.statisticsStatInfo("AdsSecAdShowCount",
                    new JSONObject()
                            .fluentPut("platformName", platformName));
        }
    }

    /**
     * Ends the ad. If the screen is resumed, it posts MESSAGE_AD_FINISHED so handleMessage jumps;
     * if paused, it arms canJump so onResume jumps.
     */
    @Override
    public void onAdDismissed() {
        Rlog.d("SplashLogic", "onADDismissed canJump:" + canJump);
        completeAdTime = true;
        adPending = false;
        if (canJump) {
            if (handler != null) {
                Message message = new Message();
                message.what = MESSAGE_AD_FINISHED;
                handler.sendMessage(message);
            }
        } else {
            Rlog.d("SplashLogic", "onADDismissed  canJump set true");
            canJump = true;
        }
    }

    @Override
    public void onAdClicked(String platformName, boolean secondAdFlag) {
        // A click marks the ad as done but does not jump here. The jump still comes from
        // handleMessage, onAdDismissed or onResume.
        completeAdTime = true;
        adPending = false;
        Rlog.d("SplashLogic", "onADClicked");
        if (!secondAdFlag) {
            StatisticsHelper.statisticsStatInfo("AdsAdClickCount",
                    new JSONObject()
                            .fluentPut("platformName", platformName));
        } else {

            StatisticsHelper.statisticsStatInfo("AdsSecAdClickCount",
                    new JSONObject()
                            .fluentPut("platformName", platformName));
        }
    }
}
