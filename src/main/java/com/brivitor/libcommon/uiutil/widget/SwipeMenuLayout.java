package com.brivitor.libcommon.uiutil.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * List row with a menu hidden on its right: the first child is the row's content (full width),
 * the second child is the menu, laid out past the right edge. Dragging the row left reveals the
 * menu; on release it opens when more than half is shown, else closes. A tap on the content while
 * the menu is closed is an ordinary click. setSwipeEnable(false) keeps the menu shut.
 */
public class SwipeMenuLayout extends ViewGroup {

    private static final int ANIMATION_MS = 200;

    private final Scroller scroller;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private boolean swipeEnable = true;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View content() {
        // Children after the second are measured and laid out by nothing here.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View menu() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int menuWidth() {
        View menu = menu();
        // Returns 0 when swiping is off, there is no menu, or the menu is GONE. A drag then cannot
        // start, and scrolling clamps to 0.
        return !swipeEnable || menu == null || menu.getVisibility() == GONE ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = content();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (content != null) {
            // This first pass only finds the content's own width, used when the parent gives no
            // width limit.
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                width = content.getMeasuredWidth();
            }
            // The content is then remeasured to exactly the row width inside the padding, so it
            // always fills the row.
            content.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), content.getLayoutParams().height));
            height = content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        }
        // An exact height from the parent overrides the content's height.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        View menu = menu();
        if (menu != null) {
            // The menu gets the row's inner height and up to the row's width, following its own
            // layout width.
            int menuHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0,
                    menu.getLayoutParams().width), menuHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = content();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        View menu = menu();
        if (menu != null) {
            // The menu starts just past the right padding edge, so it shows only as scrollX grows.
            int menuLeft = getWidth() - getPaddingRight();
            menu.layout(menuLeft, top, menuLeft + menu.getMeasuredWidth(), top + menu.getMeasuredHeight());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            scroller.abortAnimation();
            // Disabling snaps the row shut at once, with no animation.
            scrollTo(0, 0);
        }
    }

    public boolean isRightMenuOpen() {
        // A positive scrollX means the content has moved left over the menu.
        return getScrollX() > 0;
    }

    public void smoothCloseRightMenu() {
        smoothScrollTo(0);
    }

    public void smoothCloseMenu() {
        smoothCloseRightMenu();
    }

    private void smoothScrollTo(int x) {
        scroller.abortAnimation();
        int start = getScrollX();
        // Animates from the current scrollX to x over 200 ms. computeScroll applies each step.
        scroller.startScroll(start, 0, x - start, 0, ANIMATION_MS);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            // Keeps asking for frames until the scroller finishes.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // A tap on the content of an open row closes it instead of clicking.
                if (isRightMenuOpen() && ev.getX() < getWidth() - getScrollX()) {
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // The drag starts only once the move passes touch slop, is more horizontal than
                // vertical, and there is a menu to reveal. The parent is then barred from stealing
                // the gesture.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && menuWidth() > 0) {
                    dragging = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // Claims the gesture so the moves and the release arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Here only the horizontal distance is checked before the drag starts.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Moving the finger left raises scrollX, which is clamped to 0..menuWidth.
                    int target = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth(), target)), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // On release the menu opens if more than half of it is shown, e.g. a 120 px
                    // menu opens past 60 px.
                    smoothScrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0);
                } else if (isRightMenuOpen()) {
                    smoothCloseRightMenu();
                } else {
                    // A tap with the menu closed counts as a click on the row.
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture settles the same way as a released drag, but never clicks.
                smoothScrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0);
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
