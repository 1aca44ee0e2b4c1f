/*
 * Passes a new screen size to a PlayerDeviceQuickView and asks it to recompute its fixed-direction
 * margin; a null view or a zero width or height leaves the view unchanged.
 */
package com.brivitor.device.helper;

import com.brivitor.device.widget.PlayerDeviceQuickView;

public class PlayerDeviceQuickHelper {

    private PlayerDeviceQuickHelper() {
    }

    public static void applyScreenSize(PlayerDeviceQuickView deviceQuickView, int width, int height) {
        if (deviceQuickView == null) {
            return;
        } else if (width == 0 || height == 0) {
            return;
        }
        deviceQuickView.setScreenWidth(width);
        deviceQuickView.setScreenHeight(height);
        deviceQuickView.refreshFixDirectionMargin();
    }

}
