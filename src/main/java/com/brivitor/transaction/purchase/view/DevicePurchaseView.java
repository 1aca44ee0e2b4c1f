/*
 * Declares device purchase callbacks typed to AutoRenewalPadListPresenter, with the device bean,
 * an error code, and two raw JSON results for extra data and details.
 */
package com.brivitor.transaction.purchase.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.transaction.purchase.presenter.AutoRenewalPadListPresenter;

public interface DevicePurchaseView extends IBaseView<AutoRenewalPadListPresenter> {

    void onDeviceLoaded(DeviceBean deviceBean);

    void onDeviceError(String errCode);

    void onDeviceExtraLoaded(JSONObject object);

    void onDetailLoaded(JSONObject object);
}
