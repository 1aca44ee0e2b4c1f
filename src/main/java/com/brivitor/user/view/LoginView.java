/*
 * Declares the four login result callbacks bound to LoginNewUserPresenter; success also carries an
 * int login type, and one failure variant adds a code string after the message.
 */
package com.brivitor.user.view;

import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.basic.bean.LoginBean;
import com.brivitor.user.presenter.LoginNewUserPresenter;

public interface LoginView extends IBaseView<LoginNewUserPresenter> {
    /**
     * 登陆成功后的回调
     *
     * @param loginBean 返回的登陆信息
     */
    void onLoginSuccess(LoginBean loginBean, int loginType);

    /**
     * 登陆失败回调
     */
    void onLoginFail(String message);

    /**
     * 登陆失败带Code回调
     */
    void onLoginFailWithCode(String message, String code);

    /**
     * 登陆错误回调
     *
     * @param message 请求错误信息
     */
    void onLoginError(String message);
}
