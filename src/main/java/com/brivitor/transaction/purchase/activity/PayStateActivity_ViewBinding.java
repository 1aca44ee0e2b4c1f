/*
 * Finds the views of a PayStateActivity layout, stores eighteen of them in the activity's fields
 * and sends clicks on six views to its single onViewClicked method. The constructor performs every
 * lookup immediately and fails if a required id is missing or has the wrong type, so the layout
 * must contain all of them. unbind reverses this: it nulls the activity's fields, removes the six
 * listeners and refuses a second call.
 */
package com.brivitor.transaction.purchase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class PayStateActivity_ViewBinding implements Unbinder {
  private PayStateActivity target;

  /**
   * These six views are kept here only so that unbind can detach their listeners; the activity
   * holds its own references to all of them except customServiceView.
   */
  private View backView;

  private View goBackWalletFailView;

  private View goBackWalletSuccessView;

  private View goBackPadOrderView;

  private View waitRefreshView;

  private View customServiceView;

  @UiThread
  public PayStateActivity_ViewBinding(PayStateActivity target) {
    // The decor view is the search root, so the activity must have set its content view before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayStateActivity_ViewBinding(final PayStateActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method so the exception message can say which
    // binding failed when the back id is missing.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    // Every clickable view gets its own DebouncingOnClickListener, but all of them call the same
    // onViewClicked, which branches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The status, amount, order and time views are display-only; they are found and cast in one
    // call and get no listener.
    target.mStateIcon = Utils.findRequiredViewAsType(source, R.id.pay_state_icon, "field 'mStateIcon'", ImageView.class);
    target.mStateText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'mStateText'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", TextView.class);
    target.mOrderID = Utils.findRequiredViewAsType(source, R.id.order_code, "field 'mOrderID'", TextView.class);
    target.mOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mOrderCreateTime'", TextView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'mStateLayout'", LinearLayout.class);
    // The text view tv_custom_service only displays text; the click target for support is the
    // separate custom_service view bound at the end.
    target.mCustomerService = Utils.findRequiredViewAsType(source, R.id.tv_custom_service, "field 'mCustomerService'", TextView.class);
    target.mCustomServiceLayout = Utils.findRequiredViewAsType(source, R.id.custom_service_layout, "field 'mCustomServiceLayout'", LinearLayout.class);
    // The failure-state button is cast to Button, while the two success-state buttons below are
    // cast to TextView, so the layout types must match these classes.
    view = Utils.findRequiredView(source, R.id.go_to_wallet_button_fail_state, "field 'mGoBackWalletFail' and method 'onViewClicked'");
    target.mGoBackWalletFail = Utils.castView(view, R.id.go_to_wallet_button_fail_state, "field 'mGoBackWalletFail'", Button.class);
    goBackWalletFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_to_wallet_button_success_state, "field 'mGoBackWalletSuccess' and method 'onViewClicked'");
    target.mGoBackWalletSuccess = Utils.castView(view, R.id.go_to_wallet_button_success_state, "field 'mGoBackWalletSuccess'", TextView.class);
    goBackWalletSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_to_add_pad_order_button_success_state, "field 'mGoBackPadRechareOrderSuccess' and method 'onViewClicked'");
    target.mGoBackPadRechareOrderSuccess = Utils.castView(view, R.id.go_to_add_pad_order_button_success_state, "field 'mGoBackPadRechareOrderSuccess'", TextView.class);
    goBackPadOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout containers bound here are the ones the activity toggles together to switch
    // between the loading, success and failure states.
    target.mSuccessButtonLayout = Utils.findRequiredViewAsType(source, R.id.success_button_layout, "field 'mSuccessButtonLayout'", LinearLayout.class);
    target.mTotalButtonLayout = Utils.findRequiredViewAsType(source, R.id.total_button_layout, "field 'mTotalButtonLayout'", LinearLayout.class);
    target.mTextHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mTextHint'", TextView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", RelativeLayout.class);
    target.mWaitingTextHint = Utils.findRequiredViewAsType(source, R.id.text_hint_waiting, "field 'mWaitingTextHint'", TextView.class);
    // The refresh button triggers a fresh state query in the activity and is shown for pending and
    // error results.
    view = Utils.findRequiredView(source, R.id.waiting_refresh_button, "field 'mWaitRefreshButton' and method 'onViewClicked'");
    target.mWaitRefreshButton = Utils.castView(view, R.id.waiting_refresh_button, "field 'mWaitRefreshButton'", TextView.class);
    waitRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view only has a click binding and no field, so the activity cannot reach it directly
    // and customServiceView is the only reference that lets unbind clear its listener.
    view = Utils.findRequiredView(source, R.id.custom_service, "method 'onViewClicked'");
    customServiceView = view;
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
    PayStateActivity target = this.target;
    // A null target means the binding was already released; throwing here stops a second pass from
    // calling setOnClickListener on views that have already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the destroyed activity no longer holds its view hierarchy through
    // them.
    target.mBack = null;
    target.mStateIcon = null;
    target.mStateText = null;
    target.mMoney = null;
    target.mOrderID = null;
    target.mOrderCreateTime = null;
    target.mStateLayout = null;
    target.mCustomerService = null;
    target.mCustomServiceLayout = null;
    target.mGoBackWalletFail = null;
    target.mGoBackWalletSuccess = null;
    target.mGoBackPadRechareOrderSuccess = null;
    target.mSuccessButtonLayout = null;
    target.mTotalButtonLayout = null;
    target.mTextHint = null;
    target.mLoadLayout = null;
    target.mWaitingTextHint = null;
    target.mWaitRefreshButton = null;

    // Each listener is detached before its reference is dropped, because the anonymous listeners
    // capture the activity and would otherwise keep it reachable from the views.
    backView.setOnClickListener(null);
    backView = null;
    goBackWalletFailView.setOnClickListener(null);
    goBackWalletFailView = null;
    goBackWalletSuccessView.setOnClickListener(null);
    goBackWalletSuccessView = null;
    goBackPadOrderView.setOnClickListener(null);
    goBackPadOrderView = null;
    waitRefreshView.setOnClickListener(null);
    waitRefreshView = null;
    customServiceView.setOnClickListener(null);
    customServiceView = null;
  }
}
