/*
 * Decides whether an intercepted scroll is consumed and, if needed, starts an animated scroll to a
 * target that ScrollUtil computes from the two point lists.
 */
package com.jalvinia.verticalpagerlayout;

import java.util.List;

class ScrollDispatcher {
    static boolean dispatchScroll(VerticalPagerLayout verticalPagerLayout, boolean isInterceptMode, List<Integer> mNatureScrollInsidePoints,
                                  List<Integer> mScrollInsidePoints, int dy, int originScrollY) {
        if (!isInterceptMode) {
            return false;
        }
        if (originScrollY == 0) {
            return true;
        }
        int newScrollY = ScrollUtil.computeScrollTarget(verticalPagerLayout, mScrollInsidePoints, mNatureScrollInsidePoints, dy, originScrollY);
        // A computed target of 0 starts no animation and reports the scroll as not consumed.
        if (newScrollY != 0) {
            verticalPagerLayout.startScroll(newScrollY);
            return true;
        }
        return false;
    }
}
