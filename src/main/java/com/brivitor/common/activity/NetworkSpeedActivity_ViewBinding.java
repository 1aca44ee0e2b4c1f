package com.brivitor.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.common.R;

/**
 * Binds the NetworkSpeedActivity views by id and sends taps on check_network and ll_select_device
 * to onViewClicked. unbind releases both.
 */
public class NetworkSpeedActivity_ViewBinding implements Unbinder {
  private NetworkSpeedActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View checkNetworkView;

  private View llSelectDeviceView;

  @UiThread
  public NetworkSpeedActivity_ViewBinding(NetworkSpeedActivity target) {
    // Binds against the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetworkSpeedActivity_ViewBinding(final NetworkSpeedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout and names the field in the
    // message.
    view = Utils.findRequiredView(source, R.id.check_network, "field 'checkNetwork' and method 'onViewClicked'");
    target.checkNetwork = Utils.castView(view, R.id.check_network, "field 'checkNetwork'", Button.class);
    checkNetworkView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before passing a tap on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.telnetContent = Utils.findRequiredViewAsType(source, R.id.telnet_content, "field 'telnetContent'", TextView.class);
    target.spinner_layout = Utils.findRequiredViewAsType(source, R.id.spinner_layout, "field 'spinner_layout'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
    target.mLlNoPad = Utils.findRequiredViewAsType(source, R.id.ll_no_pad, "field 'mLlNoPad'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_select_device, "field 'mSelectDeviceView' and method 'onViewClicked'");
    target.mSelectDeviceView = Utils.castView(view, R.id.ll_select_device, "field 'mSelectDeviceView'", LinearLayout.class);
    llSelectDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSelectDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_select_device_name, "field 'mSelectDeviceName'", TextView.class);
    target.mSelectDeviceLevel = Utils.findRequiredViewAsType(source, R.id.iv_select_device_level, "field 'mSelectDeviceLevel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkSpeedActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches any repeat call.
    this.target = null;

    target.checkNetwork = null;
    target.telnetContent = null;
    target.spinner_layout = null;
    target.mScrollView = null;
    target.mLlNoPad = null;
    target.mSelectDeviceView = null;
    target.mSelectDeviceName = null;
    target.mSelectDeviceLevel = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    checkNetworkView.setOnClickListener(null);
    checkNetworkView = null;
    llSelectDeviceView.setOnClickListener(null);
    llSelectDeviceView = null;
  }
}
