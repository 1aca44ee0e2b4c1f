/*
 * Binds the views of an order-edit activity's layout to the activity's fields, and sends taps on
 * five of those views to the activity's single onViewClicked method. The constructor looks up each
 * view by id under a source view, casts it to the field's type and stores it on the target. The
 * five clickable views are also kept in this object, so that unbind can detach their listeners
 * later. unbind nulls every field on the target and then removes the listeners, and it can succeed
 * only once for each binding.
 */
package com.brivitor.transaction.purchase.activity.processnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.transaction.R;

public class SvipOrderEditActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value means the bindings were already cleared, and unbind
   * checks for this.
   */
  private SvipOrderEditActivity target;

  /**
   * Clickable views are kept here only so that unbind can remove their listeners;
   * auto_recharge_item has no matching field on the activity.
   */
  private View viewAutoRechargeItem;

  private View viewImgChooseState;

  private View viewTvProtocol;

  private View viewTvPayButton;

  private View viewTvPayWay;

  @UiThread
  public SvipOrderEditActivity_ViewBinding(SvipOrderEditActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window; the content view must be set first or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SvipOrderEditActivity_ViewBinding(final SvipOrderEditActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.edtvOpener = Utils.findRequiredViewAsType(source, R.id.edtvOpener, "field 'edtvOpener'", EditText.class);
    target.edtvBankNo = Utils.findRequiredViewAsType(source, R.id.edtvBankNo, "field 'edtvBankNo'", EditText.class);
    target.edtvBankName = Utils.findRequiredViewAsType(source, R.id.edtvBankName, "field 'edtvBankName'", EditText.class);
    target.edtvSecurePwd = Utils.findRequiredViewAsType(source, R.id.edtvSecurePwd, "field 'edtvSecurePwd'", EditText.class);
    target.edtvMobile = Utils.findRequiredViewAsType(source, R.id.edtvMobile, "field 'edtvMobile'", EditText.class);
    // For a clickable view, the view is found once as a plain View, cast for the field, and the
    // same reference then receives the listener.
    view = Utils.findRequiredView(source, R.id.tvPayWay, "field 'tvPayWay' and method 'onViewClicked'");
    target.tvPayWay = Utils.castView(view, R.id.tvPayWay, "field 'tvPayWay'", TextView.class);
    viewTvPayWay = view;
    // ButterKnife's debouncing listener ignores a tap that comes right after another debounced
    // tap, which prevents double submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners share this method, so the activity has to tell them apart by the id
        // of v.
        target.onViewClicked(v);
      }
    });
    target.iconPayWay = Utils.findRequiredViewAsType(source, R.id.iconPayWay, "field 'iconPayWay'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.imgChooseState, "field 'mProtocolCheckBox' and method 'onViewClicked'");
    target.mProtocolCheckBox = Utils.castView(view, R.id.imgChooseState, "field 'mProtocolCheckBox'", ImageView.class);
    viewImgChooseState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvProtocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = Utils.castView(view, R.id.tvProtocol, "field 'tvProtocol'", TextView.class);
    viewTvProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderPrice, "field 'tvOrderPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPayButton, "field 'tvPayButton' and method 'onViewClicked'");
    target.tvPayButton = Utils.castView(view, R.id.tvPayButton, "field 'tvPayButton'", TextView.class);
    viewTvPayButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mAutoRechargeSvip = Utils.findRequiredViewAsType(source, R.id.auto_recharge_svip, "field 'mAutoRechargeSvip'", TextView.class);
    // This view only gets a listener; no field on the activity is assigned.
    view = Utils.findRequiredView(source, R.id.auto_recharge_item, "method 'onViewClicked'");
    viewAutoRechargeItem = view;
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
    SvipOrderEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other step, so a second call to unbind fails at the check
    // above.
    this.target = null;

    target.scrollView = null;
    target.edtvOpener = null;
    target.edtvBankNo = null;
    target.edtvBankName = null;
    target.edtvSecurePwd = null;
    target.edtvMobile = null;
    target.tvPayWay = null;
    target.iconPayWay = null;
    target.mProtocolCheckBox = null;
    target.tvProtocol = null;
    target.tvOrderPrice = null;
    target.tvPayButton = null;
    target.mAutoRechargeSvip = null;

    // Removing the listeners means the views no longer reach the activity through these anonymous
    // classes.
    viewTvPayWay.setOnClickListener(null);
    viewTvPayWay = null;
    viewImgChooseState.setOnClickListener(null);
    viewImgChooseState = null;
    viewTvProtocol.setOnClickListener(null);
    viewTvProtocol = null;
    viewTvPayButton.setOnClickListener(null);
    viewTvPayButton = null;
    viewAutoRechargeItem.setOnClickListener(null);
    viewAutoRechargeItem = null;
  }
}
