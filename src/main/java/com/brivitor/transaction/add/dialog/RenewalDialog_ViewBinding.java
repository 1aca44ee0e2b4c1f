/*
 * Binds a RenewalDialog to its inflated layout by looking up the OK view and the RecyclerView by
 * id and storing them in the dialog's fields. No click handler is attached here; the dialog sets
 * its own on the OK view. unbind clears both fields and throws if called a second time.
 */
package com.brivitor.transaction.add.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class RenewalDialog_ViewBinding implements Unbinder {
  private RenewalDialog target;

  @UiThread
  public RenewalDialog_ViewBinding(RenewalDialog target, View source) {
    this.target = target;

    target.mOkView = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mOkView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_renewal, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RenewalDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOkView = null;
    target.recyclerView = null;
  }
}
