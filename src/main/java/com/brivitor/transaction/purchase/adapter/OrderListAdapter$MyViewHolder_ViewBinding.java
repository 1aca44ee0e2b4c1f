/*
 * Connects the seven views of an order row to an OrderListAdapter.MyViewHolder and clears them on
 * unbind. The lookups run once, when the holder is built. unbind may run only once for each
 * binding.
 */
package com.brivitor.transaction.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class OrderListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private OrderListAdapter.MyViewHolder target;

  @UiThread
  public OrderListAdapter$MyViewHolder_ViewBinding(OrderListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each view must exist in source with the stated type, or the lookup fails. Note that the id
    // tv_order_money_num fills tvOrderPrice.
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentView'", ConstraintLayout.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_money_num, "field 'tvOrderPrice'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind throw "Bindings already cleared.".
    this.target = null;

    // Nulling the fields lets the holder drop its references to the row's views.
    target.parentView = null;
    target.tvOrderTime = null;
    target.tvOrderStatus = null;
    target.tvOrderType = null;
    target.tvOrderName = null;
    target.tvOrderPrice = null;
    target.tvShare = null;
  }
}
