/*
 * Declares the presenter for LoginNewUserFragment: a login call that takes a BaseFragment along
 * with the username and password, and a login check that takes a CheckLoginRequestBean.
 */
package com.brivitor.user.presenter;

import com.brivitor.basic.bean.CheckLoginRequestBean;
import com.brivitor.bizlibrary.uibase.fragment.BaseFragment;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.user.view.impl.LoginNewUserFragment;

public abstract class LoginNewUserPresenter extends AbsPresenter<LoginNewUserFragment> {
    public abstract void login(BaseFragment baseFragment, String userName, String password);

    public abstract void checkLogin(CheckLoginRequestBean checkLoginRequestBean);
}
