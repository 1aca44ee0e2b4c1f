/*
 * Abstract contract for PayOrderSuperVipFragment's presenter covering the Super VIP purchase
 * steps: loading info and goods, querying prices and coupons, applying a coupon, submitting,
 * paying and cancelling an order.
 */
package com.brivitor.transaction.purchase.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.transaction.purchase.view.impl.PayOrderSuperVipFragment;

/**
 * Super VIP 下单Presenter。
 */
public abstract class PayOrderSuperVipPresenter extends AbsPresenter<PayOrderSuperVipFragment> {
    public abstract void loadSuperVipInfo();

    public abstract void loadSuperVip(String goodsId);

    public abstract void buySuperVip(String payChannel, int userId);

    /**
     * The widest call in the flow: besides channel and user it carries order number, goods key,
     * bank code, remark, currency and the auto-renew choice.
     */
    public abstract void submitSuperVipOrder(String payChannel, int userId, String orderNo,
                                             String goodsKey, String bankCode, String remark,
                                             String currency, boolean openRenew);

    public abstract void querySuperVipPrice(String goodsId, String couponsCode);

    public abstract void queryCoupon(String couponsCode, String goodsId, String payType);

    public abstract void applyCoupon(String couponsCode, String payType, String goodsId);

    public abstract void cancelSuperVip(String orderId, String goodsId, String reason);

    public abstract void paySuperVip(String goodsId, String payType, String orderId);
}
