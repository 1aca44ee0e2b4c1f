/*
 * Runs the two auto-login network calls for the splash screen and reports each outcome back to
 * SplashLoginPresenter. loginWithAuthCode fetches an AccessTokenBean for a username, after which
 * the presenter signs the password and calls checkLogin; third-party logins call checkLogin
 * directly. Each request is registered through addSubscribe, and an anonymous ObjectObserver maps
 * success to onAuthCodeSuccess or onCheckLoginSuccess and every error variant to the matching fail
 * method. Every presenter call is skipped when mPresenter is null or its host is no longer alive,
 * so late responses change nothing on screen.
 */
package com.brivitor.business.biz.splash.login;

import com.brivitor.basic.bean.AccessTokenBean;
import com.brivitor.basic.bean.CheckLoginRequestBean;
import com.brivitor.basic.bean.LoginBean;
import com.brivitor.basic.bean.TaoAccessTokenBean;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.NetworkInitor;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.basic.global.BriviTorURL;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;

public class SplashLoginModel extends BaseActBizModel<SplashLoginPresenter> {

    /**
     * First step of the password login: on success the presenter builds the signed password and
     * calls checkLogin with the returned auth code.
     */
    public void loginWithAuthCode(final String username) {
        addSubscribe(DataManager.instance().authCode(username, false)
                .subscribeWith(new ObjectObserver("authCode", AccessTokenBean.class) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleAuthSuccess((AccessTokenBean) o);
                    }

                    protected void handleAuthSuccess(AccessTokenBean accessTokenBean) {
                        // The base URL is reset on every successful response, before the host
                        // check, so this still happens if the splash screen has already gone.
                        NetworkInitor.setBaseUrl(SplashLoginModel.this.mContext, BriviTorURL.getHOST());
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onAuthCodeSuccess(accessTokenBean);
                        }
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onAuthCodeFail(msg);
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onAuthCodeFail(msg);
                        }
                    }

                    // After the superclass handling runs, an empty message is passed, so the
                    // presenter fails without showing a toast.
                    @Override
                    protected void onFunction(Object o) {
                        super.onFunction(o);
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onAuthCodeFail("");
                        }
                    }
                }));
    }

    /**
     * The request's third type is read again on success and forwarded to the presenter, which uses
     * it to choose between the third-party and password branches.
     */
    public void checkLogin(final CheckLoginRequestBean request) {
        addSubscribe(DataManager.instance().checkLogin(request, false)
                .subscribeWith(new ObjectObserver("checkLogin", LoginBean.class) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleLoginSuccess((LoginBean) o);
                    }

                    protected void handleLoginSuccess(LoginBean loginBean) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            // The tokens are copied into a TaoAccessTokenBean and shared under
                            // tao_access_token_bean before the presenter is told. This happens
                            // only while the host is alive, so a response that arrives after the
                            // screen closes stores nothing.
                            TaoAccessTokenBean bean = new TaoAccessTokenBean();
                            bean.setAccessToken(loginBean.getAccessToken());
                            bean.setRefreshToken(loginBean.getRefreshToken());
                            bean.setUserId(loginBean.getUserId());
                            CCSharedData.setWebViewData("tao_access_token_bean", bean);
                            mPresenter.onCheckLoginSuccess(loginBean, request.getThirdType());
                        }
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onCheckLoginFail(msg);
                        }
                    }

                    // The username, reset-password and image-identification errors first run the
                    // superclass handling, then fail the login with the server message.
                    @Override
                    protected void onLoginUserNameError(String msg) {
                        super.onLoginUserNameError(msg);
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onCheckLoginFail(msg);
                        }
                    }

                    @Override
                    protected void onLoginOverTimeResetPassword(String msg) {
                        super.onLoginOverTimeResetPassword(msg);
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onCheckLoginFail(msg);
                        }
                    }

                    @Override
                    protected void onUserImageIdentError(String msg) {
                        super.onUserImageIdentError(msg);
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onCheckLoginFail(msg);
                        }
                    }

                    @Override
                    protected void onImageCapatch(String msg) {
                        // Unlike the other errors, the captcha case forwards an empty message, so
                        // no toast is shown.
                        super.onImageCapatch(msg);
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onCheckLoginFail("");
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onCheckLoginFail(msg);
                        }
                    }

                    @Override
                    protected void onFunction(Object o) {
                        super.onFunction(o);
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onCheckLoginFail("");
                        }
                    }
                }));
    }

}
