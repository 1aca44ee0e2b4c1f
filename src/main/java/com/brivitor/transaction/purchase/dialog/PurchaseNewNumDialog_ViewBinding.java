/*
 * Connects PurchaseNewNumDialog's annotated fields to views in its inflated layout and sends
 * clicks on cancel, OK, minus and plus to its onViewClicked. The constructor does all lookups and
 * listener setup at once. unbind reverses it by clearing the dialog's fields and detaching each
 * listener, and it may run only once.
 */
package com.brivitor.transaction.purchase.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class PurchaseNewNumDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog until unbind. Null marks the bindings as cleared.
   */
  private PurchaseNewNumDialog target;

  /**
   * These click targets are kept so unbind can detach their listeners. Minus and plus have no
   * field on the dialog and are reachable only here.
   */
  private View viewCancel;

  private View viewOk;

  private View viewMinus;

  private View viewPlus;

  @UiThread
  public PurchaseNewNumDialog_ViewBinding(final PurchaseNewNumDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent from the layout or the view has another type.
    // The description string names the field in that error.
    target.titleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleContent'", TextView.class);
    target.tvNeedRedBean = Utils.findRequiredViewAsType(source, R.id.tv_need_red_bean, "field 'tvNeedRedBean'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelView' and method 'onViewClicked'");
    target.cancelView = Utils.castView(view, R.id.cancel, "field 'cancelView'", TextView.class);
    viewCancel = view;
    // The debouncing listener drops a click that arrives before the previous click's handling has
    // been re-enabled, and it passes the clicked view through so onViewClicked can switch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "field 'okView' and method 'onViewClicked'");
    target.okView = Utils.castView(view, R.id.ok, "field 'okView'", TextView.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_minus, "method 'onViewClicked'");
    viewMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_plus, "method 'onViewClicked'");
    viewPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseNewNumDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the dialog's null checks on etInput see that the views are
    // gone.
    target.titleContent = null;
    target.tvNeedRedBean = null;
    target.cancelView = null;
    target.okView = null;
    target.etInput = null;

    // Removes the click listeners so the detached views no longer call back into the dialog.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewMinus.setOnClickListener(null);
    viewMinus = null;
    viewPlus.setOnClickListener(null);
    viewPlus = null;
  }
}
