/*
 * Finds the icon and two text views of a device-list row inside the given root view and stores
 * them in the holder's fields. unbind later sets them to null. The constructor runs once per
 * holder, and unbind may succeed only once for each instance.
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

public class DevListAdapter$DevItemViewHolder_ViewBinding implements Unbinder {
  private DevListAdapter.DevItemViewHolder target;

  @UiThread
  public DevListAdapter$DevItemViewHolder_ViewBinding(DevListAdapter.DevItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type. The
    // quoted field name appears in the error message.
    target.mIConDeviceLevel = Utils.findRequiredViewAsType(source, R.id.icon_device_level, "field 'mIConDeviceLevel'", ImageView.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvDeviceLeftTime = Utils.findRequiredViewAsType(source, R.id.tv_device_left_time, "field 'mTvDeviceLeftTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevListAdapter.DevItemViewHolder target = this.target;
    // target is set to null before the fields, so a second call to unbind fails here and touches
    // no fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIConDeviceLevel = null;
    target.mTvDeviceName = null;
    target.mTvDeviceLeftTime = null;
  }
}
