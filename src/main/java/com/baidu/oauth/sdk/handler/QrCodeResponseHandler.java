package com.baidu.oauth.sdk.handler;

import android.os.Looper;

import com.baidu.oauth.sdk.callback.QrCodeCallback;
import com.baidu.oauth.sdk.result.QrCodeResult;
import com.baidu.oauth.sdk.utils.LogUtil;
import com.baidu.oauth.sdk.utils.http.HttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills a QR code result from the server reply and forwards every step to the caller's callback.
 */
public class QrCodeResponseHandler extends HttpResponseHandler {

    public final QrLoginManager session;
    public final QrCodeCallback callback;
    public final QrCodeResult result;

    public QrCodeResponseHandler(
            QrLoginManager session,
            Looper looper,
            QrCodeCallback callback,
            QrCodeResult result) {
        super(looper);
        this.session = session;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void onFailure(Throwable throwable, int statusCode, String error) {
        // The HTTP status code becomes the result code, so callers can tell transport failures
        // from -201 parse failures.
        result.setResultCode(statusCode);
        callback.onFailure(result);
    }

    @Override
    public void onFinish() {
        callback.onFinish();
    }

    @Override
    public void onStart() {
        callback.onStart();
    }

    @Override
    public void onSuccess(int statusCode, String data) {
        try {
            JSONObject j = new JSONObject(data);
            // optString returns an empty string for missing keys, so a reply without channelid or
            // url still counts as success.
            result.channelId = j.optString(
                    "channelid"
            );
            result.url = j.optString(
                    "url"
            );
            callback.onSuccess(result);
        } catch (JSONException e) {
            LogUtil.error(e);
            // -201 marks a reply that could not be parsed as JSON.
            result.setResultCode(-201);
            callback.onFailure(result);
        }
    }
}
