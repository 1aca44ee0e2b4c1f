/*
 * Declares the callbacks a coupon view implements, bound to CouponPresenter through IBaseView's
 * type parameter, for showing an error or coupons in three lists.
 */
package com.brivitor.transaction.purchase.view.checkout;

import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.transaction.purchase.bean.processnew.GoodsCouponBean;
import com.brivitor.transaction.purchase.presenter2.CouponPresenter;

import java.util.List;

public interface GoodsCouponView extends IBaseView<CouponPresenter> {

    void showError(String message);

    /**
     * The three lists arrive together, so one call replaces what is shown for the available,
     * unavailable and used groups.
     */
    void showCoupons(List<GoodsCouponBean> availableCoupons, List<GoodsCouponBean> unavailableCoupons, List<GoodsCouponBean> usedCoupons);

}
