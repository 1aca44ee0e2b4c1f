/*
 * Connects SuperVipRefundFragment's bound fields and its click handler to the views of an inflated
 * layout. The constructor looks up each view by id, failing when a required id is missing or has
 * the wrong type, and assigns it to the fragment's field. It also attaches a click listener that
 * forwards to onViewClicked on the three tappable views. Those three views are kept in fields so
 * unbind can detach their listeners; unbind then nulls every field it set and may be called only
 * once.
 */
package com.brivitor.transaction.purchase.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class SuperVipRefundFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks a binder that has already been unbound.
   */
  private SuperVipRefundFragment target;

  /**
   * Held so unbind can remove the listener set in the constructor; the next two fields serve the
   * same purpose.
   */
  private View refundFeeView;

  private View autoRechargeSvipView;

  private View applyRefundView;

  @UiThread
  public SuperVipRefundFragment_ViewBinding(final SuperVipRefundFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, since those need both a field cast and a listener.
    View view;
    target.mRefundState = Utils.findRequiredViewAsType(source, R.id.refund_state, "field 'mRefundState'", TextView.class);
    target.mRefundStateBar = Utils.findRequiredViewAsType(source, R.id.refund_state_bar, "field 'mRefundStateBar'", LinearLayout.class);
    target.mRefundTime = Utils.findRequiredViewAsType(source, R.id.refund_time, "field 'mRefundTime'", TextView.class);
    target.mRefundTimeBar = Utils.findRequiredViewAsType(source, R.id.refund_time_bar, "field 'mRefundTimeBar'", LinearLayout.class);
    target.mBuyTime = Utils.findRequiredViewAsType(source, R.id.buy_time, "field 'mBuyTime'", TextView.class);
    target.mUsingTime = Utils.findRequiredViewAsType(source, R.id.using_time, "field 'mUsingTime'", TextView.class);
    target.mReasonPoundage = Utils.findRequiredViewAsType(source, R.id.reason_poundage, "field 'mReasonPoundage'", TextView.class);
    target.mActualRefundAmount = Utils.findRequiredViewAsType(source, R.id.actual_refund_amount, "field 'mActualRefundAmount'", TextView.class);
    // The description names both the field and the method, so a lookup failure says what needed
    // the view.
    view = Utils.findRequiredView(source, R.id.auto_recharge_svip, "field 'mAutoRechargeSvip' and method 'onViewClicked'");
    target.mAutoRechargeSvip = Utils.castView(view, R.id.auto_recharge_svip, "field 'mAutoRechargeSvip'", TextView.class);
    autoRechargeSvipView = view;
    // DebouncingOnClickListener suppresses repeat clicks arriving in quick succession, on top of
    // the fragment's own ClickUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mAutoRechargeItem = Utils.findRequiredViewAsType(source, R.id.auto_recharge_item, "field 'mAutoRechargeItem'", LinearLayout.class);
    target.mRefundInformation = Utils.findRequiredViewAsType(source, R.id.refund_information, "field 'mRefundInformation'", LinearLayout.class);
    target.mBankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'mBankName'", TextView.class);
    target.mPayee = Utils.findRequiredViewAsType(source, R.id.payee, "field 'mPayee'", TextView.class);
    target.mPaymentAccount = Utils.findRequiredViewAsType(source, R.id.payment_account, "field 'mPaymentAccount'", TextView.class);
    target.mPayPhone = Utils.findRequiredViewAsType(source, R.id.payment_phone, "field 'mPayPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apply_refund, "field 'mApplyRefund' and method 'onViewClicked'");
    target.mApplyRefund = Utils.castView(view, R.id.apply_refund, "field 'mApplyRefund'", TextView.class);
    applyRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mApplyRefundBar = Utils.findRequiredViewAsType(source, R.id.apply_refund_bar, "field 'mApplyRefundBar'", LinearLayout.class);
    // refund_fee has a handler but no field, so only the listener and the reference kept for
    // unbind are set.
    view = Utils.findRequiredView(source, R.id.refund_fee, "method 'onViewClicked'");
    refundFeeView = view;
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
    SuperVipRefundFragment target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above fires on any later call.
    this.target = null;

    // Dropping the view references keeps the fragment from holding the old view tree after
    // unbinding.
    target.mRefundState = null;
    target.mRefundStateBar = null;
    target.mRefundTime = null;
    target.mRefundTimeBar = null;
    target.mBuyTime = null;
    target.mUsingTime = null;
    target.mReasonPoundage = null;
    target.mActualRefundAmount = null;
    target.mAutoRechargeSvip = null;
    target.mAutoRechargeItem = null;
    target.mRefundInformation = null;
    target.mBankName = null;
    target.mPayee = null;
    target.mPaymentAccount = null;
    target.mPayPhone = null;
    target.mApplyRefund = null;
    target.mApplyRefundBar = null;

    // Listeners are removed as well, because each one holds the fragment and the views could
    // otherwise keep calling into it.
    autoRechargeSvipView.setOnClickListener(null);
    autoRechargeSvipView = null;
    applyRefundView.setOnClickListener(null);
    applyRefundView = null;
    refundFeeView.setOnClickListener(null);
    refundFeeView = null;
  }
}
