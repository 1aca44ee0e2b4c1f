package com.brivitor.transaction.purchase.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.transaction.purchase.presenter.PayOrderSuperVipPresenter;

/**
 * View bound to PayOrderSuperVipPresenter; most requests have paired success and error callbacks,
 * while invoice, tax, limit, price, discount, billing, contract and agreement only report success.
 */
public interface PurchaseOrderView extends IBaseView<PayOrderSuperVipPresenter> {

    void onCreateOrderSuccess(JSONObject object);

    void onCreateOrderSuccessWithTip(JSONObject object, String errMsg);

    void onCreateOrderError(String errCode);

    void onPayInfoSuccess(JSONObject object);

    void onPayInfoError(String errCode);

    void onPayStatusSuccess(JSONObject object);

    void onPayStatusError(String errCode);

    void onRefundSuccess(JSONObject object);

    void onRefundError(String errCode);

    void onCouponSuccess(JSONObject object);

    void onCouponError(String errCode);

    void onRenewSuccess(JSONObject object);

    void onRenewError(String errCode);

    void onUpgradeSuccess(JSONObject object);

    void onUpgradeError(String errCode);

    void onDowngradeSuccess(JSONObject object);

    void onDowngradeError(String errCode);

    void onAddressSuccess(JSONObject object);

    void onAddressError(String errCode);

    void onInvoiceSuccess(JSONObject object);

    void onTaxSuccess(JSONObject object);

    void onLimitSuccess(JSONObject object);

    void onPriceSuccess(JSONObject object);

    void onDiscountSuccess(JSONObject object);

    void onBillingSuccess(JSONObject object);

    void onContractSuccess(JSONObject object);

    void onAgreementSuccess(JSONObject object);

}
