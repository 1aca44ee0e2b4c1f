/*
 * Binds the title, message, cancel and OK text views of a DepthRestartDevDialog from the source
 * view and routes clicks on the cancel, OK and clone views to target.onViewClicked through
 * ButterKnife debouncing listeners. unbind reverses this by nulling the fields and detaching every
 * listener.
 */
package com.brivitor.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.basic.R;

public class DepthRestartDevDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks the bindings as already cleared.
   */
  private DepthRestartDevDialog target;

  /**
   * Kept only so unbind can remove the listener set on this view, and likewise for the two fields
   * below.
   */
  private View cancelClickView;

  private View okClickView;

  private View cloneClickView;

  @UiThread
  public DepthRestartDevDialog_ViewBinding(final DepthRestartDevDialog target, View source) {
    this.target = target;

    View view;
    target.titleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleContent'", TextView.class);
    target.msgContent = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'msgContent'", TextView.class);
    target.cancelView = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelView'", TextView.class);
    target.okView = Utils.findRequiredViewAsType(source, R.id.ok, "field 'okView'", TextView.class);
    view = Utils.findRequiredView(source, com.brivitor.device.R.id.cancel, "method 'onViewClicked'");
    cancelClickView = view;
    // All three click views share one handler, so target.onViewClicked has to tell them apart by
    // the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.brivitor.device.R.id.ok, "method 'onViewClicked'");
    okClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.brivitor.device.R.id.iv_clone, "method 'onViewClicked'");
    cloneClickView = view;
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
    DepthRestartDevDialog target = this.target;
    // A second unbind throws rather than running the cleanup twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleContent = null;
    target.msgContent = null;
    target.cancelView = null;
    target.okView = null;

    // Removing the listeners drops the anonymous classes that hold a reference to target, so the
    // views no longer keep the dialog reachable.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    okClickView.setOnClickListener(null);
    okClickView = null;
    cloneClickView.setOnClickListener(null);
    cloneClickView = null;
  }
}
