package com.brivitor.libcommon.listener;

import android.view.View;

/**
 * Click listener that drops a tap coming less than the interval after the last tap it passed
 * on. Each listener keeps its own time, so it does not disturb ClickUtil checks made inside the
 * click handling.
 */
public abstract class OnNotDoubleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 800L;

    private long lastClickTime = 0L;
    private boolean clicked = false;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // The first tap always passes; a clock moved backwards (negative gap) also lets the tap
        // through. Only passed taps reset the timer.
        if (clicked && now - lastClickTime >= 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        clicked = true;
        lastClickTime = now;
        onNotDoubleClick(v);
    }

    public abstract void onNotDoubleClick(View v);
}
