/*
 * A RecyclerView that tells the attached XRefreshView to stop intercepting touches while a gesture
 * moves mainly sideways, so horizontal scrolling is not taken as a pull to refresh. Interception
 * is handed back when the gesture ends.
 */
package com.brivitor.transaction.purchase.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.andview.refreshview.XRefreshView;

public class XRefreshCompatRecyclerView extends RecyclerView {

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private XRefreshView refreshView;

    public XRefreshCompatRecyclerView(Context context) {
        super(context);
    }

    public XRefreshCompatRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParent(XRefreshView parent) {
        this.refreshView = parent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down records the start point. lastX and lastY start there too, which makes
                // isStill true on the first move.
                downX = ev.getX();
                downY = ev.getY();
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaXFromDown = Math.abs(ev.getX() - downX);
                float deltaYFromDown = Math.abs(ev.getY() - downY);
                // Direction is judged from total travel since down. A move from (100, 100) to
                // (130, 110) has dx 30 against dy 10, so it counts as horizontal.
                boolean isHorizontalSliding = deltaXFromDown > deltaYFromDown;

                // isStill compares the previous point with the down point, so it is read before
                // lastX and lastY are updated below.
                float deltaX = Math.abs(lastX - downX);
                float deltaY = Math.abs(lastY - downY);
                boolean isStill = deltaX == 0 && deltaY == 0;

                lastX = ev.getX();
                lastY = ev.getY();

                if (refreshView != null) {
                    refreshView.disallowInterceptTouchEvent(isHorizontalSliding || isStill);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                lastX = 0;
                lastY = 0;
                if (refreshView != null) {
                    refreshView.disallowInterceptTouchEvent(false);
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Once the list handles the gesture itself, onInterceptTouchEvent no longer sees the up or
        // cancel, so the release is repeated here.
        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            if (refreshView != null) {
                refreshView.disallowInterceptTouchEvent(false);
            }
        }
        return super.onTouchEvent(e);
    }
}
