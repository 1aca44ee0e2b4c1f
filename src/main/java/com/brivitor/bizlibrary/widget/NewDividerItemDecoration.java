package com.brivitor.bizlibrary.widget;

import android.content.Context;
import android.graphics.Color;

/**
 * Transparent gap of spacePx pixels between the rows of a linear list.
 */
public class NewDividerItemDecoration extends LinearItemDecoration {

    public NewDividerItemDecoration(Context context, int orientation, int spacePx) {
        // The paint is transparent, so onDraw leaves nothing visible and only the gap shows.
        super(orientation, spacePx, Color.TRANSPARENT);
    }
}
