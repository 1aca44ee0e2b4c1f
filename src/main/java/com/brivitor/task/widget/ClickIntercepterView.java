/*
 * A RelativeLayout that lets a TapListener decide, when a finger lifts, whether to take that touch
 * from its children. It records the down position and reads the system touch slop in each
 * constructor. Whether it intercepts rests only on the listener's result at the up event.
 */
package com.brivitor.task.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public class ClickIntercepterView extends RelativeLayout {
    private float downX;
    private float downY;
    private int touchSlop;

    private TapListener tapListener;

    public ClickIntercepterView(Context context) {
        super(context);
        initTouchSlop();
    }

    public ClickIntercepterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    public ClickIntercepterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop();
    }

    private void initTouchSlop() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public interface TapListener {
        // 手指从屏幕抬起时回调，返回值决定是否拦截该事件
        boolean onSingleTapConfirmed();
    }

    public void setTapListener(TapListener tapListener) {
        this.tapListener = tapListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // getAction is compared against the plain down and up codes. Every other action, including
        // further pointers, goes to default and is not intercepted.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Returning true intercepts the up event, so the children do not get it. Without a
                // listener, this method always returns false.
                if (tapListener != null) {
                    return tapListener.onSingleTapConfirmed();
                }
                break;
            default:
                break;
        }
        return false;
    }
}
