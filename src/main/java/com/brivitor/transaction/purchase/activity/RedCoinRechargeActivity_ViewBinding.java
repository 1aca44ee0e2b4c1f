/*
 * Binds RedCoinRechargeActivity's views and clicks the ButterKnife way. The constructor looks up
 * each required view by id, stores it in the activity's fields, and routes taps on the pay, back
 * and record views to onViewClicked through debouncing listeners. unbind reverses this by nulling
 * the fields and detaching the listeners, and may run only once per binding.
 */
package com.brivitor.transaction.purchase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.MeasuredGridView;
import com.brivitor.libcommon.uiutil.widget.MeasuredListView;
import com.brivitor.transaction.R;

public class RedCoinRechargeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes it the marker that the binding has already been cleared.
   */
  private RedCoinRechargeActivity target;

  /**
   * The click views are kept only so that unbind can remove their listeners.
   */
  private View toPayView;

  private View backView;

  private View transactionRecordView;

  @UiThread
  public RedCoinRechargeActivity_ViewBinding(RedCoinRechargeActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedCoinRechargeActivity_ViewBinding(final RedCoinRechargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.tvRedCoinBalance = Utils.findRequiredViewAsType(source, R.id.tv_red_coin_balance, "field 'tvRedCoinBalance'", TextView.class);
    target.listPackages = Utils.findRequiredViewAsType(source, R.id.list_packages, "field 'listPackages'", MeasuredGridView.class);
    target.paymentMethod = Utils.findRequiredViewAsType(source, R.id.payment_method, "field 'paymentMethod'", MeasuredListView.class);
    target.xRefreshContainer = Utils.findRequiredViewAsType(source, R.id.x_refresh_container, "field 'xRefreshContainer'", XRefreshView.class);
    target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tvRealPrice'", TextView.class);
    target.loadGifView = Utils.findRequiredViewAsType(source, R.id.load_gif_view, "field 'loadGifView'", AVLoadingIndicatorView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'textHint'", TextView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", RelativeLayout.class);
    // to_pay is both a field and a click target, so it is found once, cast for the field, and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.to_pay, "field 'toPay' and method 'onViewClicked'");
    target.toPay = Utils.castView(view, R.id.to_pay, "field 'toPay'", Button.class);
    toPayView = view;
    // The debouncing listener drops taps that come right after another tap, before onViewClicked
    // applies its own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_transaction_record, "method 'onViewClicked'");
    transactionRecordView = view;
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
    RedCoinRechargeActivity target = this.target;
    // A second unbind call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRedCoinBalance = null;
    target.listPackages = null;
    target.paymentMethod = null;
    target.xRefreshContainer = null;
    target.tvRealPrice = null;
    target.loadGifView = null;
    target.textHint = null;
    target.loadLayout = null;
    target.toPay = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the activity.
    toPayView.setOnClickListener(null);
    toPayView = null;
    backView.setOnClickListener(null);
    backView = null;
    transactionRecordView.setOnClickListener(null);
    transactionRecordView = null;
  }
}
