/*
 * Performs password login as two chained requests. login first asks the server for an auth code,
 * user id and sign key for the user name. Its observer then hashes the password with those values
 * and calls checkLogin, which sends the credentials and, on success, stores the tokens for web
 * views before telling the LoginNewUserFragment view. Failures at either step are reported to the
 * view. On error, logout, user-name, time-out and image-identification replies, the second step
 * also writes an "is_apply" flag of 1 to preferences, and a function reply triggers an update
 * check.
 */
package com.brivitor.user.presenter.impl;

import com.jalvinia.libnetwork.NetworkManager;
import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.bean.AccessTokenBean;
import com.brivitor.basic.bean.CheckLoginRequestBean;
import com.brivitor.basic.bean.TaoAccessTokenBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.bizlibrary.uibase.fragment.BaseFragment;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.basic.bean.LoginBean;
import com.brivitor.user.presenter.LoginNewUserPresenter;
import com.brivitor.user.thirdlogin.AppUpdateHelper;
import com.brivitor.user.view.impl.LoginNewUserFragment;

/**
 * 登录业务的核心业务
 */
public class LoginPresenter extends LoginNewUserPresenter {

    @Override
    public void login(final BaseFragment fragment, final String userName, final String password) {
        ObjectObserver<AccessTokenBean> acceptTokenObserver = new ObjectObserver<AccessTokenBean>("authCode", AccessTokenBean.class) {

            @Override
            protected void onSuccess(AccessTokenBean data) {
                handleAccessToken(data);
            }


            protected void handleAccessToken(AccessTokenBean data) {
                // The network tag is set to the host address before the login request is built.
                NetworkManager.getInstance().setTag(AppBuildConfig.HOST_ADDRESS);
                //根据用户输入的用户名和密码进行登录
                String signKey = data.getSignKey();
                // signPwd = MD5(MD5(userId + "##" + password) + signKey). For example, user id 42
                // and password "pw" hash the string "42##pw", append signKey to that digest and
                // hash again, so only the digest goes into the request bean.
                String signPwd = StringHelper.stringToMD5(StringHelper.stringToMD5(data.getUserId() + "##" + password) + signKey);
                CheckLoginRequestBean checkLoginRequestBean = new CheckLoginRequestBean();
                checkLoginRequestBean.setUserName(userName);
                checkLoginRequestBean.setSignPwd(signPwd);
                checkLoginRequestBean.setAuthCode(data.getAuthCode());
                // The fragment is carried along in the request bean, and the update check in
                // onFunction receives the whole bean.
                checkLoginRequestBean.setFragment(fragment);
                checkLogin(checkLoginRequestBean);
            }

            @Override
            protected void onErrorCode(String message) {
                // Auth-code errors and logged-out replies both end in onLoginFail with the server
                // message.
                if (mView != null) {
                    ((LoginNewUserFragment) mView).onLoginFail(message);
                }
            }

            @Override
            protected void onLoginOut(String message) {
                if (mView != null) {
                    ((LoginNewUserFragment) mView).onLoginFail(message);
                }
            }

            @Override
            protected void onFunction(Object functionCode) {
                super.onFunction(functionCode);

            }
        };
        addSubscribe(DataManager.instance().authCode(userName,true).subscribeWith(acceptTokenObserver));
    }

    @Override
    public void checkLogin(final CheckLoginRequestBean checkLoginRequestBean) {

        ObjectObserver<LoginBean> loginBeanObjectObserver = new ObjectObserver<LoginBean>("checkLogin", LoginBean.class) {

            @Override
            protected void onSuccess(LoginBean data) {
                handleLogin(data);
            }

            protected void handleLogin(LoginBean data) {
                if (mView != null) {
                    // The access token, refresh token and user id are copied into a bean stored as
                    // shared web-view data under "tao_access_token_bean" before the view is told
                    // of success. This happens only when a view is attached.
                    TaoAccessTokenBean taoAccessTokenBtn = new TaoAccessTokenBean();
                    taoAccessTokenBtn.setAccessToken(data.getAccessToken());
                    taoAccessTokenBtn.setRefreshToken(data.getRefreshToken());
                    taoAccessTokenBtn.setUserId(data.getUserId());
                    CCSharedData.setWebViewData("tao_access_token_bean", taoAccessTokenBtn);
                    ((LoginNewUserFragment) mView).onLoginSuccess(data, checkLoginRequestBean.getThirdType());
                }
            }

            @Override
            protected void onErrorCode(String message) {
                // The "is_apply" flag is written before the view check, so it is set even when no
                // view is attached.
                CCSPUtil.put(mContext, "is_apply", 1);
                if (mView != null) {
                    ((LoginNewUserFragment) mView).onLoginError(message);
                }

            }

            @Override
            protected void onLoginOut(String message) {
                CCSPUtil.put(mContext, "is_apply", 1);
                if (mView != null) {
                    ((LoginNewUserFragment) mView).onLoginError(message);
                }
            }

            @Override
            protected void onFunction(Object functionCode) {
                super.onFunction(functionCode);
                // A function reply first runs the base handling, then passes the context, the
                // request bean and the function code to the update check.
                AppUpdateHelper.checkUpdate(mContext, checkLoginRequestBean, functionCode);
            }

            @Override
            protected void onImageCapatch(String message) {
                super.onImageCapatch(message);
                // Hands the already computed signPwd and authCode back to the view. The message is
                // shown as a toast whether or not a view is attached.
                if (mView != null) {
                    ((LoginNewUserFragment) mView).onLoginFailWithCode(checkLoginRequestBean.getSignPwd(), checkLoginRequestBean.getAuthCode());
                }
                ToastHelper.show(message);
            }

            @Override
            protected void onLoginUserNameError(String message) {
                // User-name errors, time-outs that need a password reset, and image-identification
                // errors all reuse onErrorCode, so they also set "is_apply" and call onLoginError.
                onErrorCode(message);
            }

            @Override
            protected void onLoginOverTimeResetPassword(String message) {
                onErrorCode(message);
            }

            @Override
            protected void onUserImageIdentError(String message) {
                onErrorCode(message);
            }
        };
        addSubscribe(DataManager.instance().checkLogin(checkLoginRequestBean, true).subscribeWith(loginBeanObjectObserver));
    }
}
