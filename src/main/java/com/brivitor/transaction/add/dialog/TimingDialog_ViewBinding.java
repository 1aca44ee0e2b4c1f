/*
 * Attaches a TimingDialog to its inflated layout. The constructor finds the code field, progress
 * bar and countdown view by id. For the obtain, cancel and OK views it also stores each in the
 * dialog's fields and routes its clicks to the single onViewClicked, which tells them apart by id.
 * Each clickable view is also kept in a field here, so unbind can remove its listener. unbind
 * clears the dialog's view fields and these listeners and may be called only once.
 */
package com.brivitor.transaction.add.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class TimingDialog_ViewBinding implements Unbinder {
  private TimingDialog target;

  private View obtainButtonView;

  private View cancelView;

  private View okView;

  @UiThread
  public TimingDialog_ViewBinding(final TimingDialog target, View source) {
    this.target = target;

    View view;
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    // This lookup is required, so a layout without this id fails here instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.obtain_button, "field 'mObtainButton' and method 'onViewClicked'");
    target.mObtainButton = Utils.castView(view, R.id.obtain_button, "field 'mObtainButton'", Button.class);
    obtainButtonView = view;
    // DebouncingOnClickListener absorbs rapid repeat clicks before they reach onViewClicked; p0 is
    // the clicked view, whose id drives the dispatch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mAdTime = Utils.findRequiredViewAsType(source, R.id.ad_time, "field 'mAdTime'", TextView.class);
    // The cancel view shares the same handler, so onViewClicked must tell it apart by id.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelView' and method 'onViewClicked'");
    target.mCancelView = Utils.castView(view, R.id.cancel, "field 'mCancelView'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "field 'mOkView' and method 'onViewClicked'");
    target.mOkView = Utils.castView(view, R.id.ok, "field 'mOkView'", TextView.class);
    okView = view;
    // The OK view is wired the same way as the other two.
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
    TimingDialog target = this.target;
    // target is nulled first, so a second call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtCode = null;
    target.mObtainButton = null;
    target.mProgress = null;
    target.mAdTime = null;
    target.mCancelView = null;
    target.mOkView = null;

    // Each listener holds a reference to the dialog, so removing it lets the dialog be released
    // while the views live on.
    obtainButtonView.setOnClickListener(null);
    obtainButtonView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
