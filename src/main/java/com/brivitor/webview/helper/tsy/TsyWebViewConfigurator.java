/*
 * Applies one fixed set of WebView settings. It installs the given page and chrome clients,
 * enables JavaScript, DOM storage, database and app caching and file access, and picks the cache
 * mode from connectivity: LOAD_DEFAULT when connected, cache first when offline. It then appends
 * the app's user-agent suffix and, for a non-empty URL, restores saved cookies before setting the
 * initial scale.
 */
package com.brivitor.webview.helper.tsy;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;

public class TsyWebViewConfigurator {
    private WebView webView;
    public TsyWebViewConfigurator(WebView webView){
        this.webView = webView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void configure(Fragment fragment, WebViewClient client, String url, TsyChromeClient chromeClient){
        // The fragment must be attached, because its getActivity() supplies the context for the
        // connectivity check and for restoring cookies.
        WebSettings webSettings = webView.getSettings();

        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        // Mixed content mode exists only from API 21; older WebViews keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置webview混合模式，兼容模式下允许混合加载图片等被动内容
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        webSettings.setLoadWithOverviewMode(true);

        //DOM Storage,要支持JavaScript中的一些新的HTML5特性，就必须为WebView应用适当的WebSettings从而支持DOM存储API
        webSettings.setDomStorageEnabled(true);

        //WebView缓存，缓存模式如下：
        //LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        //LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        //LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。

        if (AbstractNetworkHelper.isConnected(fragment.getActivity())) {
            //根据cache-control决定是否从网络上取数据
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //只要本地有缓存就使用缓存，否则从网络获取
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // 开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);

        //允许访问文件
        webSettings.setAllowFileAccess(true);

        //数据库缓存
        webSettings.setDatabaseEnabled(true);

        TsyCookieManager.addUserAgent(webSettings);

        // Call configure before loading url: the restore writes cookies only when the
        // CookieManager has none for it, so the first request can carry the saved session.
        if(!TextUtils.isEmpty(url)) {
            TsyCookieManager.setupInitialCookie(fragment.getActivity(),url);
        }
        // Sets the starting zoom to 97 percent.
        webView.setInitialScale(97);
    }



}
