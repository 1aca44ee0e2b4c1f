/*
 * Binds the authorization fragment's fields to views in its layout by id and routes clicks on six
 * views to the fragment's onViewClicked. Four of these views also fill fields; the account and
 * code bars are bound only for clicks. The constructor looks up every view, failing if any id is
 * missing, and keeps each clickable view so unbind can clear its listener. unbind nulls every
 * fragment field, then detaches the listeners, and may run only once.
 */
package com.brivitor.transaction.add.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class AuthorizationFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the bindings as already released.
     */
    private AuthorizationFragment target;

    /**
     * One field per clickable view, held only so unbind can remove its listener, since the
     * fragment's own fields are nulled first and the two bars have no fragment field at all.
     */
    private View mIsAuthorizationView;
    private View mBrivitorAgreementView;
    private View mIsAgreeCtrlView;
    private View mConfirmView;
    private View mLlAccountBarView;
    private View mLlCodeBarView;

    @UiThread
    public AuthorizationFragment_ViewBinding(final AuthorizationFragment fragment, View source) {
        target = fragment;

        View view;
        // Each lookup throws with the quoted description if the id is missing from the source
        // view, so the layout must contain every id bound here.
        fragment.mPadName = Utils.findRequiredViewAsType(source, R.id.pad_name, "field 'mPadName'", TextView.class);
        fragment.mPadCode = Utils.findRequiredViewAsType(source, R.id.pad_code, "field 'mPadCode'", TextView.class);
        fragment.mPadLeftTime = Utils.findRequiredViewAsType(source, R.id.pad_left_time, "field 'mPadLeftTime'", TextView.class);
        fragment.mEtAuthorizationAccount = Utils.findRequiredViewAsType(source, R.id.et_authorization_account, "field 'mEtAuthorizationAccount'", EditText.class);
        fragment.mIvChooseAccount = Utils.findRequiredViewAsType(source, R.id.iv_choose_account, "field 'mIvChooseAccount'", ImageView.class);
        fragment.mIvChooseCode = Utils.findRequiredViewAsType(source, R.id.iv_choose_code, "field 'mIvChooseCode'", ImageView.class);
        fragment.mIvAccountDivider = Utils.findRequiredViewAsType(source, R.id.iv_account_divider, "field 'mIvAccountDivider'", ImageView.class);
        fragment.mIvCodeDivider = Utils.findRequiredViewAsType(source, R.id.iv_code_divider, "field 'mIvCodeDivider'", ImageView.class);
        fragment.mTvCodeDec = Utils.findRequiredViewAsType(source, R.id.tv_code_dec, "field 'mTvCodeDec'", TextView.class);
        fragment.mTvAccountDec = Utils.findRequiredViewAsType(source, R.id.tv_account_dec, "field 'mTvAccountDec'", TextView.class);
        
        // Views that are both fields and click targets are found once, cast to the field type,
        // saved for unbind and given a debouncing listener that forwards to onViewClicked.
        view = Utils.findRequiredView(source, R.id.is_authorization, "field 'mIsauthorization' and method 'onViewClicked'");
        fragment.mIsauthorization = Utils.castView(view, R.id.is_authorization, "field 'mIsauthorization'", ImageView.class);
        mIsAuthorizationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.brivitor_agreement, "field 'mBrivitorAgreement' and method 'onViewClicked'");
        fragment.mBrivitorAgreement = Utils.castView(view, R.id.brivitor_agreement, "field 'mBrivitorAgreement'", TextView.class);
        mBrivitorAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.is_agree_ctrl, "field 'mIsAgreeCtrl' and method 'onViewClicked'");
        fragment.mIsAgreeCtrl = Utils.castView(view, R.id.is_agree_ctrl, "field 'mIsAgreeCtrl'", ImageView.class);
        mIsAgreeCtrlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        
        fragment.mAuthorizationDay = Utils.findRequiredViewAsType(source, R.id.authorization_day, "field 'mAuthorizationDay'", AutoCompleteTextView.class);
        
        view = Utils.findRequiredView(source, R.id.confirm_authorization, "field 'mConfirm' and method 'onViewClicked'");
        // Cast to Button here, matching the fragment's field type, so the layout view must be a
        // Button.
        fragment.mConfirm = Utils.castView(view, R.id.confirm_authorization, "field 'mConfirm'", Button.class);
        mConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        
        fragment.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
        fragment.mLlTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'mLlTips'", LinearLayout.class);
        fragment.slContainer = Utils.findRequiredViewAsType(source, R.id.sl_container, "field 'slContainer'", ScrollView.class);
        
        // Bound only for clicks; onViewClicked switches to account mode when this bar is tapped.
        view = Utils.findRequiredView(source, R.id.ll_account_bar, "method 'onViewClicked'");
        mLlAccountBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        
        // Bound only for clicks; onViewClicked switches to code mode when this bar is tapped.
        view = Utils.findRequiredView(source, R.id.ll_code_bar, "method 'onViewClicked'");
        mLlCodeBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthorizationFragment fragment = target;
        // A second call fails here before touching any view that was already released.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        
        fragment.mPadName = null;
        fragment.mPadCode = null;
        fragment.mPadLeftTime = null;
        fragment.mEtAuthorizationAccount = null;
        fragment.mIvChooseAccount = null;
        fragment.mIvChooseCode = null;
        fragment.mIvAccountDivider = null;
        fragment.mIvCodeDivider = null;
        fragment.mTvCodeDec = null;
        fragment.mTvAccountDec = null;
        fragment.mIsauthorization = null;
        fragment.mBrivitorAgreement = null;
        fragment.mIsAgreeCtrl = null;
        fragment.mAuthorizationDay = null;
        fragment.mConfirm = null;
        fragment.mProgressBar = null;
        fragment.mLlTips = null;
        fragment.slContainer = null;

        // Detaching each listener removes the views' reference to the fragment through the
        // anonymous listeners.
        mIsAuthorizationView.setOnClickListener(null);
        mIsAuthorizationView = null;
        mBrivitorAgreementView.setOnClickListener(null);
        mBrivitorAgreementView = null;
        mIsAgreeCtrlView.setOnClickListener(null);
        mIsAgreeCtrlView = null;
        mConfirmView.setOnClickListener(null);
        mConfirmView = null;
        mLlAccountBarView.setOnClickListener(null);
        mLlAccountBarView = null;
        mLlCodeBarView.setOnClickListener(null);
        mLlCodeBarView = null;
    }
}
