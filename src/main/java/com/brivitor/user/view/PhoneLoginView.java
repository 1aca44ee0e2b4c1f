/*
 * Declares the phone-number login callbacks bound to AccountLoginPresenter: a verify-code
 * requirement or a sent notice with phone and area code, login success or failure, token success,
 * bind and unbind failures, and timeout, cleared and retry notices.
 */
package com.brivitor.user.view;

import com.brivitor.basic.bean.AccessTokenBean;
import com.brivitor.basic.bean.VerifyCodeStyleBean;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.basic.bean.LoginBean;
import com.brivitor.user.presenter.AccountLoginPresenter;

public interface PhoneLoginView extends IBaseView<AccountLoginPresenter> {
    /**
     * 获取手机验证码回调
     *
     * @param verifyCodeStyleBean 入参结构
     */
    void onPhoneVerifyCodeRequired(VerifyCodeStyleBean verifyCodeStyleBean, String phone, String area);

    /**
     * 登陆成功后的回调
     *
     * @param loginBean 返回的登陆信息
     */
    void onPhoneLoginSuccess(LoginBean loginBean, int loginType);

    /**
     * 登陆失败回调
     */
    void onPhoneLoginFail(String message);

    /**
     * 登陆失败带Code回调
     */
    void onPhoneLoginFailWithCode(String message, String code);

    /**
     * accessToken成功 回调（手机验证码登录）
     * 登录之后存储token使用
     */
    void onPhoneTokenSuccess(String wxOpenId, String corpAccessToken, AccessTokenBean accessTokenBean);

    /**
     * 发送验证码成功回调
     */
    void onPhoneCodeSent(String msg, String phone, String area);

    /**
     * 手机号绑定失败回调
     */
    void onPhoneBindFail(String msg, String flag);

    /**
     * 本地图形验证码弹框身份验证超时
     */
    void onPhoneTimeout();

    /**
     * 手机号解除绑定失败回调
     */
    void onPhoneUnbindFail(String msg, String flag);

    /**
     * Cleared and retry take no arguments, unlike the bind and unbind failures, which pass a
     * message and a flag.
     */
    void onPhoneCleared();

    void onPhoneRetry();
}
