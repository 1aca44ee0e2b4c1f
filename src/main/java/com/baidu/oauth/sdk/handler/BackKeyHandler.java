package com.baidu.oauth.sdk.handler;

import com.baidu.oauth.sdk.auth.OauthWebView;

/**
 * Handles the page's back request: steps back through WebView history, and closes the page once
 * there is nothing left to go back to.
 */
public class BackKeyHandler extends OauthWebView.JsMethodHandler {

    public final OauthWebView webView;

    public BackKeyHandler(OauthWebView webView) {
        webView.super();
        this.webView = webView;
    }

    @Override
    public String handle(OauthWebView.JsMessage msg) {
        // Without this check a back press on the first page would do nothing instead of closing.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            webView.closePage();
        }
        return null;
    }
}
