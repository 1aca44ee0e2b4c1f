// Stand-in for the Baidu OAuth SDK core (com.baidu.oauth.sdk): the Baidu sign-in server is not rebuilt; this is the part the first-commit handlers in com.baidu.oauth.sdk.handler call.
package com.baidu.oauth.sdk.callback;

import com.baidu.oauth.sdk.result.QrCodeResult;

public interface QrCodeCallback {
    void onStart();

    void onSuccess(QrCodeResult result);

    void onFailure(QrCodeResult result);

    void onFinish();
}
