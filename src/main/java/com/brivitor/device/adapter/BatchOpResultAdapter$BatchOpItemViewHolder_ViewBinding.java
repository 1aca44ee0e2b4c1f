/*
 * Fills the level icon, name, status text and status image fields of
 * BatchOpResultAdapter.BatchOpItemViewHolder from a row view, then nulls them on unbind. It uses
 * ids from com.brivitor.basic.R, so the row layout must contain all four ids with matching view
 * types.
 */
package com.brivitor.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.basic.R;

public class BatchOpResultAdapter$BatchOpItemViewHolder_ViewBinding implements Unbinder {
  private BatchOpResultAdapter.BatchOpItemViewHolder target;

  @UiThread
  public BatchOpResultAdapter$BatchOpItemViewHolder_ViewBinding(
      BatchOpResultAdapter.BatchOpItemViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view type differs, and the quoted
    // field name appears in the message.
    target.mIConDeviceLevel = Utils.findRequiredViewAsType(source, R.id.icon_device_level, "field 'mIConDeviceLevel'", ImageView.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvRightText = Utils.findRequiredViewAsType(source, R.id.tv_device_left_time, "field 'mTvRightText'", TextView.class);
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchOpResultAdapter.BatchOpItemViewHolder target = this.target;
    // Only the first unbind succeeds, because target is null afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIConDeviceLevel = null;
    target.mTvDeviceName = null;
    target.mTvRightText = null;
    target.mIvStatus = null;
  }
}
