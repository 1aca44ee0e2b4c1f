/*
 * Binds the five views of a PadMoveGroupItem row (group name, pad count, more-group label, group
 * layout and select checkbox) to the item's fields when constructed, and clears them on unbind.
 * The constructor must run first, and unbind can succeed only once for each binding.
 */
package com.brivitor.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.device.R;

public class PadMoveGroupItem_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. Null afterwards marks this binding as cleared.
   */
  private PadMoveGroupItem target;

  @UiThread
  public PadMoveGroupItem_ViewBinding(PadMoveGroupItem target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row has no view with this id or the
    // view is not of the given type.
    target.mTvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mTvGroupName'", TextView.class);
    target.mTvGroupPadNum = Utils.findRequiredViewAsType(source, R.id.tv_group_pad_num, "field 'mTvGroupPadNum'", TextView.class);
    target.mTvMoreGroup = Utils.findRequiredViewAsType(source, R.id.tv_more_group, "field 'mTvMoreGroup'", TextView.class);
    target.mRlGroup = Utils.findRequiredViewAsType(source, R.id.rl_group, "field 'mRlGroup'", RelativeLayout.class);
    target.mCbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'mCbSelect'", CheckBox.class);
  }

  @Override
  @CallSuper public void unbind() {
    PadMoveGroupItem target = this.target;
    // A second unbind throws instead of doing nothing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGroupName = null;
    target.mTvGroupPadNum = null;
    target.mTvMoreGroup = null;
    target.mRlGroup = null;
    target.mCbSelect = null;
  }
}
