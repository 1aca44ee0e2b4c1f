package com.brivitor.libcommon.sys;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a screen when the soft keyboard opens or closes, with its height in pixels, by watching
 * how much of the window the keyboard covers. onCreate starts watching, onDestory stops.
 */
public class KeyBoardHelper {

    public interface OnKeyBoardStatusChangeListener {
        void onKeyBoardPop(int keyBoardheight);

        void onKeyBoardClose(int oldKeyBoardheight);
    }

    private final Activity activity;
    private OnKeyBoardStatusChangeListener listener;
    private int keyboardHeight = 0;
    private View decorView;

    /**
     * This runs after every layout pass of the window. The listener hears only about changes in
     * state or height, not about each pass.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (decorView == null) {
                return;
            }
            Rect visible = new Rect();
            decorView.getWindowVisibleDisplayFrame(visible);
            int screenHeight = decorView.getRootView().getHeight();
            // This is the part of the root view below the visible frame, e.g. 2340 − 1500 = 840 px
            // with the keyboard up.
            int covered = screenHeight - visible.bottom;
            // Less than a sixth of the screen is taken to be a navigation bar, not a keyboard.
            boolean shown = covered > screenHeight / 6;
            // A different height while the keyboard is already shown reports onKeyBoardPop again,
            // with the new height.
            if (shown && covered != keyboardHeight) {
                keyboardHeight = covered;
                if (listener != null) {
                    listener.onKeyBoardPop(covered);
                }
            } else if (!shown && keyboardHeight != 0) {
                int old = keyboardHeight;
                keyboardHeight = 0;
                if (listener != null) {
                    listener.onKeyBoardClose(old);
                }
            }
        }
    };

    public KeyBoardHelper(Activity activity) {
        this.activity = activity;
    }

    public void onCreate() {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void onDestory() {
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            // Cleared so that a second onDestory does nothing and a late layout callback returns
            // early.
            decorView = null;
        }
    }

    public void setOnKeyBoardStatusChangeListener(OnKeyBoardStatusChangeListener listener) {
        this.listener = listener;
    }
}
