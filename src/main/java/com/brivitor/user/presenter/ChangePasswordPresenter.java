/*
 * Declares one operation for ChangePasswordActivity: changing the password from the old one, the
 * new one and its confirmation.
 */
package com.brivitor.user.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.user.activity.ChangePasswordActivity;

public abstract class ChangePasswordPresenter extends AbsPresenter<ChangePasswordActivity> {

    public abstract void changePassword(String oldPassword, String newPassword, String confirmPassword);
}
