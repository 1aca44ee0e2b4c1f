/*
 * Declares share callbacks typed to OrderListPresenter. JSON or ShareInfo arrives on success, a
 * Throwable on error, and a type string on failure or cancellation.
 */
package com.brivitor.transaction.purchase.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.share.ShareInfo;
import com.brivitor.transaction.purchase.presenter.OrderListPresenter;

public interface ShareView extends IBaseView<OrderListPresenter> {

    void onShareLoaded(JSONObject object);
    void onShareInfoLoaded(ShareInfo shareInfo);
    void onShareError(Throwable throwable);
    void onShareDetailLoaded(JSONObject object);
    void onShareFailed(String type);
    void onShareCancelled(String type);
}
