/*
 * Binds the views of the PadNewInfoActivity layout to the activity's fields and routes clicks on
 * nine views to the activity's single onViewClicked handler. The constructor looks up each view by
 * resource id under a root view and casts it to the field's declared type. For clickable views it
 * also keeps a private reference, so that unbind can detach the listener later. unbind reverses
 * all of this: it clears the activity's fields, removes each click listener and drops the held
 * views. It may run only once per binding.
 */
package com.brivitor.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.device.R;

/**
 * Implements Unbinder, so one unbind call releases everything this constructor set up.
 */
public class PadNewInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private PadNewInfoActivity target;

  /**
   * These view fields exist only so that unbind can clear the click listener attached to each one.
   */
  private View viewSelect;

  private View viewImei;

  private View viewAndroidId;

  private View viewWifiMac;

  private View viewIndexCode;

  private View viewPhoneModel;

  private View viewNewInfo;

  private View viewNotice;

  private View viewBack;

  /**
   * Uses the window's decor view as the search root, so each id below may sit anywhere in the
   * activity's hierarchy. The content view must already be set, or the required lookups throw.
   */
  @UiThread
  public PadNewInfoActivity_ViewBinding(PadNewInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PadNewInfoActivity_ViewBinding(final PadNewInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the found view long enough to both cast it into a
    // field and attach the listener.
    View view;
    target.tvSelectedCount = Utils.findRequiredViewAsType(source, R.id.tv_selected_count, "field 'tvSelectedCount'", TextView.class);
    target.tvDeviceNames = Utils.findRequiredViewAsType(source, R.id.tv_device_names, "field 'tvDeviceNames'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
    viewSelect = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs its posted re-enable, so a rapid second tap, even on another bound view, is dropped.
    // All nine listeners call the same method, which must tell the views apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSelectPad = Utils.findRequiredViewAsType(source, R.id.ll_select_pad, "field 'llSelectPad'", LinearLayout.class);
    target.tvImeiHint = Utils.findRequiredViewAsType(source, R.id.tv_imei_hint, "field 'tvImeiHint'", TextView.class);
    target.tvImei = Utils.findRequiredViewAsType(source, R.id.tv_imei, "field 'tvImei'", TextView.class);
    target.cbImei = Utils.findRequiredViewAsType(source, R.id.cb_imei, "field 'cbImei'", CheckBox.class);
    // The cast target is LinearLayout, so the layout must declare rl_btn_imei on a LinearLayout,
    // or binding throws. The same holds for the rows that follow.
    view = Utils.findRequiredView(source, R.id.rl_btn_imei, "field 'rlBtnImei' and method 'onViewClicked'");
    target.rlBtnImei = Utils.castView(view, R.id.rl_btn_imei, "field 'rlBtnImei'", LinearLayout.class);
    viewImei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAndroidIdHint = Utils.findRequiredViewAsType(source, R.id.tv_android_id_hint, "field 'tvAndroidIdHint'", TextView.class);
    target.tvAndroidId = Utils.findRequiredViewAsType(source, R.id.tv_android_id, "field 'tvAndroidId'", TextView.class);
    target.cbAndroidId = Utils.findRequiredViewAsType(source, R.id.cb_android_id, "field 'cbAndroidId'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_btn_android_id, "field 'rlBtnAndroidId' and method 'onViewClicked'");
    target.rlBtnAndroidId = Utils.castView(view, R.id.rl_btn_android_id, "field 'rlBtnAndroidId'", LinearLayout.class);
    viewAndroidId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvWifiMacHint = Utils.findRequiredViewAsType(source, R.id.tv_wifi_mac_hint, "field 'tvWifiMacHint'", TextView.class);
    target.tvWifiMac = Utils.findRequiredViewAsType(source, R.id.tv_wifi_mac, "field 'tvWifiMac'", TextView.class);
    target.cbWifiMac = Utils.findRequiredViewAsType(source, R.id.cb_wifi_mac, "field 'cbWifiMac'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_btn_wifi_mac, "field 'rlBtnWifiMac' and method 'onViewClicked'");
    target.rlBtnWifiMac = Utils.castView(view, R.id.rl_btn_wifi_mac, "field 'rlBtnWifiMac'", LinearLayout.class);
    viewWifiMac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIndexCodeHint = Utils.findRequiredViewAsType(source, R.id.tv_index_code_hint, "field 'tvIndexCodeHint'", TextView.class);
    target.tvIndexCode = Utils.findRequiredViewAsType(source, R.id.tv_index_code, "field 'tvIndexCode'", TextView.class);
    target.cbIndexCode = Utils.findRequiredViewAsType(source, R.id.cb_index_code, "field 'cbIndexCode'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_btn_index_code, "field 'rlBtnIndexCode' and method 'onViewClicked'");
    target.rlBtnIndexCode = Utils.castView(view, R.id.rl_btn_index_code, "field 'rlBtnIndexCode'", LinearLayout.class);
    viewIndexCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPhoneModelHint = Utils.findRequiredViewAsType(source, R.id.tv_phone_model_hint, "field 'tvPhoneModelHint'", TextView.class);
    target.tvPhoneModel = Utils.findRequiredViewAsType(source, R.id.tv_phone_model, "field 'tvPhoneModel'", TextView.class);
    target.cbPhoneModel = Utils.findRequiredViewAsType(source, R.id.cb_phone_model, "field 'cbPhoneModel'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_btn_phone_model, "field 'rlBtnPhoneModel' and method 'onViewClicked'");
    target.rlBtnPhoneModel = Utils.castView(view, R.id.rl_btn_phone_model, "field 'rlBtnPhoneModel'", LinearLayout.class);
    viewPhoneModel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btnNewInfo gets no listener; clicks are taken by its container llNewInfo below.
    target.btnNewInfo = Utils.findRequiredViewAsType(source, R.id.btn_new_info, "field 'btnNewInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_new_info, "field 'llNewInfo' and method 'onViewClicked'");
    target.llNewInfo = Utils.castView(view, R.id.ll_new_info, "field 'llNewInfo'", LinearLayout.class);
    viewNewInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notice, "field 'rlNotice' and method 'onViewClicked'");
    // Unlike the row containers above, this one must be a RelativeLayout.
    target.rlNotice = Utils.castView(view, R.id.rl_notice, "field 'rlNotice'", RelativeLayout.class);
    viewNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View with no type check, so any view class works for this id.
    target.ivLine1 = Utils.findRequiredView(source, R.id.iv_line_1, "field 'ivLine1'");
    target.topDot1 = Utils.findRequiredViewAsType(source, R.id.top_dot_1, "field 'topDot1'", FrameLayout.class);
    target.topText1 = Utils.findRequiredViewAsType(source, R.id.top_text_1, "field 'topText1'", TextView.class);
    target.topDot2 = Utils.findRequiredViewAsType(source, R.id.top_dot_2, "field 'topDot2'", FrameLayout.class);
    target.topText2 = Utils.findRequiredViewAsType(source, R.id.top_text_2, "field 'topText2'", TextView.class);
    target.topDot3 = Utils.findRequiredViewAsType(source, R.id.top_dot_3, "field 'topDot3'", FrameLayout.class);
    target.topText3 = Utils.findRequiredViewAsType(source, R.id.top_text_3, "field 'topText3'", TextView.class);
    // The back view gets a listener but no activity field, so viewBack is the only reference to
    // it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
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
    // Reading target into a local and nulling the field first makes a second call fail fast with
    // IllegalStateException, instead of touching an already released activity.
    PadNewInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any activity code that reads these fields sees null, and the activity no
    // longer holds the view tree through them.
    target.tvSelectedCount = null;
    target.tvDeviceNames = null;
    target.tvSelect = null;
    target.llSelectPad = null;
    target.tvImeiHint = null;
    target.tvImei = null;
    target.cbImei = null;
    target.rlBtnImei = null;
    target.tvAndroidIdHint = null;
    target.tvAndroidId = null;
    target.cbAndroidId = null;
    target.rlBtnAndroidId = null;
    target.tvWifiMacHint = null;
    target.tvWifiMac = null;
    target.cbWifiMac = null;
    target.rlBtnWifiMac = null;
    target.tvIndexCodeHint = null;
    target.tvIndexCode = null;
    target.cbIndexCode = null;
    target.rlBtnIndexCode = null;
    target.tvPhoneModelHint = null;
    target.tvPhoneModel = null;
    target.cbPhoneModel = null;
    target.rlBtnPhoneModel = null;
    target.btnNewInfo = null;
    target.llNewInfo = null;
    target.rlNotice = null;
    target.ivLine1 = null;
    target.topDot1 = null;
    target.topText1 = null;
    target.topDot2 = null;
    target.topText2 = null;
    target.topDot3 = null;
    target.topText3 = null;

    // Each held view has its listener removed before its reference is dropped. The anonymous
    // listeners capture target, so leaving them set would keep the activity reachable from the
    // views.
    viewSelect.setOnClickListener(null);
    viewSelect = null;
    viewImei.setOnClickListener(null);
    viewImei = null;
    viewAndroidId.setOnClickListener(null);
    viewAndroidId = null;
    viewWifiMac.setOnClickListener(null);
    viewWifiMac = null;
    viewIndexCode.setOnClickListener(null);
    viewIndexCode = null;
    viewPhoneModel.setOnClickListener(null);
    viewPhoneModel = null;
    viewNewInfo.setOnClickListener(null);
    viewNewInfo = null;
    viewNotice.setOnClickListener(null);
    viewNotice = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
