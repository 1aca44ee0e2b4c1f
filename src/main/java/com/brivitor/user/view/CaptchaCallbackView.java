/*
 * Declares captcha-related result callbacks without extending IBaseView, so no presenter type is
 * bound; results arrive as a style bean, JSON, a code, a flag or a message.
 */
package com.brivitor.user.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.VerifyCodeStyleBean;

/**
 * 验证码回调视图接口。
 */
public interface CaptchaCallbackView {

    /**
     * 启动极限验证进行验证依次回调
     */
    void onCallbackVerifyStyle(VerifyCodeStyleBean verifyCodeStyleBean);

    /**
     * 清除登录状态回调
     */
    void onCallbackCleared(String message);

    void onCallbackError(JSONObject json);

    void onCallbackFail(String message);

    void onCallbackFailWithCode(String resultCode, int load);

    void onCallbackErrorCode(JSONObject object);

    void onCallbackTimeout(String flag);

    void onCallbackMessage(String message);




}
