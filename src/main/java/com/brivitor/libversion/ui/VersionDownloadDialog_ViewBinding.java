/*
 * Binds VersionDownloadDialog's title, progress bar, close icon and frame, both tip texts,
 * size-progress text and continue button from the inflated view. The close frame and the continue
 * button each get a debouncing click listener that forwards to onViewClicked, where the view id
 * selects the action. unbind nulls every bound field and detaches both listeners, so accessors
 * such as getProgressBar return null afterwards.
 */
package com.brivitor.libversion.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.libversion.R;

public class VersionDownloadDialog_ViewBinding implements Unbinder {
  private VersionDownloadDialog target;

  private View viewClose;

  private View viewContinue;

  @UiThread
  public VersionDownloadDialog_ViewBinding(VersionDownloadDialog target, View source) {
    this.target = target;

    View view;
    target.mTitleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTitleContent'", TextView.class);
    // The progress bar and size text bound here are the views the caller reaches through
    // getProgressBar and getProgressText.
    target.mPrgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mPrgressBar'", ProgressBar.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    // The frame, not the close icon, receives clicks; it is kept in viewClose so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.fl_close, "field 'mFlClose' and method 'onViewClicked'");
    target.mFlClose = Utils.castView(view, R.id.fl_close, "field 'mFlClose'", FrameLayout.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip_1, "field 'mTvTip1'", TextView.class);
    target.mTvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip_2, "field 'mTvTip2'", TextView.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_size_progress, "field 'mTvProgress'", TextView.class);
    // btnContinue is bound like the frame and kept in viewContinue; its clicks reach onViewClicked
    // with the button as the view.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onViewClicked'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    viewContinue = view;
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
    VersionDownloadDialog target = this.target;
    // Throws on a second unbind because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleContent = null;
    target.mPrgressBar = null;
    target.mIvClose = null;
    target.mFlClose = null;
    target.mTvTip1 = null;
    target.mTvTip2 = null;
    target.mTvProgress = null;
    target.btnContinue = null;

    // Detaching both listeners drops their references to the dialog.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewContinue.setOnClickListener(null);
    viewContinue = null;
  }
}
