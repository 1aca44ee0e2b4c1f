/*
 * Declares generic data callbacks outside IBaseView. Results arrive as JSON with an optional int
 * code or message, errors arrive as a code pair, and trade results carry code, message and
 * description.
 */
package com.brivitor.transaction.purchase.view;

import com.alibaba.fastjson.JSONObject;

public interface PurchaseDataCallbackView {

    void onDataLoaded(JSONObject object);

    void onDataLoadedWithCode(JSONObject object, int resultCode);

    void onDataLoadedWithMessage(JSONObject object, String message, int code);

    void onErrorWithCode(String errCode, int code);

    void onTradeResult(String errCode, String errMsg, String desc, int code);

    void onSecondaryDataLoaded(JSONObject object, int secondaryType);

}
