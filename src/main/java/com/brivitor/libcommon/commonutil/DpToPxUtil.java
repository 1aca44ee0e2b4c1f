package com.brivitor.libcommon.commonutil;

import android.content.Context;

/**
 * Density-independent pixels to screen pixels, rounded to the nearest pixel.
 */
public class DpToPxUtil {

    private DpToPxUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds non-negative values; 3dp at density 1.5 gives 4.5 +
        // 0.5, so 5 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
