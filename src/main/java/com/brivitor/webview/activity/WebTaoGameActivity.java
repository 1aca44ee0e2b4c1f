package com.brivitor.webview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.brivitor.basic.global.BriviTorURL;
import com.brivitor.basic.global.RequestCodes;
import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.webview.R;
import com.brivitor.webview.helper.tsy.TsyChromeClient;
import com.brivitor.webview.view.impl.WebTaoGameHomeFragment;

/**
 * The game store (WebTaoGameHomeFragment on the store's home page) as a screen of its own.
 */
public class WebTaoGameActivity extends BaseLayoutActivity {

    private WebTaoGameHomeFragment homeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "游戏商城");
        homeFragment = WebTaoGameHomeFragment.newInstance(BriviTorURL.HOST_TAO_GAME);
        setUpFragment(homeFragment);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCodes.Web.RESULT_CODE_FILE_CHOOSER) {
            TsyChromeClient chromeClient = homeFragment.getTsyWebChromeClient();
            if (chromeClient != null) {
                chromeClient.handleActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == WebTaoGameHomeFragment.REQUEST_LOGIN) {
            homeFragment.callHTMLLoginSuccess();
        }
    }

    @Override
    public void onBackPressed() {
        WebView webView = homeFragment.getWebView();
        if (webView != null && webView.canGoBack()) {
            homeFragment.back2LastPage();
        } else {
            super.onBackPressed();
        }
    }
}
