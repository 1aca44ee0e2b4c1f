/*
 * Fetches the advertisement image list for the signed-in user and hands the outcome to the
 * presenter. Credentials are read from shared preferences on each call, and the request is
 * registered through addSubscribe. Each callback first checks that the presenter exists and its
 * host is still alive, so a response that arrives after the screen is gone is dropped. Success
 * forwards the list, while logout and error codes both lead to the same failure callback.
 */
package com.brivitor.business.biz.popimgads;

import com.brivitor.basic.bean.AdvertisementImage;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

public class PopImgAdsModel extends BaseActBizModel<PopImgAdsPresenter> {

    public void loadAds() {
        // A missing userId falls back to 0 and a missing token or session to an empty string, and
        // the request is still sent with those defaults.
        int user_id = (Integer) CCSPUtil.get(mContext, "userId", 0);
        String access_token = CCSPUtil.get(mContext, "access_token", "").toString();
        String session_id = CCSPUtil.get(mContext, "session_id", "").toString();

        addSubscribe(DataManager.instance().getAdvertisingImages("HDGG", user_id, access_token, session_id)
                .subscribeWith(new ListObserver<AdvertisementImage>("getAd", AdvertisementImage.class) {
                    @Override
                    protected void onSuccess(List<AdvertisementImage> data) {
                        // The check comes before the log line, so nothing is logged for a host
                        // that is already gone.
                        if (mPresenter == null || !mPresenter.isHostSurvival()) {
                            return;
                        }
                        Rlog.d("PopImgAdsModel", "getAdvertisingImages onSuccess");
                        mPresenter.onAdsLoaded(data);
                    }

                    @Override
                    protected void onLoginOut(String errorMsg) {
                        Rlog.d("PopImgAdsModel", "getAdvertisingImages onLoginOut");
                        if (mPresenter == null || !mPresenter.isHostSurvival()) {
                            return;
                        }
                        mPresenter.onAdsRequestFailed();
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        Rlog.d("PopImgAdsModel", "getAdvertisingImages onErrorCode");
                        if (mPresenter == null || !mPresenter.isHostSurvival()) {
                            return;
                        }
                        mPresenter.onAdsRequestFailed();
                    }
                }));
    }
}
