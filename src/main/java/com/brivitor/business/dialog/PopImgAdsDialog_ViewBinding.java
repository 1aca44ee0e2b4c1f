/*
 * Connects PopImgAdsDialog to its inflated layout. The constructor finds the image and close
 * views, assigns the image to mSdvAdImg, and sends clicks on both to onViewClicked. unbind undoes
 * this exactly once, clearing the field and both click listeners.
 */
package com.brivitor.business.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.business.R;

public class PopImgAdsDialog_ViewBinding implements Unbinder {
  private PopImgAdsDialog target;

  private View sdvAdImgView;

  private View ivCloneImgAdView;

  @UiThread
  public PopImgAdsDialog_ViewBinding(PopImgAdsDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent, so both ids must exist
    // in the layout.
    view = Utils.findRequiredView(source, R.id.sdv_ad_img, "field 'mSdvAdImg' and method 'onViewClicked'");
    target.mSdvAdImg = Utils.castView(view, R.id.sdv_ad_img, "field 'mSdvAdImg'", SimpleDraweeView.class);
    // Kept only so unbind can detach its listener later.
    sdvAdImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clone_img_ad, "method 'onViewClicked'");
    ivCloneImgAdView = view;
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
    PopImgAdsDialog target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSdvAdImg = null;

    sdvAdImgView.setOnClickListener(null);
    sdvAdImgView = null;
    ivCloneImgAdView.setOnClickListener(null);
    ivCloneImgAdView = null;
  }
}
