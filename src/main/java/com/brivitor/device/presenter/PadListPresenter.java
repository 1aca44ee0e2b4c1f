/*
 * Declares paged loading of the devices in one group, for a presenter attached to
 * AllDeviceListView.
 */
package com.brivitor.device.presenter;

import com.brivitor.basic.bean.GroupBean;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.device.view.AllDeviceListView;

public abstract class PadListPresenter extends AbsPresenter<AllDeviceListView> {

    public abstract void loadDeviceList(GroupBean groupBean, int pageNum, int pageSize);

}
