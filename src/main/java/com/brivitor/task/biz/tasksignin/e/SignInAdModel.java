/*
 * Sends the sign-in page's ad-related network requests and passes each result back to
 * SignInAdsPresenter. Each public method reads the stored user id, session id and token from
 * CCSPUtil, starts a DataManager request and registers the subscription through addSubscribe.
 * Every callback reaches the presenter only while mPresenter is set and its host is alive. The ad
 * platform and video info requests need mContext, while the failure report reads from the
 * application context. loadSystemTime fetches the server time so the presenter can reward a video
 * ad, and it falls back to showNetworkError on any bad result.
 */
package com.brivitor.task.biz.tasksignin.e;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.bean.SplashAdsBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.task.bean.AdVideoInfoBean;

public class SignInAdModel extends BaseActBizModel<SignInAdsPresenter>{

    /**
     * 请求广告平台接口
     */
    public void loadAdPlatform(final String adType) {
        // Without a context the stored credentials can't be read, so the request is skipped and no
        // callback ever reaches the presenter.
        if(mContext == null) {
            return;
        }

        // The user id is read with an Integer default of 0 and sent as its string form, so a
        // stored 1024 goes out as "1024".
        String userId = CCSPUtil.get(mContext, "userId", 0).toString();
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        String accessToken = (String) CCSPUtil.get(mContext,"access_token","");
        // getAdPlatform takes userId, accessToken, sessionId, adType, while the other requests
        // here pass sessionId before the token, so keep each argument order matched to its
        // DataManager method.
        addSubscribe(DataManager.instance().getAdPlatform(userId, accessToken, sessionId, adType).subscribeWith(new ObjectObserver<SplashAdsBean>("getAdPlatform",SplashAdsBean.class) {

            @Override
            protected void onSuccess(SplashAdsBean data) {
                handleAdPlatform(data);
            }

            @Override
            protected void onErrorCode(String message) {
                Rlog.d("taskSignIn","onErrorCode："+message);
                // Error code and logout both end with hideAdsForState for the same adType captured
                // from the enclosing call.
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.hideAdsForState(adType);
                }
            }

            @Override
            protected void onLoginOut(String message) {
                Rlog.d("taskSignIn","onLoginOut："+message);
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.hideAdsForState(adType);
                }
            }

            // Success is forwarded with the captured adType, so the presenter knows which slot the
            // splash data belongs to.
            protected void handleAdPlatform(SplashAdsBean data){
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.handleSplashAds(adType, data);
                }
            }

            @Override
            protected void onSuccessJson(JSONObject jsonObject, boolean isCache) {
                // The super call runs first so the base observer still does its own handling
                // before the raw JSON is logged.
                super.onSuccessJson(jsonObject, isCache);
                Rlog.d("taskSignIn","getAdPlatform onSuccessJson："+jsonObject);
            }
        }));

    }


    /**
     * 获取广告视频接口
     */
    public void loadAdVideoInfo(final String adId) {
        if(mContext == null) {
            return;
        }

        // Here the stored id is cast to int and later formatted with String.valueOf, so this cast
        // expects an Integer to be stored under "userId".
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        String token = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance().getAdVideoInfo(String.valueOf(userId), sessionId, token, adId).subscribeWith(new ObjectObserver<AdVideoInfoBean>("getVideoAdInfo",AdVideoInfoBean.class) {
            @Override
            protected void onSuccess(AdVideoInfoBean data) {
                handleVideoInfo(data);
            }

            @Override
            protected void onErrorCode(String message) {
                // Error code and logout both report the adId through handleAdLoadState, so the
                // presenter learns that the load for that ad ended without data.
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                   mPresenter.handleAdLoadState(adId);
                }
            }

            @Override
            protected void onLoginOut(String message) {
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.handleAdLoadState(adId);
                }
            }

            protected void handleVideoInfo(AdVideoInfoBean data){
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.handleVideoAdInfo(data,adId);
                }
            }

            /**
             * 广告视频领取间隔
             */
            @Override
            protected void onAdVideoReceiveIntervalTime(JSONObject jsonObject) {
                // The receive-interval response arrives in this separate observer callback rather
                // than in onSuccess, and its raw JSON goes to handleIntervalConfig together with
                // the adId.
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.handleIntervalConfig(jsonObject,adId);
                }
            }
        }));
    }

    /**
     * 签到视屏广告失败上报
     */
    public void reportSignVideoAdFail() {
        // These values are read from the application-wide context, so this request does not depend
        // on mContext and has no null guard.
        String sessionId = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "session_id", "");
        int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        String token = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "access_token", "");
        addSubscribe(DataManager.instance().signVideoAdFail(String.valueOf(userId), sessionId, token).subscribeWith(new ObjectObserver<JSONObject>("signVideoAdFail",JSONObject.class) {
            @Override
            protected void onSuccess(JSONObject data) {
                handleSignFail(data);
            }

            @Override
            protected void onErrorCode(String message) {
                // An error code triggers a full refresh of the sign-in task, whereas success only
                // refreshes the video ad status and logout does nothing.
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.refreshSignInTask();
                }
            }

            @Override
            protected void onLoginOut(String message) {

            }

            protected void handleSignFail(JSONObject data){
                if(mPresenter != null && mPresenter.isHostSurvival()){
                    mPresenter.refreshVideoAdStatus();
                }
            }
        }));
    }



    /**
     * 获取系统时间
     */
    public void loadSystemTime(final String adType,final int timeType) {
        // No stored credentials are sent here, so there is no mContext check; adType and timeType
        // are only passed through to onVideoAdRewarded.
        addSubscribe(DataManager.instance().getSystemTimes()
                .subscribeWith(new BaseJSONObserver() {

                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        // The check returns before any presenter call, because both the normal
                        // branch and the catch branch use mPresenter.
                        if(mPresenter == null || !mPresenter.isHostSurvival()){
                            return;
                        }

                        try {
                            Rlog.d("getSystemTime", jsonObject.toString());
                            // A missing or non-numeric "times" makes the unboxing or parse throw,
                            // which lands in the catch; a time of 0 or less is handled the same
                            // way, so every bad value ends in showNetworkError.
                            long systemTime = jsonObject.getLong("times");
                            if (systemTime <= 0) {
                                mPresenter.showNetworkError();
                            } else {
                                mPresenter.onVideoAdRewarded(adType,timeType,systemTime);
                            }
                        } catch (Exception e) {
                            SystemPrintUtil.out(e.getMessage());
                            mPresenter.showNetworkError();
                        }
                    }

                    @Override
                    protected void onErrorCode(JSONObject jsonObject) {
                        // A server error code shows the same network error as a bad time value.
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.showNetworkError();
                        }
                    }

                    @Override
                    protected void onFail(ErrorBean errorBean) {
                        // A transport failure also ends in showNetworkError, so the user sees one
                        // message for every failure kind.
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.showNetworkError();
                        }
                    }
                }));

    }

}
