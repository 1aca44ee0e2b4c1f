/*
 * Binds views from PayOrderSuperVipFragment's layout to the fragment's fields by resource id and
 * routes clicks on four of them to the fragment's onViewClicked. The constructor runs on the UI
 * thread with the inflated root as source. unbind reverses every binding and can only succeed
 * once.
 */
package com.brivitor.transaction.purchase.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.libcommon.uiutil.widget.MeasuredListView;
import com.brivitor.transaction.R;

public class PayOrderSuperVipFragment_ViewBinding implements Unbinder {
    private PayOrderSuperVipFragment target;

    /**
     * Kept so that unbind can detach the click listeners it attached.
     */
    private View payView;
    private View agreementTextView;
    private View agreementBarView;
    private View autoRechargeSvipView;

    @UiThread
    public PayOrderSuperVipFragment_ViewBinding(final PayOrderSuperVipFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source; the description string is used
        // in that error message.
        view = Utils.findRequiredView(source, R.id.pay, "field 'mPayBtn' and method 'onViewClicked'");
        target.mPayBtn = Utils.castView(view, R.id.pay, "field 'mPayBtn'", TextView.class);
        payView = view;
        // The debouncing listener ignores rapid repeat clicks. All four clickable views share
        // onViewClicked, which tells them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Finds the view and casts it to the given type in one step; no listener is attached.
        target.mAccountHolderName = Utils.findRequiredViewAsType(source, R.id.account_holder_name, "field 'mAccountHolderName'", EditText.class);
        target.mCollectionBank = Utils.findRequiredViewAsType(source, R.id.collection_bank, "field 'mCollectionBank'", EditText.class);
        target.mCollectionAccount = Utils.findRequiredViewAsType(source, R.id.collection_account, "field 'mCollectionAccount'", EditText.class);
        target.mSecurityPassword = Utils.findRequiredViewAsType(source, R.id.security_password, "field 'mSecurityPassword'", EditText.class);
        target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.agreement_text, "field 'mSuperVipAgreement' and method 'onViewClicked'");
        target.mSuperVipAgreement = Utils.castView(view, R.id.agreement_text, "field 'mSuperVipAgreement'", TextView.class);
        agreementTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'mCheckBox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.agreement_bar, "field 'mAgreementBar' and method 'onViewClicked'");
        target.mAgreementBar = Utils.castView(view, R.id.agreement_bar, "field 'mAgreementBar'", LinearLayout.class);
        agreementBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.auto_recharge_svip, "field 'mAutoRechargeSvip' and method 'onViewClicked'");
        target.mAutoRechargeSvip = Utils.castView(view, R.id.auto_recharge_svip, "field 'mAutoRechargeSvip'", TextView.class);
        autoRechargeSvipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The payment method list is bound as a MeasuredListView.
        target.mPayModeLv = Utils.findRequiredViewAsType(source, R.id.payment_method, "field 'mPayModeLv'", MeasuredListView.class);
        target.mGoodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'mGoodsPrice'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    }

    /**
     * Clears target first, so a second call finds it null and throws IllegalStateException.
     */
    @CallSuper
    @Override
    public void unbind() {
        PayOrderSuperVipFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPayBtn = null;
        target.mAccountHolderName = null;
        target.mCollectionBank = null;
        target.mCollectionAccount = null;
        target.mSecurityPassword = null;
        target.mPhoneNumber = null;
        target.mSuperVipAgreement = null;
        target.mCheckBox = null;
        target.mAgreementBar = null;
        target.mAutoRechargeSvip = null;
        target.mPayModeLv = null;
        target.mGoodsPrice = null;
        target.mProgressBar = null;

        // Removing the listeners stops these views from holding a reference to the fragment after
        // unbinding.
        payView.setOnClickListener(null);
        payView = null;
        agreementTextView.setOnClickListener(null);
        agreementTextView = null;
        agreementBarView.setOnClickListener(null);
        agreementBarView = null;
        autoRechargeSvipView.setOnClickListener(null);
        autoRechargeSvipView = null;
    }
}
