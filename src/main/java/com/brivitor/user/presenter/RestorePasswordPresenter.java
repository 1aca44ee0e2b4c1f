/*
 * Declares RestorePasswordActivity's presenter: resetting a password from phone, code and
 * confirmation, a variant that also takes username, device code and ucentry, and an init step.
 */
package com.brivitor.user.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.user.activity.RestorePasswordActivity;

public abstract class RestorePasswordPresenter extends AbsPresenter<RestorePasswordActivity> {
    public abstract void resetPassword(String password, String phone, String verifyCode,String confirmPassword);

    public abstract void resetPasswordWithCode(String username, String password
            , String phone, String verifyCode, String deviceCode, int ucentry);

    public abstract void init();
}
