package com.brivitor.bizlibrary.widget;

import android.content.Context;

/**
 * Divider line after each row of a linear list: 1dp light grey by default, or dividerHeightDp
 * of dividerColor.
 */
public class DividerItemDecoration extends LinearItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        this(context, orientation, 1f, 0xFFE5E5E5);
    }

    public DividerItemDecoration(Context context, int orientation, float dividerHeightDp, int dividerColor) {
        // dp to pixels, rounded to the nearest pixel. For example, 1dp at density 2.75 gives 2.75
        // + 0.5 = 3.25, so 3 px.
        super(orientation, (int) (dividerHeightDp * context.getResources().getDisplayMetrics().density + 0.5f), dividerColor);
    }
}
