/*
 * Wires RegisterFragment's twenty-one view fields to an inflated layout and sends taps on nine of
 * those views to its onViewClicked. Each clickable view is both assigned to its field and kept in
 * a private field here, so unbind can later detach its listener. The other views, such as the
 * loading indicator and the verification code input, are only looked up and type-checked. unbind
 * clears all fields, all listeners and the target, and throws if it is called again.
 */
package com.brivitor.user.view.impl;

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
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.user.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that state marks the bindings as cleared.
   */
  private RegisterFragment target;

  /**
   * These nine references exist only so unbind can remove the click listeners.
   */
  private View loginView;

  private View deleteNameView;

  private View deletePsdView;

  private View passwordVisibleView;

  private View nextView;

  private View registerLoginView;

  private View haveNotReceivedView;

  private View userAgreementView;

  private View countDownView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used for views that are both fields and click
    // targets. findRequiredViewAsType is used for field-only views.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    loginView = view;
    // Each listener forwards to the same onViewClicked, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mAtUserName = Utils.findRequiredViewAsType(source, R.id.username, "field 'mAtUserName'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.delete_name, "field 'mDeleteName' and method 'onViewClicked'");
    target.mDeleteName = Utils.castView(view, R.id.delete_name, "field 'mDeleteName'", ImageView.class);
    deleteNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.delete_psd, "field 'mDeletePsd' and method 'onViewClicked'");
    target.mDeletePsd = Utils.castView(view, R.id.delete_psd, "field 'mDeletePsd'", ImageView.class);
    deletePsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The password-visibility image is a click target as well as a field, so the fragment can
    // change both the icon and the input type.
    view = Utils.findRequiredView(source, R.id.password_is_visible, "field 'mPasswordIsVisible' and method 'onViewClicked'");
    target.mPasswordIsVisible = Utils.castView(view, R.id.password_is_visible, "field 'mPasswordIsVisible'", ImageView.class);
    passwordVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSmsPrompt = Utils.findRequiredViewAsType(source, R.id.tv_sms_prompt, "field 'mSmsPrompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onViewClicked'");
    target.mNext = Utils.castView(view, R.id.next, "field 'mNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_login, "field 'mRegisterLogin' and method 'onViewClicked'");
    target.mRegisterLogin = Utils.castView(view, R.id.register_login, "field 'mRegisterLogin'", Button.class);
    registerLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id and field keep the spelling used in the layout and in RegisterFragment, and a
    // correction here alone would fail to match.
    view = Utils.findRequiredView(source, R.id.have_not_recevice, "field 'mHaveNotRecevice' and method 'onViewClicked'");
    target.mHaveNotRecevice = Utils.castView(view, R.id.have_not_recevice, "field 'mHaveNotRecevice'", RelativeLayout.class);
    haveNotReceivedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'mLlAgreement'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement' and method 'onViewClicked'");
    target.tvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout containers and loading views bound here have no click handling and are only
    // cleared in unbind.
    target.mRegisterLayout = Utils.findRequiredViewAsType(source, R.id.register_layout, "field 'mRegisterLayout'", LinearLayout.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mLayoutContent'", RelativeLayout.class);
    target.mLoadGifView = Utils.findRequiredViewAsType(source, R.id.load_gif_view, "field 'mLoadGifView'", AVLoadingIndicatorView.class);
    target.mLoadTv = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mLoadTv'", TextView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", RelativeLayout.class);
    target.mLayoutARegister = Utils.findRequiredViewAsType(source, R.id.fragment_register, "field 'mLayoutARegister'", RelativeLayout.class);
    target.mLayoutVerfication = Utils.findRequiredViewAsType(source, R.id.ll_verfication, "field 'mLayoutVerfication'", LinearLayout.class);
    // This view must be a VerificationCodeInputView, or the type check in the lookup fails.
    target.mVcivCode = Utils.findRequiredViewAsType(source, R.id.vcivCode, "field 'mVcivCode'", VerificationCodeInputView.class);
    // The countdown text takes clicks too, so the fragment receives the tap through onViewClicked
    // and can handle a resend.
    view = Utils.findRequiredView(source, R.id.tv_count_down, "field 'mTvCountDown' and method 'onViewClicked'");
    target.mTvCountDown = Utils.castView(view, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
    countDownView = view;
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
    RegisterFragment target = this.target;
    // The target is checked and cleared before anything else, so a second call stops with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's views be collected while the fragment itself lives
    // on.
    target.mTvLogin = null;
    target.mAtUserName = null;
    target.mDeleteName = null;
    target.mPassword = null;
    target.mDeletePsd = null;
    target.mPasswordIsVisible = null;
    target.mSmsPrompt = null;
    target.mNext = null;
    target.mRegisterLogin = null;
    target.mHaveNotRecevice = null;
    target.mLlAgreement = null;
    target.tvUserAgreement = null;
    target.mRegisterLayout = null;
    target.mLayoutContent = null;
    target.mLoadGifView = null;
    target.mLoadTv = null;
    target.mLoadLayout = null;
    target.mLayoutARegister = null;
    target.mLayoutVerfication = null;
    target.mVcivCode = null;
    target.mTvCountDown = null;

    // Listeners are removed and then the kept references are dropped, in the same order as they
    // were attached.
    loginView.setOnClickListener(null);
    loginView = null;
    deleteNameView.setOnClickListener(null);
    deleteNameView = null;
    deletePsdView.setOnClickListener(null);
    deletePsdView = null;
    passwordVisibleView.setOnClickListener(null);
    passwordVisibleView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    registerLoginView.setOnClickListener(null);
    registerLoginView = null;
    haveNotReceivedView.setOnClickListener(null);
    haveNotReceivedView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    countDownView.setOnClickListener(null);
    countDownView = null;
  }
}
