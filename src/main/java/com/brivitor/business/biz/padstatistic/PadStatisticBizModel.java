/*
 * Requests device-status statistics for the stored user and hands the resulting bean to
 * PadStatisticPresenter. The session id, user id and access token are read through
 * SingletonHolder.APPLICATION rather than the model's own context. Success and error-code results
 * reach the presenter only when it is attached and its host is alive. A logout response triggers
 * no presenter callback.
 */
package com.brivitor.business.biz.padstatistic;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.PadStatisticInfoBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;

public class PadStatisticBizModel extends BaseActBizModel<PadStatisticPresenter> {
    public void requestPadStatistic() {
        String sessionId = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "session_id", "");
        int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        String accessToken = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "access_token", "");
        // "-1" is passed as the first argument as it stands, and the integer user id is sent as a
        // string.
        addSubscribe(DataManager.instance().findPadStatisticInfo("-1", String.valueOf(userId), accessToken, sessionId)
                .subscribeWith(new ObjectObserver("findPadStatisticInfo", PadStatisticInfoBean.class) {
                    @Override
                    protected void onSuccess(Object padStatisticInfoBean) {
                        // The Object delivered by the observer is cast to PadStatisticInfoBean
                        // before it is forwarded.
                        onBeanReceived((PadStatisticInfoBean) padStatisticInfoBean);
                    }

                    @Override
                    protected void onErrorCode(String message) {
                        if (mPresenter == null) return;
                        if (mPresenter.isHostSurvival()) {
                            mPresenter.onPadStatisticFailed();
                        }
                    }

                    @Override
                    protected void onLoginOut(String message) {
                    }

                    // Like the error path, this returns when no presenter is attached and forwards
                    // only while the host is alive.
                    protected void onBeanReceived(PadStatisticInfoBean bean) {
                        if (mPresenter == null) return;
                        if (mPresenter.isHostSurvival()) {
                            mPresenter.onPadStatisticLoaded(bean);
                        }
                    }
                }));
    }
}
