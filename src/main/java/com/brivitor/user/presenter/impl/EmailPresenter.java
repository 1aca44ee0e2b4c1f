/*
 * Implements the verify-code presenter for e-mail: binding an e-mail with an image code, checking
 * a validation code together with password and language data, and fetching the verify-code style.
 * The first two read the stored user id and session id and return early without a context. All
 * three subscribe an inline observer via addSubscribe and call mView only while a view is
 * attached, dropping replies otherwise.
 */
package com.brivitor.user.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.bean.VerifyCodeStyleBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.user.presenter.VerifyCodeContract.VerifyCodePresenter;

public class EmailPresenter extends VerifyCodePresenter {
    /**
     * 绑定邮箱
     */
    @Override
    public void sendVerifyCode(String email, String imageCode) {

        if (mContext == null) {
            return;
        }

        // Missing preferences yield user id 0 and an empty session id, and the request is still
        // sent with them.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");

        addSubscribe(DataManager.instance().bindEmail(userId, sessionId, email, imageCode).subscribeWith(new BaseJSONObserver("bindEmail") {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (mView != null) {
                    // The server's resultInfo text is shown through showError even on success.
                    // fastjson returns null if that key is absent.
                    mView.showError(jsonObject.getString("resultInfo"));
                }
            }

            @Override
            public void onFail(ErrorBean error) {
                if (mView != null) {
                    mView.showToast(error.getErrorMsg());
                }
            }

            @Override
            public void onErrorCode(JSONObject responseJson) {
                if (mView != null) {
                    // An error-code reply drives the countdown with resultInfo and resultCode.
                    // getIntValue yields 0 when resultCode is missing.
                    mView.showCountdown(responseJson.getString("resultInfo"), responseJson.getIntValue("resultCode"));
                }
            }
        }));
    }

    /**
     * 校验验证码
     */
    @Override
    public void registerWithCode(String account, String verifyCode, String phoneCode, String signPwd, String language, int webFromType) {
        if (mContext == null) {
            return;
        }
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        // Sends the account, code, phone code, signed password, language and source type, together
        // with the stored ids, for checking on the server.
        addSubscribe(DataManager.instance().checkValidCode(userId, sessionId, account, verifyCode, phoneCode, signPwd, language, webFromType).subscribeWith(new BaseJSONObserver("checkValidCode") {
            @Override
            public void onSuccess(JSONObject result) {
                if (mView != null) {
                    // Success only hides the loading indicator, and the reply body is not used.
                    mView.hideLoading();
                }
            }

            @Override
            public void onFail(ErrorBean error) {
                if (mView != null) {
                    mView.showMessage(error.getErrorMsg());
                }
            }

            @Override
            public void onErrorCode(JSONObject responseJson) {
                if (mView != null) {
                    // Error-code replies hand the whole JSON to the view to interpret.
                    mView.onRegisterResult(responseJson);
                }
            }
        }));
    }

    /**
     * 获取验证码样式
     *
     * @param checked 勾选状态,随结果回传给视图
     */
    @Override
    public void setProtocolChecked(boolean checked) {
        // The checked flag is captured and passed back with the style, or with the error message,
        // so the view gets it in both outcomes.
        addSubscribe(DataManager.instance().verifyCodeStyle().subscribeWith(new ObjectObserver<VerifyCodeStyleBean>("verifyCodeStyleSuccess", VerifyCodeStyleBean.class) {

            @Override
            public void onSuccess(VerifyCodeStyleBean data) {
                handleVerifyCodeStyle(data);

            }

            public void handleVerifyCodeStyle(VerifyCodeStyleBean verifyCodeStyleBean) {
                if (mView != null) {
                    mView.showVerifyCode(verifyCodeStyleBean, checked);
                }
            }

            // Logged-out replies reach the view with no callback.
            @Override
            protected void onLoginOut(String message) {

            }

            @Override
            public void onErrorCode(String message) {
                if (mView != null) {
                    Rlog.d("verifyCodeStyleSuccess", "获取验证码样式失败");
                    if (mView != null) {
                        mView.showNotice(message, checked);
                    }
                }
            }
        }));
    }
}
