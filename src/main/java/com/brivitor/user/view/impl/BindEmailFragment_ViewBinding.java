/*
 * Connects BindEmailFragment's layout to its fields. The constructor looks up the email input,
 * send button and loading views in the given root view, and fails if any of them is absent or of
 * the wrong type. Clicks on the send button go through a debouncing listener to onViewClicked.
 * unbind reverses this and may run only once.
 */
package com.brivitor.user.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.user.R;

public class BindEmailFragment_ViewBinding implements Unbinder {
  private BindEmailFragment target;

  private View sendEmailView;

  @UiThread
  public BindEmailFragment_ViewBinding(final BindEmailFragment target, View source) {
    this.target = target;

    View view;
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_email, "field 'mSend' and method 'onViewClicked'");
    target.mSend = Utils.castView(view, R.id.send_email, "field 'mSend'", Button.class);
    // Kept so that unbind can detach the click listener after the fragment's field has been
    // cleared.
    sendEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoadGifView = Utils.findRequiredViewAsType(source, R.id.load_gif_view, "field 'mLoadGifView'", AVLoadingIndicatorView.class);
    target.mLoadTv = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mLoadTv'", TextView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindEmailFragment target = this.target;
    // target is copied and then set to null, so a second unbind call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmail = null;
    target.mSend = null;
    target.mLoadGifView = null;
    target.mLoadTv = null;
    target.mLoadLayout = null;

    sendEmailView.setOnClickListener(null);
    sendEmailView = null;
  }
}
