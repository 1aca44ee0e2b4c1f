package com.baidu.oauth.sdk.handler;

import com.baidu.oauth.sdk.callback.QrLoginCallback;
import com.baidu.oauth.sdk.result.OauthResult;
import com.baidu.oauth.sdk.result.QrLoginStatusCheckResult;
import com.baidu.oauth.sdk.utils.http.HttpClient;

/**
 * Wraps the caller's callback and clears the shared HTTP client once polling ends, whether it
 * succeeded or failed.
 */
public class QrLoginStatusCallback extends QrLoginCallback {

    public final QrLoginManager owner;

    public final QrLoginCallback delegate;

    public QrLoginStatusCallback(QrLoginManager o, QrLoginCallback callback) {
        this.owner = o;
        this.delegate = callback;
    }

    @Override
    public void onStart() {
        delegate.onStart();
    }

    @Override
    public void onScanQrCodeDone(QrLoginStatusCheckResult result) {
        delegate.onScanQrCodeDone(result);
    }

    @Override
    public void onSuccess(OauthResult r) {
        QrLoginStatusCheckResult result = (QrLoginStatusCheckResult) r;
        handleSuccess(result);
    }

    @Override
    public void onFailure(OauthResult r) {
        QrLoginStatusCheckResult result = (QrLoginStatusCheckResult) r;
        handleFailure(result);
    }

    @Override
    public void onFinish() {
        delegate.onFinish();
    }

    /**
     * The client is cleared after the delegate runs, so the delegate can still use it during its
     * callback.
     */
    public void handleSuccess(QrLoginStatusCheckResult result) {
        delegate.onSuccess(result);
        QrLoginManager.setHttpClient((HttpClient) null);
    }

    /**
     * Failure also clears the client, so a later login starts with a new one.
     */
    public void handleFailure(QrLoginStatusCheckResult result) {
        delegate.onFailure(result);
        QrLoginManager.setHttpClient((HttpClient) null);
    }
}
