/*
 * View contract for BaseNetworkSpeedPresenter: it either receives a DeviceBean to display or shows
 * an empty state.
 */
package com.brivitor.common.view;

import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.common.presenter.BaseNetworkSpeedPresenter;

public interface DeviceView extends IBaseView<BaseNetworkSpeedPresenter> {
    void showDevice(DeviceBean bean);

    void showEmpty();
}
