/*
 * Drives the password-reset screen of a RestorePasswordActivity: init fetches the
 * verification-code style, resetPasswordWithCode requests an SMS code for a phone number, and
 * resetPassword submits the new password with that code. Each call goes through DataManager and is
 * registered with addSubscribe. Each callback casts mView to RestorePasswordActivity only after
 * checking it is not null. The activity gets separate callbacks for success, server error
 * responses and transport failures, some carrying the raw JSON and some carrying extracted fields.
 */
package com.brivitor.user.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.bean.VerifyCodeStyleBean;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.user.activity.RestorePasswordActivity;

public class RestorePasswordPresenter extends com.brivitor.user.presenter.RestorePasswordPresenter {

    @Override
    public void resetPasswordWithCode(final String areaCode, final String phone, final String ticket, final String ranstr, final String captcha, final int verifyType) {
        // ticket, ranstr, captcha and verifyType are forwarded unchanged along with the area code
        // and phone, and only the server's resultInfo text reaches the view on success.
        addSubscribe(DataManager.instance().getSMSCaptchaWhileResetPwd(areaCode, phone, ticket, ranstr, captcha, verifyType)
                .subscribeWith(new BaseJSONObserver("getSMSCaptchaWhileResetPwd") {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            ((RestorePasswordActivity) mView).onCallbackMessage(jsonObject.getString("resultInfo"));
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        // Server error responses go to the view as the full JSON, while transport
                        // failures send only the error message.
                        if (mView != null) {
                            ((RestorePasswordActivity) mView).onCallbackError(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean error) {
                        if (mView != null) {
                            ((RestorePasswordActivity) mView).onCallbackFail(error.getErrorMsg());
                        }
                    }
                }));
    }

    @Override
    public void resetPassword(String phone, String signPwd, String smsValue, String sessionId) {
        // The caller supplies the session id here; unlike the profile presenter, nothing is read
        // from stored preferences.
        addSubscribe(DataManager.instance().resetPassword(phone, signPwd, smsValue, sessionId)
                .subscribeWith(new BaseJSONObserver("resetPassword") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // On success the whole response JSON goes to onCallbackErrorCode, leaving
                        // the activity to read the result fields itself.
                        if (mView != null) {
                            ((RestorePasswordActivity) mView).onCallbackErrorCode(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean error) {
                        if (mView != null) {
                            ((RestorePasswordActivity) mView).onCallbackTimeout(error.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        // Server error responses are split into the resultInfo message and the
                        // integer resultCode before reaching the view.
                        if (mView != null) {
                            ((RestorePasswordActivity) mView).onCallbackFailWithCode(jsonObject.getString("resultInfo"), jsonObject.getIntValue("resultCode"));
                        }
                    }
                }));
    }

    @Override
    public void init() {
        // The observer is built with VerifyCodeStyleBean.class, and onSuccess casts the response
        // object to that type before forwarding it.
        ObjectObserver observer = new ObjectObserver("verifyCodeStyleSuccess",VerifyCodeStyleBean.class) {

            @Override
            public void onSuccess(Object response) {
                handleVerifyCodeStyle((VerifyCodeStyleBean) response);
            }

            @Override
            public void onErrorCode(String error) {
                if (mView != null) {
                    Rlog.d("verifyCodeStyleSuccess", "获取验证码样式失败");
                    ((RestorePasswordActivity) mView).onCallbackCleared(error);

                }
            }

            @Override
            protected void onLoginOut(String error) {
                // A logout signal from this request is only logged; the view is not notified.
                Rlog.d("verifyCodeStyleSuccess", error);

            }


            // The mView null check and the cast to the activity are kept here rather than in
            // onSuccess.
            public void handleVerifyCodeStyle(VerifyCodeStyleBean response) {
                if (mView != null) {
                    ((RestorePasswordActivity) mView).onCallbackVerifyStyle(response);
                }
            }
        };
        addSubscribe(DataManager.instance().verifyCodeStyle().subscribeWith(observer));
    }
}
