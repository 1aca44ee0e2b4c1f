/*
 * Drives the registration screen. It requests a registration SMS, submits the registration, logs
 * the new user in by chaining an auth code request into check-login, and loads the verification
 * code style. Results go to RegisterFragment, always behind a null check on mView. showFragment
 * derives the signed password from the auth code response and builds the CheckLoginRequestBean
 * that checkLogin sends, so the auth code step must finish first. The constructor flag decides
 * whether a finished check-login also runs the app update check.
 */
package com.brivitor.user.presenter.impl;

import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.jalvinia.libnetwork.NetworkManager;
import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.AccessTokenBean;
import com.brivitor.basic.bean.CheckLoginRequestBean;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.bean.TaoAccessTokenBean;
import com.brivitor.basic.bean.VerifyCodeStyleBean;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.sys.PhoneMessageUtil;
import com.brivitor.basic.bean.LoginBean;
import com.brivitor.user.thirdlogin.AppUpdateHelper;
import com.brivitor.user.view.impl.RegisterFragment;

public class RegisterPresenter extends com.brivitor.user.presenter.RegisterFragmentPresenter {
    /**
     * Set by the constructor. When it is false, check-login's onFunction passes the request and
     * response to AppUpdateHelper.
     */
    private boolean saveLoginEnabled = false;

    public RegisterPresenter(boolean login) {
        saveLoginEnabled = login;
    }

