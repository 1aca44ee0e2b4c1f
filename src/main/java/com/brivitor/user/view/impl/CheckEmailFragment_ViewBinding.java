/*
 * Binds CheckEmailFragment's email text view and unbind button, and forwards debounced button
 * clicks to onViewClicked. unbind clears both fields and detaches the listener, and a second call
 * throws IllegalStateException.
 */
package com.brivitor.user.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.user.R;

public class CheckEmailFragment_ViewBinding implements Unbinder {
  private CheckEmailFragment target;

  private View unBindView;

  @UiThread
  public CheckEmailFragment_ViewBinding(final CheckEmailFragment target, View source) {
    this.target = target;

    View view;
    target.mEmailTv = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.un_bind_email, "field 'mUnBind' and method 'onViewClicked'");
    target.mUnBind = Utils.castView(view, R.id.un_bind_email, "field 'mUnBind'", Button.class);
    // Held only so that unbind can remove the click listener once the fragment's mUnBind field has
    // been cleared.
    unBindView = view;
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
    CheckEmailFragment target = this.target;
    // Copying target to a local variable and then setting the field to null is what lets this
    // check detect a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailTv = null;
    target.mUnBind = null;

    unBindView.setOnClickListener(null);
    unBindView = null;
  }
}
