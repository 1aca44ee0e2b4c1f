/*
 * Finds the views of a PayResultActivity layout, stores them in the activity's fields and sends
 * clicks on four of them to the activity's onViewClicked. The constructor does every lookup at
 * once and fails through Butter Knife's Utils if a required id is missing or has the wrong type.
 * unbind later clears the same fields and detaches the four listeners, and it may be called only
 * once per binding.
 */
package com.brivitor.transaction.purchase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  /**
   * The four clickable views are held here as well as in the activity, so that unbind can still
   * remove their listeners after it has nulled the activity's fields.
   */
  private View iconCloseView;

  private View btnShareView;

  private View customServiceView;

  private View resultBtnView;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message thrown when the id is not
    // found; castView on the next line throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.icon_close, "field 'iconClose' and method 'onViewClicked'");
    target.iconClose = Utils.castView(view, R.id.icon_close, "field 'iconClose'", ImageView.class);
    iconCloseView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched. It passes the view on, so onViewClicked must tell the four sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = Utils.castView(view, R.id.btnShare, "field 'btnShare'", Button.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and cast in one call and get no listener.
    target.iconMsgTip = Utils.findRequiredViewAsType(source, R.id.icon_msg_tip, "field 'iconMsgTip'", ImageView.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tvPayStatus, "field 'tvPayStatus'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tvPayWay, "field 'tvPayWay'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvPriceDesc = Utils.findRequiredViewAsType(source, R.id.tvPriceDesc, "field 'tvPriceDesc'", TextView.class);
    target.layoutPayNormalStatus = Utils.findRequiredViewAsType(source, R.id.layout_pay_normal_status, "field 'layoutPayNormalStatus'", LinearLayout.class);
    target.layoutPaySuccessWithShare = Utils.findRequiredViewAsType(source, R.id.layout_pay_success_with_share, "field 'layoutPaySuccessWithShare'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_custom_service, "field 'mBtnCustomService' and method 'onViewClicked'");
    target.mBtnCustomService = Utils.castView(view, R.id.btn_custom_service, "field 'mBtnCustomService'", TextView.class);
    customServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.result_btn, "field 'mResultBtn' and method 'onViewClicked'");
    target.mResultBtn = Utils.castView(view, R.id.result_btn, "field 'mResultBtn'", Button.class);
    resultBtnView = view;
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
    PayResultActivity target = this.target;
    // A null target means the binding was already cleared, so a second call throws instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconClose = null;
    target.btnShare = null;
    target.iconMsgTip = null;
    target.tvPayStatus = null;
    target.tvPayWay = null;
    target.tvPrice = null;
    target.tvPriceDesc = null;
    target.layoutPayNormalStatus = null;
    target.layoutPaySuccessWithShare = null;
    target.mBtnCustomService = null;
    target.mResultBtn = null;

    // Removing each listener drops the anonymous class, which holds a reference to the activity.
    iconCloseView.setOnClickListener(null);
    iconCloseView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    customServiceView.setOnClickListener(null);
    customServiceView = null;
    resultBtnView.setOnClickListener(null);
    resultBtnView = null;
  }
}
