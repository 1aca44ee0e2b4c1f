package com.baidu.oauth.sdk.handler;

import com.baidu.oauth.sdk.auth.OauthWebView;
import com.baidu.oauth.sdk.listener.SsoHashListener;
import com.baidu.oauth.sdk.model.SsoHashResult;
import com.baidu.oauth.sdk.result.OauthResult;
import com.baidu.oauth.sdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SsoHashCallback extends SsoHashListener {

    public final SsoHashAction action;

    public SsoHashCallback(SsoHashAction action) {
        this.action = action;
    }

    @Override
    public void onSuccess(OauthResult oauthResult) {
        SsoHashResult result = (SsoHashResult) oauthResult;
        handleSsoHash(result);
    }

    /**
     * Answers the page's pending prompt with the new hash, which unblocks the script waiting on
     * it.
     */
    public void handleSsoHash(SsoHashResult result) {
        LogUtil.debug(
                OauthWebView.getTag(),
                new Object[] { "FE need get a new sso_hash" }
        );
        // This JSON object is filled but never sent; only the bare hash string reaches the prompt
        // result.
        JSONObject param = new JSONObject();
        try {
            param.put("errno", 0);
            param.put("sso_hash", result.ssoHash);
        } catch (JSONException e) {
            LogUtil.error(e);
        }
        // Fails with a null pointer if no prompt result is held for this view.
        OauthWebView.getPromptResult(action.webView).confirm(result.ssoHash);
    }
}
