/*
 * Lays transparent, clickable ImageView masks over a RelativeLayout, with positions given in a
 * 720x1280 reference space and scaled to the current screen size. addMask builds one mask, removes
 * and forgets any earlier one, then calls attachMasks, which inserts each unattached mask just
 * below the root's last child. onScreenSizeChanged makes the old screen size the new reference, so
 * masks that are already in pixels are rescaled proportionally. The reference and screen size
 * fields tie scaleX and scaleY to the latest of these calls.
 */
package com.brivitor.device.helper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivitor.libcommon.commonutil.Rlog;

import java.util.ArrayList;
import java.util.List;

public class PlayDemoMaskManager {
    private static String TAG = "PlayDemoMaskManager";

    private Context context;
    private RelativeLayout rootLayout;

    private List<ImageView> maskList;

    /**
     * Reference size that scaleX and scaleY divide by. addMask resets it to 720x1280, while
     * onScreenSizeChanged overwrites it with the previous screen size.
     */
    private int basicWidth = 720;
    private int basicHeight = 1280;

    private int screenWidth;
    private int screenHeight;

    public PlayDemoMaskManager(Context context, RelativeLayout rootLayout, int screenWidth, int screenHeight) {
        this.context = context;
        this.rootLayout = rootLayout;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;

        maskList = new ArrayList<>();

        Rlog.d(TAG, "new PlayDemoMaskManager");
    }

    public void attachMasks() {
        Rlog.d(TAG, "setRootView");
        if (maskList != null && maskList.size() > 0) {
            Rlog.d(TAG, "maskList.size():" + maskList.size());
            for (ImageView imageView : maskList) {
                Rlog.d(TAG, "1");
                if (imageView.getParent() == null) {
                    Rlog.d(TAG, "2");
                    // Setting a click listener makes the view clickable, so touches on the mask
                    // are consumed here instead of reaching the views drawn beneath it.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Rlog.d(TAG, "onClick");
                        }
                    });
                    Rlog.d(TAG, "addView:" + (rootLayout.getChildCount() - 1));
                    // Index childCount-1 puts the mask just below the current last child, so that
                    // child stays on top. With an empty layout the index is -1, which addView
                    // treats as appending.
                    rootLayout.addView(imageView, rootLayout.getChildCount() - 1);
                }
            }
        }

    }

    public void addMask(int x, int y, int width, int height) {
        Rlog.d(TAG, "screenWidth:" + screenWidth);
        Rlog.d(TAG, "screenHeight:" + screenHeight);

        ImageView imageView = new ImageView(context);
        //背景色改为透明
        imageView.setBackgroundColor(0);

        // Reset here because onScreenSizeChanged may have replaced the reference with a pixel
        // size, and new masks are given in 720x1280 terms. Example: on a 1080x1920 screen,
        // addMask(100, 200, 360, 640) gives margins 150 and 300 and a size of 540x960.
        basicWidth = 720;
        basicHeight = 1280;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scaleX(width), scaleY(height));
        layoutParams.leftMargin = scaleX(x);
        layoutParams.topMargin = scaleY(y);
        imageView.setLayoutParams(layoutParams);

        // Only one mask is kept. Previously attached views are removed from rootLayout and the
        // list is cleared first.
        if (maskList != null) {
            for (ImageView oldMask : maskList) {
                rootLayout.removeView(oldMask);
            }
            maskList.clear();
        } else {
            maskList = new ArrayList<>();
        }
        maskList.add(imageView);

        attachMasks();
    }

    public void onScreenSizeChanged(int width, int height) {

        // The old screen size becomes the reference, so every stored pixel value is multiplied by
        // new/old. Example: going from 1080x1920 to 720x1280 turns a 540 px width into
        // 720*540/1080 = 360. These lines must run before screenWidth and screenHeight are
        // overwritten.
        basicWidth = screenWidth;
        basicHeight = screenHeight;

        Rlog.d(TAG, "basicWidth:" + basicWidth);
        Rlog.d(TAG, "basicHeight:" + basicHeight);

        screenWidth = width;
        screenHeight = height;

        Rlog.d(TAG, "screenWidth:" + screenWidth);
        Rlog.d(TAG, "screenHeight:" + screenHeight);

        if (maskList != null && maskList.size() > 0) {
            for (ImageView imageView : maskList) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                Rlog.d(TAG, "ex width:" + layoutParams.width);
                Rlog.d(TAG, "ex height:" + layoutParams.height);
                Rlog.d(TAG, "ex leftMargin:" + layoutParams.leftMargin);
                Rlog.d(TAG, "ex topMargin:" + layoutParams.topMargin);
                layoutParams.width = scaleX(layoutParams.width);
                layoutParams.height = scaleY(layoutParams.height);
                layoutParams.leftMargin = scaleX(layoutParams.leftMargin);
                layoutParams.topMargin = scaleY(layoutParams.topMargin);

                imageView.setLayoutParams(layoutParams);
            }
        }

    }

    private int scaleX(int x) {
        // Integer arithmetic multiplies first and then divides, so results are truncated toward
        // zero; for example 1000*7/720 gives 9, not 9.72.
        int gameX = (screenWidth * x) / basicWidth;
        Rlog.d(TAG, "gameX:" + gameX);
        return gameX;
    }

    private int scaleY(int y) {
        int gameY = (screenHeight * y) / basicHeight;
        Rlog.d(TAG, "gameY:" + gameY);
        return gameY;
    }
}
