// Stand-in for the Baidu OAuth SDK core (com.baidu.oauth.sdk): the Baidu sign-in server is not rebuilt; this is the part the first-commit handlers in com.baidu.oauth.sdk.handler call.
package com.baidu.oauth.sdk.utils;

import android.util.Log;

import java.util.Arrays;

public final class LogUtil {
    private static final String TAG = "BaiduOauth";

    private LogUtil() {
    }

    public static void debug(String tag, Object[] messages) {
        Log.d(tag, Arrays.toString(messages));
    }

    public static void log(String message, Object[] args) {
        Log.i(TAG, args.length == 0 ? message : message + " " + Arrays.toString(args));
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
