package com.baidu.oauth.sdk.handler;

import com.baidu.oauth.sdk.auth.OauthWebView;
import com.baidu.oauth.sdk.listener.SsoHashListener;
import com.baidu.oauth.sdk.model.SsoHashResult;
import com.baidu.oauth.sdk.result.OauthResult;
import com.baidu.oauth.sdk.utils.LogUtil;

import java.util.Map;

/**
 * Adds the generated hash to the given query parameters and loads the base url with them.
 */
public class SsoHashLoadUrlCallback extends SsoHashListener {

    public final OauthWebView webView;
    public final Map params;
    public final String baseUrl;

    public SsoHashLoadUrlCallback(
            OauthWebView webView,
            Map params,
            String baseUrl
    ) {
        this.webView = webView;
        this.params = params;
        this.baseUrl = baseUrl;
    }

    @Override
    public void onSuccess(OauthResult oauthResult) {
        SsoHashResult result = (SsoHashResult) oauthResult;
        loadSsoUrl(result);
    }

    public void loadSsoUrl(SsoHashResult result) {
        LogUtil.debug(
                OauthWebView.getTag(),
                new Object[] { "generate sso_hash success, which is " + result.ssoHash }
        );
        // This writes into the caller's map, so the caller sees the added key afterwards.
        params.put("oauth_sso_hash", result.ssoHash);
        // The query is appended straight onto baseUrl, so baseUrl must already end where
        // parameters begin.
        webView.loadUrl(baseUrl + OauthWebView.buildQuery(params, true));
    }
}
