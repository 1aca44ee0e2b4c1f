package com.brivitor.bizlibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen, system bar and soft keyboard measures for layout code.
 */
public class UIUtils {

    private UIUtils() {
    }

    /**
     * A null activity does nothing. With no focused view the decor view's window token is used, so
     * the keyboard still hides.
     */
    public static void hideActivitySoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * How far (negative pixels) view must move up so that its bottom stays above a keyboard of
     * keyboardHeight; 0 when the keyboard does not cover it.
     */
    public static int viewBottomDistanceKeyBoardSize(Activity activity, View view, int keyboardHeight) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewBottom = location[1] + view.getHeight();
        int visibleBottom = getScreenHeightWithVirtualKeyboard(activity) - keyboardHeight;
        // Example: the view's bottom is at 1800 on a 2340px display and the keyboard is 900px. The
        // visible bottom is then 1440 and the result is -360.
        int distance = visibleBottom - viewBottom;
        // A view already above the keyboard gives 0, never a positive value.
        return distance < 0 ? distance : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    /**
     * Height of the navigation bar (the virtual keys); 0 on a screen without one.
     */
    public static int getBottomNavigatorHeight(Context context) {
        // The bar height is counted only when the real display height exceeds the usable height
        // reported by getMetrics. A display without a bar, or with its bar hidden, gives 0.
        return getScreenHeightWithVirtualKeyboard(context) - getScreenHeight(context) > 0 ? dimen(context, "navigation_bar_height") : 0;
    }

    /**
     * Full height of the display, including the navigation bar.
     */
    public static int getScreenHeightWithVirtualKeyboard(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        display(context).getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    private static int getScreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        display(context).getMetrics(metrics);
        return metrics.heightPixels;
    }

    private static Display display(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay();
    }

    private static int dimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for a name the system does not define, so a missing dimen yields
        // 0 instead of a resource exception.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
