/*
 * Connects the login fragment to its inflated layout. The constructor looks up each required view
 * by id, casts it and stores it in the fragment's fields. Five of those views (the three image
 * icons, the restore-password text and the login button) also get a debounced click listener that
 * forwards to the fragment's single onViewClicked handler, and they are kept in this object's own
 * fields so unbind can detach those listeners later. Construction runs on the UI thread once the
 * layout exists, and unbind works only once; a second call throws.
 */
package com.brivitor.user.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.user.R;

public class LoginNewUserFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private LoginNewUserFragment target;

  /**
   * Kept apart from the fragment's typed fields so unbind can still reach these views and remove
   * their listeners after those fields are nulled.
   */
  private View weixinView;
  private View qqView;
  private View baiduView;
  private View restorePasswordView;
  private View loginView;

  @UiThread
  public LoginNewUserFragment_ViewBinding(final LoginNewUserFragment target, View source) {
    this.target = target;

    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'mLayoutBottom'", LinearLayout.class);
    // Reused for each clickable view: looked up once as a plain View, cast for the fragment field,
    // then stored for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.weixin, "field 'mWeixin' and method 'onViewClicked'");
    target.mWeixin = Utils.castView(view, R.id.weixin, "field 'mWeixin'", ImageView.class);
    weixinView = view;
    // Every listener routes to the same onViewClicked, so the fragment tells the sources apart by
    // the passed view; the debouncing base drops a second click that arrives before it resets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "field 'mQq' and method 'onViewClicked'");
    target.mQq = Utils.castView(view, R.id.qq, "field 'mQq'", ImageView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.baidu, "field 'mBaidu' and method 'onViewClicked'");
    target.mBaidu = Utils.castView(view, R.id.baidu, "field 'mBaidu'", ImageView.class);
    baiduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a listener are looked up and cast in one step; the description string only
    // feeds the error raised when the id is missing or the view has the wrong type.
    target.mOther = Utils.findRequiredViewAsType(source, R.id.other, "field 'mOther'", LinearLayout.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUserName'", AutoCompleteTextView.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", AutoCompleteTextView.class);
    target.mShowPassWord = Utils.findRequiredViewAsType(source, R.id.password_is_visible, "field 'mShowPassWord'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.restore_password, "field 'mRestorePassword' and method 'onViewClicked'");
    target.mRestorePassword = Utils.castView(view, R.id.restore_password, "field 'mRestorePassword'", TextView.class);
    restorePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'mLogin' and method 'onViewClicked'");
    target.mLogin = Utils.castView(view, R.id.login, "field 'mLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.contetn, "field 'layoutContent'", LinearLayout.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", ProgressBar.class);
    target.layoutAll = Utils.findRequiredViewAsType(source, R.id.fragment_login, "field 'layoutAll'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the null check and all the clearing below act on the same reference.
    LoginNewUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutBottom = null;
    target.mWeixin = null;
    target.mQq = null;
    target.mBaidu = null;
    target.mOther = null;
    target.mUserName = null;
    target.mPassword = null;
    target.mShowPassWord = null;
    target.mRestorePassword = null;
    target.mLogin = null;
    target.layoutContent = null;
    target.mProgressbar = null;
    target.layoutAll = null;

    // The anonymous listeners capture the fragment, so removing them stops these views from
    // holding a reference back to it.
    weixinView.setOnClickListener(null);
    weixinView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    baiduView.setOnClickListener(null);
    baiduView = null;
    restorePasswordView.setOnClickListener(null);
    restorePasswordView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
