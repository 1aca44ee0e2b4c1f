/*
 * Connects AuthorizationActivity's annotated fields and its click method to views found under a
 * root view, and undoes that in unbind. The constructor looks up the title, help icon and back
 * view, and keeps the two clickable views so unbind can clear their listeners. Both clicks are
 * routed to onViewClicked through a debouncing listener. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.brivitor.transaction.add.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class AuthorizationActivity_ViewBinding implements Unbinder {
  private AuthorizationActivity target;

  private View customServiceView;

  private View backView;

  @UiThread
  public AuthorizationActivity_ViewBinding(AuthorizationActivity target) {
    // The one-argument form binds against the activity's whole window, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorizationActivity_ViewBinding(final AuthorizationActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    // One lookup serves both the field and the click binding; a required lookup throws if the id
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.custom_service, "field 'mIvFunction' and method 'onViewClicked'");
    target.mIvFunction = Utils.castView(view, R.id.custom_service, "field 'mIvFunction'", ImageView.class);
    customServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'mBackButton' and method 'onViewClicked'");
    target.mBackButton = view;
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorizationActivity target = this.target;
    // target is cleared before anything else, so a repeated unbind stops at this check instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mIvFunction = null;
    target.mBackButton = null;

    customServiceView.setOnClickListener(null);
    customServiceView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
