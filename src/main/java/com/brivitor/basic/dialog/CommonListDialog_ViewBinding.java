/*
 * Finds the dialog's required RecyclerView and assigns it; unbind clears it and throws if called a
 * second time.
 */
package com.brivitor.basic.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.basic.R;

public class CommonListDialog_ViewBinding implements Unbinder {
  private CommonListDialog target;

  @UiThread
  public CommonListDialog_ViewBinding(CommonListDialog target, View source) {
    this.target = target;

    target.rvDialogList = Utils.findRequiredViewAsType(source, R.id.rv_dialog_list, "field 'rvDialogList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonListDialog target = this.target;
    // The target is nulled after this check, so a repeat unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDialogList = null;
  }
}
