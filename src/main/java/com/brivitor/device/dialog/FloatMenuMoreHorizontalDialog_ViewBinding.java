/*
 * Connects FloatMenuMoreHorizontalDialog's view fields and click handler to views found in an
 * inflated layout. The constructor looks up each id in source, checks it against the field's
 * declared type and assigns it. Each clickable item, plus the background, gets a debouncing
 * listener that forwards to onViewClicked, and those views are also kept in fields of their own.
 * unbind reverses this once: it nulls the dialog's fields, detaches the listeners and drops its
 * own references, and a second call throws IllegalStateException.
 */
package com.brivitor.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.device.R;

public class FloatMenuMoreHorizontalDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null target means the bindings have already been released.
   */
  private FloatMenuMoreHorizontalDialog target;

  /**
   * These click-target fields are kept only so unbind can remove the listeners the views were
   * given.
   */
  private View viewScreenShare;

  private View viewWatchSwitch;

  private View viewClipboard;

  private View viewUpload;

  private View viewReboot;

  private View viewShake;

  private View viewRecoverInputMode;

  private View viewMoreBg;

  /**
   * Each required lookup fails with an exception whose message names the field or method it
   * served, so a layout missing one of these ids fails here, at bind time, rather than on first
   * use.
   */
  @UiThread
  public FloatMenuMoreHorizontalDialog_ViewBinding(FloatMenuMoreHorizontalDialog target,
      View source) {
    this.target = target;

    // Reused for every view that is both a field and a click target.
    View view;
    target.llDialogContainer = Utils.findRequiredView(source, R.id.ll_dialog_container_horizontal, "field 'llDialogContainer'");
    view = Utils.findRequiredView(source, R.id.ll_screen_share_horizontal, "field 'llScreenShareHorizontal' and method 'onViewClicked'");
    // castView checks the found view against LinearLayout and fails with the field name if the
    // view is of another type.
    target.llScreenShareHorizontal = Utils.castView(view, R.id.ll_screen_share_horizontal, "field 'llScreenShareHorizontal'", LinearLayout.class);
    viewScreenShare = view;
    // ButterKnife's debouncing listener drops a click that closely follows another one;
    // onViewClicked then applies ClickUtil's own fast-tap check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivScreenShareHorizontal = Utils.findRequiredViewAsType(source, R.id.iv_screen_share_horizontal, "field 'ivScreenShareHorizontal'", ImageView.class);
    target.tvScreenShareHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_screen_share_horizontal, "field 'tvScreenShareHorizontal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_watch_switch_horizontal, "field 'llWatchSwitchHorizontal' and method 'onViewClicked'");
    target.llWatchSwitchHorizontal = Utils.castView(view, R.id.ll_watch_switch_horizontal, "field 'llWatchSwitchHorizontal'", LinearLayout.class);
    viewWatchSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivWatchSwitchHorizontal = Utils.findRequiredViewAsType(source, R.id.iv_watch_switch_horizontal, "field 'ivWatchSwitchHorizontal'", ImageView.class);
    target.tvWatchSwitchHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_watch_switch_horizontal, "field 'tvWatchSwitchHorizontal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_clipboard_horizontal, "field 'llClipboardHorizontal' and method 'onViewClicked'");
    // The clipboard, upload and reboot containers are declared as plain View fields, so they are
    // assigned without a cast.
    target.llClipboardHorizontal = view;
    viewClipboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivClipboardHorizontal = Utils.findRequiredViewAsType(source, R.id.iv_clipboard_horizontal, "field 'ivClipboardHorizontal'", ImageView.class);
    target.tvClipboardHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_clipboard_horizontal, "field 'tvClipboardHorizontal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_upload_horizontal, "field 'llUploadHorizontal' and method 'onViewClicked'");
    target.llUploadHorizontal = view;
    viewUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivUploadHorizontal = Utils.findRequiredViewAsType(source, R.id.iv_upload_horizontal, "field 'ivUploadHorizontal'", ImageView.class);
    target.tvUploadHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_upload_horizontal, "field 'tvUploadHorizontal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_reboot_horizontal, "field 'llRebootHorizontal' and method 'onViewClicked'");
    target.llRebootHorizontal = view;
    viewReboot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivRebootHorizontal = Utils.findRequiredViewAsType(source, R.id.iv_reboot_horizontal, "field 'ivRebootHorizontal'", ImageView.class);
    target.tvRebootHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_reboot_horizontal, "field 'tvRebootHorizontal'", TextView.class);
    // The shake icon and text are bound before their container; the order of lookups does not
    // change the result.
    target.ivShakeHorizontal = Utils.findRequiredViewAsType(source, R.id.iv_shake_horizontal, "field 'ivShakeHorizontal'", ImageView.class);
    target.tvShakeHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_shake_horizontal, "field 'tvShakeHorizontal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shake_horizontal, "field 'llShakeHorizontal' and method 'onViewClicked'");
    target.llShakeHorizontal = Utils.castView(view, R.id.ll_shake_horizontal, "field 'llShakeHorizontal'", LinearLayout.class);
    viewShake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivRecoverInputModeHorizontal = Utils.findRequiredViewAsType(source, R.id.iv_recover_input_mode_horizontal, "field 'ivRecoverInputModeHorizontal'", ImageView.class);
    target.tvRecoverInputModeHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_recover_input_mode_horizontal, "field 'tvRecoverInputModeHorizontal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_recover_input_mode_horizontal, "field 'llRecoverInputModeHorizontal' and method 'onViewClicked'");
    target.llRecoverInputModeHorizontal = Utils.castView(view, R.id.ll_recover_input_mode_horizontal, "field 'llRecoverInputModeHorizontal'", LinearLayout.class);
    viewRecoverInputMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The divider and the second-row menu only get fields, with no listener.
    target.divideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
    target.llSecondMenu = Utils.findRequiredViewAsType(source, R.id.ll_second_menu_horizontal, "field 'llSecondMenu'", LinearLayout.class);
    // The background has no field; it is bound only for its click, which onViewClicked turns into
    // dismissWithAnimation.
    view = Utils.findRequiredView(source, R.id.float_menu_more_bg, "method 'onViewClicked'");
    viewMoreBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field cleared first, so a second call finds null and throws.
    FloatMenuMoreHorizontalDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, refreshSecondMenu finds null views and returns without change.
    target.llDialogContainer = null;
    target.llScreenShareHorizontal = null;
    target.ivScreenShareHorizontal = null;
    target.tvScreenShareHorizontal = null;
    target.llWatchSwitchHorizontal = null;
    target.ivWatchSwitchHorizontal = null;
    target.tvWatchSwitchHorizontal = null;
    target.llClipboardHorizontal = null;
    target.ivClipboardHorizontal = null;
    target.tvClipboardHorizontal = null;
    target.llUploadHorizontal = null;
    target.ivUploadHorizontal = null;
    target.tvUploadHorizontal = null;
    target.llRebootHorizontal = null;
    target.ivRebootHorizontal = null;
    target.tvRebootHorizontal = null;
    target.ivShakeHorizontal = null;
    target.tvShakeHorizontal = null;
    target.llShakeHorizontal = null;
    target.ivRecoverInputModeHorizontal = null;
    target.tvRecoverInputModeHorizontal = null;
    target.llRecoverInputModeHorizontal = null;
    target.divideLine = null;
    target.llSecondMenu = null;

    // Listeners are removed so the views no longer hold the anonymous classes that reference the
    // dialog.
    viewScreenShare.setOnClickListener(null);
    viewScreenShare = null;
    viewWatchSwitch.setOnClickListener(null);
    viewWatchSwitch = null;
    viewClipboard.setOnClickListener(null);
    viewClipboard = null;
    viewUpload.setOnClickListener(null);
    viewUpload = null;
    viewReboot.setOnClickListener(null);
    viewReboot = null;
    viewShake.setOnClickListener(null);
    viewShake = null;
    viewRecoverInputMode.setOnClickListener(null);
    viewRecoverInputMode = null;
    viewMoreBg.setOnClickListener(null);
    viewMoreBg = null;
  }
}
