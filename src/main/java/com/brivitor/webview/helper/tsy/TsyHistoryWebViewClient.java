/*
 * Tracks the URLs that started loading since the last finished page, so that a back action can
 * step past a whole run of in-between loads, such as redirects, at once. After a return to the
 * offline placeholder page, it goes back two more steps.
 */
package com.brivitor.webview.helper.tsy;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Stack;

public class TsyHistoryWebViewClient extends WebViewClient {

    private Stack<String> pageHistory = new Stack<>();

    private WebView webView;

    private boolean clearOnNextStart = true;

    private static final String NO_WIFI_PAGE_URL = "file:///android_asset/no_data/tsy_no_wifi.html";

    private boolean returningFromNoWifi = false;

    /**
     * 返回上一页。
     */
    public void goBackThroughHistory() {
        if (pageHistory.size() > 0) {
            // The bound is read on each pass, but the stack doesn't change inside the loop, so a
            // history of ["a","b"] gives two goBack calls.
            for (int i = 0; i < pageHistory.size(); i++) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                }
            }
            pageHistory.clear();
        } else {
            if (webView != null && webView.canGoBack()) {
                returningFromNoWifi = true;
                webView.goBack();
            }
        }
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        webView = view;
        if (clearOnNextStart) {
            pageHistory.clear();
            clearOnNextStart = false;
        }
        pageHistory.add(url);
        if (returningFromNoWifi && url.equals(NO_WIFI_PAGE_URL)) { //从无网刷新页面回来，再跳一次页面
            view.goBack();
            view.goBack();
            returningFromNoWifi = false;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        clearOnNextStart = true;
        // remove(Object) drops the first equal URL, so a finished page no longer counts toward the
        // next back jump.
        pageHistory.remove(url);
        returningFromNoWifi = false;
    }
}
