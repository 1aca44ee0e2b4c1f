package com.brivitor.device.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of the virtual keys (back, home, recent tasks) over the play screen; mirrored, the keys are
 * laid out in the reverse order, for users who keep them on the left.
 */
public class MirrorLinearLayout extends LinearLayout {
    private boolean mirror;

    public MirrorLinearLayout(Context context) {
        super(context);
    }

    public MirrorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each real change reverses the current order, so switching back restores the original order.
     */
    public void setMirror(boolean mirror) {
        // Repeating the current value must not flip the row again.
        if (this.mirror == mirror) {
            return;
        }
        this.mirror = mirror;
        // Children are copied in reverse first, because getChildAt reads the list that
        // removeAllViews empties. Back, home, recent becomes recent, home, back.
        List<View> children = new ArrayList<>();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            children.add(getChildAt(i));
        }
        removeAllViews();
        for (View child : children) {
            addView(child);
        }
    }
}
