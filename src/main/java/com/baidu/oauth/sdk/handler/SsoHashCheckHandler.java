/*
 * JavaScript bridge handler that tells the page whether the method named in the first argument is
 * registered on the web view, answering "1" if it is and "0" if not.
 */
package com.baidu.oauth.sdk.handler;

import com.baidu.oauth.sdk.auth.OauthWebView;

public class SsoHashCheckHandler extends OauthWebView.JsMethodHandler {
    public final OauthWebView webView;

    public SsoHashCheckHandler(OauthWebView webView) {
        webView.super();
        this.webView = webView;
    }

    @Override
    public String handle(OauthWebView.JsMessage msg) {
        String method = (String) msg.getArgs().get(0);
        return OauthWebView.getJsMethods(webView).containsKey(method) ? "1" : "0";
    }
}
