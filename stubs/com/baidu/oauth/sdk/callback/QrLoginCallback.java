// Stand-in for the Baidu OAuth SDK core (com.baidu.oauth.sdk): the Baidu sign-in server is not rebuilt; this is the part the first-commit handlers in com.baidu.oauth.sdk.handler call.
package com.baidu.oauth.sdk.callback;

import com.baidu.oauth.sdk.result.OauthResult;
import com.baidu.oauth.sdk.result.QrLoginStatusCheckResult;

public abstract class QrLoginCallback {

    public abstract void onStart();

    /**
     * The QR code was scanned; the login is not confirmed yet.
     */
    public abstract void onScanQrCodeDone(QrLoginStatusCheckResult result);

    public abstract void onSuccess(OauthResult result);

    public abstract void onFailure(OauthResult result);

    public abstract void onFinish();
}
