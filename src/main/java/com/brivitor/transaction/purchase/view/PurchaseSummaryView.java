/*
 * Declares summary callbacks typed to SuperVipRefundPresenter. Summary, extra, total and price
 * each pair a JSON success with a string error code, while item, tax, discount and points report
 * JSON only.
 */
package com.brivitor.transaction.purchase.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.transaction.purchase.presenter.SuperVipRefundPresenter;

public interface PurchaseSummaryView extends IBaseView<SuperVipRefundPresenter> {
    void onSummaryLoaded(JSONObject object);

    void onSummaryError(String code);

    void onSummaryExtra(JSONObject object);

    void onSummaryExtraError(String code);
    void onTotalLoaded(JSONObject object);

    void onTotalError(String code);

    void onPriceLoaded(JSONObject object);

    void onPriceError(String code);

    void onItemLoaded(JSONObject object);

    void onTaxLoaded(JSONObject object);

    void onDiscountLoaded(JSONObject object);

    void onPointsLoaded(JSONObject object);
}
