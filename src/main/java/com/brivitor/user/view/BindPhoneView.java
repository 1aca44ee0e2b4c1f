/*
 * Declares the result callbacks of a phone-binding request bound to ChangePasswordPresenter:
 * success with no data, a failure message, or a JSON error.
 */
package com.brivitor.user.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.user.presenter.ChangePasswordPresenter;

/**
 * 绑定手机视图接口，处理绑定手机结果回调。
 */
public interface BindPhoneView extends IBaseView<ChangePasswordPresenter> {

    void onBindPhoneError(JSONObject json);

    void onBindPhoneFail(String message);

    void onBindPhoneSuccess();
}