    @Override
    public void registerWithCode(final String areaCode, final String phone, final String ticket, final String randStr, final String captcha, final int verifyType) {

        // Requests an SMS for the phone using the captcha data and verifyType, and the phone is
        // passed back with every outcome. A successful response goes to onRegisterErrorWithMsg
        // with the raw JSON. Server error JSON goes to onRegisterErrorCodeWithMsg, and transport
        // failures go to onRegisterFailWithCode with their message.
        DataManager.instance().getRegisterSMS(areaCode, phone, ticket, randStr, captcha, verifyType)
                .subscribeWith(new BaseJSONObserver("getSMSWhileRegister") {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            ((RegisterFragment) mView).onRegisterErrorWithMsg(jsonObject, phone);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            ((RegisterFragment) mView).onRegisterErrorCodeWithMsg(jsonObject, phone);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean error) {
                        if (mView != null) {
                            ((RegisterFragment) mView).onRegisterFailWithCode(error.getErrorMsg(), phone);
                        }
                    }
                });

    }

    @Override
    public void register(String phone, String signPwd, String smsCode, String sessionId) {
        // The IMEI is read from the application context and sent along with the phone, password,
        // SMS code and session id.
        String imei = PhoneMessageUtil.getPhoneImei(SingletonHolder.APPLICATION);

        // Success JSON goes to onRegisterError and server error JSON to onRegisterErrorCode.
        // Failures reach onRegisterFail with only the error message.
        DataManager.instance().register(phone, signPwd, imei, smsCode, sessionId).subscribe(new BaseJSONObserver("register") {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (mView != null) {
                    ((RegisterFragment) mView).onRegisterError(jsonObject);
                }
            }

            @Override
            public void onFail(ErrorBean error) {
                if (mView != null) {
                    ((RegisterFragment) mView).onRegisterFail(error.getErrorMsg());
                }
            }

            @Override
            public void onErrorCode(JSONObject jsonObject) {
                if (mView != null) {
                    ((RegisterFragment) mView).onRegisterErrorCode(jsonObject);
                }
            }
        });
    }

    @Override
    public void showFragment(final Fragment fragment, final String phone, final String signPwd) {
        // First step of logging in after registration. It fetches an auth code for the phone and,
        // on success, calls checkLogin itself, so the fragment hears of success only through
        // checkLogin's callbacks.
        ObjectObserver observer = new ObjectObserver("authCode", AccessTokenBean.class) {

            @Override
            protected void onSuccess(Object response) {
                onAuthCodeSuccess((AccessTokenBean) response);
            }

            protected void onAuthCodeSuccess(AccessTokenBean response) {
                // Points the network manager at the build's host address before the check-login
                // request is built and sent.
                NetworkManager.getInstance().setTag(AppBuildConfig.HOST_ADDRESS);
                String userId = String.valueOf(response.getUserId());
                String signKey = response.getSignKey();
                // The signed password is md5(md5(userId + "##" + signPwd) + signKey). For user id
                // 42 and password "p", the inner hash is taken over "42##p", and its result is
                // joined with the server's signKey and hashed again.
                signKey = StringHelper.stringToMD5((StringHelper.stringToMD5(userId + "##" + signPwd)) + signKey);

                CheckLoginRequestBean request = new CheckLoginRequestBean();
                request.setUserName(phone);
                request.setSignPwd(signKey);
                request.setAuthCode(response.getAuthCode());
                request.setFragment(fragment);

                checkLogin(request);
            }

            @Override
            protected void onErrorCode(String error) {
                if (mView != null) {
                    ((RegisterFragment) mView).onRegisterError2(error);
                }
            }

            @Override
            protected void onLoginOut(String error) {
                if (mView != null) {
                    ((RegisterFragment) mView).onRegisterError2(error);
                }
            }

            @Override
            protected void onFunction(Object response) {
                // After the base handling, the fragment gets onRegisterError2 with an empty
                // message.
                super.onFunction(response);
                if (mView != null) {
                    ((RegisterFragment) mView).onRegisterError2("");
                }

            }
        };
        addSubscribe(DataManager.instance().authCode(phone, true).subscribeWith(observer));
    }

    @Override
    public void checkLogin(final CheckLoginRequestBean request) {
        ObjectObserver observer = new ObjectObserver("checkLogin", LoginBean.class) {

            @Override
            protected void onSuccess(Object response) {
                handleLoginSuccess((LoginBean) response);
            }

            // Several other handlers delegate here: image captcha, user name, reset-password and
            // user image errors. All of them, like logout, end in onRegisterCode with the
            // request's third type.
            @Override
            protected void onErrorCode(String error) {
                if (mView != null) {
                    ((RegisterFragment) mView).onRegisterCode(request.getThirdType());
                }
            }

            @Override
            protected void onImageCapatch(String error) {
                onErrorCode(error);
            }

            @Override
            protected void onLoginUserNameError(String error) {
                onErrorCode(error);
            }

            @Override
            protected void onLoginOverTimeResetPassword(String error) {
                onErrorCode(error);
            }

            @Override
            protected void onUserImageIdentError(String error) {
                onErrorCode(error);
            }

            @Override
            protected void onFunction(Object response) {
                super.onFunction(response);
                // The update check runs only when the presenter was created with false.
                if (!saveLoginEnabled) {
                    AppUpdateHelper.checkUpdate(mContext, request, response);
                }
            }

            @Override
            protected void onLoginOut(String error) {
                if (mView != null) {
                    ((RegisterFragment) mView).onRegisterCode(request.getThirdType());
                }
            }

            protected void handleLoginSuccess(LoginBean response) {

                // The token bean is stored under "tao_access_token_bean" only while the fragment
                // is attached. The success callback also receives the request's third type.
                if (mView != null) {
                    TaoAccessTokenBean taoAccessTokenBean = new TaoAccessTokenBean();
                    taoAccessTokenBean.setAccessToken(response.getAccessToken());
                    taoAccessTokenBean.setRefreshToken(response.getRefreshToken());
                    taoAccessTokenBean.setUserId(response.getUserId());
                    CCSharedData.setWebViewData("tao_access_token_bean", taoAccessTokenBean);
                    ((RegisterFragment) mView).onRegisterSuccess(response, request.getThirdType());
                }
            }
        };

        addSubscribe(DataManager.instance().checkLogin(request, true).subscribeWith(observer));
    }

    @Override
    public void init() {
        // Loads the verification code style when the presenter is initialised. A server error
        // reaches the fragment through onRegisterTimeout with its text.
        ObjectObserver observer = new ObjectObserver("verifyCodeStyleSuccess", VerifyCodeStyleBean.class) {

            @Override
            public void onSuccess(Object response) {
                handleVerifyCodeStyle((VerifyCodeStyleBean) response);
            }

            @Override
            public void onErrorCode(String error) {
                if (mView != null) {
                    Rlog.d("verifyCodeStyleSuccess", "获取验证码样式失败");
                    ((RegisterFragment) mView).onRegisterTimeout(error);
                }
            }

            // Logout responses to this request are ignored.
            @Override
            protected void onLoginOut(String error) {
            }

            public void handleVerifyCodeStyle(VerifyCodeStyleBean response) {
                if (mView != null) {
                    ((RegisterFragment) mView).onRegisterVerifyStyle(response);
                }
            }
        };
        addSubscribe(DataManager.instance().verifyCodeStyle().subscribeWith(observer));
    }


}
