/*
 * Loads the auto-renewal pad list and the user's device list for AutoRenewalPadListActivity. Both
 * methods read credentials from CCSPUtil storage, return early when mContext is null, and register
 * their DataManager subscription through addSubscribe. The list refresh goes through
 * RxRefreshSubscribe, which receives the caller's XRefreshView. The device load decodes its reply
 * into a DeviceBean with ObjectObserver.
 */
package com.brivitor.transaction.purchase.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.RxRefreshSubscribe;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.transaction.purchase.presenter.AutoRenewalPadListPresenter;

public class AutoRenewalPadListPresenterImpl extends AutoRenewalPadListPresenter {

    @Override
    public void refreshPadList(XRefreshView refreshView) {
        if (mContext == null) return;
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance()
                .getAutoRenewalPadList(sessionId, userId)
                .subscribeWith(new RxRefreshSubscribe("getAutoRenewalPadList", refreshView) {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // super.onSuccess runs before the view callback, so RxRefreshSubscribe's
                        // own handling comes ahead of onDetailLoaded.
                        super.onSuccess(data);
                        if (mView != null)
                            mView.onDetailLoaded(data);
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        // Unlike success and error-code, failure skips the superclass handler and
                        // only passes the message to onDeviceError.
                        if (mView != null)
                            mView.onDeviceError(errorBean.getErrorMsg());
                    }

                    @Override
                    public void onErrorCode(JSONObject error) {
                        super.onErrorCode(error);
                        if (mView != null)
                            mView.onDeviceExtraLoaded(error);
                    }
                }));
    }

    @Override
    public void loadDeviceList() {
        if (mContext == null) return;
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        // Sends the fixed arguments 1 and 200 together with the stored access token.
        addSubscribe(DataManager.instance()
                .getDeviceList(sessionId, userId, 1, 200, accessToken)
                .subscribeWith(new ObjectObserver<DeviceBean>("getDeviceList", DeviceBean.class) {
                    // Error codes are ignored here, so the view gets no callback for them.
                    @Override
                    protected void onErrorCode(String data) {

                    }

                    @Override
                    protected void onSuccess(DeviceBean data) {
                        showDevice(data);
                    }

                    // A helper on the anonymous observer; it forwards the decoded bean only while
                    // a view is attached.
                    protected void showDevice(DeviceBean data) {
                        if (mView != null) mView.onDeviceLoaded(data);
                    }
                }));
    }
}
