/*
 * Declares callbacks bound to BindPhonePresenter for the verify-style, image-code, email-code and
 * send-code steps, each result arriving as JSON or a string.
 */
package com.brivitor.user.view;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.VerifyCodeStyleBean;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.user.presenter.BindPhonePresenter;

/**
 * 验证码视图接口。
 * 用于校验一些操作时判断需要显示验证图（滑动拼图或者图形点选）。
 */
public interface VerifyCodeView extends IBaseView<BindPhonePresenter> {

    void onVerifyCodeStyle(VerifyCodeStyleBean bean, boolean showDialog);

    void onImageCodeError(JSONObject object);

    /**
     * The WithView variants also pass the Android View tied to the request.
     */
    void onImageCodeErrorWithView(JSONObject object, View view);

    void onEmailCodeResult(String str, boolean showDialog);

    void onEmailCodeFailed(String str);

    void onEmailCodeFailedWithView(String str, View view);

    void onSendCodeError(JSONObject object);

    void onSendCodeErrorWithView(JSONObject object, View view);
}
