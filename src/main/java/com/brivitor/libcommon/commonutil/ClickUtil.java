package com.brivitor.libcommon.commonutil;

/**
 * App-wide tap debounce: one shared time of the last accepted tap. A tap is "fast" (to be
 * ignored) when it comes less than the interval after the last accepted one; an ignored tap does
 * not move that time.
 */
public class ClickUtil {

    /** Default interval between two accepted taps, in milliseconds. */
    private static final long DEFAULT_INTERVAL = 800L;

    /**
     * Time of the last accepted tap, in wall-clock milliseconds.
     */
    private static long lastClickTime = 0L;
    /**
     * False until the first tap, so the first tap is always accepted.
     */
    private static boolean clicked = false;

    private ClickUtil() {
    }

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(DEFAULT_INTERVAL);
    }

    /**
     * Synchronized so that taps from different threads share one last-tap time. With 800 ms and a
     * tap accepted at 1000, a tap at 1500 is ignored and one at 1800 is accepted.
     */
    public static synchronized boolean isFastDoubleClick(long interval) {
        long now = System.currentTimeMillis();
        // A negative gap, after the clock was set back, accepts the tap and resets the time.
        if (clicked && now - lastClickTime >= 0 && now - lastClickTime < interval) {
            return true;
        }
        clicked = true;
        lastClickTime = now;
        return false;
    }
}
