/*
 * Binds the pad name and pad status TextViews of a device-list row holder, and nulls them again on
 * unbind.
 */
package com.brivitor.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.device.R;

public class PlayerDeviceListAdapter$DevListViewHolder_ViewBinding implements Unbinder {
  private PlayerDeviceListAdapter.DevListViewHolder target;

  @UiThread
  public PlayerDeviceListAdapter$DevListViewHolder_ViewBinding(
      PlayerDeviceListAdapter.DevListViewHolder target, View source) {
    // Kept so that unbind can reach the holder. Its nullness also tells whether the binding is
    // still live.
    this.target = target;

    // Both views must exist in the row under these ids with these types, or construction throws.
    target.tvPadName = Utils.findRequiredViewAsType(source, R.id.tv_pad_name, "field 'tvPadName'", TextView.class);
    target.tvPadStatus = Utils.findRequiredViewAsType(source, R.id.tv_pad_status, "field 'tvPadStatus'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    PlayerDeviceListAdapter.DevListViewHolder target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPadName = null;
    target.tvPadStatus = null;
  }
}
