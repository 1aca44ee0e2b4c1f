/*
 * JavaScript bridge handler that clears the OauthWebView's cache when page script calls it, and
 * gives the prompt no answer.
 */
package com.baidu.oauth.sdk.handler;

import com.baidu.oauth.sdk.auth.OauthWebView;

public class ClearCacheHandler extends OauthWebView.JsMethodHandler {
    public final OauthWebView webView;

    public ClearCacheHandler(OauthWebView webView) {
        // JsMethodHandler is an inner class of OauthWebView, so its constructor needs this
        // explicit enclosing instance.
        webView.super();
        this.webView = webView;
    }

    @Override
    public String handle(OauthWebView.JsMessage msg) {
        webView.clearCache();
        return null;
    }
}
