/*
 * A RelativeLayout that, from API 19 on, removes the left, top and right system window insets and
 * passes only the bottom one to the normal inset handling. It overrides both inset paths.
 * fitSystemWindows zeroes those edges of the Rect in place, and onApplyWindowInsets hands super a
 * WindowInsets holding only the bottom value. Whichever path the platform uses, content is padded
 * above the bottom bar and can still draw under the top edge.
 */
package com.brivitor.user.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

/**
 * Viz：RelativeLayout替代方案，只保留底部的系统窗口inset<br></>
 */
public class CustomLinearLayout extends RelativeLayout {
    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 版本19及以上时清除左、上、右的inset
     */
    @Override
    protected boolean fitSystemWindows(Rect insets) {
        if (Build.VERSION.SDK_INT >= 19) {
            // The Rect is changed in place, so the caller's object also loses these three edges
            // before super sees it.
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    /**
     * 只保留底部的系统窗口inset
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= 19) {
            // Example: system window insets of left 0, top 72, right 0, bottom 144 reach super as
            // 0, 0, 0, 144.
            return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0, 0, 0,
                    insets.getSystemWindowInsetBottom()));
        }
        return insets;
    }
}
