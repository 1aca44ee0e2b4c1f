/*
 * Connects the nine view fields of ChildRecyclerViewAdapter.ItemHolder to views inside an inflated
 * upload row, and clears them again. ItemHolder's constructor reaches this class through
 * ButterKnife.bind. The constructor looks up each id under the source view and assigns the typed
 * result to the holder. unbind nulls the same nine fields and can succeed only once per instance.
 */
package com.brivitor.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.device.R;

public class ChildRecyclerViewAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views. unbind sets this to null, and that is how a repeated unbind is
   * detected.
   */
  private ChildRecyclerViewAdapter.ItemHolder target;

  @UiThread
  public ChildRecyclerViewAdapter$ItemHolder_ViewBinding(ChildRecyclerViewAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has a different type; the
    // quoted field name only labels that error. The LinearLayout goes into the holder's own
    // itemView field, which hides the base ViewHolder field of the same name.
    target.itemView = Utils.findRequiredViewAsType(source, R.id.ll_item_uploading, "field 'itemView'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_uploading, "field 'progressBar'", ProgressBar.class);
    target.cbEditor = Utils.findRequiredViewAsType(source, R.id.cb_editor, "field 'cbEditor'", CheckBox.class);
    target.ivFileIcon = Utils.findRequiredViewAsType(source, R.id.file_icon, "field 'ivFileIcon'", SimpleDraweeView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'tvFileName'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.file_total_size, "field 'tvFileSize'", TextView.class);
    target.tvFileState = Utils.findRequiredViewAsType(source, R.id.file_state_info, "field 'tvFileState'", TextView.class);
    target.ivFunction = Utils.findRequiredViewAsType(source, R.id.iv_upload_function, "field 'ivFunction'", ImageView.class);
    target.tvPadName = Utils.findRequiredViewAsType(source, R.id.pad_name, "field 'tvPadName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildRecyclerViewAdapter.ItemHolder target = this.target;
    // The field is read and cleared before the holder's views are touched, so a second call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemView = null;
    target.progressBar = null;
    target.cbEditor = null;
    target.ivFileIcon = null;
    target.tvFileName = null;
    target.tvFileSize = null;
    target.tvFileState = null;
    target.ivFunction = null;
    target.tvPadName = null;
  }
}
