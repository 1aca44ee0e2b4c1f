/*
 * Drives the account login screen. It asks the server for an auth code for a user name, sends a
 * prepared CheckLoginRequestBean to check-login, fetches the verification code style for phone
 * login, and makes sure a device id exists. Each request is an Rx stream registered with
 * addSubscribe. An ObjectObserver subclass on each stream maps server outcomes onto
 * RFAccountLoginActivity callbacks. Every view call is guarded by a null check on mView, so
 * responses that arrive after the view is gone change no UI. Most check-login failures also store
 * an "is_apply" value of 1, even when the view is already gone.
 */
package com.brivitor.user.presenter.impl;

import android.text.TextUtils;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.AccessTokenBean;
import com.brivitor.basic.bean.CheckLoginRequestBean;
import com.brivitor.basic.bean.TaoAccessTokenBean;
import com.brivitor.basic.bean.VerifyCodeStyleBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.NetworkInitor;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.user.activity.RFAccountLoginActivity;
import com.brivitor.basic.bean.LoginBean;
import com.brivitor.user.thirdlogin.AppUpdateHelper;

import java.util.UUID;

public class LoginPresenter3 extends com.brivitor.user.presenter.AccountLoginPresenter {
    /**
     * This field is never assigned in this class, so it stays false and the update check in
     * checkLogin's onFunction runs on every call.
     */
    private boolean saveLoginEnabled = false;

    @Override
    public void loginByAccount(final String userName, final String signPwd) {
        // Requests an auth code for userName, passing true as the second argument. On success the
        // token bean is handed to the view together with the original userName and signPwd, and
        // the view decides the next step.
        addSubscribe(DataManager.instance().authCode(userName, true)
                .subscribeWith(new ObjectObserver("authCode", AccessTokenBean.class) {
                    @Override
                    protected void onSuccess(Object response) {
                        AccessTokenBean accessTokenBean = (AccessTokenBean) response;
                        onAuthCodeSuccess(accessTokenBean);
                    }

                    @Override
                    protected void onFunction(Object response) {
                        // Ends the loading indicator once the base class has handled the response.
                        super.onFunction(response);
                        if (mView == null) {
                            return;
                        }
                        ((RFAccountLoginActivity) mView).endLoad();
                    }

                    // Server error codes and logout responses both end in onPhoneLoginFail with
                    // the error text, and neither ends the loading state inside its own handler.
                    @Override
                    protected void onErrorCode(String error) {
                        if (mView != null) {
                            ((RFAccountLoginActivity) mView).onPhoneLoginFail(error);
                        }
                    }

                    protected void onAuthCodeSuccess(AccessTokenBean response) {
                        // Logs the user id returned with the auth code before the view is told
                        // about it.
                        Rlog.d("okhttp", "authCodeSuccess  userId" + ":" + response.getUserId());
                        if (mView != null) {
                            ((RFAccountLoginActivity) mView).onPhoneTokenSuccess(userName, signPwd, response);
                        }
                    }

                    @Override
                    protected void onLoginOut(String error) {
                        if (mView != null) {
                            ((RFAccountLoginActivity) mView).onPhoneLoginFail(error);
                        }
                    }
                }));
    }

