/*
 * Callbacks through which a WebRfPresenter hands its view an order confirmation, loaded version
 * data, an error message, or a loading-dismissal request.
 */
package com.brivitor.webview.view;

import com.brivitor.basic.bean.OrderConfirm;
import com.brivitor.basic.bean.VersionBean;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.webview.presenter.WebRfPresenter;

public interface OrderVersionView extends IBaseView<WebRfPresenter> {
    void onOrderConfirmed(OrderConfirm orderConfirm);
    void onVersionLoaded(VersionBean versionBean);
    void showError(String msg);
    void dismissLoading();
}
