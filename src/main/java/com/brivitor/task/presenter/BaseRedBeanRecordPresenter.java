package com.brivitor.task.presenter;

import com.andview.refreshview.XRefreshView;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.task.view.TaskHomeView;

/**
 * Requests of the red-bean record and exchange screen.
 */
public abstract class BaseRedBeanRecordPresenter extends AbsPresenter<TaskHomeView> {

    public abstract void loadRbcRecord(XRefreshView refreshView, int loadType, int start);

    public abstract void loadWaitReceiveList(String receiveType);

    public abstract void receiveRbc();

    public abstract void loadPadRbcStandard(String reservedCode, String size);

    public abstract void exchangeDevice(String reservedCode, int size);

    public abstract void loadUserInfo();

    public abstract void loadDeviceList();

    public abstract void loadPadRbcStandardIos(String reservedCode, String size);

    public abstract void loadExchangeRate(String fromType, String toType);
}
