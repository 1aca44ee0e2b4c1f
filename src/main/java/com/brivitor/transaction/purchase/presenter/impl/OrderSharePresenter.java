/*
 * Fetches order status, order share data and share content through DataManager and passes the
 * results to an OrderQueryView. loadPaymentInfo and checkPayment read userId, session_id and
 * access_token through mContext and send userId as a string. submitPayment needs only the key, so
 * it does not touch mContext. Each request uses an ObjectObserver that is given the class
 * onSuccess later casts the reply to, and a helper then forwards the cast value to the view after
 * checking mView.
 */
package com.brivitor.transaction.purchase.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.share.ShareInfo;
import com.brivitor.transaction.purchase.view.OrderQueryView;

public class OrderSharePresenter extends com.brivitor.transaction.purchase.presenter.PaymentPresenter {

    @Override
    public void loadPaymentInfo(String orderNo) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        // userId is read as an int and sent as its decimal text, so 1024 becomes "1024". It is
        // passed before sessionId here, unlike the session-first order used by the JSON requests.
        addSubscribe(DataManager.instance().findOrderStatus(String.valueOf(userId), sessionId, accessToken, orderNo)
                .subscribeWith(new ObjectObserver("orderQuery", JSONObject.class) {
                    @Override
                    protected void onErrorCode(String code) {
                        // The view is told only that the query failed; the code itself is not
                        // passed on.
                        if (mView != null) {
                            ((OrderQueryView) mView).getOrderQueryFail();
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // The cast matches the JSONObject.class given to the observer, so a reply
                        // of another runtime type would throw ClassCastException.
                        handleOrderStatus((JSONObject) data);
                    }

                    public void handleOrderStatus(JSONObject data) {
                        if (mView != null) {
                            ((OrderQueryView) mView).getOrderQuerySuccess(data);
                        }
                    }
                }));
    }

    @Override
    public void checkPayment(String orderNo) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance().getOrderShareInfo(String.valueOf(userId), sessionId, accessToken, orderNo)
                .subscribeWith(new ObjectObserver("getOrderShareInfo", JSONObject.class) {
                    // Error codes from the share-info request reach no view method, so the view
                    // hears only of success.
                    @Override
                    protected void onErrorCode(String code) {

                    }

                    @Override
                    public void onSuccess(Object data) {
                        handleOrderShare((JSONObject) data);
                    }

                    public void handleOrderShare(JSONObject jsonObject) {
                        if (mView != null) {
                            ((OrderQueryView) mView).getOrderShareInfoSuccess(jsonObject);
                        }
                    }
                }));

    }

    @Override
    public void submitPayment(String key, final String type) {
        addSubscribe(DataManager.instance().getShareInfo(key)
                .subscribeWith(new ObjectObserver("getShareInfo", ShareInfo.class) {
                    @Override
                    protected void onErrorCode(String code) {
                        if (mView != null) {
                            ((OrderQueryView) mView).getShareInfoErrorCode(code);
                        }
                    }

                    // Overriding onLoginOut with an empty body replaces the base handling, so this
                    // path makes no view call.
                    @Override
                    protected void onLoginOut(String code) {

                    }

                    @Override
                    protected void onSuccess(Object data) {
                        handleShareInfo((ShareInfo) data);
                    }

                    protected void handleShareInfo(ShareInfo shareInfo) {
                        if (mView != null) {
                            ((OrderQueryView) mView).getShareInfoSuccess(shareInfo, type);
                        }
                    }
                }));
    }
}
