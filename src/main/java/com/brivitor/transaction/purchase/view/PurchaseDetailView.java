/*
 * Declares detail callbacks typed to PagedListPresenter: JSON on success or extra load, and an
 * ErrorBean on failure.
 */
package com.brivitor.transaction.purchase.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.transaction.purchase.presenter.PagedListPresenter;

public interface PurchaseDetailView extends IBaseView<PagedListPresenter> {

    void onDetailSuccess(JSONObject object);

    void onDetailError(ErrorBean error);

    void onDetailExtraLoaded(JSONObject object);
}
