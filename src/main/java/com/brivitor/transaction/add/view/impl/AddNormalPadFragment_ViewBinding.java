/*
 * Binds AddNormalPadFragment's mContentContainer to the required content_container FrameLayout in
 * the given view; unbind clears that field and the target, and throws if called again.
 */
package com.brivitor.transaction.add.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class AddNormalPadFragment_ViewBinding implements Unbinder {
  private AddNormalPadFragment target;

  @UiThread
  public AddNormalPadFragment_ViewBinding(AddNormalPadFragment target, View source) {
    this.target = target;

    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNormalPadFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentContainer = null;
  }
}
