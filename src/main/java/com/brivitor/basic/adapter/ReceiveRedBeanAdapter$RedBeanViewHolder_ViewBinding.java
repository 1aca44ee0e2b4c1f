/*
 * Finds the reason, time and amount texts and the icon of a received-bean row in the given root
 * view and stores them in the holder. unbind sets all four fields to null. unbind works a single
 * time per instance.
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

public class ReceiveRedBeanAdapter$RedBeanViewHolder_ViewBinding implements Unbinder {
  private ReceiveRedBeanAdapter.RedBeanViewHolder target;

  @UiThread
  public ReceiveRedBeanAdapter$RedBeanViewHolder_ViewBinding(
      ReceiveRedBeanAdapter.RedBeanViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is not in the layout or the view is the wrong
    // class, and the quoted field name goes into the message.
    target.tvReasons = Utils.findRequiredViewAsType(source, R.id.tv_reasons, "field 'tvReasons'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvRedBeanNum = Utils.findRequiredViewAsType(source, R.id.tv_red_bean_num, "field 'tvRedBeanNum'", TextView.class);
    target.redBeanIcon = Utils.findRequiredViewAsType(source, R.id.red_bean_icon, "field 'redBeanIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveRedBeanAdapter.RedBeanViewHolder target = this.target;
    // Setting target to null first means any later unbind throws before touching the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReasons = null;
    target.tvTime = null;
    target.tvRedBeanNum = null;
    target.redBeanIcon = null;
  }
}
