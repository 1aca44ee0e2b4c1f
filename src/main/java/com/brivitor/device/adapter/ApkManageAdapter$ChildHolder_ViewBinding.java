/*
 * Connects the views of the apk child row layout to the fields of ApkManageAdapter.ChildHolder,
 * and releases them again. The constructor fills every field from the source view, and unbind
 * clears them. Each binding can be unbound only once.
 */
package com.brivitor.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.device.R;
import com.brivitor.libcommon.uiutil.widget.MeasuredGridView;

public class ApkManageAdapter$ChildHolder_ViewBinding implements Unbinder {
  private ApkManageAdapter.ChildHolder target;

  @UiThread
  public ApkManageAdapter$ChildHolder_ViewBinding(ApkManageAdapter.ChildHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with this id, or if the view has another type. The
    // quoted field name is used in that error message.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.mgv_upload_child, "field 'gridView'", MeasuredGridView.class);
    target.ivDefaultEmpty = Utils.findRequiredViewAsType(source, R.id.rl_load_empty, "field 'ivDefaultEmpty'", RelativeLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_default_hint, "field 'tvHint'", TextView.class);
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_default_empty, "field 'ivHint'", ImageView.class);
    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApkManageAdapter.ChildHolder target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.ivDefaultEmpty = null;
    target.tvHint = null;
    target.ivHint = null;
    target.tvReload = null;
  }
}
