/*
 * Wires the dialog's three clickable views (background, quick-switch icon, group name) to its
 * single onViewClicked handler through ButterKnife debouncing listeners, and holds those views so
 * unbind can detach them. Each view is looked up as required, so a layout missing one of these ids
 * fails at bind time.
 */
package com.brivitor.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.device.R;

public class PadListDialog_ViewBinding implements Unbinder {
  private PadListDialog target;

  private View bgViewClickView;

  private View quickSwitchClickView;

  private View groupNameClickView;

  @UiThread
  public PadListDialog_ViewBinding(final PadListDialog target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error message when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.padlist_bg_view, "method 'onViewClicked'");
    bgViewClickView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the view to
    // the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_device_quick_switch, "method 'onViewClicked'");
    quickSwitchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_name, "method 'onViewClicked'");
    groupNameClickView = view;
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
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops their references to the dialog so they no longer forward clicks
    // to it.
    bgViewClickView.setOnClickListener(null);
    bgViewClickView = null;
    quickSwitchClickView.setOnClickListener(null);
    quickSwitchClickView = null;
    groupNameClickView.setOnClickListener(null);
    groupNameClickView = null;
  }
}
