// Stand-in for the Baidu wallet payment SDK (com.baidu.wallet.api.BaiduWallet): the billing service
// is not rebuilt; every payment answers unpaid (result code 2, cancelled) on the main thread. Only a
// test may set another answer, through setTestAnswer.
package com.baidu.wallet.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.android.pay.PayCallBack;

public class BaiduWallet {
    public static final int RESULT_CANCELLED = 2;

    private static volatile Integer testResultCode;
    private static volatile String testData;

    private BaiduWallet() {
    }

    /**
     * For tests only: the answer the next payments give; a null code restores the unpaid answer.
     */
    public static void setTestAnswer(Integer resultCode, String data) {
        testResultCode = resultCode;
        testData = data;
    }

    /**
     * This stub ignores orderInfo, while the wallet SDK would start paying that order.
     */
    public static void doPay(Context context, String orderInfo, final PayCallBack callBack) {
        final Integer code = testResultCode;
        final String data = testData;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code != null) {
                    callBack.onPayResult(code, data);
                } else {
                    callBack.onPayResult(RESULT_CANCELLED, "支付服务不可用");
                }
            }
        });
    }
}
