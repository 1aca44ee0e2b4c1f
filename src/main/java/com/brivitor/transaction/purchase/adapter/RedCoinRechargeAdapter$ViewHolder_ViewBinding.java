/*
 * Connects the recharge row holder's label, amount input and container fields to their views in an
 * inflated row, and clears them on unbind. The constructor finds each required view by id and
 * casts it. unbind nulls the target and fields.
 */
package com.brivitor.transaction.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class RedCoinRechargeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RedCoinRechargeAdapter.ViewHolder target;

  @UiThread
  public RedCoinRechargeAdapter$ViewHolder_ViewBinding(RedCoinRechargeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view has another
    // type.
    target.text = Utils.findRequiredViewAsType(source, R.id.package_name, "field 'text'", TextView.class);
    target.other_amount = Utils.findRequiredViewAsType(source, R.id.other_amount, "field 'other_amount'", EditText.class);
    target.item_view = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'item_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedCoinRechargeAdapter.ViewHolder target = this.target;
    // A repeated unbind throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.other_amount = null;
    target.item_view = null;
  }
}
