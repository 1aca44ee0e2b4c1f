/*
 * Fetches the state of a wallet charge order and passes it to a PayStateActivity view.
 * loadPayState reads session_id and userId through mContext and sends one
 * getWalletChargeOrderState request. Success, failure and error-code replies each go to their own
 * view method, and every reply is dropped when mView is null.
 */
package com.brivitor.transaction.purchase.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.transaction.purchase.activity.PayStateActivity;

public class WalletChargeStatePresenter extends com.brivitor.transaction.purchase.presenter.PayStatePresenter {

    @Override
    public void loadPayState(String orderNo) {
        // With no context the session values cannot be read, so no request is sent and the view
        // gets no callback.
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getWalletChargeOrderState(sessionId, userId, orderNo)
                .subscribeWith(new BaseJSONObserver("getWalletChargeOrderState") {
                    @Override
                    public void onSuccess(JSONObject data) {
                        if (mView != null) {
                            ((PayStateActivity) mView).onInfoLoaded(data);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        // Only the error message string reaches the view, not the ErrorBean.
                        if (mView != null) {
                            ((PayStateActivity) mView).onInfoError(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject data) {
                        // An error-code reply still carries JSON, which goes to onInfoExtraLoaded
                        // rather than to the error handler.
                        if (mView != null) {
                            ((PayStateActivity) mView).onInfoExtraLoaded(data);
                        }
                    }
                }));
    }
}
