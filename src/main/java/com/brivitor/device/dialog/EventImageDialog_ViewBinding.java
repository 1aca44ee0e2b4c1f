/*
 * Connects an EventImageDialog to its layout. The constructor finds the image and close views by
 * id, casts them into the dialog's fields, and sends clicks on either one to onViewClicked. Both
 * views are also kept here so unbind can remove their listeners, and unbind may run only once.
 */
package com.brivitor.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.device.R;

public class EventImageDialog_ViewBinding implements Unbinder {
  private EventImageDialog target;

  private View viewDialogImage;

  private View viewDialogImageClose;

  @UiThread
  public EventImageDialog_ViewBinding(final EventImageDialog target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws an exception naming the field, instead of
    // leaving the field null.
    view = Utils.findRequiredView(source, R.id.dialog_image, "field 'mDialogIv' and method 'onViewClicked'");
    target.mDialogIv = Utils.castView(view, R.id.dialog_image, "field 'mDialogIv'", SimpleDraweeView.class);
    viewDialogImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_image_close, "field 'mIvDialogClose' and method 'onViewClicked'");
    target.mIvDialogClose = Utils.castView(view, R.id.dialog_image_close, "field 'mIvDialogClose'", ImageView.class);
    viewDialogImageClose = view;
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
    EventImageDialog target = this.target;
    // Checked before clearing, so a second unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogIv = null;
    target.mIvDialogClose = null;

    // Removing the listeners drops the views' references to the dialog held by the anonymous
    // listeners.
    viewDialogImage.setOnClickListener(null);
    viewDialogImage = null;
    viewDialogImageClose.setOnClickListener(null);
    viewDialogImageClose = null;
  }
}
