/*
 * Assigns the pad name and status views of a PadAssignmentItem by id and clears them on unbind,
 * which works once for each binding.
 */
package com.brivitor.transaction.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class PadAssignmentItem_ViewBinding implements Unbinder {
  private PadAssignmentItem target;

  @UiThread
  public PadAssignmentItem_ViewBinding(PadAssignmentItem target, View source) {
    this.target = target;

    // Each view must exist in source with the expected type, or the lookup fails.
    target.mTvPadName = Utils.findRequiredViewAsType(source, R.id.tv_pad_name, "field 'mTvPadName'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PadAssignmentItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw "Bindings already cleared.".
    this.target = null;

    target.mTvPadName = null;
    target.mTvStatus = null;
  }
}
