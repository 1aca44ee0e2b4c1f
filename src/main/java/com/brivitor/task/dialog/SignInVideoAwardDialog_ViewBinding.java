/*
 * Binds the award dialog's close icon and content text view to its fields and sends debounced
 * close-icon taps to onViewClicked. unbind nulls the fields and detaches the listener, and throws
 * if called twice.
 */
package com.brivitor.task.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.task.R;

public class SignInVideoAwardDialog_ViewBinding implements Unbinder {
  private SignInVideoAwardDialog target;

  private View closeButton;

  @UiThread
  public SignInVideoAwardDialog_ViewBinding(final SignInVideoAwardDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    // Kept separately so unbind can remove the click listener after mIvClose is cleared.
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Throws if the layout lacks this id or the view found is not a TextView.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInVideoAwardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mTvContent = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
