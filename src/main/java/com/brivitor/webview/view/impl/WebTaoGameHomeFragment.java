package com.brivitor.webview.view.impl;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.TaoAccessTokenBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.webview.R;
import com.brivitor.webview.fragment.WebFragment;
import com.brivitor.webview.helper.tsy.TsyCookieManager;
import com.brivitor.webview.helper.tsy.TsyHistoryWebViewClient;
import com.brivitor.webview.helper.tsy.TsyLogoutHelper;
import com.brivitor.webview.presenter.RefreshTokenPresenter;
import com.brivitor.webview.presenter.impl.RefreshTokenPresenterImpl;
import com.brivitor.webview.token.AccessTokenHolder;
import com.brivitor.webview.view.TokenRefreshView;

/**
 * The game store page (taoshouyou). The page signs in with the app account: it asks for the login
 * screen (login), is told the account's tokens once signed in (callHTMLLoginSuccess → the page's
 * loginSuccess), asks for fresh tokens (refreshToken → onRefreshToken) and signs out (logout).
 */
public class WebTaoGameHomeFragment extends WebFragment implements TokenRefreshView {

    /**
     * Request code of the login screen opened for the page.
     */
    public static final int REQUEST_LOGIN = 2457;
    private static final String NO_WIFI_PAGE_URL = "file:///android_asset/no_data/tsy_no_wifi.html";

    /**
     * Home page of the store; its cookies are kept across logout.
     */
    public static String mConsultUrl;

    public static WebTaoGameHomeFragment newInstance(String url) {
        mConsultUrl = url;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        WebTaoGameHomeFragment fragment = new WebTaoGameHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getDataFromActivity() {
        return getArguments() == null ? mConsultUrl : getArguments().getString("url");
    }

    @Override
    protected boolean isChangeTitle() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.webview_fragment_web_refresh;
    }

    @Override
    protected void initCustomSettings() {
    }

    @Override
    protected WebViewClient getWebViewClient() {
        return new TaoGameViewClient();
    }

    @Override
    protected Object getJsObject() {
        return new TaoGameJsInterface();
    }

    @Override
    protected AbsPresenter initPresenter() {
        return new RefreshTokenPresenterImpl();
    }

    /**
     * Gives the signed-in account's tokens to the page.
     */
    public void callHTMLLoginSuccess() {
        if (webView == null || DataManager.instance().getSpFetcher().isUserNotLogin()) {
            return;
        }
        TaoAccessTokenBean token = AccessTokenHolder.getInstance().getAccessToken();
        if (token == null) {
            token = new TaoAccessTokenBean();
            token.setUserId((int) CCSPUtil.get(mContext, "userId", 0));
            token.setAccessToken((String) CCSPUtil.get(mContext, "access_token", ""));
            token.setRefreshToken((String) CCSPUtil.get(mContext, "refresh_token", ""));
        }
        webView.loadUrl("javascript:loginSuccess(" + JSONObject.toJSONString(token) + ")");
    }

    @Override
    public void onRefreshTokenResult(TaoAccessTokenBean tokenBean) {
        if (webView == null) {
            return;
        }
        if (tokenBean != null) {
            AccessTokenHolder.getInstance().setAccessToken(tokenBean);
            CCSPUtil.put(mContext, "access_token", tokenBean.getAccessToken());
        }
        webView.loadUrl("javascript:onRefreshToken(" + (tokenBean == null ? "null" : JSONObject.toJSONString(tokenBean)) + ")");
    }

    public class TaoGameJsInterface {

        @JavascriptInterface
        public void login() {
            if (mActivity == null) {
                return;
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                        GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, REQUEST_LOGIN);
                    } else {
                        callHTMLLoginSuccess();
                    }
                }
            });
        }

        @JavascriptInterface
        public void refreshToken() {
            if (mActivity == null) {
                return;
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mPresenter != null) {
                        ((RefreshTokenPresenter) mPresenter).refreshToken();
                    }
                }
            });
        }

        @JavascriptInterface
        public void logout() {
            if (mActivity == null) {
                return;
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TsyLogoutHelper.getInstance().logout();
                    if (webView != null) {
                        webView.loadUrl(mConsultUrl);
                    }
                }
            });
        }
    }

    private class TaoGameViewClient extends TsyHistoryWebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && url.startsWith("mqqwpa://")) {
                onOpenQQ(url);
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (!NO_WIFI_PAGE_URL.equals(url)) {
                timerCancel();
                timerStart();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            timerCancel();
            if (mActivity != null && !NO_WIFI_PAGE_URL.equals(url)) {
                TsyCookieManager.savePHPSESSID(mActivity, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Rlog.d("tao_game", "webview receive error:" + description);
            timerCancel();
            isLoadingLoaclHtml = true;
            view.stopLoading();
            view.loadUrl(NO_WIFI_PAGE_URL);
        }
    }
}
