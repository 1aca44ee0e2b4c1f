/*
 * Declares the presenter contract for acting on a single device, bound to a GroupPadsView, with
 * both operations left to subclasses.
 */
package com.brivitor.device.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.device.view.GroupPadsView;

public abstract class DeviceActionPresenter extends AbsPresenter<GroupPadsView> {

    public abstract void operateDevice(int position, String padId, String status);

    public abstract void operateDeviceByCode(String padCode, String padId);

}
