/*
 * Abstract contract for an OrderQueryView presenter: load payment info, submit a payment with a
 * mode, and check its state, each keyed by order id.
 */
package com.brivitor.transaction.purchase.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.transaction.purchase.view.OrderQueryView;

/**
 * Payment Presenter。
 */
public abstract class PaymentPresenter extends AbsPresenter<OrderQueryView> {
    public abstract void loadPaymentInfo(String orderId);

    public abstract void submitPayment(String orderId, String payMode);

    public abstract void checkPayment(String orderId);
}
