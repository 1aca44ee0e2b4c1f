/*
 * Assigns the five DevRebootDialog views from the source view by id, failing if any is missing;
 * unbind nulls them again.
 */
package com.brivitor.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.device.R;

public class DevRebootDialog_ViewBinding implements Unbinder {
  private DevRebootDialog target;

  @UiThread
  public DevRebootDialog_ViewBinding(DevRebootDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.iconClose = Utils.findRequiredViewAsType(source, R.id.icon_close, "field 'iconClose'", ImageView.class);
    target.btnReboot = Utils.findRequiredViewAsType(source, R.id.btn_re_boot, "field 'btnReboot'", TextView.class);
    target.btnCustomService = Utils.findRequiredViewAsType(source, R.id.btn_custom_service, "field 'btnCustomService'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevRebootDialog target = this.target;
    // target doubles as the bound flag, so a second unbind throws IllegalStateException.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.iconClose = null;
    target.btnReboot = null;
    target.btnCustomService = null;
  }
}
