/*
 * A ListView that can cap its height and, once enabled, keeps an enclosing XRefreshView and its
 * direct parent from taking its touch gestures, so it can scroll inside them. Both behaviours
 * depend on setHeightLimit; the refresh view is optional.
 */
package com.brivitor.transaction.purchase.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;

public class GoodMenusListView extends ListView {

    private int maxHeight = -1;
    private boolean disallowIntercept = false;
    private XRefreshView refreshView;

    public GoodMenusListView(@NonNull Context context) {
        super(context);
    }

    public GoodMenusListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodMenusListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHeightLimit(int maxHeight, boolean disallowIntercept) {
        this.maxHeight = maxHeight;
        this.disallowIntercept = disallowIntercept;
    }

    public void setXRefreshView(XRefreshView xRefreshView) {
        refreshView = xRefreshView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // On touch down the list claims the gesture from both the refresh view and its parent;
            // the claim on the parent is repeated on every move.
            case MotionEvent.ACTION_DOWN:
                if (disallowIntercept && refreshView != null) {
                    refreshView.disallowInterceptTouchEvent(true);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (disallowIntercept) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // Only the refresh view is released here; the framework clears the parent's disallow
            // flag at the end of a gesture.
            case MotionEvent.ACTION_UP:
                if (refreshView != null) {
                    refreshView.disallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newHeightMeasureSpec;
        // With a limit, the list measures up to maxHeight. Otherwise Integer.MAX_VALUE >> 2, the
        // largest size that fits beside a MeasureSpec's mode bits, lets it grow to the full height
        // of its items.
        if (maxHeight > 0 && disallowIntercept) {
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        } else {
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }
}
