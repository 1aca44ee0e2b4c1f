package com.jalvinia.verticalpagerlayout;

import android.view.MotionEvent;

import java.util.List;

/**
 * Position tests and snap targets for VerticalPagerLayout; a scroll point is the scrollY at which
 * an item's top is at the top of the layout.
 */
class ScrollUtil {

    /**
     * True when the move goes above the top or below the limit.
     */
    static boolean isOverScroll(int scrollY, float dy, int limit) {
        // dy > 0 makes scrollY grow. At or past either end, a move further out counts as
        // overscroll.
        return (scrollY <= 0 && dy < 0) || (scrollY >= limit && dy > 0);
    }

    /**
     * True when a move starts from exactly one of the scroll points.
     */
    static boolean isOnScrollPoint(int scrollY, int action, List<Integer> points) {
        // Only an exact match counts, so a position one pixel off a point is not on it.
        return action == MotionEvent.ACTION_MOVE && points != null && points.contains(scrollY);
    }

    /**
     * The point next to originScrollY in the direction of dy (dy > 0 goes down the items), or 0
     * when there is none.
     */
    static int computeScrollTarget(VerticalPagerLayout layout, List<Integer> points, List<Integer> naturePoints,
                                   int dy, int originScrollY) {
        // When no visible points are known, every child's top is used instead.
        List<Integer> candidates = points != null && !points.isEmpty() ? points : naturePoints;
        if (candidates == null || dy == 0) {
            return 0;
        }
        int target = 0;
        for (int point : candidates) {
            // Points past the end are clamped, so trailing items map to the furthest reachable
            // scrollY.
            if (point > layout.getMaxScrollY()) {
                point = layout.getMaxScrollY();
            }
            // Down: the smallest point past originScrollY. target 0 stands for none yet, so the
            // result is 0 when nothing lies further down.
            if (dy > 0 && point > originScrollY && (target == 0 || point < target)) {
                target = point;
            } else if (dy < 0 && point < originScrollY && point > target) {
                target = point;
            }
        }
        return target;
    }
}
