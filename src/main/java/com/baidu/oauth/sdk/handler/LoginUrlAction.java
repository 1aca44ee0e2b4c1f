package com.baidu.oauth.sdk.handler;

import com.baidu.oauth.sdk.auth.OauthWebView;

/**
 * Page-triggered action that reloads the login page with a freshly generated sso hash.
 */
public class LoginUrlAction extends OauthWebView.JsMethodHandler {

    public final OauthWebView webView;

    public LoginUrlAction(OauthWebView webView) {
        webView.super();
        this.webView = webView;
    }

    @Override
    public String handle(OauthWebView.JsMessage msg) {
        new QrLoginManager().requestSsoHash(
                new LoginUrlCallback(LoginUrlAction.this)
        );
        // Null, because the load happens later, in the callback.
        return null;
    }
}
