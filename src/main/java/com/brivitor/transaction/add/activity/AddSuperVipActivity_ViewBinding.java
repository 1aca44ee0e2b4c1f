/*
 * Binds goods_desc and apply to the activity's fields. No click listener is bound here because
 * AddSuperVipActivity sets its own in initGoodsView. unbind clears both fields and throws if it is
 * called a second time.
 */
package com.brivitor.transaction.add.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class AddSuperVipActivity_ViewBinding implements Unbinder {
  private AddSuperVipActivity target;

  @UiThread
  public AddSuperVipActivity_ViewBinding(AddSuperVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSuperVipActivity_ViewBinding(AddSuperVipActivity target, View source) {
    this.target = target;

    target.mGoodsDesc = Utils.findRequiredViewAsType(source, R.id.goods_desc, "field 'mGoodsDesc'", TextView.class);
    target.mApply = Utils.findRequiredViewAsType(source, R.id.apply, "field 'mApply'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSuperVipActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mGoodsDesc = null;
    target.mApply = null;
  }
}
