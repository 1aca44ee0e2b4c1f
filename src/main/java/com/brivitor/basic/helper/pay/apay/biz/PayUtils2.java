/*
 * Static helpers for choosing a default pay mode from the server's list and for deciding whether a
 * pay mode is sent to the gateway as SDK or WAP. The decision depends on whether the matching
 * client app is installed.
 */
package com.brivitor.basic.helper.pay.apay.biz;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.PayMode;
import com.brivitor.libcommon.sys.ApkUtil;

import java.util.List;

public class PayUtils2 {
    public static String SDK = "sdk";
    public static String WAP = "wap";

    /**
     * Returns null when either argument is null. Otherwise it returns the first mode flagged as
     * default, or ALIPAY when none is flagged or the flagged mode has an empty code.
     */
    public static String chooseServerOrCachedPayModeCode(Context context, List<PayMode> payModes) {
        if (context == null || payModes == null) return null;
        String payModeCode = getServerDefaultPayModeCode(payModes);
        if (TextUtils.isEmpty(payModeCode)) {
            // 没有默认的就取支付宝
            payModeCode = PayUtils.ALIPAY;
        }
        return payModeCode;
    }

    private static String getServerDefaultPayModeCode(@NonNull List<PayMode> payModes) {
        // Iteration follows list order, so if several modes have isDefault "1", the first one
        // wins.
        for (PayMode mode : payModes) {
            if ("1".equals(mode.getIsDefault()))
                return mode.getPayModeCode();
        }
        return null;
    }

    /**
     * ALIPAY uses SDK only when its client is installed, and UNIONPAY_PAY always uses WAP. TENPAY
     * without its client returns a message that PayUtils treats as a failure. WALLET returns "",
     * and BAIDU or any unknown code returns SDK. A null code throws NullPointerException from the
     * switch.
     */
    public static String getGateWayOs(String code) {
        String payModeCode = code;
        String os;

        switch (payModeCode) {
            case PayUtils.ALIPAY:
                os = isAliPayInstalled() ? SDK : WAP;
                break;
            case PayUtils.UNIONPAY_PAY:
                os = WAP;
                break;
            case PayUtils.TENPAY:
                os = isWxInstall() ? SDK : "当前并未安装微信客户端";
                break;
            case PayUtils.BAIDU:
                os = SDK;
                break;
            case PayUtils.WALLET:
                os = "";
                break;
            default:
                os = SDK;
        }
        return os;
    }

    public static boolean isAliPayInstalled() {
        return ApkUtil.isApkInstalled(SingletonHolder.APPLICATION, "com.eg.android.AlipayGphone");
    }

    public static boolean isWxInstall() {
        return ApkUtil.isApkInstalled(SingletonHolder.APPLICATION, "com.tencent.mm");
    }
}
