/*
 * Declares the coupon-loading operation for presenters bound to a GoodsCouponView.
 */
package com.brivitor.transaction.purchase.presenter2;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.transaction.purchase.view.checkout.GoodsCouponView;

public abstract class CouponPresenter extends AbsPresenter<GoodsCouponView> {

    public abstract void loadCoupons(int productId);
}
