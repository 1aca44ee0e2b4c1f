/*
 * Wires RefundFeeDialog's views: the constructor looks up the RecyclerView field and puts a
 * debouncing click listener on the confirm view that forwards to onViewClicked. unbind releases
 * both.
 */
package com.brivitor.transaction.purchase.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class RefundFeeDialog_ViewBinding implements Unbinder {
  private RefundFeeDialog target;

  private View confirmView;

  @UiThread
  public RefundFeeDialog_ViewBinding(final RefundFeeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, quoting the given description, if the id is absent from
    // source.
    target.mRefundFeeRecycle = Utils.findRequiredViewAsType(source, R.id.refund_fee_recycle, "field 'mRefundFeeRecycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    confirmView = view;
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
    RefundFeeDialog target = this.target;
    // A second unbind call throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefundFeeRecycle = null;

    // Removing the listener drops the reference from the view back to the dialog.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
