/*
 * Declares the LoginFragment presenter: an init step, account login by username and password,
 * phone login by number and code, and a login check from a CheckLoginRequestBean.
 */
package com.brivitor.user.presenter;

import com.brivitor.basic.bean.CheckLoginRequestBean;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.user.view.impl.LoginFragment;

public abstract class LoginPresenter extends AbsPresenter<LoginFragment> {

    public abstract void init();

    public abstract void loginByAccount(String userName, String password);

    public abstract void checkLogin(CheckLoginRequestBean checkLoginRequestBean);
    public abstract void loginByPhone(String phone,String code);
}
