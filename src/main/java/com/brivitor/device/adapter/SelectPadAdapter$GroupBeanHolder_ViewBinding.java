/*
 * Uses ButterKnife to bind the six views of a SelectPadAdapter group row to the holder's fields.
 * Construction fails if a required id is missing or has a different view type. unbind nulls those
 * fields and the stored target, so a second call throws instead of clearing twice.
 */
package com.brivitor.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.device.R;

public class SelectPadAdapter$GroupBeanHolder_ViewBinding implements Unbinder {
  private SelectPadAdapter.GroupBeanHolder target;

  @UiThread
  public SelectPadAdapter$GroupBeanHolder_ViewBinding(SelectPadAdapter.GroupBeanHolder target,
      View source) {
    this.target = target;

    // The quoted field description goes into the error raised when the view cannot be found or
    // cast.
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelect'", CheckBox.class);
    target.flSelect = Utils.findRequiredViewAsType(source, R.id.fl_select, "field 'flSelect'", FrameLayout.class);
    target.llGroup = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'llGroup'", LinearLayout.class);
    target.ivUpDownShow = Utils.findRequiredViewAsType(source, R.id.iv_up_down_show, "field 'ivUpDownShow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPadAdapter.GroupBeanHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the holder's fields, so any later unbind call fails the
    // null check above.
    this.target = null;

    target.tvGroupName = null;
    target.tvCount = null;
    target.cbSelect = null;
    target.flSelect = null;
    target.llGroup = null;
    target.ivUpDownShow = null;
  }
}
