/*
 * Binds DownloadDialog's content text, progress bar and cancel button from an inflated view, and
 * sends cancel clicks through a debouncing listener to onViewClicked. unbind reverses this once,
 * nulling the fields so the dialog stops touching the old views.
 */
package com.brivitor.libversion.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.libversion.R;

public class DownloadDialog_ViewBinding implements Unbinder {
  private DownloadDialog target;

  private View viewCancel;

  @UiThread
  public DownloadDialog_ViewBinding(DownloadDialog target, View source) {
    this.target = target;

    View view;
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
    target.mPrgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mPrgressBar'", ProgressBar.class);
    // The cancel view is looked up once and kept in viewCancel so unbind can remove its click
    // listener.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelView' and method 'onViewClicked'");
    target.mCancelView = Utils.castView(view, R.id.cancel, "field 'mCancelView'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadDialog target = this.target;
    // A second unbind call throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mPrgressBar = null;
    target.mCancelView = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
