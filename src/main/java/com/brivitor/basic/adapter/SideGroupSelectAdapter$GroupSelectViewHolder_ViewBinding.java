/*
 * Finds the group-name text view of a group-selection row in the given root view and stores it in
 * the holder. unbind sets it back to null, and it works once per instance.
 */
package com.brivitor.basic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.basic.R;

public class SideGroupSelectAdapter$GroupSelectViewHolder_ViewBinding implements Unbinder {
  private SideGroupSelectAdapter.GroupSelectViewHolder target;

  @UiThread
  public SideGroupSelectAdapter$GroupSelectViewHolder_ViewBinding(
      SideGroupSelectAdapter.GroupSelectViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView, and the field name appears in the
    // message.
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SideGroupSelectAdapter.GroupSelectViewHolder target = this.target;
    // target is set to null first, so a repeated unbind throws at this line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupName = null;
  }
}
