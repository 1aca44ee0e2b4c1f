/*
 * Wires the views of a FloatMenuVerticalIOSDialog to its fields and to its click handler. The
 * constructor looks up each view by id in the given source hierarchy, stores the ones the dialog
 * declares as fields, and attaches a click listener to twelve of them. Every listener forwards the
 * clicked view to the dialog's onViewClicked. The binding keeps its own reference to each clicked
 * view so that unbind can later remove those listeners and clear the dialog's fields. Bind once,
 * then call unbind once; a second unbind throws.
 */
package com.brivitor.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.device.R;

/**
 * As an Unbinder, its unbind method reverses everything the constructor set up on the target and
 * on the clicked views.
 */
public class FloatMenuVerticalIOSDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that it has
   * already run.
   */
  private FloatMenuVerticalIOSDialog target;

  /**
   * Each of these twelve fields holds a view that received a click listener, including four views
   * the dialog has no field for, so unbind can detach every listener without searching the
   * hierarchy again.
   */
  private View rlDialogContainerView;

  private View layoutMenuVerticalView;

  private View layoutHomeVerticalView;

  private View layoutKeyboardVerticalView;

  private View layoutExitVerticalView;

  private View layoutRebootVerticalView;

  private View tvLineView;

  private View tvCurrentPadNameView;

  private View customServiceView;

  private View qualityButtonVerticalView;

  private View professionalModeVerticalView;

  private View floatMenuDialogBgView;

  /**
   * Touches views, so it must run on the UI thread. Any id missing from source makes the Butter
   * Knife lookups throw, so the layout must contain every id referenced here.
   */
  @UiThread
  public FloatMenuVerticalIOSDialog_ViewBinding(FloatMenuVerticalIOSDialog target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message, naming both the field and the handler
    // that need this id.
    view = Utils.findRequiredView(source, R.id.rl_dialog_container, "field 'rlDialogContainer' and method 'onViewClicked'");
    target.rlDialogContainer = view;
    rlDialogContainerView = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // dispatched, so a quick double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets the single handler tell which of the twelve views was clicked.
        target.onViewClicked(v);
      }
    });
    // The typed lookup also casts the view and fails if it is not an ImageView; these display-only
    // views get no listener and are not kept in this class.
    target.iconNetWorkSpeedVertical = Utils.findRequiredViewAsType(source, R.id.icon_network_speed_vertical, "field 'iconNetWorkSpeedVertical'", ImageView.class);
    target.tvNetWorkSpeedVertical = Utils.findRequiredViewAsType(source, R.id.tv_network_speed_vertical, "field 'tvNetWorkSpeedVertical'", TextView.class);
    target.tvNetWorkFpsVertical = Utils.findRequiredViewAsType(source, R.id.tv_network_fps_vertical, "field 'tvNetWorkFpsVertical'", TextView.class);
    target.tvQualityVertical = Utils.findRequiredViewAsType(source, R.id.tv_quality_vertical, "field 'tvQualityVertical'", TextView.class);
    target.tvQualityTitleVertical = Utils.findRequiredViewAsType(source, R.id.tv_quality_title_vertical, "field 'tvQualityTitleVertical'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_menu_vertical, "field 'layoutMenuVertical' and method 'onViewClicked'");
    target.layoutMenuVertical = view;
    layoutMenuVerticalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivFloatMenuTaskVertical = Utils.findRequiredViewAsType(source, R.id.iv_float_menu_task_vertical, "field 'ivFloatMenuTaskVertical'", ImageView.class);
    target.tvFloatMenuTaskVertical = Utils.findRequiredViewAsType(source, R.id.tv_float_menu_task_vertical, "field 'tvFloatMenuTaskVertical'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_home_vertical, "field 'layoutHomeVertical' and method 'onViewClicked'");
    target.layoutHomeVertical = view;
    layoutHomeVerticalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivFloatMenuHomeVertical = Utils.findRequiredViewAsType(source, R.id.iv_float_menu_home_vertical, "field 'ivFloatMenuHomeVertical'", ImageView.class);
    target.tvFloatMenuHomeVertical = Utils.findRequiredViewAsType(source, R.id.tv_float_menu_home_vertical, "field 'tvFloatMenuHomeVertical'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_keyboard_vertical, "field 'layoutKeyboardVertical' and method 'onViewClicked'");
    target.layoutKeyboardVertical = view;
    layoutKeyboardVerticalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivFloatMenuKeyboardVertical = Utils.findRequiredViewAsType(source, R.id.iv_float_menu_keyboard_vertical, "field 'ivFloatMenuKeyboardVertical'", ImageView.class);
    target.tvFloatMenuKeyboardVertical = Utils.findRequiredViewAsType(source, R.id.tv_float_menu_keyboard_vertical, "field 'tvFloatMenuKeyboardVertical'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_exit_vertical, "field 'layoutExitVertical' and method 'onViewClicked'");
    target.layoutExitVertical = view;
    layoutExitVerticalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivFloatMenuExitVertical = Utils.findRequiredViewAsType(source, R.id.iv_float_menu_exit_vertical, "field 'ivFloatMenuExitVertical'", ImageView.class);
    target.tvFloatMenuExitVertical = Utils.findRequiredViewAsType(source, R.id.tv_float_menu_exit_vertical, "field 'tvFloatMenuExitVertical'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_reboot_vertical, "field 'layoutRebootVertical' and method 'onViewClicked'");
    target.layoutRebootVertical = view;
    layoutRebootVerticalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivFloatMenuRebootVertical = Utils.findRequiredViewAsType(source, R.id.iv_float_menu_reboot_vertical, "field 'ivFloatMenuRebootVertical'", ImageView.class);
    target.tvFloatMenuRebootVertical = Utils.findRequiredViewAsType(source, R.id.tv_float_menu_reboot_vertical, "field 'tvFloatMenuRebootVertical'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_line, "field 'tvLine' and method 'onViewClicked'");
    // This view is both a typed field and a click source, so the plain lookup result is cast
    // separately and the untyped reference is kept for unbind.
    target.tvLine = Utils.castView(view, R.id.tv_line, "field 'tvLine'", TextView.class);
    tvLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_current_pad_name, "field 'tvCurrentPadName' and method 'onViewClicked'");
    target.tvCurrentPadName = Utils.castView(view, R.id.tv_current_pad_name, "field 'tvCurrentPadName'", TextView.class);
    tvCurrentPadNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the views only forward clicks; the dialog has no field for them, so the local
    // field is their only reference in this class.
    view = Utils.findRequiredView(source, R.id.ll_custom_service, "method 'onViewClicked'");
    customServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_quality_btn_vertical, "method 'onViewClicked'");
    qualityButtonVerticalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_professional_vertical, "method 'onViewClicked'");
    professionalModeVerticalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.float_menu_dialog_bg, "method 'onViewClicked'");
    floatMenuDialogBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * CallSuper requires an overriding subclass to call this. The target is cleared first, so a
   * repeated call fails at the guard instead of touching views again.
   */
  @Override
  @CallSuper
  public void unbind() {
    FloatMenuVerticalIOSDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the dialog's references into the view hierarchy; dialog code that runs after unbind
    // sees null for each of these fields.
    target.rlDialogContainer = null;
    target.iconNetWorkSpeedVertical = null;
    target.tvNetWorkSpeedVertical = null;
    target.tvNetWorkFpsVertical = null;
    target.tvQualityVertical = null;
    target.tvQualityTitleVertical = null;
    target.layoutMenuVertical = null;
    target.ivFloatMenuTaskVertical = null;
    target.tvFloatMenuTaskVertical = null;
    target.layoutHomeVertical = null;
    target.ivFloatMenuHomeVertical = null;
    target.tvFloatMenuHomeVertical = null;
    target.layoutKeyboardVertical = null;
    target.ivFloatMenuKeyboardVertical = null;
    target.tvFloatMenuKeyboardVertical = null;
    target.layoutExitVertical = null;
    target.ivFloatMenuExitVertical = null;
    target.tvFloatMenuExitVertical = null;
    target.layoutRebootVertical = null;
    target.ivFloatMenuRebootVertical = null;
    target.tvFloatMenuRebootVertical = null;
    target.tvLine = null;
    target.tvCurrentPadName = null;

    // Removing each listener drops the link from the view back to the dialog held by the anonymous
    // listener, then the local reference is dropped too.
    rlDialogContainerView.setOnClickListener(null);
    rlDialogContainerView = null;
    layoutMenuVerticalView.setOnClickListener(null);
    layoutMenuVerticalView = null;
    layoutHomeVerticalView.setOnClickListener(null);
    layoutHomeVerticalView = null;
    layoutKeyboardVerticalView.setOnClickListener(null);
    layoutKeyboardVerticalView = null;
    layoutExitVerticalView.setOnClickListener(null);
    layoutExitVerticalView = null;
    layoutRebootVerticalView.setOnClickListener(null);
    layoutRebootVerticalView = null;
    tvLineView.setOnClickListener(null);
    tvLineView = null;
    tvCurrentPadNameView.setOnClickListener(null);
    tvCurrentPadNameView = null;
    customServiceView.setOnClickListener(null);
    customServiceView = null;
    qualityButtonVerticalView.setOnClickListener(null);
    qualityButtonVerticalView = null;
    professionalModeVerticalView.setOnClickListener(null);
    professionalModeVerticalView = null;
    floatMenuDialogBgView.setOnClickListener(null);
    floatMenuDialogBgView = null;
  }
}
