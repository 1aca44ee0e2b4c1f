/*
 * Connects the eight view fields of ChildUpHistoryAdapter.ItemHolder to views inside an inflated
 * history row, and clears them again. The constructor, reached from ItemHolder through
 * ButterKnife.bind, looks up each id under the source view and assigns the typed result. unbind
 * nulls the same fields and can succeed only once.
 */
package com.brivitor.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.device.R;

public class ChildUpHistoryAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views. unbind sets this to null, and a second unbind detects that.
   */
  private ChildUpHistoryAdapter.ItemHolder target;

  @UiThread
  public ChildUpHistoryAdapter$ItemHolder_ViewBinding(ChildUpHistoryAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has a different type. The
    // RelativeLayout goes into the holder's own itemView field, hiding the base ViewHolder field.
    target.itemView = Utils.findRequiredViewAsType(source, R.id.rl_item_uploading, "field 'itemView'", RelativeLayout.class);
    target.cbEditor = Utils.findRequiredViewAsType(source, R.id.cb_editor, "field 'cbEditor'", CheckBox.class);
    target.ivFileIcon = Utils.findRequiredViewAsType(source, R.id.sd_file_icon, "field 'ivFileIcon'", SimpleDraweeView.class);
    target.ivUnReadTag = Utils.findRequiredViewAsType(source, R.id.iv_unread_tag, "field 'ivUnReadTag'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.tvFileDate = Utils.findRequiredViewAsType(source, R.id.tv_file_date, "field 'tvFileDate'", TextView.class);
    target.tvFileState = Utils.findRequiredViewAsType(source, R.id.tv_file_state_info, "field 'tvFileState'", TextView.class);
    target.tvPadName = Utils.findRequiredViewAsType(source, R.id.pad_name, "field 'tvPadName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildUpHistoryAdapter.ItemHolder target = this.target;
    // Clearing target before the views means a repeated call throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemView = null;
    target.cbEditor = null;
    target.ivFileIcon = null;
    target.ivUnReadTag = null;
    target.tvFileName = null;
    target.tvFileDate = null;
    target.tvFileState = null;
    target.tvPadName = null;
  }
}
