/*
 * Connects the six views of one pay-mode row to a NewPayModeAdapter.ViewHolder and later releases
 * them. The constructor looks each view up by id and stores it in the holder. unbind clears those
 * fields again, and it works only once for each binding.
 */
package com.brivitor.transaction.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.transaction.R;

public class NewPayModeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewPayModeAdapter.ViewHolder target;

  @UiThread
  public NewPayModeAdapter$ViewHolder_ViewBinding(NewPayModeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: if the id is absent from source or the view has another type, the
    // binding fails here instead of leaving a null field.
    target.pay_icon = Utils.findRequiredViewAsType(source, R.id.pay_icon, "field 'pay_icon'", SimpleDraweeView.class);
    target.pay_options = Utils.findRequiredViewAsType(source, R.id.pay_options, "field 'pay_options'", TextView.class);
    // The layout id is balance, but it fills the holder field wallet_balance.
    target.wallet_balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'wallet_balance'", TextView.class);
    target.pay_mode_choose = Utils.findRequiredViewAsType(source, R.id.pay_mode_choose, "field 'pay_mode_choose'", ImageView.class);
    target.divider_view = Utils.findRequiredViewAsType(source, R.id.divider_view, "field 'divider_view'", ImageView.class);
    target.save_money = Utils.findRequiredViewAsType(source, R.id.save_money, "field 'save_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPayModeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call hits the check above and throws
    // "Bindings already cleared." instead of repeating the work.
    this.target = null;

    // Nulling each field lets the holder drop its references to the row's views.
    target.pay_icon = null;
    target.pay_options = null;
    target.wallet_balance = null;
    target.pay_mode_choose = null;
    target.divider_view = null;
    target.save_money = null;
  }
}
