package com.brivitor.webview.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.brivitor.basic.AppBuildConfig;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.webview.R;
import com.brivitor.webview.helper.tsy.TsyChromeClient;
import com.brivitor.webview.helper.tsy.TsyHistoryWebViewClient;
import com.brivitor.webview.helper.tsy.TsyWebViewConfigurator;

import java.util.Map;

/**
 * Base of the app's web pages: puts a WebView into R.id.web_Container, configures it with the
 * subclass's client and JS bridge (exposed to the page as "Android") and loads the url from
 * getDataFromActivity. Every page the WebView is told to load under another host is loaded from
 * the host setting of the build (AppBuildConfig.HOST_ADDRESS). A page that has not finished
 * within LOAD_TIMEOUT_MS is replaced by the local error page.
 */
public abstract class WebFragment extends BaseMvpFragment {

    /**
     * 30 * 1000 ms = 30 s. The timer runs only when a subclass calls timerStart.
     */
    private static final long LOAD_TIMEOUT_MS = 30 * 1000;
    private static final String ERROR_PAGE_URL = "file:///android_asset/no_data/web_error.html";

    protected WebView webView;
    protected FrameLayout frameLayout;
    protected Gson gson = new Gson();
    /**
     * The page's function that receives the picked photo (see callJsPhoto).
     */
    protected String mJsFunction;
    /**
     * True while one of the local no-network / error pages is shown instead of the page.
     */
    protected boolean isLoadingLoaclHtml;

    private TsyChromeClient chromeClient;
    private WebViewClient webViewClient;
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // The task is posted and may run after the view is gone.
            if (webView == null) {
                return;
            }
            Rlog.d("webUrl", "page load timeout");
            // The flag is set before the error page loads, so its callbacks already see it.
            isLoadingLoaclHtml = true;
            webView.stopLoading();
            webView.loadUrl(ERROR_PAGE_URL);
        }
    };

    /**
     * The url to load.
     */
    protected abstract String getDataFromActivity();

    /**
     * Whether the page's title becomes the screen title.
     */
    protected abstract boolean isChangeTitle();

    protected abstract int getLayoutId();

    /**
     * Runs after the WebView is configured and before the page loads.
     */
    protected abstract void initCustomSettings();

    protected abstract WebViewClient getWebViewClient();

    protected abstract Object getJsObject();

    /**
     * True when the fragment handled the back key itself.
     */
    protected boolean interceptBackPressed() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return getLayoutId();
    }

    @Override
    protected void inflateView(View view) {
        frameLayout = view.findViewById(R.id.web_Container);
        // Every loadUrl, including the first one below and "javascript:" calls, goes through
        // toPageHost.
        webView = new PageHostWebView(getActivity());
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Index 0 puts the WebView under the layout's other children.
        frameLayout.addView(webView, 0);
        String url = getDataFromActivity();
        chromeClient = new TsyChromeClient((AppCompatActivity) getActivity(), isChangeTitle());
        webViewClient = getWebViewClient();
        new TsyWebViewConfigurator(webView).configure(this, webViewClient, url, chromeClient);
        Object jsObject = getJsObject();
        if (jsObject != null) {
            // The interface is added before the first load, so the first page already sees
            // "Android".
            webView.addJavascriptInterface(jsObject, "Android");
        }
        initCustomSettings();
        // With an empty url nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * The url with its scheme and host replaced by the host setting; local files, scripts and
     * pages already on that host are kept.
     */
    private static String toPageHost(String url) {
        String host = AppBuildConfig.HOST_ADDRESS;
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(host)
                || !(url.startsWith("http://") || url.startsWith("https://")) || url.startsWith(host)) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        String rest = pathStart < 0 ? "/" : url.substring(pathStart);
        // A trailing "/" on the host is dropped, so exactly one slash joins host and path.
        return (host.endsWith("/") ? host.substring(0, host.length() - 1) : host) + rest;
    }

    /**
     * WebView whose loads go through toPageHost.
     */
    private static class PageHostWebView extends WebView {
        PageHostWebView(Context context) {
            super(context);
        }

        @Override
        public void loadUrl(String url) {
            super.loadUrl(toPageHost(url));
        }

        @Override
        public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
            super.loadUrl(toPageHost(url), additionalHttpHeaders);
        }
    }

    public WebView getWebView() {
        return webView;
    }

    public TsyChromeClient getTsyWebChromeClient() {
        return chromeClient;
    }

    /**
     * Back key inside the page: the fragment's own handling first, else one page back in the
     * WebView's history.
     */
    public void back2LastPage() {
        if (interceptBackPressed() || webView == null) {
            return;
        }
        // A history client does its own back step, so the history it keeps is followed.
        if (webViewClient instanceof TsyHistoryWebViewClient) {
            ((TsyHistoryWebViewClient) webViewClient).goBackThroughHistory();
        } else if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    /**
     * Hands the picked photo (JSON text) to the page function named by the page's photo request;
     * may be called from any thread.
     */
    public void callJsPhoto(final String photoJson) {
        if (webView == null || TextUtils.isEmpty(mJsFunction)) {
            return;
        }
        // The JSON text is pasted in as the call's argument. post runs the call on the WebView's
        // thread.
        final String script = "javascript:" + mJsFunction + "(" + photoJson + ")";
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl(script);
                }
            }
        });
    }

    /**
     * Opens a QQ chat link in the QQ app.
     */
    protected void onOpenQQ(String url) {
        try {
            // With no app for the link, startActivity throws, and the toast is shown instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            ToastHelper.show("请先安装QQ");
        }
    }

    protected void timerStart() {
        // Posting twice leaves two pending tasks, so callers cancel first.
        timeoutHandler.postDelayed(timeoutTask, LOAD_TIMEOUT_MS);
    }

    protected void timerCancel() {
        timeoutHandler.removeCallbacks(timeoutTask);
    }

    @Override
    public void onDestroy() {
        // The pending timeout is removed so that it cannot fire after destroy.
        timerCancel();
        if (chromeClient != null) {
            chromeClient.detachActivity();
        }
        super.onDestroy();
    }
}
