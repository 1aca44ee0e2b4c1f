/*
 * JavaScript bridge handler that passes the message's first argument, as a string, to the web
 * view's event listener when one is set, then returns no answer.
 */
package com.baidu.oauth.sdk.handler;

import com.baidu.oauth.sdk.auth.OauthWebView;

public class EventDispatchHandler extends OauthWebView.JsMethodHandler {
    public final OauthWebView webView;

    public EventDispatchHandler(OauthWebView webView) {
        webView.super();
        this.webView = webView;
    }

    @Override
    public String handle(OauthWebView.JsMessage msg) {
        // Requires at least one argument, and it must be a String.
        String eventData = (String) msg.getArgs().get(0);
        if (OauthWebView.getEventListener(webView) != null) {
            OauthWebView.getEventListener(webView).dispatch(eventData);
        }
        return null;
    }
}
