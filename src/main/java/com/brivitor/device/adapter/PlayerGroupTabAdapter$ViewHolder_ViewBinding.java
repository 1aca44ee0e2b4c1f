/*
 * Binds the tab label TextView and its clickable LinearLayout container for a group-tab row, and
 * nulls both on unbind.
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

public class PlayerGroupTabAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlayerGroupTabAdapter.ViewHolder target;

  @UiThread
  public PlayerGroupTabAdapter$ViewHolder_ViewBinding(PlayerGroupTabAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The ids match those of the device-tab row, but they are looked up inside this holder's own
    // row view.
    target.tvGroupTabName = Utils.findRequiredViewAsType(source, R.id.tv_tab_name, "field 'tvGroupTabName'", TextView.class);
    target.llGroupTabItem = Utils.findRequiredViewAsType(source, R.id.ll_tab_item, "field 'llGroupTabItem'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    PlayerGroupTabAdapter.ViewHolder target = this.target;
    // Throws on a second unbind, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupTabName = null;
    target.llGroupTabItem = null;
  }
}
