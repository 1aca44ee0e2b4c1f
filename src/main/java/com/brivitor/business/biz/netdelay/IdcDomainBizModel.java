/*
 * Fetches the list of valid IDC domains for the signed-in user and hands it to the network-delay
 * presenter. The request uses the session id, user id and access token kept in shared preferences,
 * and the subscription is registered through addSubscribe. Only a successful result reaches the
 * presenter; login-out and error codes are dropped.
 */
package com.brivitor.business.biz.netdelay;

import com.brivitor.basic.bean.IdcDomainInfo;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;

import java.util.List;

/**
 * 依赖于 {@link NetworkDelayPresenter}
 */
public class IdcDomainBizModel extends BaseActBizModel<NetworkDelayPresenter> {

    /**
     * shouldMeasure plays no part in the request itself; it is carried through to the callback so
     * the presenter knows whether to time the returned domains.
     */
    public void fetchIdcDomains(boolean shouldMeasure) {
        if (mContext == null) {
            return;
        }

        // Missing values fall back to an empty string or 0, and the request is still sent with
        // them.
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");

        addSubscribe(
                DataManager.instance()
                        .getValidIdcDomainName(sessionId, userId, accessToken)
                        .subscribeWith(
                                new ListObserver<IdcDomainInfo>("getValidIdcDomainName",
                                        IdcDomainInfo.class) {
                                    @Override
                                    protected void onSuccess(List<IdcDomainInfo> idcDomainInfos) {
                                        // The result is dropped if the presenter is gone or its
                                        // host activity is no longer alive, so no UI work runs
                                        // after teardown.
                                        if (mPresenter == null) {
                                            return;
                                        }

                                        if (!mPresenter.isHostSurvival()) {
                                            return;
                                        }

                                        mPresenter.onValidDomains(shouldMeasure, idcDomainInfos);
                                    }

                                    @Override
                                    protected void onLoginOut(String errorCode) {
                                        // do nothing
                                    }

                                    @Override
                                    protected void onErrorCode(String errCode) {
                                        // do nothing
                                    }

                                })
        );
    }

}
