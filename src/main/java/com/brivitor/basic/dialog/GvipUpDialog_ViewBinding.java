/*
 * Connects a GvipUpDialog to its inflated layout. The constructor looks up each required view by
 * id, casts it and stores it in the dialog's fields, and sends clicks on the cancel and ok views
 * to onViewClicked through a debouncing listener. unbind undoes this by clearing the fields and
 * the two click listeners; it works once, and a second call throws.
 */
package com.brivitor.basic.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.basic.R;

public class GvipUpDialog_ViewBinding implements Unbinder {
  private GvipUpDialog target;

  /**
   * Kept so that unbind can remove the cancel view's click listener.
   */
  private View view2131427438;

  /**
   * Kept so that unbind can remove the ok view's click listener.
   */
  private View view2131427723;

  @UiThread
  public GvipUpDialog_ViewBinding(GvipUpDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout must contain every bound id.
    target.mTitleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTitleContent'", TextView.class);
    target.mDialogIv = Utils.findRequiredViewAsType(source, R.id.dialog_center_image, "field 'mDialogIv'", SimpleDraweeView.class);
    target.mMoneyLackView = Utils.findRequiredViewAsType(source, R.id.money_lack, "field 'mMoneyLackView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelView' and method 'onViewClicked'");
    target.mCancelView = Utils.castView(view, R.id.cancel, "field 'mCancelView'", TextView.class);
    view2131427438 = view;
    // The debouncing listener sits in front of onViewClicked's own ClickUtil check, so a tap
    // passes two filters.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "field 'mOkView' and method 'onViewClicked'");
    target.mOkView = Utils.castView(view, R.id.ok, "field 'mOkView'", TextView.class);
    view2131427723 = view;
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
    GvipUpDialog target = this.target;
    // Because target is cleared right after this check, a second unbind fails here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleContent = null;
    target.mDialogIv = null;
    target.mMoneyLackView = null;
    target.mCancelView = null;
    target.mOkView = null;

    view2131427438.setOnClickListener(null);
    view2131427438 = null;
    view2131427723.setOnClickListener(null);
    view2131427723 = null;
  }
}
