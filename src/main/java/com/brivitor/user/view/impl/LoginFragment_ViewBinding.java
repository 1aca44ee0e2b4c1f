/*
 * Wires LoginFragment's layout to its fields and to its click handling. The constructor looks up
 * each required view by id, fails if one is absent or of the wrong type, and assigns it to the
 * fragment. Every clickable view gets a debouncing listener that forwards to the single
 * onViewClicked method, which must tell the views apart by id. Each clickable view is also kept in
 * a private field, so unbind can clear the fragment's fields, then detach the listeners, and throw
 * if it is called twice.
 */
package com.brivitor.user.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.user.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * There is one field per clickable view, in the order the constructor binds them, and unbind
   * detaches each one.
   */
  private View deleteNameView;

  private View arrowView;

  private View deletePwdView;

  private View passwordVisibleView;

  private View loginView;

  private View forgetPasswordView;

  private View registerView;

  private View switchHostView;

  private View netWorkView;

  private View allPagerClickView;

  private View closeView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are fetched with findRequiredViewAsType. Clickable ones use
    // findRequiredView plus castView, so the same view is stored typed in the fragment and untyped
    // here for the listener.
    target.mUsernameText = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsernameText'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.delete_name, "field 'mDeleteName' and method 'onViewClicked'");
    target.mDeleteName = Utils.castView(view, R.id.delete_name, "field 'mDeleteName'", ImageView.class);
    deleteNameView = view;
    // Each listener passes the clicked view itself, so all eleven clickable views share one
    // handler that has to switch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.arrow, "field 'mArrowButton' and method 'onViewClicked'");
    target.mArrowButton = Utils.castView(view, R.id.arrow, "field 'mArrowButton'", ImageView.class);
    arrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPasswordText = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordText'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.delete_pwd, "field 'mDeletePwd' and method 'onViewClicked'");
    target.mDeletePwd = Utils.castView(view, R.id.delete_pwd, "field 'mDeletePwd'", ImageView.class);
    deletePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_is_visible, "field 'mPasswordVisible' and method 'onViewClicked'");
    target.mPasswordVisible = Utils.castView(view, R.id.password_is_visible, "field 'mPasswordVisible'", ImageView.class);
    passwordVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'mLoginLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'mLogin' and method 'onViewClicked'");
    target.mLogin = Utils.castView(view, R.id.login, "field 'mLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'mForgetPasswordButton' and method 'onViewClicked'");
    target.mForgetPasswordButton = Utils.castView(view, R.id.forget_password, "field 'mForgetPasswordButton'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These layout containers have no click handling and are only assigned to the fragment.
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mLayoutContent'", LinearLayout.class);
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.top, "field 'mLayoutTop'", RelativeLayout.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'mTvRegister' and method 'onViewClicked'");
    target.mTvRegister = Utils.castView(view, R.id.register, "field 'mTvRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
    target.mLayoutAll = Utils.findRequiredViewAsType(source, R.id.fragment_login, "field 'mLayoutAll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_switch_host, "field 'tvSwitchHost' and method 'onViewClicked'");
    target.tvSwitchHost = Utils.castView(view, R.id.tv_switch_host, "field 'tvSwitchHost'", TextView.class);
    switchHostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.net_work, "field 'mNetWork' and method 'onViewClicked'");
    target.mNetWork = Utils.castView(view, R.id.net_work, "field 'mNetWork'", ImageView.class);
    netWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCustomerServiceView = Utils.findRequiredViewAsType(source, R.id.custom_service, "field 'mCustomerServiceView'", ImageView.class);
    // all_pager_click is assigned without a cast, because the fragment's field takes the plain
    // View.
    view = Utils.findRequiredView(source, R.id.all_pager_click, "field 'mAllPagerClick' and method 'onViewClicked'");
    target.mAllPagerClick = view;
    allPagerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_close has no fragment field and is bound only for its click, so closeView is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears state in two passes: first the fragment's view fields, then the listeners through the
   * saved references.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // Because target is nulled right after being read, a second unbind throws here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsernameText = null;
    target.mDeleteName = null;
    target.mArrowButton = null;
    target.mPasswordText = null;
    target.mDeletePwd = null;
    target.mPasswordVisible = null;
    target.mLoginLayout = null;
    target.mLogin = null;
    target.mForgetPasswordButton = null;
    target.mLayoutContent = null;
    target.mLayoutTop = null;
    target.mRlTitle = null;
    target.mTvRegister = null;
    target.mIvLoading = null;
    target.mLayoutAll = null;
    target.tvSwitchHost = null;
    target.mNetWork = null;
    target.mCustomerServiceView = null;
    target.mAllPagerClick = null;

    // Setting each listener to null drops the anonymous listener's reference to the fragment.
    deleteNameView.setOnClickListener(null);
    deleteNameView = null;
    arrowView.setOnClickListener(null);
    arrowView = null;
    deletePwdView.setOnClickListener(null);
    deletePwdView = null;
    passwordVisibleView.setOnClickListener(null);
    passwordVisibleView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    switchHostView.setOnClickListener(null);
    switchHostView = null;
    netWorkView.setOnClickListener(null);
    netWorkView = null;
    allPagerClickView.setOnClickListener(null);
    allPagerClickView = null;
    // closeView is released only here, since the fragment holds no field for the close button.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
