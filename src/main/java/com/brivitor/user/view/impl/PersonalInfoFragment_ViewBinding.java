/*
 * Connects PersonalInfoFragment's nine view fields to an inflated layout and sends taps on six
 * views to its onViewClicked. The constructor looks up each id, casts the view to the field's
 * type, and keeps each clickable view so that unbind can detach its listener. unbind sets every
 * field back to null, which is why the fragment's setters check their views first. It can run only
 * once, because a second call finds target already null and throws.
 */
package com.brivitor.user.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.user.R;

public class PersonalInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private PersonalInfoFragment target;

  /**
   * The click views are kept only so that unbind can remove their listeners.
   */
  private View iconPortraitView;

  private View userNickNameView;

  private View userPersonalDataView;

  private View userEmailView;

  private View changePasswordView;

  private View userPhoneView;

  @UiThread
  public PersonalInfoFragment_ViewBinding(final PersonalInfoFragment target, View source) {
    this.target = target;

    View view;
    // The description text names the field and method that need this id, for the error raised when
    // the layout lacks it.
    view = Utils.findRequiredView(source, R.id.icon_portrait, "field 'mImageView' and method 'onViewClicked'");
    target.mImageView = Utils.castView(view, R.id.icon_portrait, "field 'mImageView'", SimpleDraweeView.class);
    iconPortraitView = view;
    // Rapid repeated clicks are suppressed here, before the fragment's own fast-double-click check
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_nick_name, "field 'userNickNameItem' and method 'onViewClicked'");
    target.userNickNameItem = Utils.castView(view, R.id.user_nick_name, "field 'userNickNameItem'", LinearLayout.class);
    userNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_personal_data, "field 'userPersonalDataItem' and method 'onViewClicked'");
    target.userPersonalDataItem = Utils.castView(view, R.id.user_personal_data, "field 'userPersonalDataItem'", LinearLayout.class);
    userPersonalDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mUserEmail = Utils.findRequiredViewAsType(source, R.id.user_email_num, "field 'mUserEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_email, "field 'userEmailItem' and method 'onViewClicked'");
    target.userEmailItem = Utils.castView(view, R.id.user_email, "field 'userEmailItem'", LinearLayout.class);
    userEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password, "field 'userChangePwItem' and method 'onViewClicked'");
    target.userChangePwItem = Utils.castView(view, R.id.change_password, "field 'userChangePwItem'", LinearLayout.class);
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // user_phone only takes clicks and is not stored in any fragment field.
    view = Utils.findRequiredView(source, R.id.user_phone, "method 'onViewClicked'");
    userPhoneView = view;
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
    PersonalInfoFragment target = this.target;
    // The target is read and cleared first, so a second unbind throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mNickName = null;
    target.userNickNameItem = null;
    target.userPersonalDataItem = null;
    target.mUserEmail = null;
    target.userEmailItem = null;
    target.userChangePwItem = null;
    target.mProgressBar = null;
    target.tvPhone = null;

    // Removing the listeners stops the views from holding references to the fragment after
    // unbinding.
    iconPortraitView.setOnClickListener(null);
    iconPortraitView = null;
    userNickNameView.setOnClickListener(null);
    userNickNameView = null;
    userPersonalDataView.setOnClickListener(null);
    userPersonalDataView = null;
    userEmailView.setOnClickListener(null);
    userEmailView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    userPhoneView.setOnClickListener(null);
    userPhoneView = null;
  }
}
