/*
 * View contract typed to WelcomePresenter; implementers receive checkLoginSuccess with a LoginBean
 * and the fromN value.
 */
package com.brivitor.business.view;

import com.brivitor.basic.bean.LoginBean;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.business.presenter.WelcomePresenter;

public interface LoginView extends IBaseView<WelcomePresenter> {
    void checkLoginSuccess(LoginBean data,int fromN);
}
