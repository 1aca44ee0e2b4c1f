/*
 * Binds a presenter type to BasePadView without declaring any operations of its own.
 */
package com.brivitor.device.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.device.view.BasePadView;

public abstract class DeviceViewPresenter extends AbsPresenter<BasePadView> {
}
