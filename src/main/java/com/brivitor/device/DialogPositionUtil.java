package com.brivitor.device;

import android.content.Context;

/**
 * Screen size in pixels, which the float menus grow from and shrink back to the float button.
 */
public class DialogPositionUtil {

    /**
     * Read from the current display metrics, so the value follows the current orientation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
