/*
 * Loads the data an order payment screen needs: the pay modes offered for a product and the
 * details of an existing order. Both methods read the session id and user id from stored
 * preferences, subscribe through addSubscribe, and forward results to the OrderPaymentView cast
 * from mView. Pay-mode failures, whether server codes or thrown errors, go to getPayModesFailed.
 * Order detail results pass through the overridable handleOrderDetail hook.
 */
package com.brivitor.transaction.purchase.presenter.impl2;

import com.brivitor.basic.bean.OrderConfirm;
import com.brivitor.basic.bean.PayMode;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.transaction.purchase.presenter2.OrderConfirmPresenter;
import com.brivitor.transaction.purchase.view.checkout.OrderPaymentView;

import java.util.List;

public class OrderConfirmPresenterImpl extends OrderConfirmPresenter {

    @Override
    public void loadPayModes(int productId) {
        if (mContext == null) {
            return;
        }
        String sessionID = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // The trailing 0 is passed to getPayMode unchanged, as PurchasePresenterImpl also does.
        addSubscribe(DataManager.instance().getPayMode(sessionID, userId, String.valueOf(productId), 0).subscribeWith(new ListObserver<PayMode>("getPayModes", PayMode.class) {
            @Override
            protected void onErrorCode(String code) {
                if (mView != null) {
                    ((OrderPaymentView) mView).getPayModesFailed(code);
                }
            }

            @Override
            protected void onSuccess(List<PayMode> list) {
                if (mView != null) {
                    ((OrderPaymentView) mView).getPayModesSuccess(list);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base handling runs first; the view then gets the exception message, which
                // can be null.
                super.onError(e);
                if (mView != null) {
                    ((OrderPaymentView) mView).getPayModesFailed(e.getMessage());
                }
            }
        }));
    }

    @Override
    public void loadOrderDetail(String orderId) {
        if (mContext == null) {
            return;
        }
        String sessionID = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);

        // Unlike loadPayModes, this observer does not override onError, so a thrown error produces
        // no view callback from this class.
        addSubscribe(DataManager.instance().getOrderDetail(sessionID, userId, orderId).subscribeWith(new ObjectObserver("getOrderDetail", OrderConfirm.class) {
            @Override
            protected void onSuccess(Object object) {
                handleOrderDetail((OrderConfirm) object);
            }

            @Override
            protected void onErrorCode(String code) {
                if (mView != null) {
                    ((OrderPaymentView) mView).getOrderDetailFail(code);
                }
            }

        }));
    }

    /**
     * Subclasses can override this hook to change how a loaded order reaches the view; by default
     * it is passed straight through when a view is attached.
     */
    protected void handleOrderDetail(OrderConfirm orderConfirm) {
        if (mView != null) {
            ((OrderPaymentView) mView).getOrderDetailSuccess(orderConfirm);
        }
    }
}
