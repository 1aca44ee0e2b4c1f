/*
 * Declares registration result callbacks bound to RegisterFragmentPresenter; success delivers a
 * LoginBean with an int type, while failures arrive as a message, JSON, JSON with a flag, an int
 * or a flag.
 */
package com.brivitor.user.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.VerifyCodeStyleBean;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.basic.bean.LoginBean;
import com.brivitor.user.presenter.RegisterFragmentPresenter;

public interface RegisterView extends IBaseView<RegisterFragmentPresenter> {

    /**
     * 启动极限验证进行验证依次回调
     */
    void onRegisterVerifyStyle(VerifyCodeStyleBean verifyCodeStyleBean);

    /**
     * 登陆成功后的回调
     */
    void onRegisterSuccess(LoginBean loginBean, int type);

    /**
     * 登陆失败回调
     */
    void onRegisterFail(String message);

    /**
     * Takes the result code first and the message second, the reverse of the login views'
     * FailWithCode callbacks.
     */
    void onRegisterFailWithCode(String resultCode, String msg);

    void onRegisterError(JSONObject json);

    void onRegisterErrorWithMsg(JSONObject json, String flag);

    void onRegisterErrorCode(JSONObject json);

    void onRegisterErrorCodeWithMsg(JSONObject json, String flag);

    void onRegisterCode(int load);

    void onRegisterTimeout(String flag);

    void onRegisterError2(String flag);
}
