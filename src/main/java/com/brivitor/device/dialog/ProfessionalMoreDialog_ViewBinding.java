/*
 * Connects ProfessionalMoreDialog's annotated fields and click handler to the views of an inflated
 * layout, and later disconnects them. The constructor looks up each view by id in source and
 * stores it in the dialog's field. It gives every clickable row, plus the background view, a
 * debouncing listener that calls onViewClicked. The same view objects are kept in private fields
 * so unbind can remove those listeners. unbind also nulls the dialog's fields, which is what makes
 * updateSecondMenu return early after teardown. The constructor is marked for the UI thread, and
 * unbind may succeed only once per binding.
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

public class ProfessionalMoreDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ProfessionalMoreDialog target;

  /**
   * Clickable views are held only so unbind can clear their listeners; viewBackground is the sole
   * reference to the background view, which has no field on the dialog.
   */
  private View viewClipboard;

  private View viewRecoverInputMode;

  private View viewShake;

  private View viewUpload;

  private View viewReboot;

  private View viewScreenShare;

  private View viewWatchSwitch;

  private View viewBackground;

  @UiThread
  public ProfessionalMoreDialog_ViewBinding(final ProfessionalMoreDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted description is what the error message names.
    target.ivClipboard = Utils.findRequiredViewAsType(source, R.id.iv_clipboard, "field 'ivClipboard'", ImageView.class);
    target.tvClipboard = Utils.findRequiredViewAsType(source, R.id.tv_clipboard, "field 'tvClipboard'", TextView.class);
    // Rows that are both a field and a click target are found once as a plain View, cast for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.ll_clipboard, "field 'llClipboard' and method 'onViewClicked'");
    target.llClipboard = Utils.castView(view, R.id.ll_clipboard, "field 'llClipboard'", LinearLayout.class);
    viewClipboard = view;
    // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself after
    // the previous one; onViewClicked then applies its own ClickUtil check on top of that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivUpload = Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'ivUpload'", ImageView.class);
    target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'tvUpload'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_upload, "field 'llUpload' and method 'onViewClicked'");
    target.llUpload = Utils.castView(view, R.id.ll_upload, "field 'llUpload'", LinearLayout.class);
    viewUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The shake row gets a listener like the others, even though onViewClicked has no branch for
    // its id.
    target.ivShake = Utils.findRequiredViewAsType(source, R.id.iv_shake, "field 'ivShake'", ImageView.class);
    target.tvShake = Utils.findRequiredViewAsType(source, R.id.tv_shake, "field 'tvShake'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shake, "field 'llShake' and method 'onViewClicked'");
    target.llShake = Utils.castView(view, R.id.ll_shake, "field 'llShake'", LinearLayout.class);
    viewShake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRecoverInputMode = Utils.findRequiredViewAsType(source, R.id.iv_recover_input_mode, "field 'ivRecoverInputMode'", ImageView.class);
    target.tvRecoverInputMode = Utils.findRequiredViewAsType(source, R.id.tv_recover_input_mode, "field 'tvRecoverInputMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_recover_input_mode, "field 'llRecoverInputMode' and method 'onViewClicked'");
    target.llRecoverInputMode = Utils.castView(view, R.id.ll_recover_input_mode, "field 'llRecoverInputMode'", LinearLayout.class);
    viewRecoverInputMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivReboot = Utils.findRequiredViewAsType(source, R.id.iv_reboot, "field 'ivReboot'", ImageView.class);
    target.tvReboot = Utils.findRequiredViewAsType(source, R.id.tv_reboot, "field 'tvReboot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_reboot, "field 'llReboot' and method 'onViewClicked'");
    target.llReboot = Utils.castView(view, R.id.ll_reboot, "field 'llReboot'", LinearLayout.class);
    viewReboot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivScreenShare = Utils.findRequiredViewAsType(source, R.id.iv_screen_share, "field 'ivScreenShare'", ImageView.class);
    target.tvScreenShare = Utils.findRequiredViewAsType(source, R.id.tv_screen_share, "field 'tvScreenShare'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_screen_share, "field 'llScreenShare' and method 'onViewClicked'");
    target.llScreenShare = Utils.castView(view, R.id.ll_screen_share, "field 'llScreenShare'", LinearLayout.class);
    viewScreenShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivWatchSwitch = Utils.findRequiredViewAsType(source, R.id.iv_watch_switch, "field 'ivWatchSwitch'", ImageView.class);
    target.tvWatchSwitch = Utils.findRequiredViewAsType(source, R.id.tv_watch_switch, "field 'tvWatchSwitch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_watch_switch, "field 'llWatchSwitch' and method 'onViewClicked'");
    target.llWatchSwitch = Utils.castView(view, R.id.ll_watch_switch, "field 'llWatchSwitch'", LinearLayout.class);
    viewWatchSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Stored as a plain View because the dialog only changes its visibility.
    target.divideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
    target.llSecondMenu = Utils.findRequiredViewAsType(source, R.id.ll_second_menu, "field 'llSecondMenu'", LinearLayout.class);
    // The background view is only a click target, so it is found here but never stored on the
    // dialog.
    view = Utils.findRequiredView(source, R.id.professional_more_bg_view, "method 'onViewClicked'");
    viewBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Throws IllegalStateException if called again after the bindings are cleared, because target is
   * nulled before anything else.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProfessionalMoreDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every dialog field lets updateSecondMenu detect a torn-down view through its null
    // checks; the set*Enabled helpers have no such checks.
    target.ivClipboard = null;
    target.tvClipboard = null;
    target.llClipboard = null;
    target.ivUpload = null;
    target.tvUpload = null;
    target.llUpload = null;
    target.ivShake = null;
    target.tvShake = null;
    target.llShake = null;
    target.ivRecoverInputMode = null;
    target.tvRecoverInputMode = null;
    target.llRecoverInputMode = null;
    target.ivReboot = null;
    target.tvReboot = null;
    target.llReboot = null;
    target.ivScreenShare = null;
    target.tvScreenShare = null;
    target.llScreenShare = null;
    target.ivWatchSwitch = null;
    target.tvWatchSwitch = null;
    target.llWatchSwitch = null;
    target.divideLine = null;
    target.llSecondMenu = null;

    // Each listener is removed before its reference is dropped, so the views stop calling back
    // into the dialog.
    viewClipboard.setOnClickListener(null);
    viewClipboard = null;
    viewUpload.setOnClickListener(null);
    viewUpload = null;
    viewShake.setOnClickListener(null);
    viewShake = null;
    viewRecoverInputMode.setOnClickListener(null);
    viewRecoverInputMode = null;
    viewReboot.setOnClickListener(null);
    viewReboot = null;
    viewScreenShare.setOnClickListener(null);
    viewScreenShare = null;
    viewWatchSwitch.setOnClickListener(null);
    viewWatchSwitch = null;
    viewBackground.setOnClickListener(null);
    viewBackground = null;
  }
}
