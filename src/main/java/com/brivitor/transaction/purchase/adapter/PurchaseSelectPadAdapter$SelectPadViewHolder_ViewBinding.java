/*
 * Fills the four view fields of a pad row holder from an inflated row, and clears them again. The
 * constructor looks up each required view by id and casts it to the field's type. unbind drops the
 * holder reference and nulls those fields.
 */
package com.brivitor.transaction.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class PurchaseSelectPadAdapter$SelectPadViewHolder_ViewBinding implements Unbinder {
  private PurchaseSelectPadAdapter.SelectPadViewHolder target;

  @UiThread
  public PurchaseSelectPadAdapter$SelectPadViewHolder_ViewBinding(
      PurchaseSelectPadAdapter.SelectPadViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted field name goes into that error.
    target.mIvPadSelect = Utils.findRequiredViewAsType(source, R.id.iv_pad_select, "field 'mIvPadSelect'", ImageView.class);
    target.mIvPadIcon = Utils.findRequiredViewAsType(source, R.id.iv_pad_icon, "field 'mIvPadIcon'", ImageView.class);
    target.mTvPadName = Utils.findRequiredViewAsType(source, R.id.tv_pad_name, "field 'mTvPadName'", TextView.class);
    target.mTvPadLeftTime = Utils.findRequiredViewAsType(source, R.id.tv_pad_left_time, "field 'mTvPadLeftTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseSelectPadAdapter.SelectPadViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPadSelect = null;
    target.mIvPadIcon = null;
    target.mTvPadName = null;
    target.mTvPadLeftTime = null;
  }
}
