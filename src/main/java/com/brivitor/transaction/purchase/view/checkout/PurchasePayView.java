/*
 * Declares the callbacks a purchase pay view implements, bound to PurchasePresenter. They cover
 * pay modes, the gateway call, order query, and previews of purchase, recharge and upgrade. Most
 * requests report through a success method and a failure method with a message. The gateway step
 * has no success method here, only gateWayV2Failed and gateWayV2PriceError, while payNumberLimit
 * and showActivityEnter stand alone.
 */
package com.brivitor.transaction.purchase.view.checkout;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.PayMode;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.transaction.purchase.bean.processnew.PurchasePadBean;
import com.brivitor.transaction.purchase.bean.processnew.PurchaseUpgradeBean;
import com.brivitor.transaction.purchase.presenter2.PurchasePresenter;

import java.util.List;

public interface PurchasePayView extends IBaseView<PurchasePresenter> {

    void getPayModesSuccess(List<PayMode> modeList);

    void getPayModesFailed(String message);

    void gateWayV2Failed(String message);

    /**
     * The paymentId is passed alongside the queried order JSON, so the view needs no separate
     * state to match them up.
     */
    void getOrderQuerySuccess(JSONObject payOrder, String paymentId);

    void getOrderQueryFail(String message);

    void payNumberLimit(int balance);

    void showActivityEnter(boolean show, String url, String boxTag);

    void gateWayV2PriceError();

    void previewPurchaseSuccess(List<PurchasePadBean> list);

    void previewPurchaseFailed(String message);

    /**
     * Recharge preview yields a single PurchasePadBean, whereas purchase preview yields a list of
     * them.
     */
    void previewRechargeSuccess(PurchasePadBean purchasePadBean);

    void previewRechargeFailed(String message);

    void previewUpgradeSuccess(List<PurchaseUpgradeBean> upgradeBeans);

    void previewUpgradeFailed(String message);
}
