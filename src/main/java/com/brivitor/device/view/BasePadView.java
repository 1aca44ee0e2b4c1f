package com.brivitor.device.view;

import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.device.presenter.DeviceViewPresenter;

/**
 * The screen that shows one pad; its presenter declares no actions.
 */
public interface BasePadView extends IBaseView<DeviceViewPresenter> {
}
