package com.brivitor.basic.helper;

import android.app.Activity;
import android.view.View;

/**
 * Shows or hides the system navigation (bottom) bar of a page.
 */
public class NavigationBarHelper {

    /**
     * A null activity is ignored, so this can be called after the page is gone.
     */
    public static void showBottomMenu(Activity activity) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // VISIBLE clears every system UI flag, including the immersive ones set by hideBottomMenu.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public static void hideBottomMenu(Activity activity) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // With IMMERSIVE_STICKY, a swipe brings the bar back only for a moment, and these flags
        // stay in force.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
