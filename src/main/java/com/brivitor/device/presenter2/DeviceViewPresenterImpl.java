/*
 * Concrete subclass that makes DeviceViewPresenter instantiable without adding any behavior.
 */
package com.brivitor.device.presenter2;

import com.brivitor.device.presenter.DeviceViewPresenter;

public class DeviceViewPresenterImpl extends DeviceViewPresenter {
}
