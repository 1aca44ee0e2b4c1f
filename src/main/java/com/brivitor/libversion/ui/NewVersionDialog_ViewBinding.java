/*
 * Binds NewVersionDialog's title, release-notes text, both tip texts, update button, close icon
 * and close frame from the inflated view. The update button and the close frame both forward
 * clicks through a debouncing listener to the same onViewClicked, which tells them apart by view
 * id. unbind clears the fields and both listeners, and can run only once.
 */
package com.brivitor.libversion.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.libversion.R;

public class NewVersionDialog_ViewBinding implements Unbinder {
  private NewVersionDialog target;

  private View viewUpdate;

  private View viewClose;

  @UiThread
  public NewVersionDialog_ViewBinding(NewVersionDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the layout lacks that id or the
    // view has another type.
    target.mTitleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTitleContent'", TextView.class);
    target.mUpdateInfoContent = Utils.findRequiredViewAsType(source, R.id.content_updateInfo, "field 'mUpdateInfoContent'", TextView.class);
    target.mTvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip_1, "field 'mTvTip1'", TextView.class);
    target.mTvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip_2, "field 'mTvTip2'", TextView.class);
    // The update button is kept in viewUpdate so unbind can later detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'mBtnUpdate' and method 'onViewClicked'");
    target.mBtnUpdate = Utils.castView(view, R.id.btn_update, "field 'mBtnUpdate'", Button.class);
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The close icon gets no click listener; only the fl_close frame does.
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_close, "field 'mFlClose' and method 'onViewClicked'");
    target.mFlClose = Utils.castView(view, R.id.fl_close, "field 'mFlClose'", FrameLayout.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewVersionDialog target = this.target;
    // Calling unbind a second time throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleContent = null;
    target.mUpdateInfoContent = null;
    target.mTvTip1 = null;
    target.mTvTip2 = null;
    target.mBtnUpdate = null;
    target.mIvClose = null;
    target.mFlClose = null;

    // Listeners are removed so the views no longer hold a reference to the dialog.
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
