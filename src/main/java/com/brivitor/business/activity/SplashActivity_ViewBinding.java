/*
 * Fills SplashActivity's seven view fields from ids found under a root view, and clears them again
 * in unbind.
 */
package com.brivitor.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.business.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has the wrong type.
    target.adView = Utils.findRequiredViewAsType(source, R.id.splash_image, "field 'adView'", SimpleDraweeView.class);
    target.adsContainer = Utils.findRequiredViewAsType(source, R.id.rl_tx_splash_ad, "field 'adsContainer'", FrameLayout.class);
    target.defaultSplashBar = Utils.findRequiredViewAsType(source, R.id.default_splash_bar, "field 'defaultSplashBar'", ImageView.class);
    target.skipAdView = Utils.findRequiredViewAsType(source, R.id.skip_ad, "field 'skipAdView'", TextView.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.splash_guide, "field 'viewPage'", ViewPager.class);
    target.dotContain = Utils.findRequiredViewAsType(source, R.id.dot_contain, "field 'dotContain'", LinearLayout.class);
    target.flPrivateAgreement = Utils.findRequiredViewAsType(source, R.id.fl_private_agreement, "field 'flPrivateAgreement'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the target first makes a second unbind throw, and clearing the fields leaves the
    // activity holding no references to its views.
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
    target.adsContainer = null;
    target.defaultSplashBar = null;
    target.skipAdView = null;
    target.viewPage = null;
    target.dotContain = null;
    target.flPrivateAgreement = null;
  }
}
