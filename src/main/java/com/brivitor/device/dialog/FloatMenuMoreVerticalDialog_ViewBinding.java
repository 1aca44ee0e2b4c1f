/*
 * Binds FloatMenuMoreVerticalDialog's view fields to views in its inflated layout, and routes
 * clicks on the menu rows and the background to its onViewClicked. The constructor looks up each
 * id in source and stores the view in the matching target field, failing if a required view is
 * absent or of the wrong type. Views that take clicks are also kept here so that unbind can remove
 * their listeners. unbind clears the target's fields and those listeners, and may run only once.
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

public class FloatMenuMoreVerticalDialog_ViewBinding implements Unbinder {
  private FloatMenuMoreVerticalDialog target;

  /**
   * Clickable views are held here so that unbind can still detach their listeners after the
   * target's own fields have been cleared.
   */
  private View viewScreenShare;

  private View viewWatchSwitch;

  private View viewClipboard;

  private View viewUpload;

  private View viewReboot;

  private View viewShake;

  private View viewRecoverInputMode;

  /**
   * Held only here, since the dialog binds the background purely as a click source and has no
   * field for it.
   */
  private View viewMenuBackground;

  /**
   * Must run on the UI thread. Every lookup uses a required-view helper, which throws
   * IllegalStateException naming the field or method from the description string when the id is
   * missing from source. castView and findRequiredViewAsType also check the view's class.
   */
  @UiThread
  public FloatMenuMoreVerticalDialog_ViewBinding(final FloatMenuMoreVerticalDialog target,
      View source) {
    this.target = target;

    View view;
    // Kept as a plain View, since the dialog only rotates, translates and scales it.
    target.llDialogContainer = Utils.findRequiredView(source, R.id.ll_dialog_container, "field 'llDialogContainer'");
    view = Utils.findRequiredView(source, R.id.ll_screen_share_vertical, "field 'llScreenShareVertical' and method 'onViewClicked'");
    target.llScreenShareVertical = Utils.castView(view, R.id.ll_screen_share_vertical, "field 'llScreenShareVertical'", LinearLayout.class);
    viewScreenShare = view;
    // Each listener is a DebouncingOnClickListener that forwards to onViewClicked, and the dialog
    // adds its own ClickUtil fast-click check on top of that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivScreenShareVertical = Utils.findRequiredViewAsType(source, R.id.iv_screen_share_vertical, "field 'ivScreenShareVertical'", ImageView.class);
    target.tvScreenShareVertical = Utils.findRequiredViewAsType(source, R.id.tv_screen_share_vertical, "field 'tvScreenShareVertical'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_watch_switch_vertical, "field 'llWatchSwitchVertical' and method 'onViewClicked'");
    target.llWatchSwitchVertical = Utils.castView(view, R.id.ll_watch_switch_vertical, "field 'llWatchSwitchVertical'", LinearLayout.class);
    viewWatchSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivWatchSwitchVertical = Utils.findRequiredViewAsType(source, R.id.iv_watch_switch_vertical, "field 'ivWatchSwitchVertical'", ImageView.class);
    target.tvWatchSwitchVertical = Utils.findRequiredViewAsType(source, R.id.tv_watch_switch_vertical, "field 'tvWatchSwitchVertical'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_clipboard_vertical, "field 'llClipboardVertical' and method 'onViewClicked'");
    // The clipboard, upload and reboot rows are declared as plain View fields in the dialog, so
    // they are assigned without castView.
    target.llClipboardVertical = view;
    viewClipboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivClipboardVertical = Utils.findRequiredViewAsType(source, R.id.iv_clipboard_vertical, "field 'ivClipboardVertical'", ImageView.class);
    target.tvClipboardVertical = Utils.findRequiredViewAsType(source, R.id.tv_clipboard_vertical, "field 'tvClipboardVertical'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_upload_vertical, "field 'llUploadVertical' and method 'onViewClicked'");
    target.llUploadVertical = view;
    viewUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivUploadVertical = Utils.findRequiredViewAsType(source, R.id.iv_upload_vertical, "field 'ivUploadVertical'", ImageView.class);
    target.tvUploadVertical = Utils.findRequiredViewAsType(source, R.id.tv_upload_vertical, "field 'tvUploadVertical'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_reboot_vertical, "field 'llRebootVertical' and method 'onViewClicked'");
    target.llRebootVertical = view;
    viewReboot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRebootVertical = Utils.findRequiredViewAsType(source, R.id.iv_reboot_vertical, "field 'ivRebootVertical'", ImageView.class);
    target.tvRebootVertical = Utils.findRequiredViewAsType(source, R.id.tv_reboot_vertical, "field 'tvRebootVertical'", TextView.class);
    target.ivShakeVertical = Utils.findRequiredViewAsType(source, R.id.iv_shake_vertical, "field 'ivShakeVertical'", ImageView.class);
    target.tvShakeVertical = Utils.findRequiredViewAsType(source, R.id.tv_shake_vertical, "field 'tvShakeVertical'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shake_vertical, "field 'llShakeVertical' and method 'onViewClicked'");
    target.llShakeVertical = Utils.castView(view, R.id.ll_shake_vertical, "field 'llShakeVertical'", LinearLayout.class);
    viewShake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRecoverInputModeVertical = Utils.findRequiredViewAsType(source, R.id.iv_recover_input_mode_vertical, "field 'ivRecoverInputModeVertical'", ImageView.class);
    target.tvRecoverInputModeVertical = Utils.findRequiredViewAsType(source, R.id.tv_recover_input_mode_vertical, "field 'tvRecoverInputModeVertical'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_recover_input_mode_vertical, "field 'llRecoverInputModeVertical' and method 'onViewClicked'");
    target.llRecoverInputModeVertical = Utils.castView(view, R.id.ll_recover_input_mode_vertical, "field 'llRecoverInputModeVertical'", LinearLayout.class);
    viewRecoverInputMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.divideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
    target.llSecondMenu = Utils.findRequiredViewAsType(source, R.id.ll_second_menu_vertical, "field 'llSecondMenu'", LinearLayout.class);
    // The background has no target field, so its description names only the method. Its clicks
    // make the dialog play the exit animation.
    view = Utils.findRequiredView(source, R.id.float_menu_more_bg, "method 'onViewClicked'");
    viewMenuBackground = view;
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
    // The target reference is cleared first, so a second call fails with IllegalStateException
    // instead of repeating the work. Once the fields are null, the dialog's updateSecondMenu
    // returns early at its null checks.
    FloatMenuMoreVerticalDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDialogContainer = null;
    target.llScreenShareVertical = null;
    target.ivScreenShareVertical = null;
    target.tvScreenShareVertical = null;
    target.llWatchSwitchVertical = null;
    target.ivWatchSwitchVertical = null;
    target.tvWatchSwitchVertical = null;
    target.llClipboardVertical = null;
    target.ivClipboardVertical = null;
    target.tvClipboardVertical = null;
    target.llUploadVertical = null;
    target.ivUploadVertical = null;
    target.tvUploadVertical = null;
    target.llRebootVertical = null;
    target.ivRebootVertical = null;
    target.tvRebootVertical = null;
    target.ivShakeVertical = null;
    target.tvShakeVertical = null;
    target.llShakeVertical = null;
    target.ivRecoverInputModeVertical = null;
    target.tvRecoverInputModeVertical = null;
    target.llRecoverInputModeVertical = null;
    target.divideLine = null;
    target.llSecondMenu = null;

    // Listeners are removed through the held references, so the views no longer point back to the
    // dialog through their click handlers.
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
    viewMenuBackground.setOnClickListener(null);
    viewMenuBackground = null;
  }
}
