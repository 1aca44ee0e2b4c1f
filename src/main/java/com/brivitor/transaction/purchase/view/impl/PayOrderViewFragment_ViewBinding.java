/*
 * Connects PayOrderViewFragment's view fields to views inside a given root view, and wires five of
 * those views (coupons bar, pay button, auto-renewal check, protocol and tip) to the fragment's
 * onViewClicked through debounced click listeners. The constructor does every lookup and every
 * listener setup at once on the UI thread, writing straight into the fragment's fields, and it
 * keeps the five clickable views in its own fields. unbind reverses this only once: it clears
 * every fragment field and detaches the five listeners, and a second call throws.
 */
package com.brivitor.transaction.purchase.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.MeasuredListView;
import com.brivitor.transaction.R;

public class PayOrderViewFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is non-null from construction until unbind, and unbind uses its
     * null state to reject a repeated call.
     */
    private PayOrderViewFragment target;

    /**
     * Untyped references to the five views that got click listeners. They are kept only so unbind
     * can detach those listeners; the fragment holds typed references to the same views.
     */
    private View viewCouponsBar;
    private View viewPay;
    private View viewAutoRenewalCheck;
    private View viewAutoRenewalProtocol;
    private View viewAutoRenewalTip;

    @UiThread
    public PayOrderViewFragment_ViewBinding(final PayOrderViewFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from source or the view is not of the
        // given class, and the error message carries the quoted field name. A layout that lacks
        // any of these views therefore fails here, not later through a null field.
        target.expired_time = Utils.findRequiredViewAsType(source, R.id.expired_time, "field 'expired_time'", TextView.class);
        target.mPayState = Utils.findRequiredViewAsType(source, R.id.pay_state, "field 'mPayState'", TextView.class);
        target.mPackageName = Utils.findRequiredViewAsType(source, R.id.pay_package_name, "field 'mPackageName'", TextView.class);
        target.mOrderCode = Utils.findRequiredViewAsType(source, R.id.order_code, "field 'mOrderCode'", TextView.class);
        target.mOrderCodeBar = Utils.findRequiredViewAsType(source, R.id.order_code_bar, "field 'mOrderCodeBar'", RelativeLayout.class);
        target.mOrderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'mOrderTime'", TextView.class);
        target.mOrderTimeBar = Utils.findRequiredViewAsType(source, R.id.order_time_bar, "field 'mOrderTimeBar'", RelativeLayout.class);
        target.mCouponsNum = Utils.findRequiredViewAsType(source, R.id.coupons_num, "field 'mCouponsNum'", TextView.class);
        target.mCouponsSell = Utils.findRequiredViewAsType(source, R.id.coupons_sell, "field 'mCouponsSell'", TextView.class);
        // Clickable views are fetched untyped first and then cast for the fragment field. One
        // lookup serves both the listener kept in this binding and the typed field, and the
        // description names the field and the method for the error message.
        viewCouponsBar = Utils.findRequiredView(source, R.id.coupons_bar, "field 'mCuponsBar' and method 'onViewClicked'");
        target.mCuponsBar = Utils.castView(viewCouponsBar, R.id.coupons_bar, "field 'mCuponsBar'", RelativeLayout.class);
        // The anonymous listener captures the final target parameter, not this.target, so it keeps
        // calling the fragment until unbind removes it.
        viewCouponsBar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mPaymentMethod = Utils.findRequiredViewAsType(source, R.id.payment_method, "field 'mPaymentMethod'", MeasuredListView.class);
        target.mXRefreshView = Utils.findRequiredViewAsType(source, R.id.x_refresh_container, "field 'mXRefreshView'", XRefreshView.class);
        target.mGoodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'mGoodsPrice'", TextView.class);
        target.mDiscountAmount = Utils.findRequiredViewAsType(source, R.id.discount_amount, "field 'mDiscountAmount'", TextView.class);
        // The pay button goes to the same onViewClicked as the coupons bar. The handler receives
        // the clicked view as its only argument.
        viewPay = Utils.findRequiredView(source, R.id.pay, "field 'mPayBtn' and method 'onViewClicked'");
        target.mPayBtn = Utils.castView(viewPay, R.id.pay, "field 'mPayBtn'", Button.class);
        viewPay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mLoadGifView = Utils.findRequiredViewAsType(source, R.id.load_gif_view, "field 'mLoadGifView'", AVLoadingIndicatorView.class);
        target.mLoadTv = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mLoadTv'", TextView.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", RelativeLayout.class);
        viewAutoRenewalCheck = Utils.findRequiredView(source, R.id.iv_auto_renewal_check, "field 'ivAutoRenewalCheck' and method 'onViewClicked'");
        target.ivAutoRenewalCheck = Utils.castView(viewAutoRenewalCheck, R.id.iv_auto_renewal_check, "field 'ivAutoRenewalCheck'", ImageView.class);
        viewAutoRenewalCheck.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llAutoRenewal = Utils.findRequiredViewAsType(source, R.id.ll_auto_renewal, "field 'llAutoRenewal'", LinearLayout.class);
        viewAutoRenewalProtocol = Utils.findRequiredView(source, R.id.tv_auto_renewal_protocol, "field 'tvAutoRenewalProtocol' and method 'onViewClicked'");
        target.tvAutoRenewalProtocol = Utils.castView(viewAutoRenewalProtocol, R.id.tv_auto_renewal_protocol, "field 'tvAutoRenewalProtocol'", TextView.class);
        viewAutoRenewalProtocol.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        viewAutoRenewalTip = Utils.findRequiredView(source, R.id.tv_auto_renewal_tip, "field 'tvAutoRenewalTip' and method 'onViewClicked'");
        target.tvAutoRenewalTip = Utils.castView(viewAutoRenewalTip, R.id.tv_auto_renewal_tip, "field 'tvAutoRenewalTip'", TextView.class);
        viewAutoRenewalTip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The progress bar has no listener, so this binding keeps no extra reference to it.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local and the field is nulled before anything else is cleared. A
        // second unbind call then hits the null check and throws IllegalStateException instead of
        // clearing twice.
        PayOrderViewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each bound field drops the fragment's references to the view tree. Any fragment
        // code that reads these fields after unbind gets null.
        target.expired_time = null;
        target.mPayState = null;
        target.mPackageName = null;
        target.mOrderCode = null;
        target.mOrderCodeBar = null;
        target.mOrderTime = null;
        target.mOrderTimeBar = null;
        target.mCouponsNum = null;
        target.mCouponsSell = null;
        target.mCuponsBar = null;
        target.mPaymentMethod = null;
        target.mXRefreshView = null;
        target.mGoodsPrice = null;
        target.mDiscountAmount = null;
        target.mPayBtn = null;
        target.mLoadGifView = null;
        target.mLoadTv = null;
        target.mLoadLayout = null;
        target.ivAutoRenewalCheck = null;
        target.llAutoRenewal = null;
        target.tvAutoRenewalProtocol = null;
        target.tvAutoRenewalTip = null;
        target.mProgressBar = null;

        // Each listener captures the fragment, so the listeners are removed from the kept views.
        // Without this, a view that outlives the binding would still call onViewClicked and keep
        // the fragment reachable.
        viewCouponsBar.setOnClickListener(null);
        viewCouponsBar = null;
        viewPay.setOnClickListener(null);
        viewPay = null;
        viewAutoRenewalCheck.setOnClickListener(null);
        viewAutoRenewalCheck = null;
        viewAutoRenewalProtocol.setOnClickListener(null);
        viewAutoRenewalProtocol = null;
        viewAutoRenewalTip.setOnClickListener(null);
        viewAutoRenewalTip = null;
    }
}
