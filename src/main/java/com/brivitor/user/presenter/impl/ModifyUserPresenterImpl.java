/*
 * Logs in again from a fragment in two chained requests. showFragment asks authCode for the name
 * and signs the raw password with the returned user id and sign key. It then passes a
 * CheckLoginRequestBean that carries the fragment into checkLogin. checkLogin sends that request;
 * on success it saves the tokens for web views and calls onCaptchaLoginSuccess. Its error-code,
 * logout, captcha, user-name and overtime replies end loading and report onCaptchaLoginError. Each
 * step subscribes an ObjectObserver and registers its Disposable with addSubscribe.
 */
package com.brivitor.user.presenter.impl;

import android.support.v4.app.Fragment;

import com.jalvinia.libnetwork.NetworkManager;
import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.bean.AccessTokenBean;
import com.brivitor.basic.bean.CheckLoginRequestBean;
import com.brivitor.basic.bean.TaoAccessTokenBean;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.basic.bean.LoginBean;
import com.brivitor.user.presenter.ModifyUserPresenter;
import com.brivitor.user.thirdlogin.AppUpdateHelper;

import io.reactivex.disposables.Disposable;

public class ModifyUserPresenterImpl extends ModifyUserPresenter {
    @Override
    public void showFragment(final Fragment fragment, final String authName, final String rawPassword) {
        ObjectObserver<AccessTokenBean> observer = new ObjectObserver<AccessTokenBean>("authCode", AccessTokenBean.class) {
            @Override
            protected void onSuccess(AccessTokenBean bean) {
                handleAccessToken(bean);
            }

            // An error code or logout reply from the first step ends in onCaptchaLoginFail with
            // the server message, and checkLogin is not reached.
            @Override
            protected void onErrorCode(String errorMsg) {
                if (mView != null) {
                    mView.onCaptchaLoginFail(errorMsg);
                }
            }

            @Override
            protected void onLoginOut(String errorMsg) {
                if (mView != null) {
                    mView.onCaptchaLoginFail(errorMsg);
                }
            }

            @Override
            protected void onFunction(Object o) {
                // After super.onFunction the view gets onCaptchaLoginFail with an empty message,
                // so this path carries no text.
                super.onFunction(o);
                if (mView != null) {
                    mView.onCaptchaLoginFail("");
                }
            }

            protected void handleAccessToken(AccessTokenBean bean) {
                // The network tag is set to HOST_ADDRESS before the view check, so it changes even
                // when no request follows.
                NetworkManager.getInstance().setTag(AppBuildConfig.HOST_ADDRESS);
                if (mView != null) {
                    // signPwd = MD5(MD5(userId##密码) + signKey)
                    String signKey = bean.getSignKey();
                    // For example, user id 42 and password "abc" give "42##abc". That string is
                    // hashed, the sign key is appended, and the result is hashed again.
                    String value = bean.getUserId() + "##" + rawPassword;
                    String pwd = StringHelper.stringToMD5(StringHelper.stringToMD5(value) + signKey);

                    // Only the name, auth code, signed password and fragment are set here; other
                    // fields of the request are left as constructed.
                    CheckLoginRequestBean request = new CheckLoginRequestBean();
                    request.setUserName(authName);
                    request.setAuthCode(bean.getAuthCode());
                    request.setSignPwd(pwd);
                    request.setFragment(fragment);
                    // Without a view the chain stops here, and checkLogin is never called.
                    checkLogin(request);
                }
            }
        };
        Disposable disposable = DataManager.instance().authCode(authName, true).subscribeWith(observer);
        addSubscribe(disposable);
    }


    @Override
    public void checkLogin(final CheckLoginRequestBean request) {
        ObjectObserver<LoginBean> observer = new ObjectObserver<LoginBean>("checkLogin", LoginBean.class) {
            @Override
            protected void onSuccess(LoginBean bean) {
                handleLoginBean(bean);
            }

            @Override
            protected void onErrorCode(String errorMsg) {
                if (mView != null) {
                    mView.endLoad();
                    mView.onCaptchaLoginError(errorMsg);
                }
            }

            @Override
            protected void onLoginOut(String errorMsg) {
                if (mView != null) {
                    mView.endLoad();
                    mView.onCaptchaLoginError(errorMsg);
                }
            }

            @Override
            protected void onImageCapatch(String message) {
                // After the superclass handler the view gets a fixed prompt asking for the image
                // code instead of the server message.
                super.onImageCapatch(message);
                if (mView != null) {
                    mView.endLoad();
                    mView.onCaptchaLoginError("请输入图形验证码");
                }
            }

            @Override
            protected void onFunction(Object o) {
                super.onFunction(o);
                // Runs whether or not a view is attached, and without endLoad, unlike the other
                // non-success paths here.
                AppUpdateHelper.checkUpdate(mContext, request, o);
            }

            @Override
            protected void onLoginUserNameError(String errorMsg) {
                if (mView != null) {
                    mView.endLoad();
                    mView.onCaptchaLoginError(errorMsg);
                }
            }

            @Override
            protected void onLoginOverTimeResetPassword(String errorMsg) {
                if (mView != null) {
                    mView.endLoad();
                    mView.onCaptchaLoginError(errorMsg);
                }
            }

            protected void handleLoginBean(LoginBean bean) {
                // Tokens are stored only while a view is attached; with no view, the login result
                // is dropped entirely.
                if (mView != null) {
                    TaoAccessTokenBean accessTokenBean = new TaoAccessTokenBean();
                    accessTokenBean.setAccessToken(bean.getAccessToken());
                    accessTokenBean.setRefreshToken(bean.getRefreshToken());
                    accessTokenBean.setUserId(bean.getUserId());
                    CCSharedData.setWebViewData("tao_access_token_bean", accessTokenBean);
                    mView.onCaptchaLoginSuccess(bean);
                }
            }
        };
        Disposable disposable = DataManager.instance().checkLogin(request, true).subscribeWith(observer);
        addSubscribe(disposable);
    }

}
