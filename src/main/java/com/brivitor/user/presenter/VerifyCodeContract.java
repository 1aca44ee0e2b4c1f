/*
 * Pairs a verification-code presenter with its view. The presenter sends a code to a phone for a
 * given type, registers with the full form plus a device code and ucentry, and records the
 * protocol checkbox. The view shows toasts, messages, errors and notices, and receives the raw
 * JSON registration result. It can also hide the loading state, show a verify-code style and show
 * a countdown for a mobile number.
 */
package com.brivitor.user.presenter;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.VerifyCodeStyleBean;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;

public interface VerifyCodeContract {
    interface VerifyCodeView extends IBaseView<VerifyCodePresenter> {
        void showToast(String content);

        void showMessage(String content);

        void onRegisterResult(JSONObject jsonObject);

        void hideLoading();

        void showError(String message);

        void showNotice(String message, boolean isSuccess);

        void showVerifyCode(VerifyCodeStyleBean styleBean, boolean changeStyle);

        void showCountdown(String mobile, int remainingTime);
    }

    abstract class VerifyCodePresenter extends AbsPresenter<VerifyCodeView>{
        public abstract void registerWithCode(String username, String password
                , String phone, String verifyCode, String deviceCode, int ucentry);

        public abstract void sendVerifyCode(String phone, String type);

        public abstract void setProtocolChecked(boolean checked);
    }
}
