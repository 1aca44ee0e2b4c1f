/*
 * Declares callbacks typed to PaymentPresenter for order queries and sharing. The query failure
 * passes no data, and share info arrives as a ShareInfo with its URL or as an error code.
 */
package com.brivitor.transaction.purchase.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.share.ShareInfo;
import com.brivitor.transaction.purchase.presenter.PaymentPresenter;

public interface OrderQueryView extends IBaseView<PaymentPresenter> {
    void getOrderQuerySuccess(JSONObject orderInfo);

    void getOrderQueryFail();

    void getOrderShareInfoSuccess(JSONObject object);

    void getShareInfoSuccess(ShareInfo shareInfo, String shareUrl);

    void getShareInfoErrorCode(String errorCode);
}
