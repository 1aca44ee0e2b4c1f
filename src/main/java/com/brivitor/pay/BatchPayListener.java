package com.brivitor.pay;

import android.app.Activity;

public interface BatchPayListener {
    /**
     * 支付结果
     *
     * @param payType
     * @param data
     */
    void onPayResult(String payType, String data);

    /**
     * 支付失败
     *
     * @param payType
     * @param errMsg
     * @param errCode
     */
    void onPayError(String payType, String errMsg, String errCode);

    /**
     * Called for the web Alipay flow. The receiver must open payInfo itself.
     */
    void openPayPage(Activity activity, String payInfo);
}
