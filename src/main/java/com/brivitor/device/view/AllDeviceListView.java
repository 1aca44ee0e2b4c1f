package com.brivitor.device.view;

import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.bean.GroupBean;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.device.presenter.PadListPresenter;

/**
 * A list that shows one page of the pads of a group.
 */
public interface AllDeviceListView extends IBaseView<PadListPresenter> {
    void findAllDeviceListSuccess(DeviceBean data, GroupBean bean);

    void findAllDeviceListError(String err);
}
