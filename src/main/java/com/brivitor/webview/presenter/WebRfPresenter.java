/*
 * Presenter contract bound to WebRfFragment for loading an order's detail by order number and
 * checking the app version.
 */
package com.brivitor.webview.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.webview.view.impl.WebRfFragment;

public abstract class WebRfPresenter extends AbsPresenter<WebRfFragment> {

    public abstract void loadOrderDetail(String orderNo);

    public abstract void checkUpdate(String appType, String appVersion);
}
