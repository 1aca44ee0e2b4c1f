/*
 * Wires SplashFragment03 to its layout: the constructor finds the older and newer views, assigns
 * them to the fragment and attaches click listeners that forward to onViewClicked. unbind clears
 * the fragment fields and listeners and throws if called a second time.
 */
package com.brivitor.business.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.business.R;

public class SplashFragment03_ViewBinding implements Unbinder {
  private SplashFragment03 target;

  private View viewOlder;

  private View viewNewer;

  @UiThread
  public SplashFragment03_ViewBinding(final SplashFragment03 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.older, "field 'older' and method 'onViewClicked'");
    target.older = Utils.castView(view, R.id.older, "field 'older'", TextView.class);
    viewOlder = view;
    // Both listeners call the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.newer, "field 'newer' and method 'onViewClicked'");
    target.newer = Utils.castView(view, R.id.newer, "field 'newer'", TextView.class);
    viewNewer = view;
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
    SplashFragment03 target = this.target;
    // The target is nulled first, so a repeated unbind throws instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.older = null;
    target.newer = null;

    // Detaching the listeners drops the views' references to the fragment held by the anonymous
    // listeners.
    viewOlder.setOnClickListener(null);
    viewOlder = null;
    viewNewer.setOnClickListener(null);
    viewNewer = null;
  }
}
