/*
 * Sends a check-login request through DataManager and turns each outcome into view updates. On
 * success it copies the access token, refresh token and user id into a TaoAccessTokenBean stored
 * with CCSharedData.setWebViewData. It then hands the LoginBean and the request's third type to
 * the view. The six error-named callbacks first write is_apply = 1 and then, if the view is
 * attached, end loading and/or show a toast. onFunction instead calls the UserComponent action
 * UserThirdPartyDialog with the original request and the raw response.
 */
package com.brivitor.business.presenter.impl;

import android.content.Context;

import com.billy.cc.core.component.CC;
import com.brivitor.basic.bean.CheckLoginRequestBean;
import com.brivitor.basic.bean.LoginBean;
import com.brivitor.basic.bean.TaoAccessTokenBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.business.activity.WelcomeActivity;
import com.brivitor.business.presenter.WelcomePresenter;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class WelcomePresenterImpl extends WelcomePresenter {

    @Override
    public void checkLogin(CheckLoginRequestBean checkLoginRequest) {
        addSubscribe(DataManager.instance().checkLogin(checkLoginRequest, true).
        subscribeWith(new ObjectObserver("checkLogin", LoginBean.class) {
            @Override
            protected void onSuccess(Object ret) {
                handleLoginBean((LoginBean) ret);
            }

            // loginBean is dereferenced directly, so this path relies on onSuccess receiving a
            // LoginBean.
            protected void handleLoginBean(LoginBean loginBean) {
                TaoAccessTokenBean bean = new TaoAccessTokenBean();
                bean.setAccessToken(loginBean.getAccessToken());
                bean.setRefreshToken(loginBean.getRefreshToken());
                bean.setUserId(loginBean.getUserId());
                // Saved before the view check, so the token data is kept even if the view has
                // already detached.
                CCSharedData.setWebViewData("tao_access_token_bean", bean);
                if (mView != null) {
                    mView.checkLoginSuccess(loginBean, checkLoginRequest.getThirdType());
                }
            }

            @Override
            protected void onLoginUserNameError(String msg) {
                // is_apply is written before the view check, so it is set even when no view is
                // attached.
                CCSPUtil.put(mContext, "is_apply", 1);
                if (mView == null) {
                    return;
                }
                mView.endLoad();
            }

            @Override
            protected void onLoginOverTimeResetPassword(String msg) {
                CCSPUtil.put(mContext, "is_apply", 1);
                if (mView == null) {
                    return;
                }
                mView.endLoad();
            }

            @Override
            protected void onUserImageIdentError(String msg) {
                // Shows the message only; unlike onErrorCode and onLoginOut, this callback does
                // not call endLoad.
                CCSPUtil.put(mContext, "is_apply", 1);
                if (mView == null) {
                    return;
                }
                ToastHelper.show(msg);
            }

            @Override
            protected void onVerifyCodeIdentError(String msg) {
                CCSPUtil.put(mContext, "is_apply", 1);
                if (mView == null) {
                    return;
                }
                ToastHelper.show(msg);
            }

            @Override
            protected void onErrorCode(String msg) {
                CCSPUtil.put(mContext, "is_apply", 1);
                if (mView == null) {
                    return;
                }
                mView.endLoad();
                ToastHelper.show(msg);
            }

            @Override
            protected void onLoginOut(String msg) {
                CCSPUtil.put(mContext, "is_apply", 1);
                if (mView == null) {
                    return;
                }
                mView.endLoad();
                ToastHelper.show(msg);
            }

            @Override
            protected void onFunction(Object ret) {
                // The base handling runs first; the dialog call below needs an attached view and
                // is skipped without one.
                super.onFunction(ret);
                if (mView == null) {
                    return;
                }
                // mContext is cast to Context, so it must be one here; the dialog receives the
                // original request and the raw response under the keys key_check_login_request and
                // key_d_response.
                CC.obtainBuilder("UserComponent").setActionName("UserThirdPartyDialog")
                        .setContext((Context) mContext)
                        .addParam("purpose_name", "check_login_version_update")
                        .addParam("key_check_login_request", checkLoginRequest)
                        .addParam("key_d_response", ret)
                        .build()
                        .call();
                // Loading ends after the dialog call is made; unlike the error callbacks,
                // onFunction does not write is_apply.
                mView.endLoad();
            }

            @Override
            protected void onImageCapatch(String msg) {
                // Only endLoad follows the base handling; is_apply is not written on this path.
                super.onImageCapatch(msg);
                if (mView == null) {
                    return;
                }
                mView.endLoad();
            }
        }));
    }
}
