/*
 * Connects a BasicDialog's view fields to views in its inflated layout, and sends clicks on the
 * cancel and ok views to the dialog's onViewClicked. The constructor looks up each view by
 * resource id inside the given source view and stores it on the target. unbind later clears those
 * fields and removes both click listeners. The fields are usable only after the constructor has
 * run, and unbind may run only once for each binding.
 */
package com.brivitor.bizlibrary.uibase.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.bizlibrary.R;

public class BasicDialog_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the target's fields; unbind sets it to null, which is how a
   * second call is detected.
   */
  private BasicDialog target;

  /**
   * Held apart from the target's field so that unbind can still remove the listener after the
   * target's mCancelView has been nulled.
   */
  private View cancelView;

  private View okView;

  @UiThread
  public BasicDialog_ViewBinding(final BasicDialog target, View source) {
    this.target = target;

    View view;
    target.mTitleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTitleContent'", TextView.class);
    target.mSecondTtleContent = Utils.findRequiredViewAsType(source, R.id.second_title_content, "field 'mSecondTtleContent'", TextView.class);
    target.mDivider1 = Utils.findRequiredViewAsType(source, R.id.dialog_divider_1, "field 'mDivider1'", ImageView.class);
    target.mCheckShowText = Utils.findRequiredViewAsType(source, R.id.check_show_text, "field 'mCheckShowText'", TextView.class);
    target.mCheckShowBar = Utils.findRequiredViewAsType(source, R.id.check_show_bar, "field 'mCheckShowBar'", LinearLayout.class);
    target.mDivider2 = Utils.findRequiredViewAsType(source, R.id.dialog_divider_2, "field 'mDivider2'", ImageView.class);
    target.mJumpTextView = Utils.findRequiredViewAsType(source, R.id.button_jump, "field 'mJumpTextView'", TextView.class);
    target.mJumpLayout = Utils.findRequiredViewAsType(source, R.id.jump_layout, "field 'mJumpLayout'", RelativeLayout.class);
    // Looked up as a plain View because it both fills a field and receives a listener; the
    // description string names both, for the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelView' and method 'onViewClicked'");
    target.mCancelView = Utils.castView(view, R.id.cancel, "field 'mCancelView'", TextView.class);
    cancelView = view;
    // The debouncing listener ignores repeated clicks in quick succession before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCancelLayout = Utils.findRequiredViewAsType(source, R.id.cancel_action_layout, "field 'mCancelLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ok, "field 'mOkView' and method 'onViewClicked'");
    target.mOkView = Utils.castView(view, R.id.ok, "field 'mOkView'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.dialog_button_layout, "field 'mButtonLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicDialog target = this.target;
    // The null target is the only sign that this binding has already been released, so a second
    // unbind fails loudly instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleContent = null;
    target.mSecondTtleContent = null;
    target.mDivider1 = null;
    target.mCheckShowText = null;
    target.mCheckShowBar = null;
    target.mDivider2 = null;
    target.mJumpTextView = null;
    target.mJumpLayout = null;
    target.mCancelView = null;
    target.mCancelLayout = null;
    target.mOkView = null;
    target.mButtonLayout = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which
    // reference the target.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