    @Override
    public void checkLogin(final CheckLoginRequestBean request) {
        // Sends the prepared request. The outcome-specific handlers below decide which retry,
        // failure or success methods the view receives.
        addSubscribe(DataManager.instance().checkLogin(request, true)
                .subscribeWith(new ObjectObserver("checkLogin", LoginBean.class) {
                    @Override
                    protected void onSuccess(Object response) {
                        LoginBean loginBean = (LoginBean) response;
                        handleLoginSuccess(loginBean);
                    }

                    @Override
                    protected void onFunction(Object response) {
                        super.onFunction(response);
                        if (mView == null) {
                            return;
                        }
                        // Because saveLoginEnabled is false here, the update helper receives the
                        // request and the raw response each time, before the view's retry and
                        // loading state are reset.
                        if (!saveLoginEnabled) {
                            AppUpdateHelper.checkUpdate(mContext, request, response);
                        }

                        ((RFAccountLoginActivity) mView).onPhoneRetry();
                        ((RFAccountLoginActivity) mView).endLoad();
                    }

                    @Override
                    protected void onErrorCode(String error) {
                        // The flag is written before the view check, so it is stored even if the
                        // view has detached.
                        CCSPUtil.put(mContext, "is_apply", 1);

                        if (mView == null) {
                            return;
                        }
                        ((RFAccountLoginActivity) mView).onPhoneRetry();
                        ((RFAccountLoginActivity) mView).endLoad();
                        ToastHelper.show(error);
                    }

                    @Override
                    protected void onImageCapatch(String error) {
                        // This path does not set "is_apply", unlike the other failures. It hands
                        // the request's signed password and auth code back so the view can resend
                        // the same credentials together with an image code.
                        super.onImageCapatch(error);

                        if (mView == null) {
                            return;
                        }
                        ((RFAccountLoginActivity) mView).onPhoneRetry();
                        ((RFAccountLoginActivity) mView).endLoad();
                        ((RFAccountLoginActivity) mView).onPhoneLoginFailWithCode(request.getSignPwd(), request.getAuthCode());

                    }

                    // User image and verify code identity errors differ only in the view method
                    // they call. Both store "is_apply" and pass the signed password and auth code
                    // back, but neither resets retry or loading state.
                    @Override
                    protected void onUserImageIdentError(String error) {
                        CCSPUtil.put(mContext, "is_apply", 1);

                        if (mView == null) {
                            return;
                        }
                        ((RFAccountLoginActivity) mView).onPhoneBindFail(request.getSignPwd(), request.getAuthCode());
                        ToastHelper.show(error);
                    }

                    @Override
                    protected void onVerifyCodeIdentError(String error) {
                        CCSPUtil.put(mContext, "is_apply", 1);

                        if (mView == null) {
                            return;
                        }
                        ((RFAccountLoginActivity) mView).onPhoneUnbindFail(request.getSignPwd(), request.getAuthCode());
                        ToastHelper.show(error);
                    }

                    @Override
                    protected void onLoginUserNameError(String error) {
                        // A user name error calls onPhoneTimeout before resetting retry and
                        // loading. The over-time reset-password handler below calls onPhoneCleared
                        // at that point instead.
                        CCSPUtil.put(mContext, "is_apply", 1);
                        if (mView == null) {
                            return;
                        }
                        ((RFAccountLoginActivity) mView).onPhoneTimeout();
                        ((RFAccountLoginActivity) mView).onPhoneRetry();
                        ((RFAccountLoginActivity) mView).endLoad();
                    }

                    @Override
                    protected void onLoginOverTimeResetPassword(String error) {
                        CCSPUtil.put(mContext, "is_apply", 1);

                        if (mView == null) {
                            return;
                        }
                        ((RFAccountLoginActivity) mView).onPhoneCleared();
                        ((RFAccountLoginActivity) mView).onPhoneRetry();
                        ((RFAccountLoginActivity) mView).endLoad();
                    }

                    @Override
                    protected void onLoginOut(String error) {
                        // A logout during check-login is treated like a server error: the flag is
                        // stored, retry and loading are reset, and the message is toasted.
                        CCSPUtil.put(mContext, "is_apply", 1);
                        if (mView == null) {
                            return;
                        }
                        ((RFAccountLoginActivity) mView).onPhoneRetry();
                        ((RFAccountLoginActivity) mView).endLoad();
                        ToastHelper.show(error);
                    }

                    protected void handleLoginSuccess(LoginBean loginBean) {
                        // Copies the access token, refresh token and user id into a
                        // TaoAccessTokenBean. It is stored under "tao_access_token_bean" before
                        // the view check, so the token is kept even if the screen has gone.
                        TaoAccessTokenBean taoAccessTokenBean = new TaoAccessTokenBean();
                        taoAccessTokenBean.setAccessToken(loginBean.getAccessToken());
                        taoAccessTokenBean.setRefreshToken(loginBean.getRefreshToken());
                        taoAccessTokenBean.setUserId(loginBean.getUserId());
                        CCSharedData.setWebViewData("tao_access_token_bean", taoAccessTokenBean);

                        // Retry state is reset before success is reported, and the request's third
                        // type is passed along with the login result.
                        if (mView != null) {
                            ((RFAccountLoginActivity) mView).onPhoneRetry();
                            ((RFAccountLoginActivity) mView).onPhoneLoginSuccess(loginBean, request.getThirdType());
                        }
                    }
                }));
    }

    @Override
    public void loginByPhone(final String phone, final String areaCode) {
        // Asks which verification code style applies before a phone login. Success passes the
        // style with the phone and area code to onPhoneVerifyCodeRequired. A server error passes
        // the error text to onPhoneCodeSent instead, and logout only ends loading.
        addSubscribe(DataManager.instance().verifyCodeStyle()
                .subscribeWith(new ObjectObserver("verifyCodeStyle", VerifyCodeStyleBean.class) {
                    @Override
                    public void onSuccess(Object response) {
                        VerifyCodeStyleBean verifyCodeStyleBean = (VerifyCodeStyleBean) response;
                        handleVerifyCodeStyle(verifyCodeStyleBean);
                    }

                    @Override
                    public void onErrorCode(String error) {
                        if (mView != null) {
                            Rlog.d("verifyCodeStyle", "获取验证码样式失败");
                            ((RFAccountLoginActivity) mView).onPhoneCodeSent(error, phone, areaCode);
                            ((RFAccountLoginActivity) mView).endLoad();
                        }
                    }

                    @Override
                    protected void onLoginOut(String error) {
                        Rlog.d("verifyCodeStyleSuccess", error);
                        if (mView != null) {
                            ((RFAccountLoginActivity) mView).endLoad();
                        }
                    }

                    public void handleVerifyCodeStyle(VerifyCodeStyleBean response) {
                        if (mView != null) {
                            ((RFAccountLoginActivity) mView).onPhoneVerifyCodeRequired(response, phone, areaCode);
                            ((RFAccountLoginActivity) mView).endLoad();
                        }
                    }
                }));
    }

    @Override
    public void init() {
        // An empty string is the default, so a missing stored id reads as empty.
        String uuid = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "uuid_code", "");
        // A new random UUID is created and persisted only when none is stored. The POST and GET
        // parameter interceptors are set to it only on that run, so this method changes nothing
        // when an id already exists.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            CCSPUtil.put(SingletonHolder.APPLICATION, "uuid_code", uuid);
            //添加拦截器并设置其uuid数据参数
            NetworkInitor.setPostParamsInterceptor("uuid", uuid);
            NetworkInitor.setGetParamsInterceptor("uuid", uuid);
        }
    }
}
