/*
 * Refreshes the order list and fetches share info for OrderListActivity. The refresh reads session
 * id, user id and access token from CCSPUtil storage and uses RxRefreshSubscribe with the caller's
 * XRefreshView. Its outcomes reach the view through onShareLoaded, onShareFailed and
 * onShareDetailLoaded. The share lookup decodes its reply into a ShareInfo with ObjectObserver.
 */
package com.brivitor.transaction.purchase.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.RxRefreshSubscribe;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.share.ShareInfo;
import com.brivitor.transaction.purchase.presenter.OrderListPresenter;

public class OrderListPresenterImpl extends OrderListPresenter {

    @Override
    public void refreshOrderList(XRefreshView refreshView) {
        if (mContext == null) return;
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance()
                .getOrderList(sessionId, userId, accessToken)
                .subscribeWith(new RxRefreshSubscribe("getOrderList", refreshView) {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // Base handling runs before onShareLoaded; on failure the superclass is
                        // skipped and only the message reaches onShareFailed.
                        super.onSuccess(data);
                        if (mView != null)
                            mView.onShareLoaded(data);
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null)
                            mView.onShareFailed(errorBean.getErrorMsg());
                    }

                    @Override
                    public void onErrorCode(JSONObject data) {
                        super.onErrorCode(data);
                        if (mView != null)
                            mView.onShareDetailLoaded(data);
                    }
                }));
    }

    /**
     * Reads no stored credentials, so it sends the request without checking mContext; the
     * parameter goes to getShareInfo unchanged.
     */
    @Override
    public void loadShareInfo(String padCode) {
        addSubscribe(DataManager.instance()
                .getShareInfo(padCode)
                .subscribeWith(new ObjectObserver<ShareInfo>("getShareInfo", ShareInfo.class) {
                    @Override
                    protected void onSuccess(ShareInfo data) {
                        showShareInfo(data);
                    }

                    // Forwards the decoded ShareInfo only while a view is attached.
                    protected void showShareInfo(ShareInfo data) {
                        if (mView != null)
                            mView.onShareInfoLoaded(data);
                    }

                    // Error-code text is passed to onShareCancelled.
                    @Override
                    protected void onErrorCode(String data) {
                        if (mView != null)
                            mView.onShareCancelled(data);
                    }

                    // A logout outcome is ignored, so the view gets no callback.
                    @Override
                    protected void onLoginOut(String data) {

                    }
                }));
    }
}
