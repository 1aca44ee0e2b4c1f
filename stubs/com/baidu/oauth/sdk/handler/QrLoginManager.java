// Stand-in for the Baidu OAuth SDK core (com.baidu.oauth.sdk): the Baidu sign-in server is not rebuilt; this is the part the first-commit handlers in com.baidu.oauth.sdk.handler call.
package com.baidu.oauth.sdk.handler;

import android.os.Looper;

import com.baidu.oauth.sdk.callback.QrLoginCallback;
import com.baidu.oauth.sdk.listener.SsoHashListener;
import com.baidu.oauth.sdk.result.QrLoginStatusCheckResult;
import com.baidu.oauth.sdk.utils.http.HttpClient;

import java.util.UUID;

/**
 * Talks to the sign-in server for the login page: the sso hash (built from the server's clock) and
 * the QR login status polls. One HTTP client and one login state are shared until a poll ends.
 */
public class QrLoginManager {
    // The sign-in server is stood in for by the backend stand-in on this machine (the app's host setting).
    private static final String SERVER = com.brivitor.business.BuildConfig.HOST_ADDRESS;
    private static HttpClient httpClient;
    private static String state;

    public static void setHttpClient(HttpClient client) {
        httpClient = client;
    }

    /**
     * The state value of the current login, made on first use.
     */
    public static String getState() {
        if (state == null) {
            state = UUID.randomUUID().toString();
        }
        return state;
    }

    public void requestSsoHash(SsoHashListener listener) {
        new ServerTimeTask(new TimeSsoCallback(this, listener)).execute(SERVER);
    }

    public void checkLoginStatus(String channelId, boolean polling, QrLoginCallback callback) {
        if (httpClient == null) {
            httpClient = new HttpClient();
        }
        httpClient.get(SERVER + "/channel/unicast?channel_id=" + channelId,
                new QrLoginStatusPoller(this, Looper.getMainLooper(), polling, callback,
                        new QrLoginStatusCheckResult(), channelId));
    }
}
