// Stand-in for the Baidu OAuth SDK core (com.baidu.oauth.sdk): the Baidu sign-in server is not rebuilt; this is the part the first-commit handlers in com.baidu.oauth.sdk.handler call.
package com.baidu.oauth.sdk.handler;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * The "ok" button of the page's alert() dialog: confirms the alert so the page's script goes on.
 */
public class AlertConfirmListener implements DialogInterface.OnClickListener {
    public final OauthChromeClient client;
    public final JsResult result;

    public AlertConfirmListener(OauthChromeClient client, JsResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
