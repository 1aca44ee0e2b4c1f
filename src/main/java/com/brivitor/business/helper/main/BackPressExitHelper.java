package com.brivitor.business.helper.main;

import android.view.KeyEvent;

import com.brivitor.basic.global.ToastConstant;
import com.brivitor.business.activity.WelcomeActivity;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

/**
 * Leaving the welcome screen takes two BACK presses within EXIT_INTERVAL: the first only shows a
 * hint.
 */
public class BackPressExitHelper {
    private static final long EXIT_INTERVAL = 2000L;
    /**
     * Static, so the two-press window spans activity instances; 0 means there is no pending first
     * press.
     */
    private static long lastBackTime = 0;

    /**
     * Returns true when the key was handled here; keys other than BACK are left to the activity.
     */
    public static boolean handleBackPressed(WelcomeActivity activity, int keyCode, KeyEvent event) {
        // Only the down event counts, so the up event of the same press is not taken as the second
        // press.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (now - lastBackTime > EXIT_INTERVAL) {
            lastBackTime = now;
            ToastHelper.show(ToastConstant.PRESS_AGAIN_TO_EXIT_CLIENT);
        } else {
            // Reset so that a third quick press starts over with the hint instead of leaving
            // again.
            lastBackTime = 0;
            activity.callBackPressed();
        }
        return true;
    }
}
