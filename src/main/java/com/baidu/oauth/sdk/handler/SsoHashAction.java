package com.baidu.oauth.sdk.handler;

import com.baidu.oauth.sdk.auth.OauthWebView;

/**
 * Page-triggered action that fetches a fresh sso hash and hands it back through the pending
 * prompt.
 */
public class SsoHashAction extends OauthWebView.JsMethodHandler {

    public final OauthWebView webView;

    public SsoHashAction(OauthWebView webView) {
        webView.super();
        this.webView = webView;
    }

    @Override
    public String handle(OauthWebView.JsMessage msg) {
        QrLoginManager loginManager = new QrLoginManager();
        loginManager.requestSsoHash(new SsoHashCallback(SsoHashAction.this));
        // Returns null because the answer arrives later, through the callback.
        return null;
    }
}
