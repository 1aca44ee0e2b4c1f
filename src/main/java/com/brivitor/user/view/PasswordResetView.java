/*
 * Declares result callbacks bound to UnbindEmailPresenter, covering success, JSON errors, failure
 * messages, a verify-code style to show, plain messages, and cleared, timeout and retry notices.
 */
package com.brivitor.user.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.VerifyCodeStyleBean;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.user.presenter.UnbindEmailPresenter;

public interface PasswordResetView extends IBaseView<UnbindEmailPresenter> {
    void onPasswordResetSuccess();

    void onPasswordResetError(JSONObject json);

    void onPasswordResetFail(String message);

    /**
     * Receives the VerifyCodeStyleBean describing which verification challenge applies.
     */
    void onPasswordResetVerifyStyle(VerifyCodeStyleBean verifyCodeStyleBean);

    /**
     * 验证码错误回调
     */
    void onPasswordResetErrorCode(JSONObject json);

    void onPasswordResetCodeError(JSONObject json);

    void onPasswordResetCodeFail(String message);

    void onPasswordResetMessage(String message);

    void onPasswordResetCleared(String message);

    /**
     * Timeout and retry carry only a flag string, not a message.
     */
    void onPasswordResetTimeout(String flag);

    void onPasswordResetRetry(String flag);




}
