/*
 * Changes the account password. It reads the stored user id and session id, sends them through
 * DataManager with the old and new signed passwords and the auth code, and reports the success,
 * failure message or error-code JSON to a ChangePasswordActivity view. mView must be that activity
 * for the casts to succeed.
 */
package com.brivitor.user.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.user.activity.ChangePasswordActivity;

public class ChangePasswordPresenterImpl extends com.brivitor.user.presenter.ChangePasswordPresenter {

    @Override
    public void changePassword(String oldSignPwd, String newSignPwd, String authCode) {
        // Without a context the stored ids cannot be read, so nothing is sent.
        if (mContext == null) {
            return;
        }
        // Absent values default to user id 0 and an empty session id, and the request is sent with
        // them.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        addSubscribe(DataManager.instance().changePassword(sessionId, userId, oldSignPwd, newSignPwd, authCode).subscribeWith(new BaseJSONObserver("changePassword") {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (mView != null) {
                    ((ChangePasswordActivity) mView).onBindPhoneSuccess();
                }
            }

            @Override
            public void onFail(ErrorBean error) {
                if (mView != null) {
                    ((ChangePasswordActivity) mView).onBindPhoneFail(error.getErrorMsg());
                }
            }

            @Override
            public void onErrorCode(JSONObject responseJson) {
                if (mView != null) {
                    ((ChangePasswordActivity) mView).onBindPhoneError(responseJson);
                }
            }
        }));
    }
}
