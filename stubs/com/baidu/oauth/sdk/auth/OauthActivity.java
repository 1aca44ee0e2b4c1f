// Stand-in for the Baidu OAuth SDK core (com.baidu.oauth.sdk): the Baidu sign-in server is not rebuilt; this is the SDK's sign-in screen, which hosts the OauthWebView and the first-commit handlers of com.baidu.oauth.sdk.handler.
// The screen opens the authorize page with an sso hash; the page talks to the app through prompt()
// messages that the registered handlers answer. An authorized login returns RESULT_OK with the code
// (EXTRA_CODE); closing the page returns RESULT_CANCELED.
package com.baidu.oauth.sdk.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.oauth.sdk.handler.AuthUrlLoadCallback;
import com.baidu.oauth.sdk.handler.AuthorizedLoginAction;
import com.baidu.oauth.sdk.handler.BackKeyHandler;
import com.baidu.oauth.sdk.handler.ClearCacheHandler;
import com.baidu.oauth.sdk.handler.ClearStateHandler;
import com.baidu.oauth.sdk.handler.CloseOnFinishRunnable;
import com.baidu.oauth.sdk.handler.EventDispatchHandler;
import com.baidu.oauth.sdk.handler.LoginUrlAction;
import com.baidu.oauth.sdk.handler.OauthChromeClient;
import com.baidu.oauth.sdk.handler.QrLoginManager;
import com.baidu.oauth.sdk.handler.SsoHashAction;
import com.baidu.oauth.sdk.handler.SsoHashCheckHandler;
import com.baidu.oauth.sdk.handler.ViewVisibilityTask;

import java.util.LinkedHashMap;
import java.util.Map;

public class OauthActivity extends Activity {
    public static final String EXTRA_CLIENT_ID = "client_id";
    public static final String EXTRA_REDIRECT_URI = "redirect_uri";
    public static final String EXTRA_CODE = "code";
    // The sign-in server is stood in for by the backend stand-in on this machine (the app's host setting).
    private static final String AUTHORIZE_URL = com.brivitor.business.BuildConfig.HOST_ADDRESS + "/oauth/2.0/authorize";

    private OauthWebView webView;

    public static Intent newIntent(Context context, String clientId, String redirectUri) {
        return new Intent(context, OauthActivity.class)
                .putExtra(EXTRA_CLIENT_ID, clientId)
                .putExtra(EXTRA_REDIRECT_URI, redirectUri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new OauthWebView(this);
        webView.registerJsMethod("authorized_login", new AuthorizedLoginAction(webView));
        webView.registerJsMethod("back", new BackKeyHandler(webView));
        webView.registerJsMethod("clear_cache", new ClearCacheHandler(webView));
        webView.registerJsMethod("clear_state", new ClearStateHandler(webView));
        webView.registerJsMethod("dispatch_event", new EventDispatchHandler(webView));
        webView.registerJsMethod("login_url", new LoginUrlAction(webView));
        webView.registerJsMethod("oauth_sso_hash", new SsoHashAction(webView));
        webView.registerJsMethod("is_method_support", new SsoHashCheckHandler(webView));
        webView.getWebView().setWebChromeClient(new OauthChromeClient(webView));
        webView.setCloseAction(new CloseOnFinishRunnable(webView));
        webView.setAuthCallback(new OauthWebView.AuthCallback() {
            @Override
            public void onFinish() {
                // the activity is closed with its default result, RESULT_CANCELED
            }
        });
        webView.setAuthorizeListener(new OauthWebView.AuthorizeListener() {
            @Override
            public void onAuthorized(String code) {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_CODE, code));
                finish();
            }
        });
        Map<String, String> params = new LinkedHashMap<>();
        params.put("response_type", "code");
        params.put("client_id", getIntent().getStringExtra(EXTRA_CLIENT_ID));
        params.put("redirect_uri", getIntent().getStringExtra(EXTRA_REDIRECT_URI));
        params.put("state", QrLoginManager.getState());
        webView.setAuthorizeUrl(AUTHORIZE_URL, params);
        setContentView(webView.getWebView());
        webView.post(new ViewVisibilityTask(webView));
        new QrLoginManager().requestSsoHash(new AuthUrlLoadCallback(webView));
    }
}
