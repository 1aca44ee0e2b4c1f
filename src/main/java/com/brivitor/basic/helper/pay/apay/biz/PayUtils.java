/*
 * Creates an order and pays it through the new gateway in one request, reporting the outcome
 * through abstract hooks that a subclass implements. The constructor resolves the os value for the
 * pay mode with PayUtils2.getGateWayOs and checks that the client is installed and that a user id
 * is present. It then calls pay, which copies the whole PayRequestBean into a form map, saves a
 * short purchase summary to preferences, and subscribes an ObjectObserver. The observer turns
 * success, error-code, price-mismatch and logout responses into success, failure,
 * onPurchasePriceMismatchError and loginOut.
 */
package com.brivitor.basic.helper.pay.apay.biz;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.PayRequestBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;

import java.util.Map;

public abstract class PayUtils {
    public static String SDK = "sdk";
    public static String WAP = "wap";
    public static String FLOW = "PAY_FLOW";
    public static String WHEREAS = "WHEREAS";

    public static final String BAIDU = "BAIDU_PAY";
    public static final String ALIPAY = "ALIPAY";    //支付宝
    public static final String TENPAY = "TENPAY";    //微信支付

    public static final String WALLET = "RF_WALLET"; //云币钱包支付
    public static final String UNIONPAY_PAY = "UNIONPAY_PAY";//银联支付



    public static final int PURCHASE_ERROR_PRICE_MISMATCH = 1104067;


    /**
     * The whole request runs from the constructor. A missing client or an empty user id calls
     * failure and sends nothing.
     */
    public PayUtils(PayRequestBean requestBean) {
        String os = PayUtils2.getGateWayOs(requestBean.getPayModeCode());
        //如果当前并未安装微信客户端
        if (os.equals("当前并未安装微信客户端")) {
            failure("当前并未安装微信客户端");
            return;
        }
        if (TextUtils.isEmpty(requestBean.getUserId())) {
            failure("用户信息异常");
            return;
        }

        // The resolved os is written back into the bean, and pay reads it from there.
        requestBean.setOs(os);
        pay(requestBean);
    }


    public void pay(final PayRequestBean bean) {
        Map<String, String> map = new ArrayMap<>();
        map.put("userId", bean.getUserId());
        map.put("sessionId", bean.getSessionId());
        map.put("accessToken", bean.getAccessToken());
        map.put("os", bean.getOs());
        map.put("padCodes", bean.getPadCodes());
        map.put("goodsId", bean.getGoodsId());
        map.put("payModeCode", bean.getPayModeCode());
        map.put("couponCode", bean.getCouponCode());
        map.put("contractPay", String.valueOf(bean.getContractPay()));
        map.put("bizType", bean.getBizType());
        map.put("bankCard", bean.getBankCard());
        map.put("bankName", bean.getBankName());
        map.put("bankUsername", bean.getBankUsername());
        map.put("contractPhone", bean.getContractPhone());
        map.put("securePwd", bean.getSecurePwd());
        map.put("svipAutoRenewal", String.valueOf(bean.getSvipAutoRenewal()));
        map.put("spdSdk", "1");
        // A client price of 0 means it is not given, and the key is left out of the request.
        if (bean.getClientPrice() != 0) {
            map.put("clientPrice", String.valueOf(bean.getClientPrice()));
        }
        map.put("orderType", bean.getOrderType());
        map.put("advanceStage", bean.getAdvanceStage());
        map.put("advanceOrderId", bean.getAdvanceOrderId());
        map.put("businessCode", bean.getBusinessCode());
        map.put("goodsNum", bean.getGoodsNum());
        map.put("upGradeType", String.valueOf(bean.getUpGradeType()));
        // A summary of quantity, goods id and goods name is saved before the request, for example
        // "count:2,setMealId:55,setMealName:Gold". A later purchase overwrites it, whatever the
        // result.
        String key = String.format("count:%s,setMealId:%s,setMealName:%s", bean.getGoodsNum(),
                bean.getGoodsId(), bean.getGoodsName());
        CCSPUtil.put(SingletonHolder.APPLICATION, "key_save_pay_info", key);
        ObjectObserver observer = new ObjectObserver("newGateWay", JSONObject.class) {
            @Override
            protected void onSuccess(Object object) {
                onSuccessData((JSONObject) object);
            }

            @Override
            protected void onErrorCode(String errorCode) {
                // The error code string is passed where failure expects a message.
                PayUtils.this.failure(errorCode);
            }

            @Override
            protected void onSuccessJson(JSONObject data, boolean fromCache) {
                // Success hands the subclass both the response and the original bean so that the
                // order can be followed up.
                PayUtils.this.success(data, bean);
            }

            @Override
            protected void onPurchasePriceError() {
                PayUtils.this.onPurchasePriceMismatchError();
            }

            @Override
            protected void onLoginOut(String msg) {
                PayUtils.this.loginOut(msg);
            }

            protected void onSuccessData(JSONObject data) {

            }
        };

        DataManager.instance().newGateWay(map).subscribe(
                observer);
    }

    /**
     * No-op by default; subclasses override it to react when the server reports that the session
     * has been logged out.
     */
    protected void loginOut(String msg) {

    }

    protected abstract void onPurchasePriceMismatchError();


    /**
     * 支付失败
     *
     * @param msg 支付失败原因
     */
    protected abstract void failure(String msg);

    /**
     * 支付成功
     */
    protected abstract void success(JSONObject data, PayRequestBean bean);


}
