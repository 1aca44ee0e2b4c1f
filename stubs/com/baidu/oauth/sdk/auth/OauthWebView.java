// Stand-in for the Baidu OAuth SDK core (com.baidu.oauth.sdk): the Baidu sign-in server is not rebuilt; this is the part the first-commit handlers in com.baidu.oauth.sdk.handler call.
// The sign-in page: it holds the WebView (getWebView(), for the owner's layout and its chrome
// client), builds the authorize URL from the owner's parameters and an sso hash, keeps the JS method
// handlers the owner registers for the page's prompt() messages, and the listeners they report to.
package com.baidu.oauth.sdk.auth;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.baidu.oauth.sdk.model.SsoHashResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class OauthWebView {
    public static final int VISIBLE = View.VISIBLE;
    public static final int GONE = View.GONE;
    private static final String TAG = "OauthWebView";

    private final WebView webView;

    private final Map<String, JsMethodHandler> jsMethods = new HashMap<>();
    private final Map<String, String> ssoParams = new LinkedHashMap<>();
    private final SsoHashResult ssoHashState = new SsoHashResult();
    private String authorizeUrl = "";
    private AuthorizeBridge authorizeBridge;
    private AuthCallback authCallback;
    private EventListener eventListener;
    private ProgressBar progressBar;
    private View loadingView;
    private JsPromptResult promptResult;
    private Runnable closeAction;

    public OauthWebView(Context context) {
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Answers the page's prompt() messages named name; "oauth_sso_hash" answers the prompt kept by
     * handleSsoHash.
     */
    public void registerJsMethod(String name, JsMethodHandler handler) {
        jsMethods.put(name, handler);
    }

    /**
     * What closePage() runs, after the current message.
     */
    public void setCloseAction(Runnable closeAction) {
        this.closeAction = closeAction;
    }

    /**
     * The authorize page and its query parameters (client id, redirect uri, ...).
     */
    public void setAuthorizeUrl(String url, Map<String, String> params) {
        authorizeUrl = url;
        ssoParams.clear();
        ssoParams.putAll(params);
    }

    public void setAuthorizeListener(AuthorizeListener listener) {
        authorizeBridge = new AuthorizeBridge(listener);
    }

    public void setAuthCallback(AuthCallback callback) {
        authCallback = callback;
    }

    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }

    public WebView getWebView() {
        return webView;
    }

    public Context getContext() {
        return webView.getContext();
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public boolean post(Runnable action) {
        return webView.post(action);
    }

    public void closePage() {
        if (closeAction != null) {
            post(closeAction);
        }
    }

    public void clearCache() {
        webView.clearCache(true);
    }

    public void clearState() {
        webView.clearHistory();
        webView.clearFormData();
    }

    public static String getTag() {
        return TAG;
    }

    public static String buildLoginUrl(OauthWebView webView, String ssoHash) {
        Map<String, String> params = new LinkedHashMap<>(webView.ssoParams);
        params.put("oauth_sso_hash", ssoHash);
        return webView.authorizeUrl + buildQuery(params, true);
    }

    public static String buildQuery(Map params, boolean leadingQuestionMark) {
        StringBuilder query = new StringBuilder();
        for (Object entry : params.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            query.append(query.length() == 0 ? (leadingQuestionMark ? "?" : "") : "&")
                    .append(Uri.encode(String.valueOf(e.getKey())))
                    .append('=')
                    .append(Uri.encode(String.valueOf(e.getValue())));
        }
        return query.toString();
    }

    /**
     * Keeps the page's pending prompt until the "oauth_sso_hash" handler answers it.
     */
    public static void handleSsoHash(OauthWebView webView, JsPromptResult promptResult) {
        webView.promptResult = promptResult;
    }

    public static Map<String, JsMethodHandler> getJsMethods(OauthWebView webView) {
        return webView.jsMethods;
    }

    public static JsPromptResult getPromptResult(OauthWebView webView) {
        return webView.promptResult;
    }

    public static AuthorizeBridge getAuthorizeBridge(OauthWebView webView) {
        return webView.authorizeBridge;
    }

    public static AuthCallback getAuthCallback(OauthWebView webView) {
        return webView.authCallback;
    }

    public static EventListener getEventListener(OauthWebView webView) {
        return webView.eventListener;
    }

    public static ProgressBar getProgressBar(OauthWebView webView) {
        return webView.progressBar;
    }

    public static View getLoadingView(OauthWebView webView) {
        return webView.loadingView;
    }

    public static SsoHashResult getSsoHashState(OauthWebView webView) {
        return webView.ssoHashState;
    }

    public static Map<String, String> getSsoParams(OauthWebView webView) {
        return webView.ssoParams;
    }

    /**
     * A method the page calls through prompt(); returns the prompt's answer.
     */
    public abstract class JsMethodHandler {
        public abstract String handle(JsMessage msg);
    }

    /**
     * A prompt() message from the page: JSON {"name": ..., "args": [...], "params": [...]}.
     */
    public static class JsMessage {
        private final String name;
        private final List<Object> args;
        private final List<Object> params;

        private JsMessage(String name, List<Object> args, List<Object> params) {
            this.name = name;
            this.args = args;
            this.params = params;
        }

        /**
         * Null when the message is not such a JSON object.
         */
        public static JsMessage parse(String message) {
            try {
                JSONObject json = new JSONObject(message);
                return new JsMessage(json.optString("name"), list(json.optJSONArray("args")),
                        list(json.optJSONArray("params")));
            } catch (JSONException | NullPointerException e) {
                return null;
            }
        }

        private static List<Object> list(JSONArray array) {
            if (array == null) {
                return Collections.emptyList();
            }
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.opt(i));
            }
            return list;
        }

        public String getName() {
            return name;
        }

        public List<Object> getArgs() {
            return args;
        }

        public List<Object> getParams() {
            return params;
        }
    }

    public static class AuthorizeBridge {
        public final AuthorizeListener listener;

        AuthorizeBridge(AuthorizeListener listener) {
            this.listener = listener;
        }
    }

    public interface AuthorizeListener {
        void onAuthorized(String code);
    }

    public interface AuthCallback {
        void onFinish();
    }

    public interface EventListener {
        void dispatch(String eventData);
    }

    /**
     * The sso hash of the sign-in parameters: the MD5 hex of their sorted query.
     */
    public static class SsoHashProvider {
        public static String computeHash(Map<String, String> params) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5")
                        .digest(buildQuery(new TreeMap<>(params), false).getBytes(StandardCharsets.UTF_8));
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    hex.append(String.format("%02x", b & 0xff));
                }
                return hex.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
