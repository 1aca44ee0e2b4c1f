package com.baidu.oauth.sdk.handler;

import com.baidu.oauth.sdk.auth.OauthWebView;
import com.baidu.oauth.sdk.listener.SsoHashListener;
import com.baidu.oauth.sdk.model.SsoHashResult;
import com.baidu.oauth.sdk.result.OauthResult;

/**
 * Loads the login url for this view once the sso hash has been generated.
 */
public class AuthUrlLoadCallback extends SsoHashListener {

    public final OauthWebView webView;

    public AuthUrlLoadCallback(OauthWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onSuccess(OauthResult oauthResult) {
        SsoHashResult result = (SsoHashResult) oauthResult;
        loadAuthUrl(result);
    }

    public void loadAuthUrl(SsoHashResult result) {
        webView.loadUrl(
                OauthWebView.buildLoginUrl(
                        webView,
                        result.ssoHash
                )
        );
    }
}
