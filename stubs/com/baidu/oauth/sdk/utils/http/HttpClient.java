// Stand-in for the Baidu OAuth SDK core (com.baidu.oauth.sdk): the Baidu sign-in server is not rebuilt; this is the part the first-commit handlers in com.baidu.oauth.sdk.handler call.
// The sign-in server is not there: every request starts, fails with ERROR_UNAVAILABLE and ends.
package com.baidu.oauth.sdk.utils.http;

import java.io.IOException;

public class HttpClient {
    public static final int ERROR_UNAVAILABLE = -1;

    public void get(final String url, final HttpResponseHandler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
                handler.onFailure(new IOException("sign-in service unavailable: " + url),
                        ERROR_UNAVAILABLE, "sign-in service unavailable");
                handler.onFinish();
            }
        });
    }
}
