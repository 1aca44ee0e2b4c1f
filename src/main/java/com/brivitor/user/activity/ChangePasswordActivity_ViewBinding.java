/*
 * Connects the views of the change-password screen to fields of a ChangePasswordActivity. Clicks
 * on seven of them go to its onViewClicked: the three clear icons, the three visibility icons and
 * the submit button. The constructor finds each view by id under a source view and casts it to the
 * field type. For each clickable view it also remembers the view and attaches a debouncing
 * listener. unbind may run only once; it nulls the activity's ten view fields and removes the
 * seven listeners.
 */
package com.brivitor.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.user.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value means the binding has already been cleared.
   */
  private ChangePasswordActivity target;

  /**
   * Held only so unbind can detach this view's listener; the six View fields after it serve the
   * same purpose.
   */
  private View viewOldDeletePwd;

  private View viewOldPasswordIsVisible;

  private View viewDeletePwd;

  private View viewPasswordIsVisible;

  private View viewDeletePwdConfirm;

  private View viewPasswordIsVisibleConfirm;

  private View viewChangePassword;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Searches from the decor view, so the activity's layout must already contain every id bound
    // below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Field-only binding: the three text fields get no listener here, and the activity adds its
    // text watchers to them itself.
    target.mOldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'mOldPassword'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.old_delete_pwd, "field 'mOldDeletePwd' and method 'onViewClicked'");
    target.mOldDeletePwd = Utils.castView(view, R.id.old_delete_pwd, "field 'mOldDeletePwd'", ImageView.class);
    viewOldDeletePwd = view;
    // Debounced forwarder into onViewClicked, which branches on the view id; the activity also
    // applies its own ClickUtil double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.old_password_is_visible, "field 'mOldPasswordVisible' and method 'onViewClicked'");
    target.mOldPasswordVisible = Utils.castView(view, R.id.old_password_is_visible, "field 'mOldPasswordVisible'", ImageView.class);
    viewOldPasswordIsVisible = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mNewPassword'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.delete_pwd, "field 'mDeletePwd' and method 'onViewClicked'");
    target.mDeletePwd = Utils.castView(view, R.id.delete_pwd, "field 'mDeletePwd'", ImageView.class);
    viewDeletePwd = view;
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
    target.mAgainNewPassword = Utils.findRequiredViewAsType(source, R.id.password_confirm, "field 'mAgainNewPassword'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.delete_pwd_confirm, "field 'mDeletePwdConfirm' and method 'onViewClicked'");
    target.mDeletePwdConfirm = Utils.castView(view, R.id.delete_pwd_confirm, "field 'mDeletePwdConfirm'", ImageView.class);
    viewDeletePwdConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_is_visible_confirm, "field 'mPasswordVisibleConfirm' and method 'onViewClicked'");
    target.mPasswordVisibleConfirm = Utils.castView(view, R.id.password_is_visible_confirm, "field 'mPasswordVisibleConfirm'", ImageView.class);
    viewPasswordIsVisibleConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The listener is attached regardless of the button's enabled state; Android delivers no
    // clicks while the activity keeps the button disabled.
    view = Utils.findRequiredView(source, R.id.change_password, "field 'mChangePassword' and method 'onViewClicked'");
    target.mChangePassword = Utils.castView(view, R.id.change_password, "field 'mChangePassword'", Button.class);
    viewChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Guards against a second unbind; target is nulled next, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views from the released layout.
    target.mOldPassword = null;
    target.mOldDeletePwd = null;
    target.mOldPasswordVisible = null;
    target.mNewPassword = null;
    target.mDeletePwd = null;
    target.mPasswordVisible = null;
    target.mAgainNewPassword = null;
    target.mDeletePwdConfirm = null;
    target.mPasswordVisibleConfirm = null;
    target.mChangePassword = null;

    // Detaching each listener removes the reference from the view to the activity that the
    // anonymous listener holds.
    viewOldDeletePwd.setOnClickListener(null);
    viewOldDeletePwd = null;
    viewOldPasswordIsVisible.setOnClickListener(null);
    viewOldPasswordIsVisible = null;
    viewDeletePwd.setOnClickListener(null);
    viewDeletePwd = null;
    viewPasswordIsVisible.setOnClickListener(null);
    viewPasswordIsVisible = null;
    viewDeletePwdConfirm.setOnClickListener(null);
    viewDeletePwdConfirm = null;
    viewPasswordIsVisibleConfirm.setOnClickListener(null);
    viewPasswordIsVisibleConfirm = null;
    viewChangePassword.setOnClickListener(null);
    viewChangePassword = null;
  }
}
