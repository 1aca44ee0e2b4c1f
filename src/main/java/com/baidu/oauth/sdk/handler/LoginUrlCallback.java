package com.baidu.oauth.sdk.handler;

import com.baidu.oauth.sdk.auth.OauthWebView;
import com.baidu.oauth.sdk.listener.SsoHashListener;
import com.baidu.oauth.sdk.model.SsoHashResult;
import com.baidu.oauth.sdk.result.OauthResult;

/**
 * Once the hash arrives, loads the login page built from it into the same view.
 */
public class LoginUrlCallback extends SsoHashListener {

    public final LoginUrlAction action;

    public LoginUrlCallback(LoginUrlAction action) {
        this.action = action;
    }

    @Override
    public void onSuccess(OauthResult oauthResult) {
        SsoHashResult result = (SsoHashResult) oauthResult;
        loadLoginUrl(result);
    }

    public void loadLoginUrl(SsoHashResult result) {
        String loginUrl = OauthWebView.buildLoginUrl(
                action.webView,
                result.ssoHash
        );
        action.webView.loadUrl(loginUrl);
    }
}
