/*
 * Links the refund fee row holder's days and charge fields to views found by id in an inflated
 * row, and clears them in unbind. A second unbind call throws.
 */
package com.brivitor.transaction.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class RefundFeeDialogAdapter$RefundFeeViewHolder_ViewBinding implements Unbinder {
  private RefundFeeDialogAdapter.RefundFeeViewHolder target;

  @UiThread
  public RefundFeeDialogAdapter$RefundFeeViewHolder_ViewBinding(
      RefundFeeDialogAdapter.RefundFeeViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, if the id is absent or has another
    // view type.
    target.use_days = Utils.findRequiredViewAsType(source, R.id.use_days, "field 'use_days'", TextView.class);
    target.charge_standard = Utils.findRequiredViewAsType(source, R.id.charge_standard, "field 'charge_standard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundFeeDialogAdapter.RefundFeeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.use_days = null;
    target.charge_standard = null;
  }
}
