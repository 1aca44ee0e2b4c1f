/*
 * Abstract contract that pairs AbsPresenter with AutoRenewalPadListActivity: one call loads
 * devices, and the other reloads the list using the XRefreshView it is given.
 */
package com.brivitor.transaction.purchase.presenter;

import com.andview.refreshview.XRefreshView;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.transaction.purchase.activity.AutoRenewalPadListActivity;

/**
 * 自动续费设备列表/刷新/设备加载的Presenter。
 * <p>
 * 对应自动续费设备列表界面中的数据加载、下拉刷新和设备信息加载逻辑。
 */
public abstract class AutoRenewalPadListPresenter extends AbsPresenter<AutoRenewalPadListActivity> {
    public abstract void loadDeviceList();

    public abstract void refreshPadList(XRefreshView refreshView);
}
