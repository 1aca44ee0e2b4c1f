/*
 * Fills the six view fields of the pay-mode row holder from a row view, and sets them back to null
 * on unbind. If an id is missing or a view has the wrong type, construction fails at once.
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

public class CommonPayModeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second call to unbind sees this and throws.
   */
  private CommonPayModeAdapter.ViewHolder target;

  @UiThread
  public CommonPayModeAdapter$ViewHolder_ViewBinding(CommonPayModeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.pay_icon = Utils.findRequiredViewAsType(source, R.id.pay_icon, "field 'pay_icon'", SimpleDraweeView.class);
    target.pay_options = Utils.findRequiredViewAsType(source, R.id.pay_options, "field 'pay_options'", TextView.class);
    // The id balance is bound to the field wallet_balance, so the id and the field name differ.
    target.wallet_balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'wallet_balance'", TextView.class);
    target.pay_mode_choose = Utils.findRequiredViewAsType(source, R.id.pay_mode_choose, "field 'pay_mode_choose'", ImageView.class);
    target.divider_view = Utils.findRequiredViewAsType(source, R.id.divider_view, "field 'divider_view'", ImageView.class);
    target.save_money = Utils.findRequiredViewAsType(source, R.id.save_money, "field 'save_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonPayModeAdapter.ViewHolder target = this.target;
    // Stops a second unbind with an exception, so the fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pay_icon = null;
    target.pay_options = null;
    target.wallet_balance = null;
    target.pay_mode_choose = null;
    target.divider_view = null;
    target.save_money = null;
  }
}
