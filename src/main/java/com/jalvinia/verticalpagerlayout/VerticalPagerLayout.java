package com.jalvinia.verticalpagerlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Items stacked vertically that are dragged up and down and settle with an item's top at the top
 * of the layout.
 */
public class VerticalPagerLayout extends LinearLayout {
    private static final String TAG = "VerticalPagerLayout";

    /**
     * Drives both the settle animation and smooth scrollToItem; computeScroll advances it.
     */
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * scrollInsidePoints holds the tops of visible children, clamped to getMaxScrollY().
     * natureScrollInsidePoints holds every child's unclamped top, GONE children included.
     */
    private final List<Integer> scrollInsidePoints = new ArrayList<>();
    private final List<Integer> natureScrollInsidePoints = new ArrayList<>();

    private boolean verticalMoveEnabled = true;
    private boolean pullOverScrollEnabled = true;
    /**
     * Cleared on a down seen by onInterceptTouchEvent, and set when that method takes the gesture
     * from the children.
     */
    private boolean interceptMode;
    private boolean dragging;
    private float downY;
    private float lastY;
    /**
     * scrollY at the down; settle looks for the next item from here.
     */
    private int originScrollY;
    private int lastSelectedItemIndex;

    public VerticalPagerLayout(Context context) {
        this(context, null);
    }

    public VerticalPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children stack top to bottom, which the scroll points depend on.
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setVerticalMoveEnabled(boolean enabled) {
        this.verticalMoveEnabled = enabled;
    }

    public void setPullOverScrollEnabled(boolean enabled) {
        this.pullOverScrollEnabled = enabled;
    }

    public int getLastSelectedItemIndex() {
        return lastSelectedItemIndex;
    }

    /**
     * Brings the item's top to the top of the layout (as far as the content allows).
     */
    public void scrollToItem(int index, boolean smooth) {
        // Points are rebuilt first, so a call made before the next layout sees the current
        // children.
        updatePoints();
        List<Integer> visible = scrollInsidePoints;
        // With no visible child there is nowhere to scroll.
        if (visible.isEmpty()) {
            return;
        }
        // The index is clamped only for the lookup. lastSelectedItemIndex keeps the value passed
        // in, so 9 with 3 children stores 9.
        int i = Math.max(0, Math.min(index, getChildCount() - 1));
        // Clamped so the last items stop at the end of the content instead of leaving space below.
        int target = Math.min(getChildAt(i).getTop(), getMaxScrollY());
        lastSelectedItemIndex = index;
        Logger.d(TAG, "scrollToItem " + index + " -> " + target);
        if (smooth) {
            startScroll(target);
        } else {
            // A running animation would otherwise overwrite this jump on its next frame.
            scroller.forceFinished(true);
            scrollTo(0, target);
        }
    }

    int getMaxScrollY() {
        View last = null;
        // The last child that is not GONE sets the end; the loop stops at the first one found from
        // the bottom.
        for (int i = getChildCount() - 1; i >= 0 && last == null; i--) {
            if (getChildAt(i).getVisibility() != GONE) {
                last = getChildAt(i);
            }
        }
        // 0 when the content fits. For example, a bottom of 1500 in a 1000-tall layout allows
        // scrollY up to 500, while a bottom of 800 gives 0.
        return last == null ? 0 : Math.max(0, last.getBottom() - getHeight());
    }

    /**
     * Animates to the given scrollY.
     */
    void startScroll(int targetScrollY) {
        // Stops any running animation, so the new one starts from the current position.
        scroller.forceFinished(true);
        int startY = getScrollY();
        scroller.startScroll(0, startY, 0, targetScrollY - startY);
        // invalidate leads to computeScroll, which steps the animation frame by frame.
        invalidate();
    }

    /**
     * Called for every move the finger makes the layout scroll.
     */
    void notifyScrolled(int dy) {
        Logger.d(TAG, "scrolled " + dy + ", scrollY=" + getScrollY());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Child tops are final only after layout, so the points are refreshed here.
        updatePoints();
    }

    private void updatePoints() {
        scrollInsidePoints.clear();
        natureScrollInsidePoints.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            natureScrollInsidePoints.add(child.getTop());
            if (child.getVisibility() != GONE) {
                // Clamping can make several trailing children share one point.
                scrollInsidePoints.add(Math.min(child.getTop(), getMaxScrollY()));
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            // Keeps redrawing until the scroller reports it is finished.
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!verticalMoveEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev.getY());
                interceptMode = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a move past the touch slop is taken from the children; taps and small moves
                // still reach them.
                if (Math.abs(ev.getY() - downY) > touchSlop) {
                    interceptMode = true;
                    dragging = true;
                    // lastY restarts here, so the first move in onTouchEvent doesn't jump by the
                    // slop.
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!verticalMoveEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up, which scrolls toward later items.
                int dy = (int) (lastY - ev.getY());
                lastY = ev.getY();
                // Moves within the slop are swallowed until a drag starts.
                if (!dragging && Math.abs(ev.getY() - downY) <= touchSlop) {
                    return true;
                }
                dragging = true;
                int maxScrollY = getMaxScrollY();
                if (MoveHandler.canScroll(getScrollY(), dy, maxScrollY, pullOverScrollEnabled, true)) {
                    MoveHandler.handleMove(this, maxScrollY, dy, interceptMode, MotionEvent.ACTION_MOVE,
                            scrollInsidePoints);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The whole gesture's distance from the down decides which way to settle.
                settle((int) (downY - ev.getY()));
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void startGesture(float y) {
        // A new touch stops any settle in progress, so the finger takes over from the current
        // position.
        MoveHandler.abortScroll(scroller);
        downY = y;
        lastY = y;
        originScrollY = getScrollY();
        dragging = false;
    }

    /**
     * After the finger lifts: the next item in the drag direction, else the nearest item.
     */
    private void settle(int totalDy) {
        // When the dispatcher handles the settle, nothing more is done here.
        if (ScrollDispatcher.dispatchScroll(this, interceptMode, natureScrollInsidePoints,
                scrollInsidePoints, totalDy, originScrollY)) {
            rememberSelected();
            return;
        }
        int scrollY = getScrollY();
        // best starts at 0, so the top is a candidate even when no point is 0. On ties, the
        // earlier point is kept.
        int best = 0;
        for (int point : scrollInsidePoints) {
            if (Math.abs(point - scrollY) < Math.abs(best - scrollY)) {
                best = point;
            }
        }
        startScroll(best);
        rememberSelected();
    }

    private void rememberSelected() {
        // Matched against the scroller's target, so the index is the item being settled to, not
        // the current position.
        int target = scroller.getFinalY();
        for (int i = 0; i < getChildCount(); i++) {
            // When several children share a point after clamping, the first visible one wins. No
            // match leaves the index unchanged.
            if (Math.min(getChildAt(i).getTop(), getMaxScrollY()) == target && getChildAt(i).getVisibility() != GONE) {
                lastSelectedItemIndex = i;
                return;
            }
        }
    }
}
