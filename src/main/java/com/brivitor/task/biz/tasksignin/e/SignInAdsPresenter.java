/*
 * Presenter for the sign-in screen of TaskSignInActivity, running two ad flows side by side: an ad
 * area in the page, driven by adsHelper, and a rewarded video that can stand in for a plain
 * sign-in click, driven by rewardAdsHelper. Replies from SignInAdModel come in through
 * handleVideoAdInfo, handleIntervalConfig, handleSplashAds and onVideoAdRewarded, keyed by short
 * strings such as "1", "2", "3" and "5". Helper events come in through the AdsSignInCallback
 * methods. Both paths toggle the host activity's views and the shared flags below.
 * handleVideoAdInfo must store an AdVideoInfoBean before the matching platform reply arrives,
 * because canLoadAd refuses to load while that bean is null.
 */
package com.brivitor.task.biz.tasksignin.e;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.SplashAdsBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SPUtils;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.task.AdsSignInHelper;
import com.brivitor.task.R;
import com.brivitor.task.TextHighlighter;
import com.brivitor.task.activity.TaskSignInActivity;
import com.brivitor.task.bean.AdVideoInfoBean;
import com.brivitor.task.dialog.SignInVideoAdsIntervalHintDialog;

import java.util.List;

public class SignInAdsPresenter extends BaseActBizPresenter implements AdsSignInHelper.AdsSignInCallback {

    /**
     * Both type constants equal 1, so a callback type of 1 matches either one; every other value
     * takes the else branches.
     */
    private static final int SIGN_IN_TYPE = 1;
    private static final int VIDEO_AD_TYPE = 1;
    /**
     * Ad-area helper bound to mAdsRelativeLayout; loadAdsHelper creates it once and reuses it,
     * while loadFirstPlatform builds a new one each time it finds platform 2.
     */
    private AdsSignInHelper adsHelper;
    /**
     * Countdown length in milliseconds, because it is passed straight to CountDownTimer; it is
     * reset to 0 when reading the config throws.
     */
    private int adIntervalTime = 0;
    private CountDownTimer countDownTimer;
    /**
     * Set by updateSignInButton: false for states 1 and 2, true for any other state;
     * onVideoSignInClick needs this and videoSignInEnabled to be true before it plays the rewarded
     * video.
     */
    private boolean videoAdChosen = true;
    /**
     * Set to true only when the rewarded video renders (onRenderSuccess with a non-video type),
     * and set back to false by handleAdLoadState("3").
     */
    private boolean videoSignInEnabled = false;
    /**
     * Platform id of the rewarded video, taken in loadRewardVideo; it is passed to showVideoAd and
     * logged in the sign-in statistics events.
     */
    private int signInVideoPlatformId;
    private AdsSignInHelper rewardAdsHelper;
    /**
     * Cleared by onAdClose for the non-video type; otherwise it changes only through the public
     * setter.
     */
    private boolean signAwardPending = false;
    /**
     * Set to true only in onSignInClick when showVideoAd returns 0, and set back to false by
     * onAdClose for the video type.
     */
    private boolean videoAdWatched = false;
    /**
     * Platform id of the first platform entry used by loadAdsHelper; onSignInClick hands it to
     * adsHelper.showVideoAd.
     */
    private int adPlatformId;
    /**
     * Starts as true and is only ever set to false in this class: on a null or unusable bean, on
     * hideAdsForState, on onNoAd and on onAdClicked.
     */
    private boolean adAvailable = true;
    /**
     * Stored by handleVideoAdInfo; loadAdsHelper and showVideoAdEntry read it, so it must be set
     * before the ad area loads.
     */
    private AdVideoInfoBean signInVideoInfo;
    private AdVideoInfoBean rewardVideoInfo;

    @Override
    protected BaseActBizModel getBizModel() {
        return createBizModel();
    }

    protected SignInAdModel createBizModel() {
        return new SignInAdModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intercept view may be null, so the tap listener is attached only when it exists.
        if (((TaskSignInActivity) mHostActivity).mClickInterceptView != null) {
            ((TaskSignInActivity) mHostActivity).mClickInterceptView.setTapListener(() -> isDoubleTapped());
        }
    }

