/*
 * Declares order and payment callbacks typed to PayOrderSuperVipPresenter. Each success receives
 * the raw JSON object and each error the code string.
 */
package com.brivitor.transaction.purchase.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.transaction.purchase.presenter.PayOrderSuperVipPresenter;

/**
 * View bound to PayOrderSuperVipPresenter; most requests have paired success and error callbacks,
 * while refund, coupon, upgrade, invoice, limit, price, billing and contract only report success.
 */
public interface PurchaseOrderView extends IBaseView<PayOrderSuperVipPresenter> {

    void onCreateOrderSuccess(JSONObject object);

    /**
     * This success path carries an errMsg alongside the payload, so an order can be created and
     * still come with a message to display.
     */
    void onCreateOrderSuccessWithTip(JSONObject object, String errMsg);

    void onCreateOrderError(String errCode);

    void onPayInfoSuccess(JSONObject object);

    void onPayInfoError(String errCode);

    void onPayStatusSuccess(JSONObject object);

    void onPayStatusError(String errCode);

    void onRefundSuccess(JSONObject object);

    void onCouponSuccess(JSONObject object);

    void onRenewSuccess(JSONObject object);

    void onRenewError(String errCode);

    void onUpgradeSuccess(JSONObject object);

    void onDowngradeSuccess(JSONObject object);

    void onDowngradeError(String errCode);

    void onAddressSuccess(JSONObject object);

    void onAddressError(String errCode);

    void onInvoiceSuccess(JSONObject object);

    void onTaxSuccess(JSONObject object);

    void onTaxError(String errCode);

    void onLimitSuccess(JSONObject object);

    void onPriceSuccess(JSONObject object);

    void onDiscountSuccess(JSONObject object);

    void onDiscountError(String errCode);

    void onBillingSuccess(JSONObject object);

    void onContractSuccess(JSONObject object);

    void onAgreementSuccess(JSONObject object);

    void onAgreementError(String errCode);

}
