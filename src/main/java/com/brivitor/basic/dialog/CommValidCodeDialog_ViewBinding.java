/*
 * Connects a CommValidCodeDialog to its inflated layout. The constructor finds each required view
 * by id, casts it to its declared type, and stores it in the dialog's package-visible fields.
 * Clicks on the captcha image, "obtain again", Cancel and OK all go to onViewClicked through
 * debouncing listeners. unbind reverses this by nulling the dialog's view fields and detaching
 * those four listeners; the dialog's own null checks then keep later calls from touching views.
 */
package com.brivitor.basic.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.basic.R;

public class CommValidCodeDialog_ViewBinding implements Unbinder {
  private CommValidCodeDialog target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners.
   */
  private View imageCodeView;
  private View obtainAgainView;
  private View cancelView;
  private View okView;

  @UiThread
  public CommValidCodeDialog_ViewBinding(final CommValidCodeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.valid_code, "field 'mImageCode' and method 'onViewClicked'");
    target.mImageCode = Utils.castView(view, R.id.valid_code, "field 'mImageCode'", ImageView.class);
    imageCodeView = view;
    // DebouncingOnClickListener drops a click that follows another too closely; the dialog adds
    // its own ClickUtil check.
    imageCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.obtain_again, "field 'mObtainAgain' and method 'onViewClicked'");
    target.mObtainAgain = Utils.castView(view, R.id.obtain_again, "field 'mObtainAgain'", TextView.class);
    obtainAgainView = view;
    obtainAgainView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handling are looked up and cast in one step.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mEtImageCode = Utils.findRequiredViewAsType(source, R.id.et_image_code, "field 'mEtImageCode'", EditText.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelView' and method 'onViewClicked'");
    target.mCancelView = Utils.castView(view, R.id.cancel, "field 'mCancelView'", TextView.class);
    cancelView = view;
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "field 'mOkView' and method 'onViewClicked'");
    target.mOkView = Utils.castView(view, R.id.ok, "field 'mOkView'", TextView.class);
    okView = view;
    okView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_error_hint, "field 'mTvErrorHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommValidCodeDialog target = this.target;
    // A second unbind call fails here instead of running on already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind attempt hits the exception above.
    this.target = null;

    target.mImageCode = null;
    target.mObtainAgain = null;
    target.mProgress = null;
    target.mEtImageCode = null;
    target.mContentView = null;
    target.mCancelView = null;
    target.mOkView = null;
    target.mTvErrorHint = null;

    // Detaching listeners stops the views from calling into a dialog whose fields are now null.
    imageCodeView.setOnClickListener(null);
    imageCodeView = null;
    obtainAgainView.setOnClickListener(null);
    obtainAgainView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
