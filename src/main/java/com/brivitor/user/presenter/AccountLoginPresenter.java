/*
 * Declares what an RFAccountLoginActivity can ask of its presenter: setup, login by username and
 * password or by phone and code, and a login check from a request bean.
 */
package com.brivitor.user.presenter;

import com.brivitor.basic.bean.CheckLoginRequestBean;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.user.activity.RFAccountLoginActivity;

public abstract class AccountLoginPresenter extends AbsPresenter<RFAccountLoginActivity> {
    public abstract void loginByAccount(String userName, String password);
    public abstract void checkLogin(CheckLoginRequestBean checkLoginRequestBean);
    public abstract void init();
    public abstract void loginByPhone(String phone,String code);
}
