/*
 * Contract for one named handler that DeviceComponent picks by action name.
 */
package com.brivitor.device.action.handler;

import com.billy.cc.core.component.CC;

public interface ComponentAction {

    String getActionName();

    boolean handleCall(CC caller);
}
