/*
 * WebChromeClient for OauthWebView. It writes console messages to the log and shows JavaScript
 * alerts in a dialog that cannot be dismissed without its button. Prompts are posted to the view
 * as a JsPromptTask, which answers them later. It also shows, updates and hides the view's
 * progress bar, and doubles the storage needed when the app cache is full.
 */
package com.baidu.oauth.sdk.handler;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.baidu.oauth.sdk.auth.OauthWebView;
import com.baidu.oauth.sdk.utils.LogUtil;

public class OauthChromeClient extends WebChromeClient {
    public final OauthWebView webView;

    public OauthChromeClient(OauthWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        LogUtil.log(message + " -- From line "
                + lineNumber + " of "
                + sourceID, new Object[0]);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {

        AlertDialog.Builder builder = new AlertDialog.Builder(
                webView.getContext()).setTitle(
                "JavaScript Message").setMessage(message).setPositiveButton(
                "ok", new AlertConfirmListener(this, result));
        // With no cancel path, the JsResult is only completed through the ok button's
        // AlertConfirmListener. Returning true tells WebView the alert has been handled.
        builder.setCancelable(false);
        builder.create();
        builder.show();

        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {

        // An array lets the posted task write the reply. It starts as "" so a prompt without a
        // handler is confirmed with an empty string.
        final String[] answer = new String[] { "" };

        // Returning true makes the page wait until the task confirms or cancels the result.
        webView.post(new JsPromptTask(this, message, result, answer));
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        if (OauthWebView.getProgressBar(webView) != null) {
            // At 100 the bar is hidden. Any other value shows the bar again if it was hidden and
            // sets its progress; for example, 40 shows the bar at 40.
            if (newProgress == 100) {
                OauthWebView.getProgressBar(webView).setVisibility(OauthWebView.GONE);
            } else {
                if (OauthWebView.getProgressBar(webView).getVisibility() == OauthWebView.GONE){
                    OauthWebView.getProgressBar(webView).setVisibility(OauthWebView.VISIBLE);
                }
                OauthWebView.getProgressBar(webView).setProgress(newProgress);
            }
        }
        super.onProgressChanged(view, newProgress);
    }

    @TargetApi(5)
    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
                                         WebStorage.QuotaUpdater quotaUpdater) {
        // Grants twice the required storage, whatever the current quota is. For example, 5 MB
        // required becomes a 10 MB quota.
        quotaUpdater.updateQuota(requiredStorage * 2);
    }
}
