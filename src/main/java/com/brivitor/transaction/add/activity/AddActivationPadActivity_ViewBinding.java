/*
 * Binds the activity's title TextView from its view tree and clears it on unbind. The
 * single-argument constructor searches the window's decor view, and unbind works only once because
 * it nulls the target and a second call throws IllegalStateException.
 */
package com.brivitor.transaction.add.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class AddActivationPadActivity_ViewBinding implements Unbinder {
  private AddActivationPadActivity target;

  @UiThread
  public AddActivationPadActivity_ViewBinding(AddActivationPadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddActivationPadActivity_ViewBinding(AddActivationPadActivity target, View source) {
    this.target = target;

    // Throws if no view with the title id exists or if that view is not a TextView.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddActivationPadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
  }
}
