/*
 * Registration-side presenter that checks a validation code and fetches the verify-code style. The
 * check sends the stored user id and session id with the e-mail, code, challenge, seccode,
 * validate and verify-code style. The style lookup carries the agreement checkbox state through to
 * the result. Replies go to mView only while a view is attached.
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
import com.brivitor.user.presenter.RegisterContract.RegisterContractPresenter;

public class ValidCodePresenter extends RegisterContractPresenter {
    /**
     * 校验验证码
     */
    @Override
    public void registerAccount(String email, String validCode, String challenge, String seccode, String validate, int verifyCodeStyle) {
        // The ids are read through the context, so without it nothing is sent.
        if (mContext == null) {
            return;
        }
        // Absent values are sent as user id 0 and an empty session id.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        addSubscribe(DataManager.instance().checkValidCode(userId, sessionId, email, validCode, challenge, seccode, validate, verifyCodeStyle)
                .subscribeWith(new BaseJSONObserver("checkValidCode") {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (mView != null) {
                            // Success just hides the loading state. Failures show the message, and
                            // error-code replies pass the whole JSON to onRegisterResult.
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public void onFail(ErrorBean error) {
                        if (mView != null) {
                            mView.showError(error.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject responseJson) {
                        if (mView != null) {
                            mView.onRegisterResult(responseJson);
                        }
                    }
                }));
    }

    /**
     * 获取验证码样式
     * @param checked 勾选状态,随结果回传给视图
     */
    @Override
    public void setAgreementChecked(boolean checked) {
        // The observer captures checked and returns it with the style on success or with the
        // message on an error code. A logged-out reply produces no view call.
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

            @Override
            protected void onLoginOut(String message) {

            }

            @Override
            public void onErrorCode(String message) {
                if (mView != null) {
                    Rlog.d("verifyCodeStyleSuccess", "获取验证码样式失败");
                    if (mView != null){
                        mView.showNotice(message,checked);
                    }
                }
            }
        }));
    }
}
