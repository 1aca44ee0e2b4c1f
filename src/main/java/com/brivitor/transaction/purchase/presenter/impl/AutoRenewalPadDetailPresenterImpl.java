/*
 * Implements the detail, cancel and activate requests for one pad. Each method reads the session
 * id and user id from CCSPUtil storage, gets an observable from the DataManager singleton,
 * subscribes a BaseJSONObserver tagged with the endpoint name, and registers the result through
 * addSubscribe. The observer's three outcomes (success JSON, failure ErrorBean, error-code JSON)
 * each go to a different activity callback, and the pairing differs per method, so any change to
 * the view must keep the exact mapping below.
 */
package com.brivitor.transaction.purchase.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.transaction.purchase.presenter.AutoRenewalPadDetailPresenter;

public class AutoRenewalPadDetailPresenterImpl extends AutoRenewalPadDetailPresenter {

    @Override
    public void loadDetail(String padName) {
        // Without a context no stored credentials can be read, so the call returns and the view
        // never receives a callback.
        if (mContext == null) return;
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance()
                .getAutoRenewalPadDetail(sessionId, userId, padName)
                .subscribeWith(new BaseJSONObserver("getAutoRenewalPadDetail") {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // The view may be detached by the time the response arrives, so every
                        // callback checks mView first.
                        if (mView != null)
                            mView.onOrderSuccess(data);
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null)
                            mView.onOrderError(errorBean.getErrorMsg());
                    }

                    // An error-code reply is delivered through onPaySuccess with the raw JSON.
                    @Override
                    public void onErrorCode(JSONObject data) {
                        if (mView != null)
                            mView.onPaySuccess(data);
                    }
                }));
    }

    @Override
    public void cancelRenewal(String padName) {
        // Same guard and credential lookup as loadDetail; only the endpoint and the three view
        // callbacks differ.
        if (mContext == null) return;
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance()
                .cancelAutoRenewalPad(sessionId, userId, padName)
                .subscribeWith(new BaseJSONObserver("cancelAutoRenewalPad") {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // Cancellation success reaches the view as onQuerySuccess, failure as
                        // onQueryError with the message text, and error codes as onCouponSuccess.
                        if (mView != null)
                            mView.onQuerySuccess(data);
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null)
                            mView.onQueryError(errorBean.getErrorMsg());
                    }

                    @Override
                    public void onErrorCode(JSONObject data) {
                        if (mView != null)
                            mView.onCouponSuccess(data);
                    }
                }));
    }

    @Override
    public void activateRenewal(String padName) {
        if (mContext == null) return;
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance()
                .activateAutoRenewalPad(sessionId, userId, padName)
                .subscribeWith(new BaseJSONObserver("activateAutoRenewalPad") {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // Activation sends success to onDetailSuccess, failure to onPayError with
                        // the message text, and error codes to onExtraSuccess.
                        if (mView != null)
                            mView.onDetailSuccess(data);
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null)
                            mView.onPayError(errorBean.getErrorMsg());
                    }

                    @Override
                    public void onErrorCode(JSONObject data) {
                        if (mView != null)
                            mView.onExtraSuccess(data);
                    }
                }));
    }
}
