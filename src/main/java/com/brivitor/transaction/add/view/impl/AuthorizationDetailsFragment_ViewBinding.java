/*
 * Binds the authorization details fragment's view fields to views in its inflated layout by id,
 * and sends clicks on the confirm view and the copy-code icon to the fragment's single
 * onViewClicked handler. The constructor fills every field and registers the two listeners,
 * keeping those two views in its own fields. unbind later nulls the fragment's fields and detaches
 * the listeners. The constructor must run before the fragment touches any bound field, and unbind
 * may run only once.
 */
package com.brivitor.transaction.add.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class AuthorizationDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value is how unbind detects that the
     * bindings were already cleared.
     */
    private AuthorizationDetailsFragment target;

    /**
     * Kept only so unbind can detach the click listener after the fragment's mConfirm field has
     * already been nulled.
     */
    private View mConfirmView;
    private View mCopyCodeView;

    @UiThread
    public AuthorizationDetailsFragment_ViewBinding(final AuthorizationDetailsFragment fragment, View source) {
        target = fragment;

        View view;
        // The lookup throws, with this description in its message, if the layout lacks the id, so
        // every id bound below must exist in the source view.
        view = Utils.findRequiredView(source, R.id.confirm_authorization, "field 'mConfirm' and method 'onViewClicked'");
        fragment.mConfirm = Utils.castView(view, R.id.confirm_authorization, "field 'mConfirm'", TextView.class);
        mConfirmView = view;
        // The debouncing listener drops a repeat click that arrives before the earlier one has
        // been handled; both clickable views share onViewClicked, which must tell them apart by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        
        fragment.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
        fragment.mPadName = Utils.findRequiredViewAsType(source, R.id.pad_name, "field 'mPadName'", TextView.class);
        fragment.mPadCode = Utils.findRequiredViewAsType(source, R.id.pad_code, "field 'mPadCode'", TextView.class);
        fragment.mPadLeftTime = Utils.findRequiredViewAsType(source, R.id.pad_left_time, "field 'mPadLeftTime'", TextView.class);
        fragment.mAuthorizationCode = Utils.findRequiredViewAsType(source, R.id.authorization_code, "field 'mAuthorizationCode'", TextView.class);
        
        // Same pattern as the confirm view: bind the field, keep the view for unbind, route clicks
        // to onViewClicked.
        view = Utils.findRequiredView(source, R.id.copy_code, "field 'mCopyCode' and method 'onViewClicked'");
        fragment.mCopyCode = Utils.castView(view, R.id.copy_code, "field 'mCopyCode'", ImageView.class);
        mCopyCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        
        fragment.mGrantAuthority = Utils.findRequiredViewAsType(source, R.id.tv_grant_authority, "field 'mGrantAuthority'", TextView.class);
        fragment.mGrantCodeState = Utils.findRequiredViewAsType(source, R.id.tv_grant_code_state, "field 'mGrantCodeState'", TextView.class);
        fragment.mAuthorizationAccount = Utils.findRequiredViewAsType(source, R.id.authorization_account, "field 'mAuthorizationAccount'", TextView.class);
        fragment.mAuthorizationAccountBar = Utils.findRequiredViewAsType(source, R.id.authorization_account_bar, "field 'mAuthorizationAccountBar'", RelativeLayout.class);
        fragment.mExpireTimeName = Utils.findRequiredViewAsType(source, R.id.expire_time_name, "field 'mExpireTimeName'", TextView.class);
        fragment.mGrantCodeExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_grant_code_expire_time, "field 'mGrantCodeExpireTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthorizationDetailsFragment fragment = target;
        // A second unbind call fails here rather than dereferencing listener views that are
        // already null.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        
        fragment.mConfirm = null;
        fragment.mProgressBar = null;
        fragment.mPadName = null;
        fragment.mPadCode = null;
        fragment.mPadLeftTime = null;
        fragment.mAuthorizationCode = null;
        fragment.mCopyCode = null;
        fragment.mGrantAuthority = null;
        fragment.mGrantCodeState = null;
        fragment.mAuthorizationAccount = null;
        fragment.mAuthorizationAccountBar = null;
        fragment.mExpireTimeName = null;
        fragment.mGrantCodeExpireTime = null;

        // Clearing the listeners drops the anonymous listeners' reference to the fragment, so the
        // views no longer keep it reachable.
        mConfirmView.setOnClickListener(null);
        mConfirmView = null;
        mCopyCodeView.setOnClickListener(null);
        mCopyCodeView = null;
    }
}
