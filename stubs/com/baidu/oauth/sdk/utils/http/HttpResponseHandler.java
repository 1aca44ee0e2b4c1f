// Stand-in for the Baidu OAuth SDK core (com.baidu.oauth.sdk): the Baidu sign-in server is not rebuilt; this is the part the first-commit handlers in com.baidu.oauth.sdk.handler call.
// Receives one request's start, answer and end on the looper it was made with.
package com.baidu.oauth.sdk.utils.http;

import android.os.Handler;
import android.os.Looper;

public abstract class HttpResponseHandler {
    private final Handler handler;

    public HttpResponseHandler(Looper looper) {
        handler = new Handler(looper);
    }

    public abstract void onStart();

    public abstract void onSuccess(int statusCode, String data);

    public abstract void onFailure(Throwable throwable, int statusCode, String error);

    public abstract void onFinish();

    void post(Runnable runnable) {
        handler.post(runnable);
    }
}
