/*
 * Runs the login flow for the account screen and reports every outcome to the view. loginByAccount
 * fetches an auth token for the name. checkLogin takes a CheckLoginRequestBean; on success it
 * stores the returned tokens for web views and hands the LoginBean to the view. loginByPhone only
 * fetches the verification-code style, and init makes sure a device uuid exists in preferences.
 * Each request is subscribed with an ObjectObserver and its Disposable passed to addSubscribe.
 * fromThirdClientAuth is fixed at construction and only changes the branch taken in checkLogin's
 * onFunction.
 */
package com.brivitor.user.presenter.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.AccessTokenBean;
import com.brivitor.basic.bean.CheckLoginRequestBean;
import com.brivitor.basic.bean.MaintainBean;
import com.brivitor.basic.bean.TaoAccessTokenBean;
import com.brivitor.basic.bean.VerifyCodeStyleBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.NetworkInitor;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.user.MaintainHandler;
import com.brivitor.basic.bean.LoginBean;
import com.brivitor.user.presenter.LoginPresenter;
import com.brivitor.user.thirdlogin.AppUpdateHelper;
import com.brivitor.user.view.AccountVerifyView;

import java.util.UUID;

import io.reactivex.disposables.Disposable;

public class LoginPresenter2 extends LoginPresenter {
    private boolean fromThirdClientAuth = false;

    /**
     * Pass true when the app was opened from another client for authorization, so the update check
     * in checkLogin's onFunction is skipped.
     */
    public LoginPresenter2(boolean fromThirdClientAuth) {
        this.fromThirdClientAuth = fromThirdClientAuth;
    }


