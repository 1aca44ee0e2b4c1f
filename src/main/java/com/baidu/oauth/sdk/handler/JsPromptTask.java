/*
 * Answers one JavaScript prompt on the web view's thread. It parses the prompt text into a
 * JsMessage and runs the handler registered under the message's name. It then confirms the prompt
 * with that handler's reply or cancels it. The SSO hash message is the exception: its result goes
 * to handleSsoHash instead.
 */
package com.baidu.oauth.sdk.handler;

import android.text.TextUtils;
import android.webkit.JsPromptResult;

import com.baidu.oauth.sdk.auth.OauthWebView;

public class JsPromptTask implements Runnable {
    public final OauthChromeClient client;
    public final String message;
    public final JsPromptResult promptResult;
    /**
     * One-element array shared with the chrome client that posted this task; it starts as the
     * empty string and receives the handler's reply.
     */
    public final String[] answer;

    public JsPromptTask(OauthChromeClient client, String message,
                        JsPromptResult promptResult, String[] answer) {
        this.client = client;
        this.message = message;
        this.promptResult = promptResult;
        this.answer = answer;
    }

    @Override
    public void run() {
        OauthWebView.JsMessage jsMessage = OauthWebView.JsMessage.parse(message);

        if (jsMessage != null) {
            String action = jsMessage.getName();
            // The SSO hash prompt is answered by the web view itself.
            if ("oauth_sso_hash".equals(action)) {
                OauthWebView.handleSsoHash(client.webView, promptResult);
            }

            // A name with no registered handler leaves answer[0] at its starting value, so the
            // prompt is confirmed with an empty string.
            if (!TextUtils.isEmpty(action) && OauthWebView.getJsMethods(client.webView).get(action) != null) {
                answer[0] = ((OauthWebView.JsMethodHandler) OauthWebView.getJsMethods(client.webView).get(action)).handle(jsMessage);
            }

            // A third argument of prompt_on_cancel cancels instead of confirming. For example,
            // args [a, b, prompt_on_cancel] cancel even after a handler has run.
            if (jsMessage.getArgs().size() > 2 && "prompt_on_cancel".equals(jsMessage.getArgs().get(2))) {
                promptResult.cancel();
            } else {
                // The SSO hash result was handed to handleSsoHash, so it is not confirmed a second
                // time here.
                if (!"oauth_sso_hash".equals(action)) {
                    promptResult.confirm(answer[0]);
                }
            }
        } else {
            // When the text does not parse into a message, the prompt is cancelled so the page is
            // not left waiting.
            promptResult.cancel();
        }
    }
}
