// Stand-in for the Baidu OAuth SDK core (com.baidu.oauth.sdk): the Baidu sign-in server is not rebuilt; this is the part the first-commit handlers in com.baidu.oauth.sdk.handler call.
// Runs the QR-code sign-in against the (stand-in) sign-in server and makes sso hashes; the server
// clock is not reachable, so hashes are made from the device clock.
package com.baidu.oauth.sdk.handler;

import android.os.Looper;

import com.baidu.oauth.sdk.callback.QrCodeCallback;
import com.baidu.oauth.sdk.callback.QrLoginCallback;
import com.baidu.oauth.sdk.listener.SsoHashListener;
import com.baidu.oauth.sdk.result.QrCodeResult;
import com.baidu.oauth.sdk.result.QrLoginStatusCheckResult;
import com.baidu.oauth.sdk.utils.http.HttpClient;

import java.util.UUID;

public class QrLoginManager {
    public static final String QR_CODE_URL = "oauth/qrcode";
    public static final String QR_STATUS_URL = "oauth/qrcode/status";

    private static HttpClient httpClient;
    private static String state;

    public static synchronized void setHttpClient(HttpClient client) {
        httpClient = client;
    }

    private static synchronized HttpClient httpClient() {
        if (httpClient == null) {
            httpClient = new HttpClient();
        }
        return httpClient;
    }

    public static String getState() {
        return state;
    }

    public void requestSsoHash(SsoHashListener listener) {
        new TimeSsoCallback(this, listener).onTime(System.currentTimeMillis() / 1000);
    }

    public void requestQrCode(QrCodeCallback callback) {
        state = UUID.randomUUID().toString();
        httpClient().get(QR_CODE_URL + "?state=" + state,
                new QrCodeResponseHandler(this, Looper.getMainLooper(), callback, new QrCodeResult()));
    }

    public void checkQrLoginStatus(String channelId, QrLoginCallback callback) {
        checkLoginStatus(channelId, true, new QrLoginStatusCallback(this, callback));
    }

    public void checkLoginStatus(String channelId, boolean polling, QrLoginCallback callback) {
        httpClient().get(QR_STATUS_URL + "?channel_id=" + channelId,
                new QrLoginStatusPoller(this, Looper.getMainLooper(), polling, callback,
                        new QrLoginStatusCheckResult(), channelId));
    }
}
