/*
 * Connects NetworkSpeedFragment to its layout. The constructor looks up the check button, spinner
 * container, log text view and scroll view by id, assigns them to the fragment's fields, and
 * routes button clicks to onViewClicked; unbind undoes this.
 */
package com.brivitor.common.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.common.R;

public class NetworkSpeedFragment_ViewBinding implements Unbinder {
  private NetworkSpeedFragment target;

  private View checkNetworkView;

  @UiThread
  public NetworkSpeedFragment_ViewBinding(final NetworkSpeedFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.check_network, "field 'checkNetwork' and method 'onViewClicked'");
    target.checkNetwork = Utils.castView(view, R.id.check_network, "field 'checkNetwork'", Button.class);
    checkNetworkView = view;
    // Clicks pass through DebouncingOnClickListener before reaching onViewClicked, which applies
    // its own 500 ms check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.spinner_layout = Utils.findRequiredViewAsType(source, R.id.spinner_layout, "field 'spinner_layout'", LinearLayout.class);
    target.telnetContent = Utils.findRequiredViewAsType(source, R.id.test_Content, "field 'telnetContent'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.contentScrollView, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkSpeedFragment target = this.target;
    // unbind works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkNetwork = null;
    target.spinner_layout = null;
    target.telnetContent = null;
    target.mScrollView = null;

    // Removing the click listener stops the button from calling into the fragment after unbinding.
    checkNetworkView.setOnClickListener(null);
    checkNetworkView = null;
  }
}
