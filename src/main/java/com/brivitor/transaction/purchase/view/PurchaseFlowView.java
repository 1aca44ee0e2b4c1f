/*
 * Declares purchase flow callbacks typed to PadRecordPresenter. JSON payloads arrive for the flow
 * and its step, detail, summary and extra data, and failures come as an int code, an ErrorBean, or
 * message and warning strings.
 */
package com.brivitor.transaction.purchase.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.transaction.purchase.presenter.PadRecordPresenter;

public interface PurchaseFlowView extends IBaseView<PadRecordPresenter> {

    void onFlowLoaded(JSONObject object);

    void onErrorCode(int errCode);

    void onFlowError(ErrorBean error);

    void onFlowMessage(String message);

    /**
     * This callback takes no data, unlike every other callback in this interface.
     */
    void onFlowReset();

    void onFlowStepLoaded(JSONObject object);

    void onFlowDetailLoaded(JSONObject object);

    void onFlowSummaryLoaded(JSONObject object);

    void onFlowExtraLoaded(JSONObject object);

    void onFlowWarning(String message);

}
