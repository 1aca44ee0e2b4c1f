/*
 * Declares order lifecycle callbacks outside the IBaseView hierarchy. Order, payment and query
 * each report success with JSON or failure with an error code, while coupon, detail and extra
 * report success only.
 */
package com.brivitor.transaction.purchase.view;

import com.alibaba.fastjson.JSONObject;

public interface OrderCallbackView {

    void onOrderSuccess(JSONObject object);

    void onOrderError(String errCode);

    void onPaySuccess(JSONObject object);

    void onPayError(String errCode);

    void onQuerySuccess(JSONObject object);

    void onQueryError(String errCode);

    void onCouponSuccess(JSONObject object);

    void onDetailSuccess(JSONObject object);

    void onExtraSuccess(JSONObject object);

}
