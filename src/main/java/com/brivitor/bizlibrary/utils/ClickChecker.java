package com.brivitor.bizlibrary.utils;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Debounce per view: a click on a view within 800 ms of its previous accepted click is too
 * fast.
 */
public class ClickChecker {
    private static final long MIN_INTERVAL = 800;
    private static final ClickChecker INSTANCE = new ClickChecker();

    /**
     * Weak keys let destroyed views be collected without ever being removed here.
     */
    private final Map<View, Long> mLastClicks = new WeakHashMap<>();

    private ClickChecker() {
    }

    public static ClickChecker instance() {
        return INSTANCE;
    }

    public synchronized boolean tooFast(View view) {
        long now = SystemClock.elapsedRealtime();
        Long last = mLastClicks.get(view);
        if (last != null && now - last < MIN_INTERVAL) {
            return true;
        }
        // A rejected click does not update the stored time. Constant fast tapping therefore still
        // gets one click through every 800 ms.
        mLastClicks.put(view, now);
        return false;
    }
}
