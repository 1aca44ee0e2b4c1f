/*
 * Connects an AuthorizationDialog to the views of its inflated layout. The constructor looks up
 * the title, content and OK views by id, stores them in the dialog's fields, and routes OK clicks
 * to onViewClicked. unbind reverses this and may run only once.
 */
package com.brivitor.transaction.add.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class AuthorizationDialog_ViewBinding implements Unbinder {
  private AuthorizationDialog target;

  private View okView;

  @UiThread
  public AuthorizationDialog_ViewBinding(final AuthorizationDialog target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentTv'", TextView.class);
    // The OK view is kept both as the dialog's field and in okView, so unbind can detach its click
    // listener.
    view = Utils.findRequiredView(source, R.id.ok_tv, "field 'mOkView' and method 'onViewClicked'");
    target.mOkView = Utils.castView(view, R.id.ok_tv, "field 'mOkView'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorizationDialog target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mContentTv = null;
    target.mOkView = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
