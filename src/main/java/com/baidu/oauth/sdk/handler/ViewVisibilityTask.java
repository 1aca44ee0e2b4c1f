/*
 * Runnable that hides the web view's progress bar and stores a freshly computed SSO hash. It then
 * makes the loading view visible. A missing progress bar or loading view is skipped.
 */
package com.baidu.oauth.sdk.handler;

import com.baidu.oauth.sdk.auth.OauthWebView;

public class ViewVisibilityTask implements Runnable {
    public final OauthWebView webView;

    public ViewVisibilityTask(OauthWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        // The loading view is always set to VISIBLE; this local only holds that constant.
        int loadingVisibility = OauthWebView.VISIBLE;
        if (OauthWebView.getProgressBar(webView) != null) {
           OauthWebView.getProgressBar(webView).setVisibility(OauthWebView.GONE);
        }
        // Recompute the SSO hash from the current SSO parameters.
        OauthWebView.getSsoHashState(webView).ssoHash =
                OauthWebView.SsoHashProvider.computeHash(OauthWebView.getSsoParams(webView));

        if (OauthWebView.getLoadingView(webView) != null) {
           OauthWebView.getLoadingView(webView).setVisibility(loadingVisibility);
        }
    }
}
