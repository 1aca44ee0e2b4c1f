/*
 * Binds the single group-name TextView of a group-list row holder, and clears it on unbind.
 */
package com.brivitor.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.basic.R;

public class PlayerGroupListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlayerGroupListAdapter.ViewHolder target;

  @UiThread
  public PlayerGroupListAdapter$ViewHolder_ViewBinding(PlayerGroupListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no view of this id and type.
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    PlayerGroupListAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupName = null;
  }
}
