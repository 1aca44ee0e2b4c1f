/*
 * Closes every open swipe menu among its children whenever a new touch starts inside this
 * container, then dispatches the touch as usual. Every direct child must be a SwipeMenuLayout, or
 * the cast fails.
 */
package com.brivitor.device.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.brivitor.libcommon.uiutil.widget.SwipeMenuLayout;

public class SwipeMenuContainerLaayout extends LinearLayout {
    public SwipeMenuContainerLaayout(Context context) {
        super(context);
    }

    public SwipeMenuContainerLaayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuContainerLaayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // The menus close on the press itself, before children see it. The event is still
            // delivered afterwards, including to the row that was just closed.
            case MotionEvent.ACTION_DOWN:
                for (int i = 0; i < getChildCount(); i++) {
                    SwipeMenuLayout menuLayout = (SwipeMenuLayout) this.getChildAt(i);
                    if (menuLayout.isRightMenuOpen()) {
                        menuLayout.smoothCloseRightMenu();
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
