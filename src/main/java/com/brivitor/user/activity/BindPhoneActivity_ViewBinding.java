/*
 * Connects the views of the phone-binding screen to fields of a BindPhoneActivity and sends clicks
 * on eight of them to its onViewClicked method. The constructor looks up each view by id under a
 * source view and casts it to the field's declared type. For each clickable view it also keeps the
 * view in a private field and attaches a debouncing listener. unbind may run only once; afterwards
 * the activity's view fields are null and those eight views have no click listener.
 */
package com.brivitor.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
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

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, and a null value means the
   * binding has already been cleared.
   */
  private BindPhoneActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the other private View fields below
   * serve the same purpose for their views.
   */
  private View viewDeleteName;

  private View viewDeletePwd;

  private View viewPasswordIsVisible;

  private View viewBtnNext;

  private View viewBtnConfirm;

  private View viewTvCountDown;

  private View viewPhoneNumberPager;

  private View viewHaveNotRecevice;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field and goes into the error raised when the id is missing
    // or the view has another type.
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.delete_name, "field 'mDeleteName' and method 'onViewClicked'");
    target.mDeleteName = Utils.castView(view, R.id.delete_name, "field 'mDeleteName'", ImageView.class);
    viewDeleteName = view;
    // Every listener forwards to the same onViewClicked, so the activity tells the clicks apart by
    // the view's id; the debouncing base class filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.password_is_visible, "field 'mPasswordIsVisible' and method 'onViewClicked'");
    target.mPasswordIsVisible = Utils.castView(view, R.id.password_is_visible, "field 'mPasswordIsVisible'", ImageView.class);
    viewPasswordIsVisible = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_pwd, "field 'mDeletePsd' and method 'onViewClicked'");
    target.mDeletePsd = Utils.castView(view, R.id.delete_pwd, "field 'mDeletePsd'", ImageView.class);
    viewDeletePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_number_pager, "field 'mPhoneNumPager' and method 'onViewClicked'");
    target.mPhoneNumPager = Utils.castView(view, R.id.phone_number_pager, "field 'mPhoneNumPager'", RelativeLayout.class);
    viewPhoneNumberPager = view;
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
    // These views get a field but no listener, so no private View is kept for them and unbind only
    // has to null the activity field.
    target.mVerificationCodePager = Utils.findRequiredViewAsType(source, R.id.verification_code_pager, "field 'mVerificationCodePager'", LinearLayout.class);
    target.mTvSmsPrompt = Utils.findRequiredViewAsType(source, R.id.tv_sms_prompt, "field 'mTvSmsPrompt'", TextView.class);
    target.mVcivCode = Utils.findRequiredViewAsType(source, R.id.vcivCode, "field 'mVcivCode'", VerificationCodeInputView.class);
    view = Utils.findRequiredView(source, R.id.tv_count_down, "field 'mTvCountDown' and method 'onViewClicked'");
    target.mTvCountDown = Utils.castView(view, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
    viewTvCountDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.have_not_recevice, "field 'mHaveNotRecevice' and method 'onViewClicked'");
    target.mHaveNotRecevice = Utils.castView(view, R.id.have_not_recevice, "field 'mHaveNotRecevice'", RelativeLayout.class);
    viewHaveNotRecevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Loading overlay and layout containers are bound the same way, as field-only views with no
    // click handling.
    target.mLoadGifView = Utils.findRequiredViewAsType(source, R.id.load_gif_view, "field 'mLoadGifView'", AVLoadingIndicatorView.class);
    target.mLoadTv = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mLoadTv'", TextView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", RelativeLayout.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mLayoutContent'", RelativeLayout.class);
    target.mFlParentLayout = Utils.findRequiredViewAsType(source, R.id.fl_parent, "field 'mFlParentLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, which makes the check above fail on any later call.
    this.target = null;

    // Nulling the activity's fields drops its references to views from the released layout.
    target.mEtPhoneNum = null;
    target.mDeleteName = null;
    target.mEtPassword = null;
    target.mPasswordIsVisible = null;
    target.mDeletePsd = null;
    target.mBtnNext = null;
    target.mPhoneNumPager = null;
    target.mBtnConfirm = null;
    target.mVerificationCodePager = null;
    target.mTvSmsPrompt = null;
    target.mVcivCode = null;
    target.mTvCountDown = null;
    target.mHaveNotRecevice = null;
    target.mLoadGifView = null;
    target.mLoadTv = null;
    target.mLoadLayout = null;
    target.mLayoutContent = null;
    target.mFlParentLayout = null;

    // Removing each listener drops the reference that the anonymous listener holds to the
    // activity, so these views no longer keep it reachable.
    viewDeleteName.setOnClickListener(null);
    viewDeleteName = null;
    viewPasswordIsVisible.setOnClickListener(null);
    viewPasswordIsVisible = null;
    viewDeletePwd.setOnClickListener(null);
    viewDeletePwd = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewPhoneNumberPager.setOnClickListener(null);
    viewPhoneNumberPager = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewTvCountDown.setOnClickListener(null);
    viewTvCountDown = null;
    viewHaveNotRecevice.setOnClickListener(null);
    viewHaveNotRecevice = null;
  }
}
