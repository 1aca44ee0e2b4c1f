/*
 * Loads the data behind the ads and rewards task screen and reports the results through the
 * AdsRewardView interface. Each method reads stored credentials from CCSPUtil, subscribes an
 * observer to one DataManager request and registers it with addSubscribe; callbacks check mView
 * before calling the view. loadConfigValue is the one method with state: the configRequesting flag
 * lets only one config request be in flight at a time. loadSystemTimes chooses between a countdown
 * and a progress display based on the server's times value.
 */
package com.brivitor.task.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.brivitor.basic.bean.AdvertisementImage;
import com.brivitor.basic.bean.ConfigValueBean;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.bean.HuoSuUserInfo;
import com.brivitor.basic.bean.VideoRewardBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.basic.data.http.rxobserver.RxRefreshSubscribe;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.task.presenter.BaseTaskPresenter;
import com.brivitor.task.view.AdsRewardView;

import java.util.List;

public class TaskPresenter extends BaseTaskPresenter {
    //是否允许请求configValue
    private boolean configRequesting = true;

    /**
     * 获取游戏任务
     */
    @Override
    public void loadGameTask(XRefreshView refreshView) {
        // The early return creates no subscriber, so the refresh view is never handed to one.
        if (mContext == null) return;
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        String access_token = (String) CCSPUtil.get(mContext, "access_token", "");
        // Each override calls super before notifying the view, so the base subscriber's own
        // handling always runs first.
        RxRefreshSubscribe subscriber =
                new RxRefreshSubscribe("getGameTask", refreshView) {
                    @Override
                    public void onSuccess(JSONObject bean) {
                        super.onSuccess(bean);
                        if (mView != null) ((AdsRewardView) mView).showAdsData(bean);
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        super.onFail(errorBean);
                        if (mView != null) ((AdsRewardView) mView).showError(errorBean.getErrorMsg());
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        super.onErrorCode(jsonObject);
                        // The message is read from the msg field of the error JSON; if that field
                        // is absent, fastjson returns null and showError receives null.
                        if (mView != null) ((AdsRewardView) mView).showError(jsonObject.getString("msg"));
                    }
                };
        addSubscribe(DataManager.instance().getGameTask(sessionId, String.valueOf(userId), access_token).subscribeWith(subscriber));
    }

    /**
     * loadRedCoinBalance and loadHuoSuUserInfo share the observer tag and bean type but call
     * different DataManager requests and different view methods. This one shows the info and
     * toasts error codes; the other updates the info and hides progress.
     */
    @Override
    public void loadRedCoinBalance() {
        if (mContext == null) return;
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        ObjectObserver<HuoSuUserInfo> subscriber = new ObjectObserver<HuoSuUserInfo>("getHuoSuUserInfo", HuoSuUserInfo.class) {


            @Override
            protected void onSuccess(HuoSuUserInfo bean) {
                handleHuoSuUserInfo(bean);
            }

            @Override
            protected void onErrorCode(String errorMsg) {
                if (mView != null) ((AdsRewardView) mView).showToast(errorMsg);
            }

            // Login-out is ignored here, so the view gets no callback in that case.
            @Override
            protected void onLoginOut(String msg) {
            }

            protected void handleHuoSuUserInfo(HuoSuUserInfo huoSuUserInfo) {
                if (mView != null) ((AdsRewardView) mView).showHuoSuUserInfo(huoSuUserInfo);
            }
        };
        addSubscribe(DataManager.instance().getRedCoinBalance(sessionId, userId, accessToken).subscribeWith(subscriber));
    }

    @Override
    public void loadHuoSuUserInfo() {
        if (mContext == null) return;
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        ObjectObserver<HuoSuUserInfo> subscriber = new ObjectObserver<HuoSuUserInfo>("getHuoSuUserInfo", HuoSuUserInfo.class) {


            @Override
            protected void onSuccess(HuoSuUserInfo bean) {
                handleHuoSuUserInfo(bean);
            }

            // Both error code and login-out hide the progress indicator, so the view is not left
            // showing it.
            @Override
            protected void onErrorCode(String errorMsg) {
                if (mView != null) ((AdsRewardView) mView).hideProgress();
            }

            @Override
            protected void onLoginOut(String msg) {
                if (mView != null) ((AdsRewardView) mView).hideProgress();
            }

            protected void handleHuoSuUserInfo(HuoSuUserInfo huoSuUserInfo) {
                if (mView != null) ((AdsRewardView) mView).updateHuoSuUserInfo(huoSuUserInfo);
            }
        };
        addSubscribe(DataManager.instance().getHuoSuUserInfo(sessionId, userId, accessToken).subscribeWith(subscriber));
    }

