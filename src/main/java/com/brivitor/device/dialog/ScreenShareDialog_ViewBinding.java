/*
 * Binds ScreenShareDialog's stop-option field and its three click targets, routing each through a
 * debouncing listener to onViewClicked, and undoes all of this in unbind.
 */
package com.brivitor.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.device.R;

public class ScreenShareDialog_ViewBinding implements Unbinder {
  private ScreenShareDialog target;

  /**
   * Kept only so unbind can clear this view's listener.
   */
  private View viewCloseScreenShare;

  private View viewIconClose;

  private View viewScreenShare;

  @UiThread
  public ScreenShareDialog_ViewBinding(final ScreenShareDialog target, View source) {
    this.target = target;

    View view;
    // The stop option is the only view also stored on the dialog; the close icon and the start
    // option are click targets only.
    view = Utils.findRequiredView(source, R.id.tv_close_screen_share, "field 'tvCloseScreenShare' and method 'onViewClicked'");
    target.tvCloseScreenShare = Utils.castView(view, R.id.tv_close_screen_share, "field 'tvCloseScreenShare'", TextView.class);
    viewCloseScreenShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_close, "method 'onViewClicked'");
    viewIconClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_screen_share, "method 'onViewClicked'");
    viewScreenShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A second call throws because target is cleared first; removing the listeners stops the views
   * from calling into the dialog after teardown.
   */
  @Override
  @CallSuper
  public void unbind() {
    ScreenShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCloseScreenShare = null;

    viewCloseScreenShare.setOnClickListener(null);
    viewCloseScreenShare = null;
    viewIconClose.setOnClickListener(null);
    viewIconClose = null;
    viewScreenShare.setOnClickListener(null);
    viewScreenShare = null;
  }
}
