/*
 * Declares the BindPhoneActivity's presenter operations: binding a phone from the full form plus
 * the ucentry value, sending a verification code of a given type, and recording the protocol
 * checkbox state.
 */
package com.brivitor.user.presenter;

import android.view.View;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.user.activity.BindPhoneActivity;

public abstract class BindPhonePresenter extends AbsPresenter<BindPhoneActivity> {
    public abstract void bindPhone(View view, String userName, String password, String confirmPassword, String phone, String verifyCode, int ucentry);
    public abstract void sendVerifyCode(String phone, String verifyCode ,String type);
    public abstract void setProtocolChecked(boolean checked);

}
