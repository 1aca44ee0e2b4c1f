/*
 * Handles the client side after an order has been created and the payment gateway has answered.
 * onGatewayV2Success records the order, optionally shows a "confirm payment" dialog, and hands the
 * gateway data to a BatchPayController whose listener shows toasts. Failures and cancellations
 * from the SDK, the WeChat broadcast receiver or onYsSDKFail set a shared flag. When the user
 * presses OK in the dialog, that flag decides the next step: open the payment result page as
 * failed, or ask the callback to look up the order status. onOrderDetailSuccess and
 * onOrderDetailFail then open the result page. The flag must be cleared through
 * onGateWayRequestStart before each new gateway request, so that an earlier failure does not mark
 * a new payment as failed.
 */
package com.brivitor.basic.helper.pay.apay.biz;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.bean.OrderConfirm;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.dialog.NewCommonDialog;
import com.brivitor.basic.global.BriviTorURL;
import com.brivitor.basic.global.TransactionGlobalDataHolder;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.FragmentUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.pay.BatchPayController;
import com.brivitor.pay.BatchPayListener;

/**
 * 支付帮助类
 * 主要用于订单创建完毕后的支付相关操作
 */
public class PayHelper {
    /**
     * Host activity for dialogs, web pages and the result page; the receiver ignores broadcasts
     * once it is no longer alive.
     */
    private FragmentActivity mActivity;
    private String mPayModeCode;
    private String orderId;
    /**
     * Stored by onGatewayV2Success and shown as the paid amount on the result page.
     */
    private int orderPrice;

    /**
     * May be null, in which case order status lookups are silently skipped.
     */
    private PayHelperCallback callback;
    //云手机code，可能为空
    private String mPadCode;
    //标志是否是SDK请求执行过程中失败或者取消
    private boolean isFailOrCancelledFromSdkCallback = false;

    /**
     * Call before each gateway request so that a failure flag from an earlier attempt is not
     * carried over.
     */
    public void onGateWayRequestStart() {
        isFailOrCancelledFromSdkCallback = false;
    }

    public PayHelper(FragmentActivity activity, String padCode, PayHelperCallback callback) {
        mActivity = activity;
        mPadCode = padCode;
        this.callback = callback;
    }

