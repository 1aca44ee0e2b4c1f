/*
 * Connects the fragment's view fields to views looked up by ID in the inflated layout, and routes
 * clicks on the confirm view to onViewClicked. The constructor does every lookup at once. unbind
 * later clears every field and the click listener, so the fragment holds no view references after
 * teardown, and unbind may run only once.
 */
package com.brivitor.transaction.add.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class AccountAuthorizationDetailsFragment_ViewBinding implements Unbinder {
  private AccountAuthorizationDetailsFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View confirmView;

  @UiThread
  public AccountAuthorizationDetailsFragment_ViewBinding(final AccountAuthorizationDetailsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the ID is absent, and the description string names the field and
    // method in that failure message.
    view = Utils.findRequiredView(source, R.id.confirm_authorization, "field 'mConfirm' and method 'onViewClicked'");
    target.mConfirm = Utils.castView(view, R.id.confirm_authorization, "field 'mConfirm'", TextView.class);
    confirmView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.mPadName = Utils.findRequiredViewAsType(source, R.id.pad_name, "field 'mPadName'", TextView.class);
    target.mPadCode = Utils.findRequiredViewAsType(source, R.id.pad_code, "field 'mPadCode'", TextView.class);
    target.mPadLeftTime = Utils.findRequiredViewAsType(source, R.id.pad_left_time, "field 'mPadLeftTime'", TextView.class);
    target.mAuthorizationTitle = Utils.findRequiredViewAsType(source, R.id.authorization_title, "field 'mAuthorizationTitle'", TextView.class);
    target.mAuthorizationAccount = Utils.findRequiredViewAsType(source, R.id.authorization_account, "field 'mAuthorizationAccount'", TextView.class);
    target.mGrantAuthority = Utils.findRequiredViewAsType(source, R.id.tv_grant_authority, "field 'mGrantAuthority'", TextView.class);
    target.mExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_grant_expire_time, "field 'mExpireTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountAuthorizationDetailsFragment target = this.target;
    // target is cleared first, so a second unbind throws here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfirm = null;
    target.mProgressBar = null;
    target.mPadName = null;
    target.mPadCode = null;
    target.mPadLeftTime = null;
    target.mAuthorizationTitle = null;
    target.mAuthorizationAccount = null;
    target.mGrantAuthority = null;
    target.mExpireTime = null;

    // The listener captures the fragment, so removing it keeps the view from holding the fragment
    // after unbinding.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
