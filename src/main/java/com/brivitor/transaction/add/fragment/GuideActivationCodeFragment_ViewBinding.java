/*
 * Finds the pad add and pad continue rows in the fragment's view and assigns them to the
 * fragment's fields. Clicks on either row go to onViewClicked through a DebouncingOnClickListener.
 * Both views are kept here so that unbind can detach their listeners before clearing every
 * reference. A second unbind throws.
 */
package com.brivitor.transaction.add.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class GuideActivationCodeFragment_ViewBinding implements Unbinder {
  private GuideActivationCodeFragment target;

  /**
   * Kept so that unbind can detach the click listener from the pad add row.
   */
  private View padAddModeView;

  private View padContinueModeView;

  @UiThread
  public GuideActivationCodeFragment_ViewBinding(final GuideActivationCodeFragment target,
                                                 View source) {
    this.target = target;

    View view;
    // If the pad add row is missing or is not a RelativeLayout, an IllegalStateException is
    // thrown. Its message includes this description string.
    view = Utils.findRequiredView(source, R.id.pad_add_mode, "field 'mItemPadAddMode' and method 'onViewClicked'");
    target.mItemPadAddMode = Utils.castView(view, R.id.pad_add_mode, "field 'mItemPadAddMode'", RelativeLayout.class);
    padAddModeView = view;
    // Clicks pass through ButterKnife's debouncing first, then through the ClickUtil check inside
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
              View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pad_continue_mode, "field 'mItemPadContinueMode' and method 'onViewClicked'");
    target.mItemPadContinueMode = Utils.castView(view, R.id.pad_continue_mode, "field 'mItemPadContinueMode'", RelativeLayout.class);
    padContinueModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
              View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivationCodeFragment target = this.target;
    // Throws on a second unbind, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemPadAddMode = null;
    target.mItemPadContinueMode = null;

    // Detaching the listeners releases the anonymous listeners that hold the captured target.
    padAddModeView.setOnClickListener(null);
    padAddModeView = null;
    padContinueModeView.setOnClickListener(null);
    padContinueModeView = null;
  }
}
