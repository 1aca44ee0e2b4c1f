package com.baidu.oauth.sdk.handler;

import com.baidu.oauth.sdk.auth.OauthWebView;
import com.baidu.oauth.sdk.utils.LogUtil;

/**
 * Forwards the page's authorization click, along with its first parameter, to the registered
 * listener.
 */
public class AuthorizedLoginAction extends OauthWebView.JsMethodHandler {

    public final OauthWebView webView;

    public AuthorizedLoginAction(OauthWebView webView) {
        webView.super();
        this.webView = webView;
    }

    @Override
    public String handle(OauthWebView.JsMessage msg) {
        LogUtil.debug(
                OauthWebView.getTag(),
                new Object[] { "user has clicked Authorized login" }
        );
        // With no bridge attached the click is ignored. An empty parameter list would throw at
        // get(0).
        if (OauthWebView.getAuthorizeBridge(webView) != null) {
            OauthWebView.getAuthorizeBridge(webView).listener.onAuthorized((String) msg.getParams().get(0));
        }
        return null;
    }
}
