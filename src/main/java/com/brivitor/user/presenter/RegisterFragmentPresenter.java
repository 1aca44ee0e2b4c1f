/*
 * Declares RegisterFragment's presenter: an init step, two registration calls, a login check from
 * a CheckLoginRequestBean, and showing a Fragment with a username and password. The second
 * registration call also takes a device code and the ucentry value.
 */
package com.brivitor.user.presenter;

import android.support.v4.app.Fragment;

import com.brivitor.basic.bean.CheckLoginRequestBean;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.user.view.impl.RegisterFragment;

public abstract class RegisterFragmentPresenter extends AbsPresenter<RegisterFragment> {
    public abstract void init();
    public abstract void register(String userName, String password, String phone, String verifyCode);

    public abstract void registerWithCode(String username, String password
            , String phone, String verifyCode, String deviceCode, int ucentry);

    public abstract void checkLogin(CheckLoginRequestBean checkLoginRequestBean);
    public abstract void showFragment(Fragment fragment, String userName, String password);
}
