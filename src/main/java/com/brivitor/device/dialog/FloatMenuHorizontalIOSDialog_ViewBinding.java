/*
 * Fills the flContent field of FloatMenuHorizontalIOSDialog with the fl_content view found under
 * the source view, and clears it again on unbind.
 */
package com.brivitor.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.device.R;

public class FloatMenuHorizontalIOSDialog_ViewBinding implements Unbinder {
  private FloatMenuHorizontalIOSDialog target;

  @UiThread
  public FloatMenuHorizontalIOSDialog_ViewBinding(FloatMenuHorizontalIOSDialog target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if fl_content is missing or is not a ViewGroup.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", ViewGroup.class);
  }

  @Override @CallSuper public void unbind() {
    FloatMenuHorizontalIOSDialog target = this.target;
    // Bindings can be cleared only once, and a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
  }
}
