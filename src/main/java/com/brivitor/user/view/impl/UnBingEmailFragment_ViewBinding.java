/*
 * Connects UnBingEmailFragment to its layout. The constructor finds each of the eight views by id,
 * stores them in the fragment's fields, and routes clicks on the four interactive views to
 * onViewClicked. unbind clears those fields and detaches the listeners, and may run only once.
 */
package com.brivitor.user.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.user.R;

public class UnBingEmailFragment_ViewBinding implements Unbinder {
  private UnBingEmailFragment target;

  /**
   * References to the four clickable views, kept so unbind can remove their listeners.
   */
  private View phoneStateView;
  private View emailStateView;
  private View sendCodeView;
  private View unBindView;

  @UiThread
  public UnBingEmailFragment_ViewBinding(final UnBingEmailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout. The description string names
    // the field and method in that error, and castView likewise reports a view of the wrong type.
    view = Utils.findRequiredView(source, R.id.phone_state, "field 'mPhoneState' and method 'onViewClicked'");
    target.mPhoneState = Utils.castView(view, R.id.phone_state, "field 'mPhoneState'", Button.class);
    phoneStateView = view;
    // The debouncing listener filters rapid repeat clicks before they reach onViewClicked, on top
    // of the fragment's own ClickUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.email_state, "field 'mEmailState' and method 'onViewClicked'");
    target.mEmailState = Utils.castView(view, R.id.email_state, "field 'mEmailState'", Button.class);
    emailStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Layouts and text views with no click handler are found and cast in one call.
    target.mUnBindStateLayout = Utils.findRequiredViewAsType(source, R.id.check_state, "field 'mUnBindStateLayout'", LinearLayout.class);
    target.mValidCode = Utils.findRequiredViewAsType(source, R.id.valid_code_et, "field 'mValidCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_valid_code, "field 'mSendValidCode' and method 'onViewClicked'");
    target.mSendValidCode = Utils.castView(view, R.id.get_valid_code, "field 'mSendValidCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSmsTime = Utils.findRequiredViewAsType(source, R.id.sms_time, "field 'mSmsTime'", TextView.class);
    target.mUnBindInfoLayout = Utils.findRequiredViewAsType(source, R.id.un_bind_info, "field 'mUnBindInfoLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.un_bind_email, "field 'mUnBindEmailBtn' and method 'onViewClicked'");
    target.mUnBindEmailBtn = Utils.castView(view, R.id.un_bind_email, "field 'mUnBindEmailBtn'", Button.class);
    unBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnBingEmailFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so the binding no longer points at the fragment once
    // unbinding begins.
    this.target = null;

    target.mPhoneState = null;
    target.mEmailState = null;
    target.mUnBindStateLayout = null;
    target.mValidCode = null;
    target.mSendValidCode = null;
    target.mSmsTime = null;
    target.mUnBindInfoLayout = null;
    target.mUnBindEmailBtn = null;

    // Listeners are removed before the view references are dropped, so a later click on a
    // surviving view cannot reach the unbound fragment.
    phoneStateView.setOnClickListener(null);
    phoneStateView = null;
    emailStateView.setOnClickListener(null);
    emailStateView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    unBindView.setOnClickListener(null);
    unBindView = null;
  }
}
