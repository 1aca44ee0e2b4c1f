/*
 * Pairs a registration presenter with the view it drives, and each side refers to the other's
 * type. The presenter takes an email, its code, the challenge, seccode and validate strings and a
 * verify-code style, and it records the agreement checkbox. The view receives the raw JSON result,
 * errors, notices and the verify-code style to show.
 */
package com.brivitor.user.presenter;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.VerifyCodeStyleBean;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;

public interface RegisterContract {

    abstract class RegisterContractPresenter extends AbsPresenter<RegisterContractView>{

        /**
         * verifyCodeStyle is passed through as given.
         */
        public abstract void registerAccount(String email, String validCode, String challenge, String seccode, String validate, int verifyCodeStyle);
        public abstract void setAgreementChecked(boolean checked);
    }

    interface RegisterContractView extends IBaseView<RegisterContractPresenter> {
        void hideLoading();
        void onRegisterResult(JSONObject jsonObject);
        void showError(String msg);
        void showNotice(String content,boolean changeStyle);
        void showVerifyCode(VerifyCodeStyleBean styleBean,boolean isChangeStyle);
    }

}
