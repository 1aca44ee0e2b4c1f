/*
 * Sends order requests through DataManager and passes each reply to a PayOrderViewFragment view.
 * Each public method reads session_id and userId through mContext, builds one request, wraps it in
 * an observer and hands the result to addSubscribe. Replies arrive through three callbacks,
 * onSuccess, onFail and onErrorCode, and each callback maps to its own view method. Every callback
 * checks mView before using it, and mView must be a PayOrderViewFragment or the casts throw
 * ClassCastException.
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

public class OrderDetailPresenter extends com.brivitor.transaction.purchase.presenter.PayOrderViewPresenter {

    @Override
    public void cancelPayOrder(String orderNo, int payType) {
        // Without a context the stored session values cannot be read, so the method returns before
        // any request is made and the view gets no callback at all.
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        // The cast unboxes the returned Object, so the value stored under userId must be an
        // Integer; any other type throws ClassCastException here.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getPayMode(sessionId, userId, orderNo, payType)
                .subscribeWith(new BaseJSONObserver("getPayMode") {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // The reply can arrive after the view has detached, so each callback
                        // checks mView and drops the result when it is null.
                        if (mView != null) {
                            ((PayOrderViewFragment) mView).onPayResult(data);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        // Only the error message string reaches the view, not the whole ErrorBean.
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
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // loadPayOrder and refreshPayOrders send the same getOrderDetail request and route replies
        // to the same view methods; they differ only in the observer, which here holds no refresh
        // widget.
        addSubscribe(DataManager.instance().getOrderDetail(sessionId, userId, orderNo)
                .subscribeWith(new BaseJSONObserver("getOrderDetail") {
                    @Override
                    public void onSuccess(JSONObject data) {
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
                        if (mView != null) {
                            ((PayOrderViewFragment) mView).onSignResult(data);
                        }
                    }
                }));
    }

    @Override
    public void refreshPayOrders(XRefreshView refreshView, String orderNo) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getOrderDetail(sessionId, userId, orderNo)
                .subscribeWith(new RxRefreshSubscribe("getOrderDetail", refreshView) {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // super runs before the view is notified, so the base observer, which
                        // holds refreshView, sees the reply first.
                        super.onSuccess(data);
                        if (mView != null) {
                            ((PayOrderViewFragment) mView).onStatusResult(data);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        // Unlike onSuccess and onErrorCode, this override does not call super, so
                        // the base observer's own onFail does not run on this path.
                        if (mView != null) {
                            ((PayOrderViewFragment) mView).onChannelError(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject data) {
                        // As in onSuccess, the base observer handles the data before the view
                        // does.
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
        // isRenew is unboxed, so a null value throws NullPointerException before any request is
        // sent. A value of 1 is sent as "1", and any other value, such as 0 or 2, is sent as "0".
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
                        // A failed price calculation goes to onStatusError, and an error-code
                        // reply goes to onConfirmResult, not to the success handler.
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
