/*
 * Sends pay-order requests through DataManager and passes replies to a PayOrderViewFragment view,
 * using the same callback routing as OrderDetailPresenter. cancelPayOrder and createPayOrder match
 * that class. refreshPayOrders fetches through getOrderFlowDetail instead of getOrderDetail, and
 * loadPayOrder makes no request. Each sending method reads session_id and userId through mContext,
 * returns early when it is null, and checks mView in every callback.
 */
package com.brivitor.transaction.purchase.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.basic.data.http.rxobserver.RxRefreshSubscribe;
import com.brivitor.transaction.purchase.view.impl.PayOrderViewFragment;

public class PayOrderPresenter extends com.brivitor.transaction.purchase.presenter.PayOrderViewPresenter {

    @Override
    public void cancelPayOrder(String orderNo, int payType) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        // The cast unboxes the returned Object, so the value stored under userId must be an
        // Integer, or a ClassCastException is thrown.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getPayMode(sessionId, userId, orderNo, payType)
                .subscribeWith(new BaseJSONObserver("getPayMode") {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // The reply may come after the view is gone, so mView is checked on every
                        // callback and the data is dropped when it is null.
                        if (mView != null) {
                            ((PayOrderViewFragment) mView).onPayResult(data);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            ((PayOrderViewFragment) mView).onPayError(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject data) {
                        if (mView != null) {
                            ((PayOrderViewFragment) mView).onChannelResult(data);
                        }
                    }
                }));
    }

    @Override
    public void loadPayOrder(String orderNo) {

    }

    @Override
    public void refreshPayOrders(XRefreshView refreshView, String orderNo) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // The request is getOrderFlowDetail while the observer tag stays "getOrderDetail". The
        // replies still go to onStatusResult, onChannelError and onSignResult.
        addSubscribe(DataManager.instance().getOrderFlowDetail(sessionId, userId, orderNo)
                .subscribeWith(new RxRefreshSubscribe("getOrderDetail", refreshView) {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // super gets the data first, so the base observer holding refreshView sees
                        // it before the view. onErrorCode does the same, but onFail does not call
                        // super.
                        super.onSuccess(data);
                        if (mView != null) {
                            ((PayOrderViewFragment) mView).onStatusResult(data);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            ((PayOrderViewFragment) mView).onChannelError(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject data) {
                        super.onErrorCode(data);
                        if (mView != null) {
                            ((PayOrderViewFragment) mView).onSignResult(data);
                        }
                    }
                }));
    }

    @Override
    public void createPayOrder(String code, String orderNo, String bussinessType, Integer isRenew) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // A null isRenew throws NullPointerException on unboxing. A value of 1 is sent as "1", and
        // every other value, such as 0 or 2, is sent as "0".
        addSubscribe(DataManager.instance().orderPriceCalculator(sessionId, userId, code, orderNo, bussinessType
                , String.valueOf(isRenew.intValue() == 1 ? 1 : 0))
                .subscribeWith(new BaseJSONObserver("orderPriceCalculator") {
                    @Override
                    public void onSuccess(JSONObject data) {
                        if (mView != null) {
                            ((PayOrderViewFragment) mView).onNotifyResult(data);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            ((PayOrderViewFragment) mView).onStatusError(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject data) {
                        if (mView != null) {
                            ((PayOrderViewFragment) mView).onConfirmResult(data);
                        }
                    }
                }));
    }
}
