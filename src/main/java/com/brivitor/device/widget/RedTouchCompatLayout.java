/*
 * Stops a touch from counting as a click when the finger has travelled beyond the system touch
 * slop between press and release. The down position is recorded on press. On release or cancel the
 * distance is checked, and a far-moved gesture reaches the base RelativeLayout only as a cancel.
 */
package com.brivitor.device.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public class RedTouchCompatLayout extends RelativeLayout {

    private int touchSlop;
    private float downX;
    private float downY;

    public RedTouchCompatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // The slop is density-scaled by ViewConfiguration, so the same physical distance applies
        // on every screen.
        touchSlop = configuration.getScaledTouchSlop();
    }

    public RedTouchCompatLayout(Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Passing a cancel to super here instead of the release means it is never handled as
                // a click.
                if (Math.abs(event.getRawY() - downY) > touchSlop || Math.abs(event.getRawX() - downX) > touchSlop) {
                    // A copy is made so that the caller's event is not altered, and the copy is
                    // recycled right after use.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return false;
                }
        }
        return super.onTouchEvent(event);
    }
}
