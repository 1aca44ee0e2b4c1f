/*
 * Declares payment callbacks typed to PayOrderViewPresenter. Pay, channel and status each have
 * JSON and error-code variants, while sign, notify and confirm report JSON only.
 */
package com.brivitor.transaction.purchase.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.transaction.purchase.presenter.PayOrderViewPresenter;

public interface PurchasePayView extends IBaseView<PayOrderViewPresenter> {

    void onPayResult(JSONObject object);

    void onPayError(String errCode);

    void onChannelResult(JSONObject object);

    void onChannelError(String errCode);

    void onStatusResult(JSONObject object);

    void onStatusError(String errCode);

    void onSignResult(JSONObject object);

    void onNotifyResult(JSONObject object);

    void onConfirmResult(JSONObject object);

}
