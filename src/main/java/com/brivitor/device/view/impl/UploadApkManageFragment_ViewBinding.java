/*
 * Fills the fragment's two bound view fields from a root view by resource ID, and clears them
 * again on unbind.
 */
package com.brivitor.device.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.device.R;

public class UploadApkManageFragment_ViewBinding implements Unbinder {
  private UploadApkManageFragment target;

  @UiThread
  public UploadApkManageFragment_ViewBinding(UploadApkManageFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing view, or one of the wrong type, fails here with the field
    // name in the message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'mListView'", ExpandableListView.class);
    target.mLoadingDataIcon = Utils.findRequiredViewAsType(source, R.id.loading_data, "field 'mLoadingDataIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadApkManageFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mLoadingDataIcon = null;
  }
}
