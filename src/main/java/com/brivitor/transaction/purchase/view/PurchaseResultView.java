/*
 * Declares result callbacks outside IBaseView: JSON on success and an ErrorBean on failure.
 */
package com.brivitor.transaction.purchase.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;

public interface PurchaseResultView{
    void onResultSuccess(JSONObject object);

    void onResultError(ErrorBean error);

}
