/*
 * Routes one order payment to a handler chosen by payType, reading all order data from the
 * "resultInfo" member of the JSON given to pay(). Each handler first calls checkOrderData, which
 * stops when the Activity is gone or resultInfo is missing. The handler then opens a URL, launches
 * a wallet SDK, or reports at once. Outcomes go to the optional PayListener, and
 * unregisterListener clears it so that later Alipay SDK or Baidu wallet results are dropped. The
 * Alipay SDK runs on its own thread, so pay() returns before it finishes.
 */
package com.brivitor.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.baidu.android.pay.PayCallBack;
import com.baidu.wallet.api.BaiduWallet;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.pay.alipay.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import core.PayImp;
import core.RequestEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PayController {
    /**
     * Read at each report, including inside asynchronous callbacks, so whatever listener is set
     * when a result arrives is the one called.
     */
    private PayListener listener;

    public static int YSSDK_REQUEST_CODE=0xff00;

    /**
     * Chosen at construction; selects the handler in pay() and is echoed as the first argument of
     * every listener call.
     */
    private String payType;

    /**
     * Used only as the orderId query parameter of the Alipay page and UnionPay URLs.
     */
    private String orderId;
    private String source = "";
    /**
     * Only 1 selects the Baidu submitUrl/clientAction flow; the four-argument constructor's -999
     * and every other value use the plain resultInfo string.
     */
    private int autoRenewal = -999;

    /**
     * @param tradeMode 交易方式
     * @param payType   支付方式
     * @param source    来源
     * @param orderId   订单号
     */
    public PayController(String tradeMode, String payType, String source, String orderId, int autoRenewal) {
        this.tradeMode = tradeMode;
        this.payType = payType;
        this.source = source;
        this.orderId = orderId;
        this.autoRenewal = autoRenewal;
    }
    public void setListener(PayListener listener) {
        this.listener = listener;
    }

    /**
     * Once cleared, every pending callback finds a null listener and reports nothing.
     */
    public void unregisterListener() {
        this.listener = null;
    }

    public PayController(String tradeMode, String payType, String source, String orderId) {
        this(tradeMode, payType, source, orderId, -999);
    }

    public void setAutoRenewal(int autoRenewal) {
        this.autoRenewal = autoRenewal;
    }

    /**
     * Only the exact text "wap" sends Alipay to the browser URL; anything else, including null,
     * uses the Alipay SDK.
     */
    private String tradeMode;

    /**
     * A null or empty payType returns with no callback. Synchronous handler exceptions become the
     * generic failure callback. The Alipay SDK runs on another thread, so its errors bypass this
     * catch.
     */
    public void pay(Activity activity, JSONObject jsonObject) {
        if (TextUtils.isEmpty(payType)) {
            return;
        }

        try {
            switch (payType) {
                case "ALIPAY"://支付宝
                    payAlipay(activity, jsonObject);
                    break;
                case "TENPAY"://微信支付
                    payWechat(activity, jsonObject);
                    break;
                case "UNIONPAY_PAY"://银联快捷
                    payUnionpay(activity, jsonObject);
                    break;
                case "BAIDU_PAY"://百度钱包
                    payBaidu(activity, jsonObject);
                    break;
                case "RF_WALLET"://钱包
                    payRfWallet(activity, jsonObject);
                    break;
                // An unknown payType gets the payment-method error message.
                default:
                    if (listener != null) {
                        listener.onPayError(payType, "支付方式异常", null);
                    }
                    break;
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
            if (listener != null) {
                listener.onPayError(payType, "支付失败", null);
            }
        }
    }

    /**
     * 阿里支付
     *
     *
     * @param activity
     * @param jsonObject
     */
    private void payAlipay(Activity activity, JSONObject jsonObject) {
        // A true result means stop, and any error due has already been reported.
        if (checkOrderData(activity, jsonObject)) {
            return;
        }
        if (!TextUtils.isEmpty(tradeMode) && "wap".equals(tradeMode)) {
            payAlipayWap( activity,jsonObject);
        } else {
            payAlipaySdk( activity,jsonObject);
        }

    }

    private void payAlipayWap(Activity activity, JSONObject jsonObject) {
        Intent intent1 = new Intent();
        intent1.setAction("android.intent.action.VIEW");
        // With resultInfo "X", orderId "A1" and source "app", the Intent data is
        // X?orderId=A1&os=wap&payModeCode=ALIPAY&client=android&source=app; if no app resolves it,
        // the failure callback fires.
        intent1.setData(Uri.parse(jsonObject.getString("resultInfo") + "?orderId=" + orderId + "&os=wap&payModeCode=ALIPAY&client=android&source=" + source));
        if (IntentUtil.canResolveIntent(intent1, activity)) {
            activity.startActivity(intent1);
        } else {
            if (listener != null) {
                listener.onPayError(payType, "支付失败", null);
            }
        }

    }

    private void payAlipaySdk(Activity activity, JSONObject jsonObject) {
        // payV2 blocks, so the body runs on a new thread via subscribeOn, and observeOn returns
        // results to the main thread before any listener call.
        Observable.create(new ObservableOnSubscribe<PayResult>() {
            @Override
            public void subscribe(ObservableEmitter<PayResult> emitter) throws Exception {
                String resultInfo = jsonObject.getString("resultInfo");
                PayTask alipay = new PayTask(activity);
                // The resultInfo string itself is the Alipay order info, unlike the nested payInfo
                // member used elsewhere.
                Map<String, String> stringStringMap = alipay.payV2(resultInfo, true);
                emitter.onNext(new PayResult(stringStringMap));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        Rlog.d("aliPayForSDK", "onSubscribe");
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((PayResult) o);

                    }



                    // A missing resultInfo or other exception in the body arrives here. The
                    // listener hears of it only when the exception message is non-empty.
                    @Override
                    public void onError(Throwable e) {
                        Rlog.d("aliPayForSDK", e.getMessage() );
                        if (listener != null && !TextUtils.isEmpty(e.getMessage())) {
                            listener.onPayError(payType, "支付失败", null);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Rlog.d("aliPayForSDK", "onComplete");
                    }

                    // Status 9000 reports success. Other statuses report the memo as the error
                    // text, and only when the memo is non-empty.
                    public void handleResult(PayResult payResult) {
                        Rlog.d("aliPayForSDK", "onNext");
                        Rlog.d("aliPayForSDK", payResult.getResultStatus());
                        Rlog.d("aliPayForSDK", payResult.getResult());
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        switch (resultStatus) {
                            case "9000":
                                if (listener != null) {
                                    listener.onPayResult(payType, "支付成功");
                                }
                                break;
                            default:
                                if (!TextUtils.isEmpty(payResult.getMemo()) && listener != null) {
                                    listener.onPayError(payType, payResult.getMemo(), null);
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * Builds a WeChat-channel request from payInfo, tradeNo and outTradeNo and passes it to
     * PayImp.PayUseWx; payWechat uses it when bank is "spdBank". It returns silently for an
     * unusable Activity and never calls the listener itself.
     */
    public void ysPay(Activity activity,JSONObject jsonObject){
        try {
            Rlog.d("klw","ysPay");
            RequestEntity entity = new RequestEntity.Builder().channel("wx")
                    .payInfo(jsonObject.getString("payInfo")).
                tradeNo(jsonObject.getString("tradeNo")).
                    outTradeNo(jsonObject.getString("outTradeNo")).build();
            // isDestroyed needs API 17 (JELLY_BEAN_MR1), hence the version test before calling it.
            if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                return ;
            }
            PayImp.PayUseWx(activity, entity,null);
            Rlog.d("klw","pay_info:"+jsonObject.getString("payInfo"));
            Rlog.d("klw","trade_no:"+jsonObject.getString("tradeNo"));
            Rlog.d("klw","out_trade_no:"+jsonObject.getString("outTradeNo"));
            Rlog.d("klw","PayImp.pay");

        } catch (JSONException e) {
            Rlog.d("klw","JSONException:"+e.getMessage());
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     *  微信支付
     */
    private void payWechat(Activity activity, JSONObject jsonObject) {
        if (checkOrderData(activity, jsonObject)) {
            return;
        }
        // Here resultInfo itself holds bank and the WeChat fields; a non-object resultInfo throws
        // into pay()'s catch.
        JSONObject resultInfo = jsonObject.getJSONObject("resultInfo");
        if ("spdBank".equals(resultInfo.getString("bank"))) {
                ysPay(activity,resultInfo);
                return;
        }


        // The API object is created and registered on every call, with WX_APP_ID also set as the
        // request's appId.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, null);
        wxApi.registerApp(WxConstants.WX_APP_ID);
        PayReq req = new PayReq();
        req.appId = WxConstants.WX_APP_ID;
        //微信支付商户号
        try {
            // Fields come from resultInfo's lowercase keys as strings; fastjson getString gives
            // null for a key that is absent.
            req.partnerId = resultInfo.getString("partnerid");
            //预支付订单号
            req.prepayId = resultInfo.getString("prepayid");
            req.nonceStr = resultInfo.getString("noncestr");
            req.timeStamp = resultInfo.getString("timestamp");
            req.packageValue = resultInfo.getString("package");
            //签名
            req.sign = jsonObject.getJSONObject("resultInfo").getString("sign");
        } catch (Exception e) {
            if (listener != null) {
                listener.onPayError(payType, "订单数据异常", null);
            }
        }
        // Only a rejected sendReq is reported here; no success callback is made by this method.
        if (!wxApi.sendReq(req)) {
            if (listener != null) {
                listener.onPayError(payType, "支付失败", null);
            }
        }
    }

    /**
     *  快捷支付
     */
    private void payUnionpay(Activity activity, JSONObject jsonObject) {
        if (checkOrderData(activity, jsonObject)) {
            return;
        }
        Intent intent1 = new Intent();
        intent1.setAction("android.intent.action.VIEW");
        // The URL is formed by concatenation: resultInfo "X" with orderId "A1" and source "app"
        // gives X?orderId=A1&os=wap&payModeCode=UNIONPAY_PAY&client=android&source=app.
        intent1.setData(Uri.parse(jsonObject.getString("resultInfo") + "?orderId=" + orderId + "&os=wap&payModeCode=UNIONPAY_PAY&client=android&source=" + source));
        if (IntentUtil.canResolveIntent(intent1, activity)) {
            activity.startActivity(intent1);
        } else {
            if (listener != null) {
                listener.onPayError(payType, "支付失败", null);
            }
        }
    }


    /**
     * 百度支付
     *
     *
     * @param activity
     * @param jsonObject
     */
    private void payBaidu(Activity activity, JSONObject jsonObject) {
        if (checkOrderData(activity, jsonObject)) {
            return;
        }
        // With autoRenewal 1, clientAction "sign" opens submitUrl, "pay" sends it to the wallet,
        // and anything else reports an order-data error. When resultInfo is not present as an
        // object, no callback is made.
        if (autoRenewal == 1) {
            if (jsonObject.getJSONObject("resultInfo") != null) {
                String submitUrl = jsonObject.getJSONObject("resultInfo").getString("submitUrl");
                if (TextUtils.isEmpty(submitUrl)) {
                    notifyOrderError();
                    return;
                }
                if ("sign".equals(jsonObject.getJSONObject("resultInfo").getString("clientAction"))) {
                    openUrl(activity, submitUrl);
                } else if ("pay".equals(jsonObject.getJSONObject("resultInfo").getString("clientAction"))) {
                    payBaiduWallet(activity, submitUrl);
                } else {
                    notifyOrderError();
                }
            }

        } else {
            // In the default mode, the resultInfo string is handed to the wallet unchanged; an
            // empty value reports an order-data error.
            String resultInfo = jsonObject.getString("resultInfo");
            if (TextUtils.isEmpty(resultInfo)) {
                notifyOrderError();
                return;
            }
            payBaiduWallet(activity, resultInfo);
        }
    }

    private void openUrl(Activity activity, final String url) {
        Intent intent1 = new Intent();
        intent1.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent1.setData(content_url);
        if (IntentUtil.canResolveIntent(intent1, activity)) {
            activity.startActivity(intent1);
        } else {
            if (listener != null) {
                listener.onPayError(payType, "支付失败", null);
            }
        }
    }

    private void payBaiduWallet(Activity activity, final String url) {
        BaiduWallet.doPay(activity, url, new PayCallBack() {
            @Override
            public void onPayResult(int resultCode, String data) {
                if (listener == null) {
                    return;
                }
                // 0 reports success and 2 reports a cancel message; 1 reports nothing, and any
                // other code reports the generic failure.
                switch (resultCode) {
                    case 0:
                        listener.onPayResult(payType, "支付成功");
                        break;
                    case 1:
                        break;
                    case 2:
                        listener.onPayError(payType, "支付取消", null);
                        break;
                    default:
                        listener.onPayError(payType, "支付失败", null);
                        break;
                }
            }
        });
    }
    /**
     *  钱包支付，结果直接回调
     */
    private void payRfWallet(Activity activity, JSONObject jsonObject) {
        if (checkOrderData(activity, jsonObject)) {
            return;
        }
        if (listener != null) {
            // The wallet needs no external step, so resultInfo is returned directly as the result
            // data.
            listener.onPayResult(payType, jsonObject.getString("resultInfo"));
        }
    }

    /**
     * True means stop. A dead Activity stops with no callback, and a missing or null resultInfo
     * stops after an order-data error. An exception during the check returns false, letting the
     * caller continue.
     */
    private boolean checkOrderData(Activity activity, JSONObject jsonObject) {
        if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            return true;
        }
        try {
            if (jsonObject == null || !jsonObject.containsKey("resultInfo") || jsonObject.get("resultInfo")== null) {
                if (listener != null) {
                    listener.onPayError(payType, "订单数据异常", null);
                }
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
            return false;
        }

    }

    private void notifyOrderError() {
        if (listener != null) {
            listener.onPayError(payType, "订单数据异常", null);
        }
    }
}
