/*
 * Declares info callbacks typed to PayStatePresenter: JSON for the main and extra info, and an
 * error code on failure.
 */
package com.brivitor.transaction.purchase.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.transaction.purchase.presenter.PayStatePresenter;

public interface PurchaseInfoView extends IBaseView<PayStatePresenter> {

    void onInfoLoaded(JSONObject object);

    void onInfoExtraLoaded(JSONObject object);

    void onInfoError(String errCode);

}
