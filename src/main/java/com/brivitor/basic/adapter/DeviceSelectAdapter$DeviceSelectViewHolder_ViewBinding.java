/*
 * Finds the level icon, the name text and the select marker of a device-selection row in the given
 * root view and assigns them to the holder. unbind sets the same three fields to null. unbind
 * works only once per instance.
 */
package com.brivitor.basic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.basic.R;

public class DeviceSelectAdapter$DeviceSelectViewHolder_ViewBinding implements Unbinder {
  private DeviceSelectAdapter.DeviceSelectViewHolder target;

  @UiThread
  public DeviceSelectAdapter$DeviceSelectViewHolder_ViewBinding(
      DeviceSelectAdapter.DeviceSelectViewHolder target, View source) {
    this.target = target;

    // Lookups throw when an id is absent or the view is not of the requested class, and the
    // message names the field.
    target.mIvDeviceLevel = Utils.findRequiredViewAsType(source, R.id.iv_device_level, "field 'mIvDeviceLevel'", ImageView.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mIvDeviceSelect = Utils.findRequiredViewAsType(source, R.id.iv_device_select, "field 'mIvDeviceSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSelectAdapter.DeviceSelectViewHolder target = this.target;
    // target is set to null first, so a second unbind fails here instead of setting the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvDeviceLevel = null;
    target.mTvDeviceName = null;
    target.mIvDeviceSelect = null;
  }
}
