package com.brivitor.transaction.purchase.presenter.impl;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.basic.helper.pay.apay.biz.OldPayUtils;
import com.brivitor.transaction.purchase.presenter.PayOrderSuperVipPresenter;

import java.util.Map;

/**
 * 超级VIP下单页：收款账户信息、支付方式、提交订单、各支付渠道的支付信息与订单结果。
 * 每个请求的成功 / 错误码 / 失败各自回到页面的一个回调。
 */
public class SuperVipPayPresenterImpl extends PayOrderSuperVipPresenter {

    /**
     * 用户已保存的收款账户信息
     */
    @Override
    public void loadSuperVipInfo() {
        // Stored account info succeeds into onCreateOrderSuccess, and error codes go to
        // onRefundSuccess; the view must read them by these callbacks.
        if (mContext == null) {
            return;
        }
        addSubscribe(DataManager.instance().getBankInfo(sessionId(), userId())
                .subscribeWith(new BaseJSONObserver("getBankInfo") {
                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onCreateOrderSuccess(jsonObject);
                        }
                    }

                    @Override
                    protected void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onCreateOrderError(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    protected void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onRefundSuccess(jsonObject);
                        }
                    }
                }));
    }

    /**
     * 商品可用的支付方式；payChannel 作为是否含钱包的标志发送
     */
    @Override
    public void buySuperVip(String payChannel, int goodsId) {
        if (mContext == null) {
            return;
        }
        // payChannel is passed unchanged as the wallet flag, and goodsId selects the product whose
        // pay modes are returned.
        addSubscribe(DataManager.instance().getPayMode(sessionId(), userId(), payChannel, goodsId)
                .subscribeWith(new BaseJSONObserver("getPayModes") {
                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onPayStatusSuccess(jsonObject);
                        }
                    }

                    @Override
                    protected void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onPayInfoError(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    protected void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onPayInfoSuccess(jsonObject);
                        }
                    }
                }));
    }

    /**
     * 提交超级VIP订单（附收款账户信息），成功后页面按所选支付方式支付该订单
     */
    @Override
    public void submitSuperVipOrder(final String payModeCode, int goodsId, String bankCard, String bankName,
                                    String bankUsername, String contactPhone, String securePwd, boolean autoRenew) {
        // payModeCode is final because the observer captures it and hands it back with the created
        // order.
        if (mContext == null) {
            return;
        }
        // The goods id is sent as a string; the account fields, securePwd and autoRenew go as
        // given.
        addSubscribe(DataManager.instance().submitBuyNewDevice(sessionId(), userId(), String.valueOf(goodsId), bankCard,
                bankName, bankUsername, contactPhone, securePwd, autoRenew)
                .subscribeWith(new BaseJSONObserver("submitBuyNewDevice") {
                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            // The view gets the order together with the chosen pay mode so it can
                            // start the matching payment.
                            mView.onCreateOrderSuccessWithTip(jsonObject, payModeCode);
                        }
                    }

                    @Override
                    protected void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onPayStatusError(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    protected void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onCouponSuccess(jsonObject);
                        }
                    }
                }));
    }

    /**
     * 百度钱包：订单的百度钱包支付信息
     */
    @Override
    public void querySuperVipPrice(String orderId, String payModeCode) {
        if (mContext == null) {
            return;
        }
        // os is always OldPayUtils.SDK here because this method takes no os argument.
        addSubscribe(DataManager.instance().pay(payParams(orderId, OldPayUtils.SDK, payModeCode))
                .subscribeWith(new BaseJSONObserver("pay") {
                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onDiscountSuccess(jsonObject);
                        }
                    }

                    @Override
                    protected void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onDiscountError(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    protected void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onPriceSuccess(jsonObject);
                        }
                    }
                }));
    }

    /**
     * 支付宝 SDK：订单的支付宝支付串
     */
    @Override
    public void queryCoupon(String orderId, String os, String payModeCode) {
        if (mContext == null) {
            return;
        }
        // Same request shape as the other pay methods; only the os from the caller and the view
        // callbacks differ.
        addSubscribe(DataManager.instance().pay(payParams(orderId, os, payModeCode))
                .subscribeWith(new BaseJSONObserver("pay") {
                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onRenewSuccess(jsonObject);
                        }
                    }

                    @Override
                    protected void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onRenewError(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    protected void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onUpgradeSuccess(jsonObject);
                        }
                    }
                }));
    }

    /**
     * 支付宝 WAP：订单的支付宝网页支付地址
     */
    @Override
    public void applyCoupon(String orderId, String os, String payModeCode) {
        if (mContext == null) {
            return;
        }
        // Identical request to queryCoupon; the two differ only in which view callbacks receive
        // the outcome.
        addSubscribe(DataManager.instance().pay(payParams(orderId, os, payModeCode))
                .subscribeWith(new BaseJSONObserver("pay") {
                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onDowngradeSuccess(jsonObject);
                        }
                    }

                    @Override
                    protected void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onDowngradeError(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    protected void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onAddressSuccess(jsonObject);
                        }
                    }
                }));
    }

    /**
     * 微信支付：订单的微信支付参数
     */
    @Override
    public void cancelSuperVip(String orderId, String os, String payModeCode) {
        if (mContext == null) {
            return;
        }
        // Identical request to the other pay methods; only the success, failure and error-code
        // callbacks differ.
        addSubscribe(DataManager.instance().pay(payParams(orderId, os, payModeCode))
                .subscribeWith(new BaseJSONObserver("pay") {
                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onInvoiceSuccess(jsonObject);
                        }
                    }

                    @Override
                    protected void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onTaxError(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    protected void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onTaxSuccess(jsonObject);
                        }
                    }
                }));
    }

    /**
     * 银联：订单的银联网页支付地址
     */
    @Override
    public void paySuperVip(String orderId, String os, String payModeCode) {
        if (mContext == null) {
            return;
        }
        // Identical request to the other pay methods; only the success, failure and error-code
        // callbacks differ.
        addSubscribe(DataManager.instance().pay(payParams(orderId, os, payModeCode))
                .subscribeWith(new BaseJSONObserver("pay") {
                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onLimitSuccess(jsonObject);
                        }
                    }

                    @Override
                    protected void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onAddressError(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    protected void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onBillingSuccess(jsonObject);
                        }
                    }
                }));
    }

    /**
     * 订单详情，用于支付后的结果页
     */
    @Override
    public void loadSuperVip(String orderId) {
        if (mContext == null) {
            return;
        }
        // Uses the same stored session as the other requests; orderId is passed unchanged.
        addSubscribe(DataManager.instance().getOrderDetail(sessionId(), userId(), orderId)
                .subscribeWith(new BaseJSONObserver("getOrderDetail") {
                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onContractSuccess(jsonObject);
                        }
                    }

                    @Override
                    protected void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onAgreementError(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    protected void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onAgreementSuccess(jsonObject);
                        }
                    }
                }));
    }

    /**
     * Builds the body shared by every pay request in this class.
     */
    private Map<String, String> payParams(String orderId, String os, String payModeCode) {
        Map<String, String> map = new ArrayMap<>();
        map.put("orderId", orderId);
        map.put("os", os);
        // spdSdk is always "1".
        map.put("spdSdk", "1");
        map.put("payModeCode", payModeCode);
        // autoRenewal is always "0" on pay requests, whatever autoRenew was sent with
        // submitSuperVipOrder.
        map.put("autoRenewal", "0");
        return map;
    }

    /**
     * Empty string when no session is stored; the cast assumes a String was stored.
     */
    private String sessionId() {
        return (String) CCSPUtil.get(mContext, "session_id", "");
    }

    /**
     * 0 when no user id is stored; the cast assumes an int was stored.
     */
    private int userId() {
        return (int) CCSPUtil.get(mContext, "userId", 0);
    }
}
