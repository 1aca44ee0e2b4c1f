/*
 * Drives the unread-coupon popup on the main activity. loadUnreadCoupons either asks CouponModel
 * to fetch, or tells MainActivity right away that the coupon step is done. The model then calls
 * back into showCouponDialog or onCouponLoadError. An empty list, a dismissed dialog and a load
 * error on a live host each end in completionReadCoupon. The host must be a MainActivity, since it
 * is cast directly.
 */
package com.brivitor.business.biz.coupon;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.brivitor.basic.data.DataManager;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.business.activity.MainActivity;
import com.brivitor.business.bean.CouponBean;
import com.brivitor.business.dialog.ReceiveCouponDialog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

import java.util.List;

public class CouponPresenter extends BaseActBizPresenter {

    @Override
    protected BaseActBizModel getBizModel() {
        // Builds the model through createBizModel, which a subclass can override.
        return createBizModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected CouponModel createBizModel() {
        return new CouponModel();
    }

    public void loadUnreadCoupons() {
        // With no model or no logged-in user nothing can be fetched, so the coupon step is closed
        // at once.
        if (mModel == null || DataManager.instance().getSpFetcher().isUserNotLogin()) {
            ((MainActivity) mHostActivity).completionReadCoupon();
            return;
        }
        ((CouponModel) mModel).fetchUnreadCoupons();
    }

    public void showCouponDialog(List<CouponBean> bean) {
        // A null or empty list shows no popup; for example, a reply with zero coupons finishes the
        // step here.
        if (bean == null || bean.size() == 0) {
            ((MainActivity) mHostActivity).completionReadCoupon();
            return;
        }
        ReceiveCouponDialog dialog = new ReceiveCouponDialog();
        dialog.setCoupons(bean);
        // Once a dialog is shown, only this dismiss listener finishes the coupon step, since the
        // method returns before that happens.
        dialog.setDismissListener(this::onCouponDialogDismissed);
        ((MainActivity) mHostActivity).openDialog(dialog, null);
    }


    private void onCouponDialogDismissed() {
        ((MainActivity) mHostActivity).completionReadCoupon();
    }


    public void onCouponLoadError(String resultMsg) {
        // A finished activity gets no completion call.
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) return;
        ((MainActivity) mHostActivity).completionReadCoupon();
    }
}
