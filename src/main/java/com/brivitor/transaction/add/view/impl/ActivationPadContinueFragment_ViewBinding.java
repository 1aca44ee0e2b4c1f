/*
 * Fills an ActivationPadContinueFragment's view fields from a root view and sends clicks on three
 * views to the fragment's onViewClicked, then reverses all of it in unbind. The constructor finds
 * each view by id in source and casts it where the field needs a specific widget type. It also
 * keeps its own references to the three clickable views so that unbind can detach their listeners
 * after the fragment's fields are cleared. unbind works once per instance; a second call throws.
 */
package com.brivitor.transaction.add.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class ActivationPadContinueFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, so it also records whether the
   * bindings are still live.
   */
  private ActivationPadContinueFragment target;

  /**
   * Kept only so unbind can remove the listener; by then the fragment's mApply field has already
   * been set to null.
   */
  private View viewApply;

  private View viewSelectDevice;

  /**
   * rl_up_down_show has no field in the fragment, so this is the only reference that lets unbind
   * reach it.
   */
  private View viewUpDownShow;

  @UiThread
  public ActivationPadContinueFragment_ViewBinding(final ActivationPadContinueFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from source or holds another widget
    // type; the quoted text names the field in that error.
    target.mActivationCode = Utils.findRequiredViewAsType(source, R.id.activation_code, "field 'mActivationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.apply, "field 'mApply' and method 'onViewClicked'");
    target.mApply = Utils.castView(view, R.id.apply, "field 'mApply'", Button.class);
    viewApply = view;
    // The debouncing listener drops a click that comes too soon after another, then passes the
    // view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ll_select_device, "field 'mSelectDeviceView' and method 'onViewClicked'");
    target.mSelectDeviceView = Utils.castView(view, R.id.ll_select_device, "field 'mSelectDeviceView'", LinearLayout.class);
    viewSelectDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSelectDeviceLevel = Utils.findRequiredViewAsType(source, R.id.iv_select_device_level, "field 'mSelectDeviceLevel'", ImageView.class);
    target.mSelectDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_select_device_name, "field 'mSelectDeviceName'", TextView.class);
    target.mRlHintContent = Utils.findRequiredViewAsType(source, R.id.rl_hint_content, "field 'mRlHintContent'", RelativeLayout.class);
    target.mIvUpDownShow = Utils.findRequiredViewAsType(source, R.id.iv_up_down_show, "field 'mIvUpDownShow'", ImageView.class);
    // Only the method is named here, so the view is used purely as a click target and no fragment
    // field receives it.
    view = Utils.findRequiredView(source, R.id.rl_up_down_show, "method 'onViewClicked'");
    viewUpDownShow = view;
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
    ActivationPadContinueFragment target = this.target;
    // target is read and cleared before anything else, so a repeated unbind fails here instead of
    // clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActivationCode = null;
    target.mApply = null;
    target.mProgress = null;
    target.mSelectDeviceView = null;
    target.mSelectDeviceLevel = null;
    target.mSelectDeviceName = null;
    target.mRlHintContent = null;
    target.mIvUpDownShow = null;

    // Removing the listeners drops the views' hold on anonymous listeners that reference the
    // fragment.
    viewApply.setOnClickListener(null);
    viewApply = null;
    viewSelectDevice.setOnClickListener(null);
    viewSelectDevice = null;
    viewUpDownShow.setOnClickListener(null);
    viewUpDownShow = null;
  }
}
