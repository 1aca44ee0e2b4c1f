/*
 * Connects PurchasePadListDialog's list view and confirm button to its inflated layout and sends a
 * debounced click on the button to onViewClicked, which takes no view argument. unbind clears both
 * fields and the click listener, and it throws if called a second time.
 */
package com.brivitor.transaction.purchase.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class PurchasePadListDialog_ViewBinding implements Unbinder {
  private PurchasePadListDialog target;

  private View viewRoger;

  @UiThread
  public PurchasePadListDialog_ViewBinding(final PurchasePadListDialog target, View source) {
    this.target = target;

    View view;
    // Both lookups are required, so a layout without these ids or with other view types throws
    // here.
    target.mFuntionsListView = Utils.findRequiredViewAsType(source, R.id.list_funtions, "field 'mFuntionsListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_roger, "field 'mBtnRoger' and method 'onViewClicked'");
    target.mBtnRoger = Utils.castView(view, R.id.btn_roger, "field 'mBtnRoger'", TextView.class);
    viewRoger = view;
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
    PurchasePadListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFuntionsListView = null;
    target.mBtnRoger = null;

    // Detaching the listener stops the button from calling into a dialog whose fields were already
    // cleared.
    viewRoger.setOnClickListener(null);
    viewRoger = null;
  }
}
