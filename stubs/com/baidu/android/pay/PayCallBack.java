// Stand-in for the Baidu wallet payment callback (com.baidu.android.pay.PayCallBack); see
// com.baidu.wallet.api.BaiduWallet.
package com.baidu.android.pay;

public interface PayCallBack {

    /**
     * resultCode: 0 paid, 1 waiting for the result, 2 cancelled, other values failed.
     */
    void onPayResult(int resultCode, String data);
}
