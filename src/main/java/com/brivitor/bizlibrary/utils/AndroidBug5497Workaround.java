package com.brivitor.bizlibrary.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Makes a full-screen activity's content shrink above the soft keyboard (adjustResize does not
 * work in full-screen windows): the content's height follows the visible window area.
 */
public class AndroidBug5497Workaround {
    private final View mChildOfContent;
    private final ViewGroup.LayoutParams mLayoutParams;
    private int mUsableHeightPrevious;

    public static void assistActivity(Activity activity) {
        // The layout listener keeps the instance alive, and nothing removes it. Each call adds
        // another listener, so call this once per activity.
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Requires setContentView to have run already. The first child of the content frame is the
        // layout that gets resized.
        mChildOfContent = content.getChildAt(0);
        mLayoutParams = mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeChildOfContent();
            }
        });
    }

    private void resizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeight = r.bottom - r.top;
        // An unchanged visible height skips the update. Without this check, each requestLayout
        // below would trigger another global layout pass that resizes again.
        if (usableHeight == mUsableHeightPrevious) {
            return;
        }
        int fullHeight = mChildOfContent.getRootView().getHeight();
        int keyboardHeight = fullHeight - usableHeight;
        // A hidden area over a quarter of the screen counts as the keyboard. Smaller ones, such as
        // system bars, keep the content full height. For example, root 1920 and visible 1100 give
        // 820 > 480, so the height becomes 1100.
        if (keyboardHeight > fullHeight / 4) {
            mLayoutParams.height = fullHeight - keyboardHeight;
        } else {
            mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mChildOfContent.requestLayout();
        mUsableHeightPrevious = usableHeight;
    }
}
