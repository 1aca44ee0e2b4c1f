/*
 * Declares the operations a purchase payment view drives: pay modes, pay rules, an activity
 * entrance, previews of a purchase, recharge or upgrade, and order status queries. Results come
 * back through PurchasePayView callbacks.
 */
package com.brivitor.transaction.purchase.presenter2;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.transaction.purchase.view.checkout.PurchasePayView;

public abstract class PurchasePresenter extends AbsPresenter<PurchasePayView> {

    public abstract void loadPayModes(int productId);

    public abstract void previewPurchase(String goodsIds);

    public abstract void queryOrderStatus(String orderId);

    public abstract void loadPayRules();

    public abstract void loadActivityEntrance();

    public abstract void previewRecharge(String rechargeIds);

    public abstract void previewUpgrade(String upgradeId);
}
