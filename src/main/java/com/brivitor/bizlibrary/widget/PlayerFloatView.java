package com.brivitor.bizlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Floating control button of the play screen. It keeps the screen size it is placed in and the
 * screen edge it is snapped to (1 top, 2 bottom, 3 left, 4 right).
 */
public class PlayerFloatView extends FrameLayout {
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Stays 0, outside the 1 to 4 edge codes, until setAlignWindow is called.
     */
    private int mAlignWindow;

    public PlayerFloatView(Context context) {
        super(context);
    }

    public PlayerFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScreenWidth(int screenWidth) {
        mScreenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        mScreenHeight = screenHeight;
    }

    public void setAlignWindow(int alignWindow) {
        mAlignWindow = alignWindow;
    }

    /**
     * Width of the control in pixels: the laid-out width, else the width it asks for.
     */
    public int getFloatView_control_width() {
        if (getWidth() > 0) {
            return getWidth();
        }
        // Before layout, the requested width is used. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are
        // negative and give 0.
        return getLayoutParams() != null ? Math.max(getLayoutParams().width, 0) : 0;
    }

    public int getFloatView_control_height() {
        if (getHeight() > 0) {
            return getHeight();
        }
        // Same rule as the width: the laid-out height, else the requested one, with negative sizes
        // giving 0.
        return getLayoutParams() != null ? Math.max(getLayoutParams().height, 0) : 0;
    }
}
