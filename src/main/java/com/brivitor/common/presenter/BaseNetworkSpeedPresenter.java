package com.brivitor.common.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.common.view.DeviceView;

/**
 * Loads the devices the network speed test can be run against.
 */
public abstract class BaseNetworkSpeedPresenter extends AbsPresenter<DeviceView> {

    /**
     * Results go to the attached DeviceView.
     */
    public abstract void loadNetworkSpeed();
}