    @Override
    public void loadConfigValue(final String methodKey) {
        // An empty or null key returns before the flag is touched, so it cannot block later calls.
        if (TextUtils.isEmpty(methodKey)) return;
        // configRequesting acts as a single-request gate: it is cleared just below, before the
        // request, and set back on success, error code and login-out. For example, a second call
        // made while the first is pending returns at this line; once the first response arrives
        // the flag is true again and the next call goes through.
        if (!configRequesting) return;
        configRequesting = false;
        // Unlike the loads above, there is no mContext check before these reads.
        final int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        ObjectObserver<ConfigValueBean> subscriber =
                new ObjectObserver<ConfigValueBean>("configValue", ConfigValueBean.class) {


                    @Override
                    protected void onSuccess(ConfigValueBean configValueBean) {
                        handleConfigValue(configValueBean);
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        configRequesting = true;
                        // Error code and login-out both reopen the gate and hand the requested key
                        // back to showTip.
                        if (mView != null) ((AdsRewardView) mView).showTip(methodKey);
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                        configRequesting = true;
                        if (mView != null) ((AdsRewardView) mView).showTip(methodKey);
                    }

                    protected void handleConfigValue(ConfigValueBean configValueBean) {
                        // The flag is reset before the view check, so a detached view does not
                        // leave the gate closed.
                        configRequesting = true;
                        if (mView != null)
                            ((AdsRewardView) mView).showConfigValue(methodKey, configValueBean);
                    }
                };
        addSubscribe(DataManager.instance().getConfigValue(methodKey, String.valueOf(userId),
                sessionId, accessToken).subscribeWith(subscriber));
    }

    @Override
    public void loadPostAd(String adPosition) {
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        // Here the stored values are converted with toString instead of a cast.
        String accessToken = CCSPUtil.get(mContext, "access_token", "").toString();
        String sessionId = CCSPUtil.get(mContext, "session_id", "").toString();
        ListObserver<AdvertisementImage> subscriber = new ListObserver<AdvertisementImage>("getPostAd", AdvertisementImage.class) {


            @Override
            protected void onSuccess(List<AdvertisementImage> adImages) {
                if (mView != null) ((AdsRewardView) mView).showAdImages(adImages);
            }

            // Both failure paths return when mContext is null; otherwise they pass null to
            // showAdImages in place of a list.
            @Override
            protected void onLoginOut(String msg) {
                if (mContext == null) return;
                if (mView != null) ((AdsRewardView) mView).showAdImages(null);
            }

            @Override
            protected void onErrorCode(String errorMsg) {
                if (mContext == null) return;
                if (mView != null) ((AdsRewardView) mView).showAdImages(null);
                // The error is logged even when no view is attached.
                Rlog.e("getTaskAdInfo", errorMsg);
            }
        };
        addSubscribe(DataManager.instance().getPostAd(adPosition, userId, accessToken, sessionId).subscribeWith(subscriber));
    }

    @Override
    public void receiveVideoReward(String authToken, String adKey, long imageId) {
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        ObjectObserver<VideoRewardBean> subscriber = new ObjectObserver<VideoRewardBean>("receiveVideoReward", VideoRewardBean.class) {


            @Override
            protected void onSuccess(VideoRewardBean videoRewardBean) {
                handleVideoReward(videoRewardBean);
            }

            @Override
            protected void onErrorCode(String errorMsg) {
                if (mView != null) ((AdsRewardView) mView).showFailure(errorMsg);
            }

            @Override
            protected void onLoginOut(String msg) {
                if (mView != null) ((AdsRewardView) mView).showFailure(msg);
            }

            // This extra callback covers the abnormal-account case and passes its code to
            // showNotice rather than showFailure.
            @Override
            protected void onAdVideoReceiveAbnormalAccount(String code) {
                if (mView != null) ((AdsRewardView) mView).showNotice(code);
            }

            protected void handleVideoReward(VideoRewardBean videoRewardBean) {
                if (mView != null) ((AdsRewardView) mView).showVideoReward(videoRewardBean);
            }
        };
        // userId is sent as a decimal string, and the caller's authToken, adKey and imageId are
        // forwarded unchanged.
        addSubscribe(DataManager.instance().receiveImageVideoAward(String.valueOf(userId), sessionId, accessToken, authToken, adKey, imageId).subscribeWith(subscriber));
    }

    @Override
    public void loadSystemTimes(final String adTitle, final String adTag) {
        // Uses the no-argument BaseJSONObserver constructor and sends no credentials; adTitle and
        // adTag are captured only for the countdown call.
        addSubscribe(DataManager.instance().getSystemTimes().subscribeWith(new BaseJSONObserver() {

            // A failure falls back to showProgress, the same display used when no positive time is
            // returned.
            @Override
            protected void onFail(ErrorBean extra) {
                if (mView != null) ((AdsRewardView) mView).showProgress();
            }

            @Override
            protected void onSuccess(JSONObject extra) {
                if (mView == null) return;
                try {
                    Rlog.d("getSystemTime", extra.toString());
                    // fastjson's getLong returns a boxed Long, so a missing times field unboxes
                    // null and throws, and an unconvertible value throws too; both end up in the
                    // catch below.
                    long times = extra.getLong("times");
                    // A times value of 0 or less shows progress; a positive value such as 30
                    // starts showAdCountdown with adTitle, adTag and 30.
                    if (times <= 0) {
                        ((AdsRewardView) mView).showProgress();
                    } else
                        ((AdsRewardView) mView).showAdCountdown(adTitle, adTag, times);
                } catch (Exception e) {
                    // Any exception in this block, including one from a null response, is printed
                    // and replaced by showProgress.
                    SystemPrintUtil.out(e.getMessage());
                    ((AdsRewardView) mView).showProgress();
                }
            }

            @Override
            protected void onErrorCode(JSONObject extra) {
                // Error codes take the same showProgress path as failures.
                if (mView != null) ((AdsRewardView) mView).showProgress();
            }
        }));
    }
}
