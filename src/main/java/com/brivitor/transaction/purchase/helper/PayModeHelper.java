/*
 * Builds a fixed local list of two PayMode entries, each with its code, type, display name and
 * icon, and both with auto-renewal off.
 */
package com.brivitor.transaction.purchase.helper;

import com.brivitor.basic.bean.PayMode;

import java.util.ArrayList;
import java.util.List;

public class PayModeHelper {
    public static List<PayMode> getPayModes() {

        List<PayMode> list = new ArrayList<>();
        PayMode wechatPay = new PayMode();
        wechatPay.setPayModeCode("TENPAY");
        wechatPay.setPayType("2");
        wechatPay.setPayTypeName("微信支付");
        wechatPay.setPayModeName("TENPAY");
        wechatPay.setPayModeDesc("TENPAY");
        wechatPay.setPayModePhoto("http://file.paycdn.example/payModeIcon/1080p/weixin.png");
        wechatPay.setIsDefault("0");
        wechatPay.setAutoRenewal(0);
        wechatPay.setAutoRenewalSelected(false);

        PayMode alipay = new PayMode();
        alipay.setPayModeCode("ALIPAY");
        alipay.setPayType("0");
        alipay.setPayTypeName("支付宝");
        alipay.setPayModeName("ALIPAY");
        alipay.setPayModeDesc("ALIPAY");
        alipay.setPayModePhoto("http://file.paycdn.example/payModeIcon/1080p/zhifubao.png");
        // Only this entry is flagged as default, with "1"; the other uses "0".
        alipay.setIsDefault("1");
        alipay.setAutoRenewal(0);
        alipay.setAutoRenewalSelected(false);
        // Added in this order so the ALIPAY entry comes first, ahead of the TENPAY one built
        // earlier.
        list.add(alipay);
        list.add(wechatPay);
        return list;
    }
}