    @Override
    public void loginByAccount(final String email, final String rawPassword) {
        // Step one of account login: fetch an auth code for this name. The view gets the token
        // bean together with the raw password, so it can build the signed password and call
        // checkLogin.
        Disposable disposable = DataManager.instance().authCode(email, true)
                .subscribeWith(new ObjectObserver<AccessTokenBean>("authCode", AccessTokenBean.class) {
                    @Override
                    protected void onSuccess(AccessTokenBean bean) {
                        handleAccessToken(bean);
                    }

                    protected void handleAccessToken(AccessTokenBean bean) {
                        // The user id is logged under the "okhttp" tag before the view is checked,
                        // so the log line appears even when the view is gone.
                        Rlog.d("okhttp", "authCodeSuccess  userId:" + bean.getUserId());
                        if (mView != null) {
                            mView.onAccountTokenSuccess(email, rawPassword, bean);
                        }
                    }

                    @Override
                    protected void onFunction(Object o) {
                        // super.onFunction runs first even with no view. endLoad and the
                        // maintenance handling follow only when a view is attached.
                        super.onFunction(o);
                        if (mView == null) {
                            return;
                        }
                        mView.endLoad();
                        // The cast needs the onFunction payload to be a MaintainBean. The next
                        // line also needs mView to be an AccountVerifyView and mContext an
                        // Activity, or a ClassCastException is thrown.
                        MaintainBean bean = (MaintainBean) o;
                        MaintainHandler.getInstance().handleMaintain(bean, (AccountVerifyView) mView, (Activity) mContext);
                    }

                    // Both a server error code and a logout reply are shown as an account failure
                    // carrying the server message.
                    @Override
                    protected void onErrorCode(String errorMsg) {
                        if (mView != null) {
                            mView.onAccountFail(errorMsg);
                        }
                    }

                    @Override
                    protected void onLoginOut(String errorMsg) {
                        if (mView != null) {
                            mView.onAccountFail(errorMsg);
                        }
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * 校验用户名、密码是否正确
     */
    @Override
    public void checkLogin(final CheckLoginRequestBean request) {
        Disposable disposable = DataManager.instance().checkLogin(request, true)
                .subscribeWith(new ObjectObserver<LoginBean>("checkLogin", LoginBean.class) {
                    @Override
                    protected void onSuccess(LoginBean bean) {
                        handleLoginBean(bean);
                    }

                    @Override
                    protected void onLoginUserNameError(String errorMsg) {
                        // Every failure handler in checkLogin stores is_apply = 1 before checking
                        // the view, so the flag is written even with no view attached. The
                        // success, onFunction and image-captcha paths do not write it.
                        CCSPUtil.put(mContext, "is_apply", 1);
                        if (mView == null) {
                            return;
                        }
                        // The order is onAccountVerified, then onAccountTimeout, then endLoad. The
                        // overtime handler below differs only in calling onAccountCleared first.
                        mView.onAccountVerified();
                        mView.onAccountTimeout();
                        mView.endLoad();
                    }

                    @Override
                    protected void onLoginOverTimeResetPassword(String errorMsg) {
                        CCSPUtil.put(mContext, "is_apply", 1);
                        if (mView == null) {
                            return;
                        }
                        mView.onAccountCleared();
                        mView.onAccountTimeout();
                        mView.endLoad();
                    }

                    @Override
                    protected void onUserImageIdentError(String errorMsg) {
                        CCSPUtil.put(mContext, "is_apply", 1);
                        if (mView == null) {
                            return;
                        }
                        // Hands the request's signed password and auth code back to the view.
                        // Unlike the other failure paths it calls neither endLoad nor
                        // onAccountTimeout, and the verify-code error below does the same through
                        // onAccountUnbindFail.
                        mView.onAccountBindFail(request.getSignPwd(), request.getAuthCode());
                        ToastHelper.show(errorMsg);
                    }

                    @Override
                    protected void onVerifyCodeIdentError(String errorMsg) {
                        CCSPUtil.put(mContext, "is_apply", 1);
                        if (mView == null) {
                            return;
                        }
                        mView.onAccountUnbindFail(request.getSignPwd(), request.getAuthCode());
                        ToastHelper.show(errorMsg);
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        CCSPUtil.put(mContext, "is_apply", 1);
                        if (mView == null) {
                            return;
                        }
                        // A general error code and a logout reply are handled the same way:
                        // timeout, end of loading, then a toast with the server message.
                        mView.onAccountTimeout();
                        mView.endLoad();
                        ToastHelper.show(errorMsg);
                    }

                    @Override
                    protected void onLoginOut(String errorMsg) {
                        CCSPUtil.put(mContext, "is_apply", 1);
                        if (mView == null) {
                            return;
                        }
                        mView.onAccountTimeout();
                        mView.endLoad();
                        ToastHelper.show(errorMsg);
                    }

                    protected void handleLoginBean(LoginBean bean) {
                        // Copies the access token, refresh token and user id into a
                        // TaoAccessTokenBean stored under "tao_access_token_bean". This runs
                        // before the view check, so the tokens are saved even when the view is
                        // gone.
                        TaoAccessTokenBean accessTokenBean = new TaoAccessTokenBean();
                        accessTokenBean.setAccessToken(bean.getAccessToken());
                        accessTokenBean.setRefreshToken(bean.getRefreshToken());
                        accessTokenBean.setUserId(bean.getUserId());
                        CCSharedData.setWebViewData("tao_access_token_bean", accessTokenBean);
                        if (mView != null) {
                            // onAccountTimeout runs before onAccountLoginSuccess. The request's
                            // third-party type is passed along with the bean.
                            mView.onAccountTimeout();
                            mView.onAccountLoginSuccess(bean, request.getThirdType());
                        }
                    }


                    @Override
                    protected void onFunction(Object o) {
                        // super runs first. The update check and the view calls below happen only
                        // while a view is attached.
                        super.onFunction(o);
                        if (mView == null) {
                            return;
                        }
                        if (!fromThirdClientAuth) {
                            //其他客户端跳转进入App，不走版本更新逻辑
                            AppUpdateHelper.checkUpdate(mContext, request, o);
                        }
                        mView.onAccountTimeout();
                        mView.endLoad();
                    }

                    @Override
                    protected void onImageCapatch(String message) {
                        // After the superclass handler and the end of loading, the view gets the
                        // same signed password and auth code that were sent.
                        super.onImageCapatch(message);
                        if (mView == null) {
                            return;
                        }
                        mView.onAccountTimeout();
                        mView.endLoad();
                        mView.onImageCaptchaRequired(request.getSignPwd(), request.getAuthCode());
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * 获取验证码样式
     */
    @Override
    public void loginByPhone(final String email, final String rawPassword) {
        // The two credentials are not sent here; they are only passed along to the view callbacks.
        Disposable disposable = DataManager.instance().verifyCodeStyle()
                .subscribeWith(new ObjectObserver<VerifyCodeStyleBean>("verifyCodeStyle", VerifyCodeStyleBean.class) {
                    @Override
                    public void onSuccess(VerifyCodeStyleBean bean) {
                        handleVerifyCodeStyle(bean);
                    }

                    public void handleVerifyCodeStyle(VerifyCodeStyleBean bean) {
                        if (mView != null) {
                            mView.onVerifyCodeRequired(bean, email, rawPassword);
                            mView.endLoad();
                        }
                    }

                    @Override
                    public void onErrorCode(String errorMsg) {
                        if (mView != null) {
                            Rlog.d("verifyCodeStyle", "获取验证码样式失败");
                            mView.onAccountCodeSent(errorMsg, email, rawPassword);
                            mView.endLoad();
                        }
                    }

                    @Override
                    protected void onLoginOut(String errorMsg) {
                        // A logout reply is only logged and ends loading; the view gets no
                        // message.
                        Rlog.d("verifyCodeStyleSuccess", errorMsg);
                        if (mView != null) {
                            mView.endLoad();
                        }
                    }
                });
        addSubscribe(disposable);
    }

    @Override
    public void init() {
        // 本地没有 uuid 时生成一个，并加入请求公共参数
        String uuid = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "uuid_code", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            CCSPUtil.put(SingletonHolder.APPLICATION, "uuid_code", uuid);
            // The uuid is added to both the POST and GET parameters only when it is newly
            // generated. When one is already stored, this method leaves the interceptors
            // untouched.
            NetworkInitor.setPostParamsInterceptor("uuid", uuid);
            NetworkInitor.setGetParamsInterceptor("uuid", uuid);
        }
    }
}
