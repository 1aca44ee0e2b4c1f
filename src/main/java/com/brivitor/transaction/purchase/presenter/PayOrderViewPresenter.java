/*
 * Abstract contract for PayOrderViewFragment's presenter: refresh orders for a key through an
 * XRefreshView, load one order from a pay parameter, and cancel with a numeric reason.
 */
package com.brivitor.transaction.purchase.presenter;

import com.andview.refreshview.XRefreshView;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.transaction.purchase.view.impl.PayOrderViewFragment;

/**
 * Order Review Presenter。
 */
public abstract class PayOrderViewPresenter extends AbsPresenter<PayOrderViewFragment> {
    public abstract void refreshPayOrders(XRefreshView refreshView, String orderKey);

    public abstract void loadPayOrder(String payParam);

    public abstract void cancelPayOrder(String orderId, int cancelReason);

    /**
     * skuCount is a boxed Integer, so callers can pass null.
     */
    public abstract void createPayOrder(String payModel, String padCode, String goodsId, Integer skuCount);
}
