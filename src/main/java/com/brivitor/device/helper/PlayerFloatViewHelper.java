/*
 * Snaps a PlayerFloatView to the nearest screen edge for a given screen size. alignFloatView
 * stores the size on the view and clamps the margins so the control stays at least 10 px inside
 * the right and bottom edges. It then compares the gaps to the four edges, moves the view flush to
 * the closest one, and records that edge through setAlignWindow. A null view or a zero size is
 * ignored.
 */
package com.brivitor.device.helper;

import android.widget.RelativeLayout;

import com.brivitor.bizlibrary.widget.PlayerFloatView;
import com.brivitor.libcommon.commonutil.Rlog;

public class PlayerFloatViewHelper {

    private PlayerFloatViewHelper() {
    }

    public static void alignFloatView(PlayerFloatView floatView, int width, int height) {
        if (floatView == null) {
            return;
        } else if (width == 0 || height == 0) {
            return;
        }
        floatView.setScreenWidth(width);
        floatView.setScreenHeight(height);
        // The cast requires the view's parent to be a RelativeLayout; other layout param types
        // throw ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) floatView.getLayoutParams();
        // Clamping comes first so the comparisons below use a position that fits the new size.
        // Example: with width 1000 and control width 100, a leftMargin of 950 becomes 1000-100-10
        // = 890.
        if (layoutParams.leftMargin > width - floatView.getFloatView_control_width() - 10)
            layoutParams.leftMargin = width - floatView.getFloatView_control_width() - 10;
        if (layoutParams.topMargin > height - floatView.getFloatView_control_height() - 10)
            layoutParams.topMargin = height - floatView.getFloatView_control_height() - 10;
        // topOffset is the gap below the control and rightOffset the gap to its right; leftMargin
        // and topMargin are the gaps to its left and above it.
        int topOffset = height - floatView.getFloatView_control_height() - layoutParams
                .topMargin;
        int rightOffset = width - floatView.getFloatView_control_width() - layoutParams
                .leftMargin;
        // snap to the nearest edge; align values: 1 top, 2 bottom, 3 left, 4 right
        if (layoutParams.leftMargin <= width / 2) {
            if (layoutParams.topMargin <= topOffset) {
                if (layoutParams.leftMargin <= layoutParams.topMargin) {
                    layoutParams.leftMargin = 0;
                    floatView.setAlignWindow(3);
                } else {
                    layoutParams.topMargin = 0;
                    floatView.setAlignWindow(1);
                }
            } else {
                if (layoutParams.leftMargin <= topOffset) {
                    layoutParams.leftMargin = 0;
                    floatView.setAlignWindow(3);
                } else {
                    floatView.setAlignWindow(2);
                    // Bottom and right snaps sit flush against the edge, without the 10 px gap
                    // used by the clamp.
                    layoutParams.topMargin = height - floatView.getFloatView_control_height();
                }
            }
        } else {
            if (layoutParams.topMargin <= topOffset) {
                if (rightOffset <= layoutParams.topMargin) {
                    floatView.setAlignWindow(4);
                    layoutParams.leftMargin = width - floatView.getFloatView_control_width();
                } else {
                    floatView.setAlignWindow(1);
                    layoutParams.topMargin = 0;
                }
            } else {
                if (rightOffset <= topOffset) {
                    floatView.setAlignWindow(4);
                    layoutParams.leftMargin = width - floatView.getFloatView_control_width();
                } else {
                    floatView.setAlignWindow(2);
                    layoutParams.topMargin = height - floatView.getFloatView_control_height();
                }
            }
        }
        Rlog.d("PlayerFloatViewHelper", "leftMargin=" + layoutParams.leftMargin + ",topMargin=" + layoutParams.topMargin + ",screenHeight=" + height + ",screenWidth=" + width);
        floatView.setLayoutParams(layoutParams);
    }

}
