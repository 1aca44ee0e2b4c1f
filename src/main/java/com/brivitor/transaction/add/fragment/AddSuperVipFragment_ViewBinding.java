/*
 * Looks up AddSuperVipFragment's description TextView and apply Button in the inflated view and
 * stores them in its fields. unbind later clears those fields, and it may run only once.
 */
package com.brivitor.transaction.add.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class AddSuperVipFragment_ViewBinding implements Unbinder {
  private AddSuperVipFragment target;

  @UiThread
  public AddSuperVipFragment_ViewBinding(AddSuperVipFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
    // another type. The exception message names the field.
    target.mGoodsDesc = Utils.findRequiredViewAsType(source, R.id.goods_desc, "field 'mGoodsDesc'", TextView.class);
    target.mApply = Utils.findRequiredViewAsType(source, R.id.apply, "field 'mApply'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSuperVipFragment target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodsDesc = null;
    target.mApply = null;
  }
}
