/*
 * Drives the email-unbinding screen through three network requests and one lookup of the
 * verification-code style, passing each outcome to the view. sendEmailCode, unbindEmail and
 * verifyEmailCode each read the session id and user id from preferences and call a different
 * DataManager request. Each one registers its observer through addSubscribe so the base presenter
 * can dispose of it. Every observer sends success, failure and error code to three separate view
 * methods. Each callback checks mView for null first, because the view may be gone when the
 * response arrives.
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
import com.brivitor.user.presenter.UnbindEmailPresenter;

public class UnbindEmailPresenterImpl extends UnbindEmailPresenter {

    @Override
    public void sendEmailCode(String email) {
        // If nothing is stored, the session id is empty and the user id is 0. The other request
        // methods use the same defaults.
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // Requests the unbind validation code for the email. The view gets the resultInfo string
        // on success, the ErrorBean message on failure and the raw JSON on an error code.
        addSubscribe(DataManager.instance().getUnBindValidCode(sessionId, userId, email)
                .subscribeWith(new BaseJSONObserver("getUnBindValidCode") {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onPasswordResetFail(jsonObject.getString("resultInfo"));
                        }

                    }

                    @Override
                    public void onFail(ErrorBean error) {
                        if (mView != null) {
                            mView.onPasswordResetMessage(error.getErrorMsg());
                        }

                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onPasswordResetError(jsonObject);
                        }
                    }

                }));
    }

    @Override
    public void unbindEmail(String email, String validCode,
                            String account,
                            String lotId, String capToken, int type) {
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);

        // Passes the email, the entered code, account, lotId, capToken and type to the
        // getSMSValidCode request. The result handling has the same three-way split as
        // sendEmailCode but calls other view methods.
        addSubscribe(DataManager.instance().getSMSValidCode(sessionId, userId, email, validCode, account, lotId, capToken, type)
                .subscribeWith(new BaseJSONObserver("getSMSValidCode") {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onPasswordResetCodeFail(jsonObject.getString("resultInfo"));
                        }
                    }

                    @Override
                    public void onFail(ErrorBean error) {
                        if (mView != null) {
                            mView.onPasswordResetCleared(error.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onPasswordResetErrorCode(jsonObject);
                        }
                    }

                }));
    }

    @Override
    public void verifyEmailCode(String email) {
        // This is the only request method that returns early when there is no context. The other
        // two pass mContext to CCSPUtil without checking it.
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // On success no data from the response reaches the view; the callback alone reports it.
        addSubscribe(DataManager.instance().unBindEmail(sessionId, userId, email)
                .subscribeWith(new BaseJSONObserver("unBindEmail") {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onPasswordResetSuccess();
                        }
                    }

                    @Override
                    public void onFail(ErrorBean error) {
                        if (mView != null) {
                            mView.onPasswordResetTimeout(error.getErrorMsg());

                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {

                            mView.onPasswordResetCodeError(jsonObject);
                        }
                    }

                }));
    }

    /**
     * 获取验证码样式
     */
    @Override
    public void init() {
        // ObjectObserver is given VerifyCodeStyleBean.class, and the cast in onSuccess relies on
        // that class.
        addSubscribe(DataManager.instance().verifyCodeStyle()
                .subscribeWith(new ObjectObserver("verifyCodeStyleSuccess"
                        , VerifyCodeStyleBean.class) {


                    @Override
                    public void onSuccess(Object object) {
                        showVerifyCodeStyle((VerifyCodeStyleBean) object);
                    }

                    public void showVerifyCodeStyle(VerifyCodeStyleBean data) {

                        if (mView != null) {
                            mView.onPasswordResetVerifyStyle(data);
                        }
                    }

                    @Override
                    public void onErrorCode(String errorMessage) {
                        // The log line is written only while a view is attached.
                        if (mView != null) {
                            Rlog.d("verifyCodeStyleSuccess", "获取验证码样式失败");
                            mView.onPasswordResetRetry(errorMessage);
                        }
                    }

                    // The empty body replaces the base behaviour, so this observer does nothing
                    // when onLoginOut is called.
                    @Override
                    protected void onLoginOut(String errorCode) {

                    }
                }));
    }
}
