/*
 * Drives third-party authorization, and the token handling around it, for a ThirdLoginView. Four
 * methods send a platform authorization request and share AuthorizeObserver, which reports the
 * AuthLoginBean or a failure code to the view; only transferDevice gives that observer retry data.
 * On a logged-out reply with an auth code and login type 4, the observer calls registerAccount.
 * Its RefreshTokenObserver stores fresh tokens in preferences and calls transferDevice again with
 * a null code, so the retry cannot repeat. Separate methods fetch an auth code for an account name
 * and load user info.
 */
package com.brivitor.user.presenter.impl;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.AccessTokenBean;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.bean.UserInfo;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.user.bean.AuthLoginBean;
import com.brivitor.user.bean.AuthRefreshTokenBean;
import com.brivitor.user.presenter.UserProfilePresenter;
import com.brivitor.user.view.ThirdLoginView;

public class ThirdLoginPresenter extends UserProfilePresenter {

    @Override
    public void updateNickname(String rfName, String name) {

        // Requests an auth code for rfName. On success, both original arguments and the token bean
        // go to the view's accessTokenSuccess.
        ObjectObserver<AccessTokenBean> authCodeObserver = new ObjectObserver<AccessTokenBean>("authCode", AccessTokenBean.class) {

            @Override
            protected void onSuccess(AccessTokenBean data) {
                handleAccessToken(data);
            }


            protected void handleAccessToken(AccessTokenBean data) {
                // Only the user id is logged, and the sign key and auth code are written as *** in
                // these lines.
                Rlog.d("okhttp", "authCodeSuccess  userId:" + data.getUserId());
                Rlog.d("okhttp", "authCodeSuccess  signKey:***");
                Rlog.d("okhttp", "authCodeSuccess  authCode:***");
                if(mView!=null){
                    ((ThirdLoginView)mView).accessTokenSuccess(rfName, name, data);
                }
            }

            @Override
            protected void onErrorCode(String message) {
                if(mView!=null){
                    ((ThirdLoginView)mView).accessTokenFail(message);
                }
            }

            @Override
            protected void onLoginOut(String message) {
                if(mView!=null){
                    ((ThirdLoginView)mView).accessTokenFail(message);
                }
            }

            @Override
            protected void onFunction(Object functionCode) {
                // A function reply runs the base handling and then ends the view's loading state.
                // No other callback in this observer calls endLoad.
                super.onFunction(functionCode);
                if(mView==null){
                    return;
                }
                ((ThirdLoginView)mView).endLoad();
            }
        };
        addSubscribe(DataManager.instance().authCode(rfName,true).subscribeWith(authCodeObserver));

    }

    @Override
    public void bindDevice(String userId, int loginType, String unionId, String sessionKey) {

        // Null retry fields and retry type 0 mean a logged-out reply never retries and is reported
        // as failure code 4. The same holds for the two methods below.
        addSubscribe(DataManager.instance().wechatAuthorization(userId,loginType,unionId,sessionKey).subscribeWith(new AuthorizeObserver("authorize", AuthLoginBean.class,null,null,null,null,null,0)));
    }
    @Override
    public void bindDeviceWithCode(String userId, int loginType, String unionId, String sessionKey, String code) {

        addSubscribe(DataManager.instance().brivitorAuthorization(userId,loginType,unionId,sessionKey,code).subscribeWith(new AuthorizeObserver("authorize", AuthLoginBean.class,null,null,null,null,null,0)));
    }



    @Override
    public void unbindDevice(String userId, int loginType, String unionId, String sessionKey, String accessToken) {
        addSubscribe(DataManager.instance().qqAuthorization(userId,loginType,unionId,sessionKey,accessToken).subscribeWith(new AuthorizeObserver("authorize", AuthLoginBean.class,null,null,null,null,null,0)));
     }

    @Override
    public void transferDevice(String unionId, int loginType, String sessionKey, String userId, String accessToken, String code, String token) {

        // The observer gets the retry data: accountName = userId, authCode = code, signKey =
        // unionId, thirdSecret = sessionKey, token = token and retryType = loginType. The code is
        // not sent in this request; it is kept only for the retry.
        addSubscribe(DataManager.instance().accessTokenAuthorization(unionId, loginType, sessionKey,
                userId, accessToken, token).subscribeWith(new AuthorizeObserver("authorize", AuthLoginBean.class, userId, code, unionId, sessionKey, token,loginType)));

    }

    /**
     * 刷新token授权
     */
    @Override
    public void registerAccount(final String userId, String accessToken, final String userName, final String signPwd, String mainCode, int thirdType) {
        // Refreshes tokens with accessToken, userId and mainCode. For example, transferDevice(U,
        // 4, S, I, A, C, T) receiving a logged-out reply arrives here as registerAccount(I, C, U,
        // S, T, 4), so the code C is sent as accessToken and T as mainCode, while U and S wait in
        // the observer for the next transferDevice.
        addSubscribe(DataManager.instance().refreshTokenByAuthLogin(accessToken,userId,mainCode)
                .subscribeWith(new RefreshTokenObserver("refreshTokenByAuth",userName,signPwd,mainCode,userId,thirdType)));

    }


