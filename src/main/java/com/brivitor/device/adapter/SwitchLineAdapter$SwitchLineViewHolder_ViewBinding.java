/*
 * Finds the text view and the check image inside an inflated switch-line row and stores them in
 * the given holder's fields. The constructor must run first. Unbinding clears both fields so the
 * holder no longer refers to the row's views.
 */
package com.brivitor.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.device.R;

public class SwitchLineAdapter$SwitchLineViewHolder_ViewBinding implements Unbinder {
  private SwitchLineAdapter.SwitchLineViewHolder target;

  @UiThread
  public SwitchLineAdapter$SwitchLineViewHolder_ViewBinding(SwitchLineAdapter.SwitchLineViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and it
    // names the quoted field in the error.
    target.lineInfo = Utils.findRequiredViewAsType(source, R.id.tv_line_info, "field 'lineInfo'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'check'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchLineAdapter.SwitchLineViewHolder target = this.target;
    // Target is nulled before the fields, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineInfo = null;
    target.check = null;
  }
}