    /**
     * GateWayV2支付成功
     */
    public void onGatewayV2Success(final String padCode, String payModeCode, int autoRenewal,
                                   JSONObject data, final String payOrderId, int orderPrice,
                                   boolean isOrderConfirm) {
        orderId = payOrderId;
        mPayModeCode = payModeCode;
        this.orderPrice = orderPrice;

        // The confirm dialog is skipped for wallet payments and when isOrderConfirm is false, and
        // it opens before the SDK is invoked. payModeCode must be non-null, or equals throws.
        if (!payModeCode.equals(PayUtils.WALLET) && isOrderConfirm)
            popupFinishPayDialog();

        BatchPayController controller = new BatchPayController(padCode, payModeCode,
                AppBuildConfig.CHANNEL_ID,
                payOrderId
        );
        if (payModeCode.equals(PayUtils.BAIDU)) {
            controller.setAutoRenewal(autoRenewal);
            // For BAIDU with auto renewal and clientAction "sign", a signing web page opens
            // instead, and the controller is never given a listener or started. Any dialog shown
            // above stays open.
            if (callBaidyWapPay(data, autoRenewal)) return;
        }
        controller.setListener(new BatchPayListener() {
            @Override
            public void onPayResult(String payModeCode, String msg) {
                //刷新个人信息
                GlobalUtil.needRefreshPersonalInfo = true;
                //刷新拥有的机器列表
                GlobalUtil.needRefreshPadList = true;
                TransactionGlobalDataHolder.instance().setNeedCloseDrawer(true);
                if (PayUtils.WALLET.equals(payModeCode)) {
                    //钱包是验证订单
                    ToastHelper.show(msg);
                    // Wallet payments are checked by asking the callback for the order's status
                    // rather than trusting the toast alone.
                    if (callback != null)
                        callback.getOrderStatus(payOrderId);
                } else {
                    ToastHelper.show("支付成功");
                }
            }

            @Override
            public void openPayPage(Activity activity, String payData) {
                GlobalJumpUtil.launchAliPayWeb(mActivity, null,
                        BriviTorURL.ALI_PAY_NO_INSTALL_TO_WEB_URL, payData);
            }

            @Override
            public void onPayError(String errorCode, String msg, String extra) {
                isFailOrCancelledFromSdkCallback = true;
                if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.show(msg);
                } else {
                    ToastHelper.show("支付失败");
                }
            }
        });
        controller.pay(mActivity, data);
    }

    /**
     * Returns true only when autoRenewal is 1 and resultInfo.clientAction is "sign", after opening
     * submitUrl in a web page. A missing data or resultInfo, a different action, or a parsing
     * exception all return false, so the normal SDK payment continues.
     */
    private boolean callBaidyWapPay(JSONObject data, int autoRenewal) {
        boolean shouldReturn = false;
        if (autoRenewal == 1) {
            if (data == null) return false;
            try {
                JSONObject json = data.getJSONObject("resultInfo");
                if (json == null) return false;
                String submitUrl = data.getJSONObject("resultInfo")
                        .getString("submitUrl");
                String action = data.getJSONObject("resultInfo")
                        .getString("clientAction");
                if ("sign".equals(action)) {
                    GlobalJumpUtil.launchWeb(mActivity, "third_party_web",
                            null, submitUrl, true);
                    shouldReturn = true;
                }

            } catch (Exception e) {
                Rlog.e("PayOrderViewFragment", "服务器数据异常");
            }
        }
        return shouldReturn;
    }


    /**
     * A gateway failure clears the flag, so a later OK press on the dialog asks for the order
     * status instead of showing a failed result.
     */
    public void onGatewayV2Fail() {
        isFailOrCancelledFromSdkCallback = false;
    }

    private void popupFinishPayDialog() {
        NewCommonDialog newCommonDialog = new NewCommonDialog();
        newCommonDialog.isContentCenter(true);
        newCommonDialog.isNeedCancel(false);
        newCommonDialog.setCancelable(false);
        newCommonDialog.setOkClickeListener(new NewCommonDialog.OkClickeListener() {
            @Override
            public void onOkClicked() {
                // An SDK failure or cancellation goes straight to the result page with FAIL
                // status, then clears the flag so that a second press queries the order.
                if (isFailOrCancelledFromSdkCallback) {
                    goToPayResultByOrderDetail(null);
                    isFailOrCancelledFromSdkCallback = false;
                } else {
                    if (callback != null) {
                        callback.getOrderStatus(orderId);
                    }
                }
            }
        });
        Bundle bundle = newCommonDialog.getArgumentsBundle("确认支付", "请支付完成后，点击确认",
                "确认", "取消");
        FragmentUtil.openDialog(mActivity.getSupportFragmentManager(), newCommonDialog, bundle);
    }


    public void onOrderDetailSuccess(OrderConfirm orderConfirm) {
        goToPayResultByOrderDetail(orderConfirm);
    }

    public void onOrderDetailFail() {
        goToPayResultByOrderDetail(null);
    }


    public void onYsSDKFail() {
        isFailOrCancelledFromSdkCallback = true;
    }

    public void setPadCode(String padCode) {
        this.mPadCode = padCode;
    }


    /**
     * The status is parsed from the order detail, or is SDK_PAY_STATUS_FAIL when the detail is
     * null. The pad code prefers the detail's non-empty code, then mPadCode, then "". For example,
     * mPadCode "A1" with a detail pad code "B2" sends "B2", while a null detail sends "A1".
     */
    private void goToPayResultByOrderDetail(OrderConfirm orderConfirm) {
        int payPrice = orderPrice;
        int sdkPayStatus = orderConfirm != null ? PayStatusUtil.parsePayStatus(orderConfirm)
                : PayStatusUtil.SDK_PAY_STATUS_FAIL;
        //云手机Code,尽量使用从参数传递过来的
        String padCode = mPadCode == null ? "" : mPadCode;
        //如果从订单详情返回的数据是有云手机Code的，还是要优先使用它
        padCode = (orderConfirm != null && !TextUtils.isEmpty(orderConfirm.getPadCode())) ?
                orderConfirm.getPadCode() : padCode;
        GlobalJumpUtil.launchPayResultActivity(mActivity, padCode, mPayModeCode, sdkPayStatus,
                payPrice, orderConfirm);
    }


    public BroadcastReceiver wxPayReceiver = new BroadcastReceiver() {//微信支付回调
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!LifeCycleChecker.isActivitySurvival(mActivity)) return;
            // A missing extra reads as 0, which falls into the failure branch.
            int wxpayb = intent.getIntExtra(
                    "rf_data_ex_pay_result", 0);
            if (wxpayb == 1) {
                ToastHelper.show("支付成功");
            } else if (wxpayb == 3) {//用户取消
                isFailOrCancelledFromSdkCallback = true;
                ToastHelper.show("支付取消");
            } else {//用户失败
                isFailOrCancelledFromSdkCallback = true;
                String message = intent.getStringExtra("rf_data_ex_pay_msg");
                if (!TextUtils.isEmpty(message)) {
                    ToastHelper.show(message);
                } else {
                    ToastHelper.show("支付失败");
                }
            }
        }
    };


    /**
     * Implemented by the host to look up the current status of an order by id.
     */
    public interface PayHelperCallback {
        void getOrderStatus(String orderId);
    }
}
