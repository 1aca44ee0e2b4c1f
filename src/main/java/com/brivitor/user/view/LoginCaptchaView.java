/*
 * Declares the result callbacks of a login bound to ModifyUserPresenter: success delivers a
 * LoginBean, while failure and error each carry only a message string.
 */
package com.brivitor.user.view;

import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.basic.bean.LoginBean;
import com.brivitor.user.presenter.ModifyUserPresenter;

public interface LoginCaptchaView extends IBaseView<ModifyUserPresenter> {
    /**
     * 登陆成功后的回调
     *
     * @param loginBean 个人信息
     */
    void onCaptchaLoginSuccess(LoginBean loginBean);

    /**
     * 登陆失败后的回调
     */
    void onCaptchaLoginFail(String message);

    /**
     * 登陆错误回调
     *
     * @param message 请求错误信息
     */
    void onCaptchaLoginError(String message);

}
