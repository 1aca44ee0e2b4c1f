package com.brivitor.pay;

/**
 * Callbacks arrive on the main thread for the Alipay SDK flow. errCode is always null from the
 * controllers.
 */
public interface PayListener {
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

}
