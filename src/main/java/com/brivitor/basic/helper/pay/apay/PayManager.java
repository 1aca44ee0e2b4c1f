/*
 * Entry points for starting payments by channel; each method body is empty.
 */
package com.brivitor.basic.helper.pay.apay;

/**
 * 支付管理器
 */
public class PayManager {

    public void startAliPay() {
    }

    public void startWxPay() {
    }

    public void startUnionPay() {
    }
}
