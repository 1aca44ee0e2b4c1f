/*
 * Wires ReceiveCouponDialog to its inflated layout. The constructor assigns the four view fields,
 * failing at once if any id is missing. It sends clicks on the OK button and the close icon to
 * onViewClicked through debouncing listeners. Those two clickable views are kept so unbind can
 * detach their listeners; unbind clears everything once and throws if called again.
 */
package com.brivitor.business.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.business.R;

public class ReceiveCouponDialog_ViewBinding implements Unbinder {
  private ReceiveCouponDialog target;

  private View btnOkView;

  private View ivDialogCloseView;

  @UiThread
  public ReceiveCouponDialog_ViewBinding(ReceiveCouponDialog target, View source) {
    this.target = target;

    View view;
    // Typed lookup that throws when the view is absent or is not a RecyclerView.
    target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rvCoupon'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    // Butterknife's debouncing listener ignores further clicks until its posted re-enable runs, so
    // one gesture reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a field only; it gets no click listener.
    target.llBottomContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'llBottomContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_dialog_close, "field 'ivDialogClose' and method 'onViewClicked'");
    target.ivDialogClose = Utils.castView(view, R.id.iv_dialog_close, "field 'ivDialogClose'", ImageView.class);
    ivDialogCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveCouponDialog target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released while the dialog object itself lives on.
    target.rvCoupon = null;
    target.btnOk = null;
    target.llBottomContainer = null;
    target.ivDialogClose = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
    ivDialogCloseView.setOnClickListener(null);
    ivDialogCloseView = null;
  }
}
