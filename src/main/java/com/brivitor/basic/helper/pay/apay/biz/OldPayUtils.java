/*
 * Starts a payment for an existing order and reports the outcome through three abstract hooks that
 * a subclass implements. Either constructor stores the coupon (and optionally the URL mode), then
 * immediately runs continuePay, which leads to callPay. callPay routes the pay mode code to a
 * per-channel method. Most channels end in pay, which builds a form map and picks one of three
 * DataManager endpoints by payUrlMode. The wallet mode uses its own endpoints instead. Every
 * network result is delivered to success, failure or errorCode.
 */
package com.brivitor.basic.helper.pay.apay.biz;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.libcommon.sys.ApkUtil;

import java.util.Map;

public abstract class OldPayUtils {
    public static String SDK = "sdk";
    public static String WAP = "wap";
    public static String FLOW = "PAY_FLOW";
    public static String WHEREAS = "WHEREAS";
    /**
     * Sent as "couponCode" only when non-null and non-empty; the default "" means no coupon.
     */
    private String couponCode = "";
    /**
     * Selects the request endpoint: WHEREAS or FLOW pick special endpoints, and any other value
     * uses the default one.
     */
    private String payUrlMode = "";

    public static final String BAIDU = "BAIDU_PAY";
    public static final String ALIPAY = "ALIPAY";    //支付宝
    public static final String TENPAY = "TENPAY";    //微信支付

    public static final String WALLET = "RF_WALLET"; //云币
    public static final String UNIONPAY_PAY = "UNIONPAY_PAY";//银联支付

    /**
     * The request is sent from inside the constructor, so the abstract hooks may be called before
     * the constructor returns.
     */
    public OldPayUtils(String couponCode, String orderId,
                       String payModeCode, String os, String payUrl, int autoRenewal) {
        this.couponCode = couponCode;
        this.payUrlMode = payUrl;
        continuePay(orderId, payModeCode, os, autoRenewal);
    }

    /**
     * payUrlMode stays "" here, so pay uses the default endpoint, and the empty os makes ALIPAY
     * use SDK when its client is installed.
     */
    public OldPayUtils(String couponCode, String orderId,
                       String payModeCode, int autoRenewal) {
        this.couponCode = couponCode;
        continuePay(orderId, payModeCode, "", autoRenewal);
    }

    public void continuePay(String orderId, String payModeCode, String os, int autoRenewal) {
        callPay(payModeCode, orderId, os, autoRenewal);
    }

    /**
     * A code matching none of the five constants sends no request and calls none of success,
     * failure or errorCode.
     */
    public void callPay(String payModeCode, String orderId, String os,
                        int autoRenewal) {
        if (ALIPAY.equals(payModeCode)) {
            callAliPay(orderId, os, autoRenewal);
        } else if (TENPAY.equals(payModeCode)) {
            callTenPay(orderId, autoRenewal);
        } else if (UNIONPAY_PAY.equals(payModeCode)) {
            callUnionPay(orderId, autoRenewal);
        } else if (WALLET.equals(payModeCode)) {
            callWalletPay(orderId, payModeCode);
        } else if (BAIDU.equals(payModeCode)) {
            callBaiduPay(orderId, payModeCode, autoRenewal);
        }
    }

    /**
     * Wallet payment reads the session and user id from shared preferences, defaulting to "" and
     * 0. It honours only the FLOW mode; WHEREAS falls through to the plain walletPay endpoint.
     */
    public void callWalletPay(String orderId, String payModeCode) {
        String sessionId = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "session_id", "");
        int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        BaseJSONObserver jsonObserver = new BaseJSONObserver("walletPay") {
            @Override
            public void onSuccess(JSONObject data) {
                // The wallet path passes the pay mode code as the second success argument, whereas
                // pay passes the os value ("sdk" or "wap").
                OldPayUtils.this.success(data, payModeCode);
            }

            @Override
            public void onFail(ErrorBean errorBean) {
                OldPayUtils.this.failure(errorBean.getErrorMsg());
            }

            @Override
            public void onErrorCode(JSONObject data) {
                OldPayUtils.this.errorCode(data);
            }
        };

        if (FLOW.equals(this.payUrlMode)) {
            DataManager.instance().walletFlowPay(sessionId, userId, orderId, couponCode)
                    .subscribe(jsonObserver);
        } else {
            DataManager.instance().walletPay(sessionId, userId, orderId, couponCode)
                    .subscribe(jsonObserver);
        }
    }

    public void callBaiduPay(String orderId, String payModeCode,
                             int autoRenewal) {
        pay(orderId, SDK, payModeCode, autoRenewal);
    }

    /**
     * The os argument matters only when the client is installed: "wap" forces WAP and any other
     * value uses SDK. Without the client the payment goes through WAP with auto renewal forced to
     * 0.
     */
    public void callAliPay(String orderId, String os, int autoRenewal) {
        boolean isInstall = ApkUtil.isApkInstalled(SingletonHolder.APPLICATION, "com.eg.android.AlipayGphone");
        if (isInstall) {
            if (WAP.equals(os)) {
                pay(orderId, WAP, ALIPAY, autoRenewal);
            } else {
                pay(orderId, SDK, ALIPAY, autoRenewal);
            }
        } else {
            pay(orderId, WAP, ALIPAY, 0);
        }
    }

    /**
     * Without the client no request is made and failure receives the message directly.
     */
    public void callTenPay(String orderId, int autoRenewal) {
        if (ApkUtil.isApkInstalled(SingletonHolder.APPLICATION, "com.tencent.mm")) {
            pay(orderId, SDK, TENPAY, autoRenewal);
        } else {
            failure("当前并未安装微信客户端");
        }
    }

    public void callUnionPay(String orderId, int autoRenewal) {
        pay(orderId, WAP, UNIONPAY_PAY, autoRenewal);
    }

    public void pay(String orderId, String os, String payModeCode, int
            autoRenewal) {
        Map<String, String> map = new ArrayMap<>();
        map.put("orderId", orderId);
        map.put("os", os);
        map.put("spdSdk", "1");
        map.put("payModeCode", payModeCode);
        // Only an exact 1 turns auto renewal on. For example, autoRenewal 2 or -1 is sent as "0".
        final int auto_renew_open = 1;
        map.put("autoRenewal", String.valueOf(autoRenewal == auto_renew_open ?
                1 : 0));
        if (this.couponCode != null && !"".equals(this.couponCode)) {
            map.put("couponCode", this.couponCode);
        }

        BaseJSONObserver jsonObserver = new BaseJSONObserver("pay") {
            @Override
            public void onSuccess(JSONObject data) {
                OldPayUtils.this.success(data, os);
            }

            @Override
            public void onFail(ErrorBean errorBean) {
                OldPayUtils.this.failure(errorBean.getErrorMsg());
            }

            @Override
            public void onErrorCode(JSONObject data) {
                OldPayUtils.this.errorCode(data);
            }
        };

        // WHEREAS takes precedence over FLOW, and anything else uses the default pay endpoint.
        if (WHEREAS.equals(payUrlMode)) {
            DataManager.instance().whereasPay(map).subscribe(jsonObserver);
        } else if (FLOW.equals(payUrlMode)) {
            DataManager.instance().flowPay(map).subscribe(jsonObserver);
        } else {
            DataManager.instance().pay(map).subscribe(jsonObserver);
        }
    }

    /**
     * 支付失败
     *
     * @param msg 支付失败原因
     */
    protected abstract void failure(String msg);

    /**
     * 支付成功
     */
    protected abstract void success(JSONObject data, String os);

    protected abstract void errorCode(JSONObject data);
}