    /**
     * Returns true when ClickUtil reports a second click within 1000 ms of the previous one; the
     * tap listener passes this result back.
     */
    private static boolean isDoubleTapped() {
        Rlog.e("TaskSignInActivity", "onSingleTapConfirmed");
        if (ClickUtil.isFastDoubleClick(1000)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer keeps onFinish from calling into a destroyed activity; clearing the
        // field makes a later cancel a no-op.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (adsHelper != null) {
            adsHelper.setRecycl();
        }
    }

    public boolean isVideoAdWatched() {
        return videoAdWatched;
    }

    public void setVideoAdWatched(boolean videoAdWatched) {
        this.videoAdWatched = videoAdWatched;
    }

    public boolean isSignAwardPending() {
        return signAwardPending;
    }

    public void setSignAwardPending(boolean signAwardPending) {
        this.signAwardPending = signAwardPending;
    }

    public void updateModelState(String state) {
        ((SignInAdModel) mModel).loadAdVideoInfo(state);
    }

    /**
     * Plays the rewarded video only when it has rendered and the user has left the video option
     * selected. Otherwise it falls back to a plain sign-in by asking the model for system time
     * with an empty transaction id and platform 0.
     */
    public void onVideoSignInClick() {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }

        if (videoSignInEnabled && videoAdChosen) {
            if (rewardAdsHelper != null) {
                rewardAdsHelper.showVideoAd(signInVideoPlatformId);
            }
            StatisticsHelper.statisticsStatInfo("VideoAdsSignInCheck", new JSONObject().fluentPut("platformName", signInVideoPlatformId));
        } else {
            // The cancellation event is logged only when video sign-in was offered but deselected,
            // not when it was never available.
            if (videoSignInEnabled) StatisticsHelper.statisticsStatInfo("CancelVideoAdsToCommonSignIn", new JSONObject().fluentPut("platformName", signInVideoPlatformId));
            ((SignInAdModel) mModel).loadSystemTime("", 0);
        }
    }

    /**
     * Key "1" stores the sign-in info and asks for platform "3" when watchFlag is 1, otherwise
     * "2". Any other key stores the reward info and asks for platform "5" only when both watchFlag
     * and adVideoSwitch are 1, showing the reward count at the same time. Storing the bean first
     * is what lets canLoadAd pass once the platform reply reaches handleSplashAds.
     */
    public void handleVideoAdInfo(AdVideoInfoBean infoBean, String akey) {
        if ("1".equals(akey)) {
            signInVideoInfo = infoBean;
            if (infoBean != null && infoBean.getWatchFlag() == 1) {
                ((SignInAdModel) mModel).loadAdPlatform("3");
            } else {
                ((SignInAdModel) mModel).loadAdPlatform("2");
            }
        } else {
            rewardVideoInfo = infoBean;
            if (infoBean != null && infoBean.getWatchFlag() == 1 && rewardVideoInfo.getAdVideoSwitch() == 1) {
                ((SignInAdModel) mModel).loadAdPlatform("5");
                ((TaskSignInActivity) mHostActivity).showSignAdVideoReward(infoBean.getAdVideoRbcCount());
            }
        }
    }

    /**
     * A missing config or missing intervalTime key falls back through handleAdLoadState before the
     * liveness check. Only key "1" is handled further. A positive interval, such as 90000, hides
     * the video views, shows the countdown and starts a timer that reads 00:01:30. Zero or a
     * negative value changes nothing.
     */
    public void handleIntervalConfig(JSONObject json, String akey) {
        if (json == null || !json.containsKey("intervalTime")) {
            handleAdLoadState(akey);
            return;
        }

        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }

        if ("1".equals(akey)) {
            try {
                adIntervalTime = json.getIntValue("intervalTime");
                if (adIntervalTime > 0) {
                    ((TaskSignInActivity) mHostActivity).mAdLl.setVisibility(View.VISIBLE);
                    ((TaskSignInActivity) mHostActivity).mClickInterceptView.setVisibility(View.GONE);
                    ((TaskSignInActivity) mHostActivity).mVideoAdContainer.setVisibility(View.GONE);
                    ((TaskSignInActivity) mHostActivity).mIvDefaultAds.setVisibility(View.GONE);
                    ((TaskSignInActivity) mHostActivity).mVideoAdTimeInterval.setVisibility(View.VISIBLE);
                    startCountDown(adIntervalTime);
                }
            } catch (Exception e) {
                // Reading intervalTime threw, so the interval is zeroed and the same fallback as a
                // missing key runs.
                SystemPrintUtil.out(e.getMessage());
                adIntervalTime = 0;
                handleAdLoadState(akey);
            }
        }
    }

    /**
     * Key "1" falls back to an image ad by requesting platform "2" and refreshing the task switch.
     * Key "3" turns video sign-in off. Other keys do nothing.
     */
    public void handleAdLoadState(String akey) {
        if ("1".equals(akey)) {
            Rlog.d("AdsSignIn", "加载图文广告");
            ((SignInAdModel) mModel).loadAdPlatform("2");
            ((TaskSignInActivity) mHostActivity).getTaskSignInSwitch();
        } else if ("3".equals(akey)) {
            Rlog.d("AdsSignIn", "获取签到视频失败");
            videoSignInEnabled = false;
        }
    }

    /**
     * A null bean hides the whole ad area and marks ads unavailable. Key "2" shows the area and
     * tries loadFirstPlatform. Key "5" loads the rewarded video without touching any view. Every
     * other key shows the area, hides the intercept view and loads through loadAdsHelper.
     */
    public void handleSplashAds(String akey, SplashAdsBean bean) {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }

        if (bean == null) {
            adAvailable = false;
            ((TaskSignInActivity) mHostActivity).mAdLl.setVisibility(View.GONE);
            ((TaskSignInActivity) mHostActivity).mClickInterceptView.setVisibility(View.GONE);
            ((TaskSignInActivity) mHostActivity).mVideoAdContainer.setVisibility(View.GONE);
            ((TaskSignInActivity) mHostActivity).mVideoAdTimeInterval.setVisibility(View.GONE);
        } else if ("2".equals(akey)) {
            ((TaskSignInActivity) mHostActivity).mAdLl.setVisibility(View.VISIBLE);
            ((TaskSignInActivity) mHostActivity).mVideoAdContainer.setVisibility(View.GONE);
            ((TaskSignInActivity) mHostActivity).mVideoAdTimeInterval.setVisibility(View.GONE);
            // No usable platform-2 entry, or the device grade is shielded, so the area is hidden
            // again right after being shown.
            if (!loadFirstPlatform(bean.getPlatforms())) {
                adAvailable = false;
                ((TaskSignInActivity) mHostActivity).mClickInterceptView.setVisibility(View.GONE);
                ((TaskSignInActivity) mHostActivity).mAdLl.setVisibility(View.GONE);
            }
        } else if ("5".equals(akey)) {
            loadRewardVideo(bean);
        } else {
            ((TaskSignInActivity) mHostActivity).mAdLl.setVisibility(View.VISIBLE);
            ((TaskSignInActivity) mHostActivity).mClickInterceptView.setVisibility(View.GONE);
            ((TaskSignInActivity) mHostActivity).mVideoAdTimeInterval.setVisibility(View.GONE);
            loadAdsHelper(bean);
        }
    }

    public void hideAdsForState(String state) {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }

        // State "5" returns before anything changes, so the ad area and adAvailable stay as they
        // are; every other state hides the whole area.
        if ("5".equals(state)) {
            return;
        }

        adAvailable = false;
        if (((TaskSignInActivity) mHostActivity).mAdLl != null) {
            ((TaskSignInActivity) mHostActivity).mAdLl.setVisibility(View.GONE);
        }
        if (((TaskSignInActivity) mHostActivity).mClickInterceptView != null) {
            ((TaskSignInActivity) mHostActivity).mClickInterceptView.setVisibility(View.GONE);
        }
        if (((TaskSignInActivity) mHostActivity).mIvDefaultAds != null) {
            ((TaskSignInActivity) mHostActivity).mIvDefaultAds.setVisibility(View.GONE);
        }
        if (((TaskSignInActivity) mHostActivity).mVideoAdContainer != null) {
            ((TaskSignInActivity) mHostActivity).mVideoAdContainer.setVisibility(View.GONE);
            ((TaskSignInActivity) mHostActivity).mVideoAdTimeInterval.setVisibility(View.GONE);
        }
    }

    /**
     * This method and refreshSignInTask do the same thing: after the liveness check they ask the
     * activity to reload video-ad info and the sign-in task switch.
     */
    public void refreshVideoAdStatus() {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }

        ((TaskSignInActivity) mHostActivity).getVideoAdInfoAndSignInTaskSwitch();
    }

    public void refreshSignInTask() {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }

        ((TaskSignInActivity) mHostActivity).getVideoAdInfoAndSignInTaskSwitch();
    }

    /**
     * Type 0 completes the task with no transaction id and flag 0. Type 1 restores the default ad
     * image and claims the video reward with the transaction id. Any other type completes the task
     * with the transaction id and flag 1, then logs the reward event.
     */
    public void onVideoAdRewarded(String transId, int type, long systemTime) {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }

        if (type == 0) {
            ((TaskSignInActivity) mHostActivity).toCompleteTask("", 0, systemTime);
        } else if (type == 1) {
            if (((TaskSignInActivity) mHostActivity).mIvDefaultAds != null) {
                ((TaskSignInActivity) mHostActivity).mAdLl.setVisibility(View.VISIBLE);
                ((TaskSignInActivity) mHostActivity).mIvDefaultAds.setVisibility(View.VISIBLE);
                ((TaskSignInActivity) mHostActivity).mVideoAdContainer.setVisibility(View.GONE);
                ((TaskSignInActivity) mHostActivity).mVideoAdTimeInterval.setVisibility(View.GONE);
            }
            ((TaskSignInActivity) mHostActivity).receiveVideoReward(transId, systemTime);
        } else {
            ((TaskSignInActivity) mHostActivity).toCompleteTask(transId, 1, systemTime);
            StatisticsHelper.statisticsStatInfo("VideoAdsSignInReward", new JSONObject().fluentPut("platformName", signInVideoPlatformId));
        }
    }

    public void showNetworkError() {
        ToastHelper.show("网络异常，请稍后重试");
    }

    /**
     * Called on each countdown tick; it writes the remaining time as HH:MM:SS into the interval
     * text view, if that view exists.
     */
    private void updateIntervalText(long millUntilFinished) {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }

        if (((TaskSignInActivity) mHostActivity).mTvAdVideoTimeInterval != null) {
            String format = formatTime(millUntilFinished);
            ((TaskSignInActivity) mHostActivity).mTvAdVideoTimeInterval.setText(format);
        }
    }

    /**
     * Reached from onRenderSuccess for the video type. It dereferences signInVideoInfo, so
     * handleVideoAdInfo must have stored that bean with key "1" first.
     */
    private void showVideoAdEntry() {
        ((TaskSignInActivity) mHostActivity).mIvDefaultAds.setVisibility(View.GONE);
        ((TaskSignInActivity) mHostActivity).mAdLl.setVisibility(View.VISIBLE);
        ((TaskSignInActivity) mHostActivity).mVideoAdContainer.setVisibility(View.VISIBLE);
        ((TaskSignInActivity) mHostActivity).mVideoAdTimeInterval.setVisibility(View.GONE);
        if (signInVideoInfo.getAdVideoSwitch() == 1) {
            int reward = signInVideoInfo.getAdVideoRbcCount();
            String str = "完整观看视频奖励+" + reward + "红豆";
            // The prefix before the '+' has eight characters, so index 8 is the '+', and digit
            // count plus one spans the '+' and the number. For a reward of 50, that is 3
            // characters.
            TextHighlighter.highlight(((TaskSignInActivity) mHostActivity).mVideoAdDesc, str, 8, String.valueOf(reward).length() + 1, Color.parseColor("#FE8376"));
            ((TaskSignInActivity) mHostActivity).mVideoAdFlat.setVisibility(View.VISIBLE);
            ((TaskSignInActivity) mHostActivity).mVideoAdDesc.setVisibility(View.VISIBLE);
            StatisticsHelper.statisticsStatInfo("SignShowVideoAdsPlace", null);
        } else {
            ((TaskSignInActivity) mHostActivity).mVideoAdFlat.setVisibility(View.GONE);
            ((TaskSignInActivity) mHostActivity).mVideoAdDesc.setVisibility(View.GONE);
        }
    }

    /*
     * state 1:普通签到 2:已签到
     * 其他:观看视频签到
     * */
    public void updateSignInButton(int state) {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }

        // If any of these five views is missing, the button and videoAdChosen are left unchanged.
        if (((TaskSignInActivity) mHostActivity).mIvChooseAdVideo == null ||
                ((TaskSignInActivity) mHostActivity).mTvVideoSignReward == null ||
                ((TaskSignInActivity) mHostActivity).mIvVideoSignIn == null ||
                ((TaskSignInActivity) mHostActivity).mBtnSignIn == null ||
                ((TaskSignInActivity) mHostActivity).mLlChooseAd == null) {
            return;
        }
        // State 1 shows the unchosen icon but leaves mLlChooseAd as it is, so the user can switch
        // back to the video option.
        if (state == 1) {
            ((TaskSignInActivity) mHostActivity).mRlSignLayout.setBackgroundResource(R.drawable.basic_detail_download_btn_bg);
            ((TaskSignInActivity) mHostActivity).mIvChooseAdVideo.setImageDrawable(((TaskSignInActivity) mHostActivity).getResources().getDrawable(R.drawable.task_icon_lose_choose));
            ((TaskSignInActivity) mHostActivity).mIvVideoSignIn.setVisibility(View.GONE);
            ((TaskSignInActivity) mHostActivity).mTvVideoSignReward.setVisibility(View.GONE);
            ((TaskSignInActivity) mHostActivity).mBtnSignIn.setText("点击签到");
            videoAdChosen = false;
        } else if (state == 2) {
            ((TaskSignInActivity) mHostActivity).mRlSignLayout.setBackgroundColor(((TaskSignInActivity) mHostActivity).getResources().getColor(R.color.basic_brivitor_text_copy));
            ((TaskSignInActivity) mHostActivity).mIvVideoSignIn.setVisibility(View.GONE);
            ((TaskSignInActivity) mHostActivity).mLlChooseAd.setVisibility(View.GONE);
            ((TaskSignInActivity) mHostActivity).mTvVideoSignReward.setVisibility(View.GONE);
            ((TaskSignInActivity) mHostActivity).mBtnSignIn.setText("已签到");
            videoAdChosen = false;
        } else {
            ((TaskSignInActivity) mHostActivity).mIvChooseAdVideo.setImageDrawable(((TaskSignInActivity) mHostActivity).getResources().getDrawable(R.drawable.task_icon_choose));
            ((TaskSignInActivity) mHostActivity).mTvVideoSignReward.setVisibility(View.VISIBLE);
            ((TaskSignInActivity) mHostActivity).mIvVideoSignIn.setVisibility(View.VISIBLE);
            ((TaskSignInActivity) mHostActivity).mBtnSignIn.setText("观看视频签到");
            ((TaskSignInActivity) mHostActivity).mLlChooseAd.setVisibility(View.VISIBLE);
            videoAdChosen = true;
        }
    }

    /**
     * Logs the click, then blocks the ad when getNoDevWatchFlag is "1" and the stored
     * userSignInOrReward count is zero or less. Otherwise a non-zero result from showVideoAd opens
     * the interval hint dialog, whose dismissal reports a failed sign-in video to the model.
     * Nothing happens when adsHelper was never created.
     */
    public void onSignInClick() {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }

        StatisticsHelper.statisticsStatInfo("click_sign_in_video_ads_place", new JSONObject().fluentPut("platformName", adPlatformId));

        String akey = ((TaskSignInActivity) mHostActivity).getNoDevWatchFlag();
        boolean isAvailable = true;
        // SPUtils returns the stored value or the default 0, which is then unboxed as an Integer.
        if ("1".equals(akey) && (Integer) SPUtils.get(SingletonHolder.APPLICATION, "userSignInOrReward", 0) <= 0) {
            isAvailable = false;
        }
        if (!isAvailable) {
            showVipOnlyToast();
        } else {
            if (adsHelper != null) {
                int availableInterval = adsHelper.showVideoAd(adPlatformId);
                if (availableInterval != 0) {
                    SignInVideoAdsIntervalHintDialog dialog = new SignInVideoAdsIntervalHintDialog();
                    dialog.setonDismissListener(() -> onAdsDismissed());
                    Bundle bundle = dialog.getArgumentsBundle("奖励已经领完了，下个时间段再来吧", "确认", "取消");
                    ((TaskSignInActivity) mHostActivity).openDialog(dialog, bundle);
                } else {
                    // This is set only when showVideoAd returned 0. onAdClose clears it again.
                    videoAdWatched = true;
                }
            }
        }
    }

    private void onAdsDismissed() {
        ((SignInAdModel) mModel).reportSignVideoAdFail();
    }

    private void showVipOnlyToast() {
        ToastHelper.show("VIP、GVIP、SVIP、KVIP、iPhone云手机用户才可以领取视频福利哦~快去领取一台云手机吧~");
    }

    /**
     * Falls back with key "1", the image-ad path, when the sign-in info or first platform entry is
     * unusable. Only the first platform entry is tried, and passing "1" makes an unknown platform
     * id take the same fallback.
     */
    private void loadAdsHelper(SplashAdsBean bean) {
        if (!canLoadAd(signInVideoInfo, bean)) {
            handleAdLoadState("1");
            return;
        }

        if (adsHelper == null) {
            adsHelper = new AdsSignInHelper(mHostActivity, ((TaskSignInActivity) mHostActivity).mAdsRelativeLayout);
            adsHelper.setCallback(this);
        }

        SplashAdsBean.PlatformsBean platformsBean = bean.getPlatforms().get(0);
        adPlatformId = platformsBean.getPlatformId();
        Rlog.d("AdsSignIn", "加载视频：广告平台 getPlatformId：" + adPlatformId);

        loadAdByPlatform(adsHelper, platformsBean, "1");
    }

    /**
     * Mirrors loadAdsHelper for the rewarded video, but its fallback key "3" turns video sign-in
     * off instead of loading an image ad. The helper is built once, with the int argument 2
     * instead of a container view.
     */
    private void loadRewardVideo(SplashAdsBean bean) {
        if (!canLoadAd(rewardVideoInfo, bean)) {
            handleAdLoadState("3");
            return;
        }

        if (rewardAdsHelper == null) {
            rewardAdsHelper = new AdsSignInHelper(mHostActivity, 2);
            rewardAdsHelper.setCallback(this);
        }

        SplashAdsBean.PlatformsBean platformsBean = bean.getPlatforms().get(0);
        signInVideoPlatformId = platformsBean.getPlatformId();
        Rlog.d("AdsSignIn", "加载视频：签到广告 getPlatformId：" + signInVideoPlatformId);

        loadAdByPlatform(rewardAdsHelper, platformsBean, "3");
    }

    /**
     * Returns false for a null info bean, a null or empty platform list, a null first entry, or a
     * first entry with an empty appId or adId. The caller must already have ruled out a null bean.
     */
    private boolean canLoadAd(AdVideoInfoBean infoBean, SplashAdsBean bean) {
        if (infoBean == null) {
            return false;
        } else if (bean.getPlatforms() == null || bean.getPlatforms().size() == 0) {
            return false;
        } else {
            SplashAdsBean.PlatformsBean platformsBean = bean.getPlatforms().get(0);
            if (platformsBean == null) {
                return false;
            } else if (TextUtils.isEmpty(platformsBean.getAppId())) {
                return false;
            } else if (TextUtils.isEmpty(platformsBean.getAdId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The local adPlatformId is the string from getAdPlatformId and shadows the int field; the
     * switch itself uses the int getPlatformId. Ids 2 and 3 each call their own helper loader, and
     * any other id falls back with the caller's key.
     */
    private void loadAdByPlatform(AdsSignInHelper adsHelper, SplashAdsBean.PlatformsBean platformsBean, String akey) {
        String appId = platformsBean.getAppId();
        String adId = platformsBean.getAdId();
        String adPlatformId = platformsBean.getAdPlatformId();
        switch (platformsBean.getPlatformId()) {
            case 2:
                Rlog.d("AdsSignIn", "TX appId：" + appId + "  adId:" + adId);
                adsHelper.loadTxVideoAD(adPlatformId, appId, adId);
                break;
            case 3:
                Rlog.d("AdsSignIn", "CSJ appId：" + appId + "  adId:" + adId);
                adsHelper.loadCsjVideoAD(adPlatformId, appId, adId);
                break;
            default:
                handleAdLoadState(akey);
                break;
        }
    }

    /**
     * Looks for the first entry with platform id 2 and refreshes the ad with a newly created
     * helper. A shielded grade breaks the loop, so the result is false even if later entries
     * exist, and a list without id 2 also gives false.
     */
    private boolean loadFirstPlatform(List<SplashAdsBean.PlatformsBean> platformsBeanList) {
        for (SplashAdsBean.PlatformsBean platformPostionsBean : platformsBeanList) {
            int adPlatformId = platformPostionsBean.getPlatformId(); //获取广告平台id
            if (2 == adPlatformId) {  //广告平台ID为2时为腾讯广告
                Rlog.d("SplashLogic", "包括腾讯广告");
                boolean isShielded = isShieldedByGrade(platformPostionsBean);
                if (isShielded) {
                    Rlog.d("SplashLogic", "满足服务端配置的设备等级，则不显示广告");
                    break;
                }
                adsHelper = new AdsSignInHelper(mHostActivity, ((TaskSignInActivity) mHostActivity).mAdsRelativeLayout);
                adsHelper.setCallback(this);
                String adShopId = platformPostionsBean.getAppId();
                String adId = platformPostionsBean.getAdId();
                adsHelper.refreshAd(adShopId, adId);
                return true;
            }
        }
        return false;
    }

    /**
     * Splits the configured shield grades and the stored user grades on commas, and returns true
     * as soon as any value appears in both. For example, shield "3,5" and user "5" gives true. An
     * empty value on either side gives false.
     */
    private boolean isShieldedByGrade(SplashAdsBean.PlatformsBean platformPostionsBean) {
        if (!TextUtils.isEmpty(platformPostionsBean.getAdShieldGrades())) {
            String[] gradeStr = TextUtils.split(platformPostionsBean.getAdShieldGrades(), ",");
            Rlog.d("SplashLogic", "adShieldGrades:" + platformPostionsBean.getAdShieldGrades());
            String userGradesStr = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "userGrades", "");
            Rlog.d("SplashLogic", "userGradesStr:" + userGradesStr);
            if (!TextUtils.isEmpty(userGradesStr)) {
                String[] userGrades = TextUtils.split(userGradesStr.trim(), ",");
                for (String p : gradeStr) {
                    for (String k : userGrades) {
                        if (p != null && k != null) {
                            if (p.equals(k)) {
                                Rlog.d("SplashLogic", "上次登录的用户有需要屏蔽的设备等级：" + p);
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Replaces any running timer so that only one countdown updates the text. It ticks every 1000
     * ms, and when it finishes it asks the activity to reload video-ad info.
     */
    private void startCountDown(long adIntervalTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        countDownTimer = new CountDownTimer(adIntervalTime, 1000) {
            @Override
            public void onTick(long millUntilFinished) {
                updateIntervalText(millUntilFinished);
            }

            @Override
            public void onFinish() {
                if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
                    return;
                }

                ((TaskSignInActivity) mHostActivity).getVideoAdInfoAndSignInTaskSwitch();
            }
        };
        countDownTimer.start();
    }

    /**
     * Splits the milliseconds into hours, minutes and seconds, zero-padding each part below 10.
     * For example, 3725000 ms gives 1, 2 and 5, shown as "01:02:05"; hours above 99 print in full.
     */
    private String formatTime(long time) {
        long hour = time / (3600 * 1000);
        long minute = time % (3600 * 1000) / (60 * 1000);
        long second = time % (60 * 1000) / 1000;
        String timeString = String.format("%s:%s:%s"
                , hour > 9 ? "" + hour : "0" + hour
                , minute > 9 ? "" + minute : "0" + minute
                , second > 9 ? "" + second : "0" + second);
        return timeString;
    }

    public boolean isAdAvailable() {
        return adAvailable;
    }

    /**
     * The video type shows the in-page video entry. Any other type marks rewarded-video sign-in as
     * available and has the activity show its video sign-in view with argument 3.
     */
    @Override
    public void onRenderSuccess(int type) {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }

        if (type == VIDEO_AD_TYPE) {
            showVideoAdEntry();
        } else {
            videoSignInEnabled = true;
            ((TaskSignInActivity) mHostActivity).showVideoSignView(3);
            StatisticsHelper.statisticsStatInfo("VideoAdsSignInBtnShow", null);
        }
    }

    /**
     * The video type restores the default image and runs the key "1" fallback; any other type runs
     * key "3", which turns video sign-in off. Unlike most callbacks here, it does not check
     * whether the activity is alive.
     */
    @Override
    public void onAdLoaded(int type) {
        if (type == VIDEO_AD_TYPE) {
            if (((TaskSignInActivity) mHostActivity).mIvDefaultAds != null) {
                ((TaskSignInActivity) mHostActivity).mAdLl.setVisibility(View.VISIBLE);
                ((TaskSignInActivity) mHostActivity).mIvDefaultAds.setVisibility(View.VISIBLE);
                ((TaskSignInActivity) mHostActivity).mVideoAdContainer.setVisibility(View.GONE);
                ((TaskSignInActivity) mHostActivity).mVideoAdTimeInterval.setVisibility(View.GONE);
            }
            handleAdLoadState("1");
        } else {
            handleAdLoadState("3");
        }
    }

    /**
     * The same interruption toast is shown whatever the type.
     */
    @Override
    public void onAdError(int type) {
        if (SIGN_IN_TYPE == type) {
            ToastHelper.show("视频播放被中断，无法获得奖励");
        } else {
            ToastHelper.show("视频播放被中断，无法获得奖励");
        }
    }

    /**
     * Passes the helper's order number and platform id to the model's system-time request, the
     * same call a plain sign-in makes with empty values.
     */
    @Override
    public void onReward(String outTradeNo, int platformId) {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }

        ((SignInAdModel) mModel).loadSystemTime(outTradeNo, platformId);
    }

    /**
     * The video type clears videoAdWatched, restores the default image, shows the reward tip and
     * reloads info. Any other type clears signAwardPending, shows the award UI and reloads info.
     */
    @Override
    public void onAdClose(int type) {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }

        if (type == VIDEO_AD_TYPE) {
            videoAdWatched = false;
            if (((TaskSignInActivity) mHostActivity).mIvDefaultAds != null) {
                ((TaskSignInActivity) mHostActivity).mAdLl.setVisibility(View.VISIBLE);
                ((TaskSignInActivity) mHostActivity).mIvDefaultAds.setVisibility(View.VISIBLE);
                ((TaskSignInActivity) mHostActivity).mVideoAdContainer.setVisibility(View.GONE);
                ((TaskSignInActivity) mHostActivity).mVideoAdTimeInterval.setVisibility(View.GONE);
            }
            ((TaskSignInActivity) mHostActivity).showRewardTip();
            ((TaskSignInActivity) mHostActivity).getVideoAdInfoAndSignInTaskSwitch();
        } else {
            signAwardPending = false;
            ((TaskSignInActivity) mHostActivity).showSignAwardUi();
            ((TaskSignInActivity) mHostActivity).getVideoAdInfoAndSignInTaskSwitch();
        }
    }

    /**
     * Hides the default image and shows the ad area and the intercept view, each only when that
     * view exists.
     */
    @Override
    public void onAdClosed() {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }

        if (((TaskSignInActivity) mHostActivity).mIvDefaultAds != null) {
            ((TaskSignInActivity) mHostActivity).mIvDefaultAds.setVisibility(View.GONE);
        }
        if (((TaskSignInActivity) mHostActivity).mAdLl != null) {
            ((TaskSignInActivity) mHostActivity).mAdLl.setVisibility(View.VISIBLE);
        }
        if (((TaskSignInActivity) mHostActivity).mClickInterceptView != null) {
            ((TaskSignInActivity) mHostActivity).mClickInterceptView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * adAvailable is cleared only when the intercept view exists; if it is null, the flag keeps
     * its value even though the area is hidden.
     */
    @Override
    public void onNoAd() {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }

        if (((TaskSignInActivity) mHostActivity).mIvDefaultAds != null) {
            ((TaskSignInActivity) mHostActivity).mIvDefaultAds.setVisibility(View.GONE);
        }
        if (((TaskSignInActivity) mHostActivity).mClickInterceptView != null) {
            adAvailable = false;
            ((TaskSignInActivity) mHostActivity).mClickInterceptView.setVisibility(View.GONE);
        }

        if (((TaskSignInActivity) mHostActivity).mAdLl != null) {
            ((TaskSignInActivity) mHostActivity).mAdLl.setVisibility(View.GONE);
        }
    }

    /**
     * As in onNoAd, adAvailable is cleared only alongside an existing intercept view, while the ad
     * area itself stays visible.
     */
    @Override
    public void onAdClicked() {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }

        if (((TaskSignInActivity) mHostActivity).mClickInterceptView != null) {
            adAvailable = false;
            ((TaskSignInActivity) mHostActivity).mClickInterceptView.setVisibility(View.GONE);
        }
        if (((TaskSignInActivity) mHostActivity).mAdLl != null) {
            ((TaskSignInActivity) mHostActivity).mAdLl.setVisibility(View.VISIBLE);
        }
    }
}
