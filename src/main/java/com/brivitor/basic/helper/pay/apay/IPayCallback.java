/*
 * Callback contract that reports whether a payment succeeded.
 */
package com.brivitor.basic.helper.pay.apay;

/**
 * 支付回调
 */
public interface IPayCallback {
    void onPayResult(boolean paySuccess);
}
