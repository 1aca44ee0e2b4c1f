/*
 * Declares the callbacks an order payment view implements, bound to OrderConfirmPresenter, for
 * three requests: order detail, pay modes and the gateway call. Each request has a success method
 * carrying its data and a failure method carrying a message.
 */
package com.brivitor.transaction.purchase.view.checkout;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.OrderConfirm;
import com.brivitor.basic.bean.PayMode;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.transaction.purchase.presenter2.OrderConfirmPresenter;

import java.util.List;

public interface OrderPaymentView extends IBaseView<OrderConfirmPresenter> {

    void getOrderDetailSuccess(OrderConfirm orderConfirm);

    void getOrderDetailFail(String message);

    void getPayModesSuccess(List<PayMode> payModeBeans);

    void getPayModesFailed(String message);

    /**
     * Everything for one gateway result comes in this single call: the JSON body, payId, orderId,
     * payMode and count.
     */
    void gateWayV2Success(JSONObject jsonObject, String payId, String orderId, String payMode, int count);

    void gateWayV2Failed(String message);

}
