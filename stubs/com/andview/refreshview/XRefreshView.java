// Working replacement for the XRefreshView pull-to-refresh container (com.andview.refreshview):
// pulling the content down past a threshold, startRefresh() or auto refresh on first attach shows the
// custom header and calls the listener's onRefresh; stopRefresh() hides the header again.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class XRefreshView extends LinearLayout {

    private XRefreshViewListener listener;
    private View headerView;
    private boolean autoRefresh;
    private boolean autoRefreshDone;
    private boolean moveForHorizontal;
    private boolean disallowIntercept;
    private boolean refreshing;
    private final int touchSlop;
    private final int refreshDistance;
    private float downX;
    private float downY;
    private int pulled;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    /**
     * The header shows while refreshing; it is placed above the content.
     */
    public void setCustomHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        header.setVisibility(refreshing ? VISIBLE : GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * When set, the first attach to a window starts a refresh.
     */
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    /**
     * When set, a mostly horizontal drag is left to the content instead of starting a pull.
     */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    /**
     * Lets a child keep the touch stream (no pull is started while true).
     */
    public void disallowInterceptTouchEvent(boolean disallow) {
        disallowIntercept = disallow;
    }

    public void startRefresh() {
        startRefresh(false);
    }

    public void stopRefresh() {
        stopRefresh(true);
    }

    /**
     * success tells whether the refresh brought data; the header is hidden either way.
     */
    public void stopRefresh(boolean success) {
        refreshing = false;
        if (headerView != null) {
            headerView.setVisibility(GONE);
        }
        moveContent(0);
    }

    private void startRefresh(boolean isPullDown) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (headerView != null) {
            headerView.setVisibility(VISIBLE);
        }
        if (listener != null) {
            listener.onRefresh(isPullDown);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoRefresh && !autoRefreshDone) {
            autoRefreshDone = true;
            startRefresh(false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulled = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (disallowIntercept || refreshing || dy <= touchSlop) {
                    return false;
                }
                if (moveForHorizontal && Math.abs(dx) > Math.abs(dy)) {
                    return false;
                }
                return !contentCanScrollUp();
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                pulled = Math.max(0, (int) ((ev.getY() - downY) / 2));
                moveContent(pulled);
                if (listener != null) {
                    listener.onHeaderMove(Math.min(1d, pulled / (double) refreshDistance), pulled);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean release = pulled >= refreshDistance && ev.getActionMasked() == MotionEvent.ACTION_UP;
                pulled = 0;
                moveContent(0);
                if (release) {
                    startRefresh(true);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean contentCanScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child.getVisibility() == VISIBLE) {
                return child.canScrollVertically(-1);
            }
        }
        return false;
    }

    private void moveContent(int offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    /**
     * Receives the refresh request and the pull distance.
     */
    public interface XRefreshViewListener {

        void onRefresh(boolean isPullDown);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    /**
     * A listener with empty callbacks, to override only the ones needed.
     */
    public static class SimpleXRefreshListener implements XRefreshViewListener {

        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    }
}
