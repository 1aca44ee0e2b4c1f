/*
 * Declares UnBingEmailFragment's presenter: sending a code to an email, checking a code, and an
 * init step. It also unbinds the email, given the device code, the code, the credentials, the
 * email and ucentry.
 */
package com.brivitor.user.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.user.view.impl.UnBingEmailFragment;

public abstract class UnbindEmailPresenter extends AbsPresenter<UnBingEmailFragment> {
    public abstract void sendEmailCode(String email);
    public abstract void verifyEmailCode(String verificationCode);
    public abstract void unbindEmail(String deviceCode, String verificationCode,String userName,String password, String email, int ucentry);
    public abstract void init();


}
