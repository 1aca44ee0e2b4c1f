package com.brivitor.libcommon.uiutil;

import android.view.View;

/**
 * Shows or hides several views at once; null views are skipped.
 */
public class VisibilityUtil {

    private VisibilityUtil() {
    }

    public static void setGone(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void setVisible(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    private static void setVisibility(int visibility, View... views) {
        // Only an explicit (View[]) null reaches here as null. A call with no views passes an
        // empty array and does nothing.
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
