/*
 * Declares the operations an order payment view relies on: loading pay modes for a product and
 * loading an order's details.
 */
package com.brivitor.transaction.purchase.presenter2;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.transaction.purchase.view.checkout.OrderPaymentView;

public abstract class OrderConfirmPresenter extends AbsPresenter<OrderPaymentView> {

    public abstract void loadPayModes(int productId);

    public abstract void loadOrderDetail(String orderId);

}
