/*
 * JavaScript bridge handler that clears the OauthWebView's state when page script calls it, and
 * gives the prompt no answer.
 */
package com.baidu.oauth.sdk.handler;

import com.baidu.oauth.sdk.auth.OauthWebView;

public class ClearStateHandler extends OauthWebView.JsMethodHandler {
    public final OauthWebView webView;

    public ClearStateHandler(OauthWebView webView) {
        // JsMethodHandler is an inner class, so the enclosing OauthWebView instance must be
        // supplied here.
        webView.super();
        this.webView = webView;
    }

    @Override
    public String handle(OauthWebView.JsMessage msg) {
        webView.clearState();
        return null;
    }
}
