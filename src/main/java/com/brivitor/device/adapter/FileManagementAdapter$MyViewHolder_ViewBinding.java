/*
 * Connects a FileManagementAdapter.MyViewHolder to one inflated file row. The constructor finds
 * six child views by id and stores them in the holder's fields. unbind later drops those
 * references. The holder and this binding share the fields, so the constructor must finish before
 * the adapter reads any of them.
 */
package com.brivitor.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.device.R;

public class FileManagementAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second unbind call throws.
   */
  private FileManagementAdapter.MyViewHolder target;

  @UiThread
  public FileManagementAdapter$MyViewHolder_ViewBinding(FileManagementAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or holds another view type, and the
    // message names the field.
    target.fileIcon = Utils.findRequiredViewAsType(source, R.id.icon_file_img, "field 'fileIcon'", ImageView.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileName'", TextView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'fileSize'", TextView.class);
    target.iconArrow = Utils.findRequiredViewAsType(source, R.id.icon_arrow, "field 'iconArrow'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivLine'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileManagementAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileIcon = null;
    target.fileName = null;
    target.fileSize = null;
    target.iconArrow = null;
    target.checkBox = null;
    target.ivLine = null;
  }
}
