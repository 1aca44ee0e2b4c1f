package com.brivitor.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.bizlibrary.widget.VerificationCodeInputView;
import com.brivitor.user.R;

/**
 * Binds RestorePasswordActivity's views to its @BindView fields and its @OnClick views to
 * onViewClicked, as ButterKnife's generated binding does.
 */
public class RestorePasswordActivity_ViewBinding implements Unbinder {
  private RestorePasswordActivity target;

  private View viewDeleteName;

  private View viewDeletePsd;

  private View viewPasswordIsVisible;

  private View viewNext;

  private View viewBtnConfirm;

  private View viewTvCountDown;

  @UiThread
  public RestorePasswordActivity_ViewBinding(RestorePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestorePasswordActivity_ViewBinding(final RestorePasswordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.delete_name, "field 'mDeleteName' and method 'onViewClicked'");
    target.mDeleteName = Utils.castView(view, R.id.delete_name, "field 'mDeleteName'", ImageView.class);
    viewDeleteName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_psd, "field 'mDeletePsd' and method 'onViewClicked'");
    target.mDeletePsd = Utils.castView(view, R.id.delete_psd, "field 'mDeletePsd'", ImageView.class);
    viewDeletePsd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_is_visible, "field 'mPasswordVisible' and method 'onViewClicked'");
    target.mPasswordVisible = Utils.castView(view, R.id.password_is_visible, "field 'mPasswordVisible'", ImageView.class);
    viewPasswordIsVisible = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'mNxtButton' and method 'onViewClicked'");
    target.mNxtButton = Utils.castView(view, R.id.next, "field 'mNxtButton'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSmsPrompt = Utils.findRequiredViewAsType(source, R.id.sms_prompt, "field 'mSmsPrompt'", TextView.class);
    target.mUsernameText = Utils.findRequiredViewAsType(source, R.id.username_edit, "field 'mUsernameText'", AutoCompleteTextView.class);
    target.mPasswordText = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordText'", AutoCompleteTextView.class);
    target.mVcivCode = Utils.findRequiredViewAsType(source, R.id.vciv_code, "field 'mVcivCode'", VerificationCodeInputView.class);
    view = Utils.findRequiredView(source, R.id.tv_count_down, "field 'mAdTime' and method 'onViewClicked'");
    target.mAdTime = Utils.castView(view, R.id.tv_count_down, "field 'mAdTime'", TextView.class);
    viewTvCountDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPasswordBar = Utils.findRequiredViewAsType(source, R.id.password_bar, "field 'mPasswordBar'", LinearLayout.class);
    target.mPwdLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'mPwdLayout'", LinearLayout.class);
    target.mLayoutVerfication = Utils.findRequiredViewAsType(source, R.id.layout_auth_code, "field 'mLayoutVerfication'", LinearLayout.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", RelativeLayout.class);
    target.mLayoutAll = Utils.findRequiredViewAsType(source, R.id.layout_all, "field 'mLayoutAll'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestorePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeleteName = null;
    target.mDeletePsd = null;
    target.mPasswordVisible = null;
    target.mNxtButton = null;
    target.mBtnConfirm = null;
    target.mSmsPrompt = null;
    target.mUsernameText = null;
    target.mPasswordText = null;
    target.mVcivCode = null;
    target.mAdTime = null;
    target.mPasswordBar = null;
    target.mPwdLayout = null;
    target.mLayoutVerfication = null;
    target.mLayoutContent = null;
    target.mLayoutAll = null;

    viewDeleteName.setOnClickListener(null);
    viewDeleteName = null;
    viewDeletePsd.setOnClickListener(null);
    viewDeletePsd = null;
    viewPasswordIsVisible.setOnClickListener(null);
    viewPasswordIsVisible = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewTvCountDown.setOnClickListener(null);
    viewTvCountDown = null;
  }
}
