package com.baidu.oauth.sdk.handler;

import android.app.Activity;

import com.baidu.oauth.sdk.auth.OauthWebView;
import com.baidu.oauth.sdk.utils.ActivityUtil;

/**
 * Closes the hosting activity and then reports completion, but only when an auth callback is
 * registered.
 */
public class CloseOnFinishRunnable implements Runnable {

    public final OauthWebView webView;

    public CloseOnFinishRunnable(OauthWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        if (OauthWebView.getAuthCallback(webView) != null) {
            // Casting the view's context to Activity throws if the view was not created from an
            // activity.
            ActivityUtil.finishActivity((Activity) webView.getContext());
            OauthWebView.getAuthCallback(webView).onFinish();
        }
    }
}
