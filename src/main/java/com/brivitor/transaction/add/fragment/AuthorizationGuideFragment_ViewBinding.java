/*
 * Finds the two authorization rows in the fragment's view and stores them in the fragment's
 * fields. Each row's clicks go through a DebouncingOnClickListener to onViewClicked. This object
 * also keeps each row view so that unbind can detach its listener. unbind then clears both the
 * fragment's fields and these references, and it may run only once.
 */
package com.brivitor.transaction.add.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class AuthorizationGuideFragment_ViewBinding implements Unbinder {
  private AuthorizationGuideFragment target;

  /**
   * Held only so that unbind can remove the click listener from the account authorization row.
   */
  private View accountAuthorizationView;

  private View authorizationCodeView;

  @UiThread
  public AuthorizationGuideFragment_ViewBinding(final AuthorizationGuideFragment target,
                                                View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the row is missing. castView throws the
    // same exception if the row is not a RelativeLayout. The description string names the field
    // and method in either message.
    view = Utils.findRequiredView(source, R.id.account_authorization, "field 'mAccountAuthorization' and method 'onViewClicked'");
    target.mAccountAuthorization = Utils.castView(view, R.id.account_authorization, "field 'mAccountAuthorization'", RelativeLayout.class);
    accountAuthorizationView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until its re-enable callback,
    // posted to the main thread, has run. Fast taps are therefore filtered here and again by
    // ClickUtil in the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
              View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.authorization_code_mode, "field 'mAuthorizationCode' and method 'onViewClicked'");
    target.mAuthorizationCode = Utils.castView(view, R.id.authorization_code_mode, "field 'mAuthorizationCode'", RelativeLayout.class);
    authorizationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
              View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorizationGuideFragment target = this.target;
    // Calling unbind twice throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountAuthorization = null;
    target.mAuthorizationCode = null;

    // Removing the listeners lets go of the anonymous listeners, each of which holds the captured
    // final target.
    accountAuthorizationView.setOnClickListener(null);
    accountAuthorizationView = null;
    authorizationCodeView.setOnClickListener(null);
    authorizationCodeView = null;
  }
}
