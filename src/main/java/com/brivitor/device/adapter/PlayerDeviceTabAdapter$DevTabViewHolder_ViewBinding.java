/*
 * Binds the tab-name TextView and the clickable LinearLayout of a device-tab row to its holder,
 * and clears both on unbind.
 */
package com.brivitor.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.device.R;

public class PlayerDeviceTabAdapter$DevTabViewHolder_ViewBinding implements Unbinder {
  private PlayerDeviceTabAdapter.DevTabViewHolder target;

  @UiThread
  public PlayerDeviceTabAdapter$DevTabViewHolder_ViewBinding(
      PlayerDeviceTabAdapter.DevTabViewHolder target, View source) {
    this.target = target;

    // Construction throws if the row lacks a view of this id and type.
    target.tvDeviceTabName = Utils.findRequiredViewAsType(source, R.id.tv_tab_name, "field 'tvDeviceTabName'", TextView.class);
    target.llDeviceTabItem = Utils.findRequiredViewAsType(source, R.id.ll_tab_item, "field 'llDeviceTabItem'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    PlayerDeviceTabAdapter.DevTabViewHolder target = this.target;
    // Unbinding twice is an error, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceTabName = null;
    target.llDeviceTabItem = null;
  }
}
