/*
 * Binds BasicNewDialog's view fields to views found by id in the dialog's layout, and sends clicks
 * on the cancel and ok text views to onViewClicked, which branches on the clicked view's id. The
 * constructor must run before the dialog reads any bound field. unbind clears the fields and both
 * click listeners and may be called only once.
 */
package com.brivitor.bizlibrary.uibase.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.bizlibrary.R;

public class BasicNewDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private BasicNewDialog target;

  private View cancelView;

  private View okView;

  @UiThread
  public BasicNewDialog_ViewBinding(final BasicNewDialog target, View source) {
    this.target = target;

    View view;
    target.mTitleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTitleContent'", TextView.class);
    target.mSecondTtleContent = Utils.findRequiredViewAsType(source, R.id.second_title_content, "field 'mSecondTtleContent'", TextView.class);
    target.mCheckShowText = Utils.findRequiredViewAsType(source, R.id.check_show_text, "field 'mCheckShowText'", TextView.class);
    target.mCheckShowBar = Utils.findRequiredViewAsType(source, R.id.check_show_bar, "field 'mCheckShowBar'", LinearLayout.class);
    target.mJumpTextView = Utils.findRequiredViewAsType(source, R.id.button_jump, "field 'mJumpTextView'", TextView.class);
    target.mJumpLayout = Utils.findRequiredViewAsType(source, R.id.jump_layout, "field 'mJumpLayout'", RelativeLayout.class);
    // The tv_cancel and tv_ok ids here match the ids onViewClicked compares against; a click
    // passes this listener's debouncing and then ClickUtil's check inside onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mCancelView' and method 'onViewClicked'");
    target.mCancelView = Utils.castView(view, R.id.tv_cancel, "field 'mCancelView'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Reuses the same local variable; the cancel view is already kept in cancelView, so
    // overwriting it is harmless.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mOkView' and method 'onViewClicked'");
    target.mOkView = Utils.castView(view, R.id.tv_ok, "field 'mOkView'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.ll_button_layout, "field 'mButtonLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicNewDialog target = this.target;
    // A second call throws instead of clearing fields on a target that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleContent = null;
    target.mSecondTtleContent = null;
    target.mCheckShowText = null;
    target.mCheckShowBar = null;
    target.mJumpTextView = null;
    target.mJumpLayout = null;
    target.mCancelView = null;
    target.mOkView = null;
    target.mButtonLayout = null;

    // Uses the locally kept view references, because the target's fields were nulled above;
    // detaching drops the listeners that reference the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
