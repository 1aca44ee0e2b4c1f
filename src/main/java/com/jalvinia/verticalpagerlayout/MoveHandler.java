/*
 * Turns a vertical drag delta into scrolling of a VerticalPagerLayout. handleMove reads the
 * current scrollY and picks one of three paths. A damped scroll is used when ScrollUtil reports
 * over-scroll. A damped scroll with a listener notification is used at a scroll point outside
 * intercept mode. Otherwise the full delta is scrolled and notified.
 */
package com.jalvinia.verticalpagerlayout;

import android.widget.Scroller;

import java.util.List;

class MoveHandler {
    private static final String TAG = "VerticalPagerLayout";
    /**
     * Damping for over-scroll and self-offset drags; with int truncation a delta of 50 moves 10 px
     * and a delta of 4 moves 0.
     */
    private static final float MOVE_SCALE = 0.2F;

    static void handleMove(VerticalPagerLayout verticalPagerLayout, int limit, float dy, boolean isInterceptMode,
                           int action, List<Integer> offset) {
        int scrollY = verticalPagerLayout.getScrollY();
        boolean isOverScroll = ScrollUtil.isOverScroll(scrollY, dy, limit);
        if (isOverScroll) {
            Logger.d(TAG, "handle move over scroll");
            scrollByRatio(verticalPagerLayout, dy);
        } else {
            // Checked only after over-scroll is ruled out, and only when not in intercept mode.
            boolean isSelfOffset = !isInterceptMode && ScrollUtil.isOnScrollPoint(scrollY, action, offset);
            if (isSelfOffset) {
                scrollByRatio(verticalPagerLayout, dy);
                // The listener gets the undamped delta, although the view moved only a fifth of
                // it.
                verticalPagerLayout.notifyScrolled((int) dy);
            } else {
                Logger.d(TAG, "handle move inside");
                scrollInside(verticalPagerLayout, dy);
            }
        }
    }

    private static void scrollByRatio(VerticalPagerLayout verticalPagerLayout, float dy) {
        verticalPagerLayout.scrollBy(0, (int) (dy * MOVE_SCALE));
    }

    private static void scrollInside(VerticalPagerLayout verticalPagerLayout, float dy) {
        verticalPagerLayout.scrollBy(0, (int) dy);
        verticalPagerLayout.notifyScrolled((int) dy);
    }

    static void abortScroll(Scroller scroller) {
        if (!scroller.isFinished()) {
            Logger.d(TAG, "onActionDown, mScroller.abortAnimation()");
            scroller.abortAnimation();
        }
    }

    // Blocks scrolling up past the top unless over-scroll is allowed; past the bottom only when limited there.
    static boolean canScroll(int scrollY, int dy, int maxScrollY, boolean allowOverScroll, boolean limitAtBottom) {
        boolean isScrollingPastBottom = scrollY >= maxScrollY && dy > 0;
        boolean isScrollingPastTop = scrollY <= 0 && dy < 0;
        if (!allowOverScroll && isScrollingPastTop) {
            return false;
        }
        // With allowOverScroll false and limitAtBottom true, scrollY equal to maxScrollY with dy 3
        // gives false; with limitAtBottom false it gives true.
        return allowOverScroll || !isScrollingPastBottom || !limitAtBottom;
    }
}