    @Override
    public void saveUserInfo(final int userId, String sessionId, String accessToken) {
        // Invalid input returns before any request: no context, user id 0, or an empty session id
        // or access token.
        if (mContext == null || userId == 0 || TextUtils.isEmpty(sessionId)|| TextUtils.isEmpty(accessToken)) {
            return;
        }
        addSubscribe(DataManager.instance().getUserInfo(userId, sessionId, accessToken).subscribeWith(new ObjectObserver<UserInfo>("findUserInfo", UserInfo.class) {
            @Override
            protected void onSuccess(UserInfo data) {
                handleUserInfo(data);
            }

            protected void handleUserInfo(UserInfo data) {
                if (mView != null) {
                    ((ThirdLoginView)mView).findUserInfoSuccess(userId, data);
                }
            }

            // Errors and logged-out replies are ignored, and the view gets no callback.
            @Override
            protected void onErrorCode(String message) {

            }

            @Override
            protected void onLoginOut(String message) {

            }

        }));
    }

    /**
     * Handles the raw JSON token refresh. The constructor keeps the values needed to call
     * transferDevice again once new tokens arrive, with openId holding the user id.
     */
    class RefreshTokenObserver extends BaseJSONObserver{
        private String userName;
        private String signPwd;
        private String mainCode;
        private String openId;
        private int loginType;
        RefreshTokenObserver(String tag,String userName, String signPwd, String mainCode, String openId,int loginType) {
            super(tag);
            this.userName = userName;
            this.signPwd = signPwd;
            this.mainCode = mainCode;
            this.openId = openId;
            this.loginType = loginType;
        }

        @Override
        public void onSuccess(JSONObject authTokenJson) {
            if (authTokenJson == null) {
                notifyFailure();
                return;
            }
            try {
                // getInteger returns an Integer, so a missing code unboxes null and throws. That
                // exception, like a missing response object, is caught below and reported as
                // failure.
                int code = authTokenJson.getInteger("code");
                if (code == 0) {
                    AuthRefreshTokenBean authRefreshTokenBean = authTokenJson.getObject("response", AuthRefreshTokenBean.class);
                    String accessToken = authRefreshTokenBean.getAccessToken();
                    String refreshToken = authRefreshTokenBean.getRefreshToken();
                    String sessionId = authRefreshTokenBean.getSessionId();
                    // The new tokens and session id are saved in preferences before the
                    // authorization is repeated.
                    CCSPUtil.put(mContext, "access_token", accessToken);
                    CCSPUtil.put(mContext, "refresh_token", refreshToken);
                    CCSPUtil.put(mContext, "session_id", sessionId);
                    // The arguments map back as transferDevice(unionId = userName, loginType,
                    // sessionKey = signPwd, userId = openId, accessToken = new token, code = null,
                    // token = sessionId). The null code stops AuthorizeObserver from retrying
                    // again.
                    transferDevice(userName, loginType, signPwd, openId, accessToken, null,sessionId);
                } else {
                    notifyFailure();
                }
            }catch (Exception e){
                notifyFailure();
            }
        }

        /**
         * Every failure path of the refresh reports code 1100001 with an empty message.
         */
        private void notifyFailure(){
            if(mView!=null){
                ((ThirdLoginView)mView).onGetThirdLoginAuthCodeFailed(1100001,"");
            }
        }

        @Override
        public void onFail(ErrorBean error) {
            notifyFailure();
        }

        @Override
        public void onErrorCode(JSONObject authTokenJson) {
            notifyFailure();
        }
    }
    /**
     * Reports authorization results to the view and keeps the data for one token-refresh retry.
     * accountName and the four fields after it feed registerAccount in that order.
     */
    class AuthorizeObserver extends ObjectObserver<AuthLoginBean> {
        private String accountName;
        private String authCode;
        private String signKey;
        private String thirdSecret;
        private String token;
        private int retryType;

        @Override
        protected void onSuccess(AuthLoginBean data) {
            notifyLoginSuccess(data);
        }

        AuthorizeObserver(@Nullable String functionCode, Class<AuthLoginBean> tClass,String accountName,String authCode,String signKey,String thirdSecret,String token,int retryType) {
            super(functionCode, tClass);
            this.accountName = accountName;
            this.authCode = authCode;
            this.signKey = signKey;
            this.thirdSecret = thirdSecret;
            this.token = token;
            this.retryType = retryType;
        }

        protected void notifyLoginSuccess(AuthLoginBean data) {
            if (mView != null) {
                ThirdLoginView thirdLoginView = (ThirdLoginView) mView;
                thirdLoginView.onGetThirdLoginAuthCodeSuccess(data);
            }
        }
        @Override
        protected void onErrorCode(int resultCode, String message) {
            if(mView!=null){
                ((ThirdLoginView)mView).onGetThirdLoginAuthCodeFailed(resultCode,message);
            }
        }

        @Override
        protected void onErrorCode(String message) {
            if (mView != null) {
                ThirdLoginView thirdLoginView = (ThirdLoginView) mView;
                thirdLoginView.onGetThirdLoginAuthCodeFailed(4, message);
            }
        }

        @Override
        protected void onLoginOut(String message) {
            // Retries only when an auth code is present and retryType is 4, which only
            // transferDevice with login type 4 can set up. Otherwise it reports code 4.
            if (!TextUtils.isEmpty(authCode) && retryType == 4) {
                registerAccount(accountName, authCode, signKey, thirdSecret, token, retryType);
            } else {
                if (mView != null) {
                    ThirdLoginView thirdLoginView = (ThirdLoginView) mView;
                    thirdLoginView.onGetThirdLoginAuthCodeFailed(4, message);
                }
            }
        }





    }

}
