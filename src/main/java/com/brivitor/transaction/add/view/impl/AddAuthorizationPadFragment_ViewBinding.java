/*
 * Connects AddAuthorizationPadFragment's annotated fields to views in the given root and routes
 * taps on the agreement text and the apply button to its onViewClicked. The constructor fills
 * every field by id, and each lookup must find a view of the declared type. It keeps the two
 * clickable views so that unbind can detach their listeners. unbind clears all fields and
 * listeners and forgets the target, so a second call throws.
 */
package com.brivitor.transaction.add.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class AddAuthorizationPadFragment_ViewBinding implements Unbinder {
  private AddAuthorizationPadFragment target;

  /**
   * Held only so that unbind can remove the click listener from this same view.
   */
  private View agreementView;

  private View applyView;

  @UiThread
  public AddAuthorizationPadFragment_ViewBinding(final AddAuthorizationPadFragment target,
      View source) {
    this.target = target;

    View view;
    // Butterknife's required lookups throw IllegalStateException, naming the field, when the id is
    // missing from source or the view has the wrong type.
    target.mInputCode = Utils.findRequiredViewAsType(source, R.id.authorization_code, "field 'mInputCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.brivitor_agreement, "field 'mTvAgreement' and method 'onViewClicked'");
    target.mTvAgreement = Utils.castView(view, R.id.brivitor_agreement, "field 'mTvAgreement'", TextView.class);
    agreementView = view;
    // The debouncing listener filters rapid repeat taps before the fragment's own ClickUtil check.
    // Both clickable views forward the clicked view, so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIsAgreeCtrl = Utils.findRequiredViewAsType(source, R.id.is_agree_ctrl, "field 'mIsAgreeCtrl'", CheckBox.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.contetn, "field 'mContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.apply, "field 'mApply' and method 'onViewClicked'");
    target.mApply = Utils.castView(view, R.id.apply, "field 'mApply'", Button.class);
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.authorizationFragmentContainer = Utils.findRequiredViewAsType(source, R.id.authorization_fragmentContainer, "field 'authorizationFragmentContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAuthorizationPadFragment target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so unbinding twice
    // fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputCode = null;
    target.mTvAgreement = null;
    target.mIsAgreeCtrl = null;
    target.mContent = null;
    target.mApply = null;
    target.authorizationFragmentContainer = null;

    // Listeners are removed from the kept views because the fields on the target have already been
    // cleared above.
    agreementView.setOnClickListener(null);
    agreementView = null;
    applyView.setOnClickListener(null);
    applyView = null;
  }
}
