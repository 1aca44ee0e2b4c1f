package com.brivitor.user.view;

import com.brivitor.basic.bean.AccessTokenBean;
import com.brivitor.basic.bean.VerifyCodeStyleBean;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.basic.bean.LoginBean;
import com.brivitor.user.presenter.LoginPresenter;

/**
 * 账号安全验证视图接口。
 * 用于账号信息变更（如修改绑定、换绑等）时的二次验证流程，
 * 包括短信验证码、两步验证码、授权 Token 的获取。
 */
public interface AccountVerifyView extends IBaseView<LoginPresenter> {
    /**
     * 发送验证码成功后的回调
     *
     * @param verifyCodeStyleBean 入参结构
     * @param phone               手机号
     * @param area                区号
     */
    void onVerifyCodeRequired(VerifyCodeStyleBean verifyCodeStyleBean, String phone, String area);

    /**
     * 登陆成功后的回调
     *
     * @param loginBean 个人信息
     */
    void onAccountLoginSuccess(LoginBean loginBean, int type);

    /**
     * 登陆失败后的回调
     *
     * @param msg 失败信息
     */
    void onAccountFail(String msg);

    /**
     * 登陆失败带Code后的回调
     *
     * @param resultCode 失败码
     * @param msg        失败信息
     */
    void onAccountFailWithCode(String msg, String resultCode);

    /**
     * accessToken成功 回调（验证码登录）
     * 登录之后存储token使用
     */
    void onAccountTokenSuccess(String wxOpenId, String corpAccessToken, AccessTokenBean accessTokenBean);

    /**
     * 发送验证码成功回调
     */
    void onAccountCodeSent(String msg, String phone, String area);

    /**
     * 清除登录状态回调
     */
    void onAccountCleared();

    /**
     * 手机号绑定失败回调
     */
    void onAccountBindFail(String msg, String flag);

    /**
     * 本地图形验证码弹框身份验证超时
     */
    void onAccountTimeout();

    /**
     * 手机号解除绑定失败回调
     */
    void onAccountUnbindFail(String msg, String flag);

    /**
     * Takes no arguments, so the view has to know from its own state what to retry.
     */
    void onAccountRetry();
}
