/*
 * Finds the icon and the selection image inside an inflated app row and assigns them to the item's
 * fields. The constructor must run before bindData uses those fields. Unbinding nulls both fields
 * and then blocks further calls.
 */
package com.brivitor.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.device.R;

public class UpdateAppRemindItem_ViewBinding implements Unbinder {
  private UpdateAppRemindItem target;

  @UiThread
  public UpdateAppRemindItem_ViewBinding(UpdateAppRemindItem target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here, and the quoted field name appears in
    // the error message.
    target.mIvUpdateApp = Utils.findRequiredViewAsType(source, R.id.iv_update_app, "field 'mIvUpdateApp'", SimpleDraweeView.class);
    target.mIvAppSelect = Utils.findRequiredViewAsType(source, R.id.iv_app_select, "field 'mIvAppSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateAppRemindItem target = this.target;
    // Target is cleared first, so a repeated unbind throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvUpdateApp = null;
    target.mIvAppSelect = null;
  }
}
