/*
 * Declares the third-party sign-in callbacks bound to UserProfilePresenter: an auth result as
 * AuthLoginBean, token success or failure, and user info paired with a login type.
 */
package com.brivitor.user.view;

import com.brivitor.basic.bean.AccessTokenBean;
import com.brivitor.basic.bean.UserInfo;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.user.bean.AuthLoginBean;
import com.brivitor.user.presenter.UserProfilePresenter;

/**
 * 第三方登录视图接口，处理 OAuth 拉起授权、获取 access_token、拉取用户信息的全流程回调。
 */
public interface ThirdLoginView extends IBaseView<UserProfilePresenter> {
    /**
     * On success the open id, the corporate access token string and the AccessTokenBean arrive
     * together; failure gives only a message.
     */
    void accessTokenSuccess(String wxOpenId, String corpAccessToken, AccessTokenBean accessTokenBean);

    void accessTokenFail(String message);

    void findUserInfoSuccess(int loginType, UserInfo userInfo);

    void onGetThirdLoginAuthCodeSuccess(AuthLoginBean authLoginBean);

    /**
     * Auth-code failure carries an int login code alongside the message.
     */
    void onGetThirdLoginAuthCodeFailed(int loginCode, String message);
}
