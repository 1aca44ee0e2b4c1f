package com.brivitor.bizlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that grows with its content up to the height set by setMaxHeight (pixels), and
 * scrolls beyond it.
 */
public class LimitMaxHeightScrollView extends ScrollView {
    private int mMaxHeight;

    public LimitMaxHeightScrollView(Context context) {
        super(context);
    }

    public LimitMaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        // Takes effect on the next measure. Zero or less removes the cap.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMaxHeight > 0) {
            // AT_MOST lets short content keep its height while capping tall content. The parent's
            // own limit is replaced, not combined, so a cap larger than the parent's space is
            // kept.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
