/*
 * Fetches splash-ad data from the server for the ads presenter: the platform configuration and a
 * list of image ads. Each request reads the user id, access token and session id from local
 * storage, subscribes through DataManager and registers the subscription with addSubscribe.
 * Results reach the presenter only while it is non-null and isHostSurvival reports true, so
 * callbacks arriving after the screen has gone are dropped. Error codes and logged-out responses
 * both reach the presenter as the same plain failure.
 */
package com.brivitor.business.biz.splash.ads;

import com.brivitor.basic.bean.AdvertisementImage;
import com.brivitor.basic.bean.SplashAdsBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

public class SplashAdsBiz extends BaseActBizModel<AdsPresenter> {
    public void fetchAdPlatform() {
        // The user id is read with default 0 and turned into a string here, whereas
        // fetchAdvertisingImages casts the same value to int.
        String userId = CCSPUtil.get(mContext, "userId", 0).toString();
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        String token = (String) CCSPUtil.get(mContext, "access_token", "");

        // The observer parses the response into a SplashAdsBean and hands it to handleAdPlatform.
        addSubscribe(DataManager.instance().getAdPlatform(userId, token, sessionId, "1")
                .subscribeWith(new ObjectObserver("getAdPlatform", SplashAdsBean.class) {
                    @Override
                    protected void onSuccess(Object object) {
                        handleAdPlatform((SplashAdsBean) object);
                    }

                    @Override
                    protected void onErrorCode(String errorCode) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            Rlog.d("SplashLogic", "onErrorCode：" + errorCode);
                            mPresenter.getAdPlatformFail();
                        }
                    }

                    @Override
                    protected void onLoginOut(String errorCode) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            Rlog.d("SplashLogic", "onLoginOut：" + errorCode);
                            mPresenter.getAdPlatformFail();
                        }
                    }

                    // Applies the same presenter liveness check on success as the error paths do.
                    protected void handleAdPlatform(SplashAdsBean bean) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.getAdPlatformSuccess(bean);
                        }
                    }
                }));
    }

    public void fetchAdvertisingImages() {
        // The stored userId must be an Integer, or this cast throws ClassCastException.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String token = CCSPUtil.get(mContext, "access_token", "").toString();
        String sessionId = CCSPUtil.get(mContext, "session_id", "").toString();

        addSubscribe(DataManager.instance()
                .getAdvertisingImages("YD", userId, token, sessionId)
                .subscribeWith(new ListObserver<AdvertisementImage>("getAd", AdvertisementImage.class) {
                    @Override
                    protected void onSuccess(List<AdvertisementImage> images) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            Rlog.d("SplashLogic", "getAdvertisingImages onSuccess");
                            mPresenter.getAdvertisingImagesSuccess(images);
                        }
                    }

                    // Logging happens before the presenter check, so failures are logged even
                    // after the host is gone.
                    @Override
                    protected void onLoginOut(String errorCode) {
                        Rlog.d("SplashLogic", "getAdvertisingImages onLoginOut");
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.getAdvertisingImagesFail();
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorCode) {
                        Rlog.d("SplashLogic", "getAdvertisingImages onErrorCode");
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.getAdvertisingImagesFail();
                        }
                    }
                }));
    }
}
