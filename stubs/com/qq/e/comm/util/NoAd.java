// Stand-in for the Tencent GDT ad SDK (com.qq.e): the ad service is not rebuilt; every load answers "no ad" through the error callback so the caller's fallback runs.
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts the "no ad" answer to the main thread, as the SDK answers a load later.
 */
public final class NoAd {
    public static final int NO_AD_CODE = 5004;

    private NoAd() {
    }

    public static AdError error() {
        return new AdError(NO_AD_CODE, "no ad (ad service stand-in)");
    }

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
