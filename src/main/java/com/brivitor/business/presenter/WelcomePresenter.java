/*
 * Presenter contract for WelcomeActivity with a single operation: checking login from a request
 * bean.
 */
package com.brivitor.business.presenter;

import com.brivitor.basic.bean.CheckLoginRequestBean;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.business.activity.WelcomeActivity;

public abstract class WelcomePresenter extends AbsPresenter<WelcomeActivity> {
    public abstract void checkLogin(CheckLoginRequestBean checkLoginRequest);
}
