/*
 * Sends three account requests through DataManager and routes each reply to a BindPhoneActivity
 * view: a bind-phone validation code request, the phone binding itself built from the stored user
 * id and session id, and the verify-code style lookup. Each request is an Rx stream subscribed
 * with an inline observer and passed to addSubscribe. Every callback first checks that a view is
 * attached, then casts mView to BindPhoneActivity, so the attached view must be that activity or
 * the cast throws.
 */
package com.brivitor.user.presenter.impl;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.bean.VerifyCodeStyleBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.user.activity.BindPhoneActivity;

/**
 * 绑定手机号
 */
public class BindPhonePresenterImpl extends com.brivitor.user.presenter.BindPhonePresenter {

    /**
     * 获取绑定手机号的验证码
     */
    @Override
    public void bindPhone(View view,String accessToken, String userId, String phone, String phoneCode, String imageCode, int type) {
        // Requests a bind-phone validation code. The View argument is carried unchanged into every
        // callback so the activity can act on that same widget.
        addSubscribe(DataManager.instance().getBindPhoneValidCode(accessToken, userId, phone, phoneCode, imageCode, type).subscribeWith(new BaseJSONObserver("getBindPhoneValidCode") {
            @Override
            public void onSuccess(JSONObject responseJson) {
                // A null view means none is attached when the reply arrives, and the reply is then
                // dropped.
                if (mView != null) {
                    ((BindPhoneActivity) mView).onImageCodeErrorWithView(responseJson,view);
                }
            }

            @Override
            public void onFail(ErrorBean error) {
                // Only the error message text is passed on, not the ErrorBean.
                if (mView != null) {
                    ((BindPhoneActivity) mView).onEmailCodeFailedWithView(error.getErrorMsg(),view);
                }
            }

            @Override
            public void onErrorCode(JSONObject responseJson) {
                if (mView != null) {
                    ((BindPhoneActivity) mView).onSendCodeErrorWithView(responseJson,view);
                }
            }
        }));
    }

    /**
     * 绑定手机号
     */
    @Override
    public void sendVerifyCode(String encAuthCode, String mobile, String phoneCode) {
        // The stored ids are read through the context, so without one no request is sent and no
        // callback fires.
        if (mContext == null) {
            return;
        }
        // Missing preferences fall back to user id 0 and an empty session id. The id is sent as
        // text, so 0 goes out as "0".
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        addSubscribe(DataManager.instance().bindPhone(userId+"", sessionId, encAuthCode, mobile, phoneCode).subscribeWith(new BaseJSONObserver("getBindPhoneValidCode") {
            @Override
            public void onSuccess(JSONObject responseJson) {
                if (mView != null) {
                    ((BindPhoneActivity) mView).onImageCodeError(responseJson);
                }

            }

            @Override
            public void onFail(ErrorBean error) {
                if (mView != null) {
                    ((BindPhoneActivity) mView).onEmailCodeFailed(error.getErrorMsg());
                }
            }

            @Override
            public void onErrorCode(JSONObject responseJson) {
                if (mView != null) {
                    ((BindPhoneActivity) mView).onSendCodeError(responseJson);
                }
            }
        }));
    }

    /**
     * 获取验证码样式
     * @param checked 勾选状态,随结果回传给视图
     */
    @Override
    public void setProtocolChecked(boolean checked) {
        // Fetches the verify-code style. The observer captures checked and hands it back unchanged
        // with the result.
        addSubscribe(DataManager.instance().verifyCodeStyle().subscribeWith(new ObjectObserver<VerifyCodeStyleBean>("verifyCodeStyle", VerifyCodeStyleBean.class) {

            @Override
            public void onSuccess(VerifyCodeStyleBean data) {
                handleVerifyCodeStyle(data);

            }

            public void handleVerifyCodeStyle(VerifyCodeStyleBean verifyCodeStyleBean) {
                if (mView != null) {
                    ((BindPhoneActivity) mView).onVerifyCodeStyle(verifyCodeStyleBean, checked);
                }
            }

            // A logged-out reply is ignored, and the view receives no callback in that case.
            @Override
            protected void onLoginOut(String message) {

            }

            @Override
            public void onErrorCode(String message) {
                if (mView != null) {
                    // On an error code, the message and the checked flag still reach the view
                    // through onEmailCodeResult, after a debug log.
                    Rlog.d("verifyCodeStyle", "获取验证码样式失败");
                    ((BindPhoneActivity) mView).onEmailCodeResult(message,checked);
                }
            }
        }));
    }
}
