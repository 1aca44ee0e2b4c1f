package com.brivitor.device.widget;

import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Start-up cover laid over the play screen while the stream connects: a full-screen picture (the
 * app's own or an advertisement) with a progress bar and a status line at the bottom.
 */
public class PadSplashLayout extends FrameLayout {
    private final SimpleDraweeView background;
    private final ProgressBar progressBar;
    private final TextView statusTip;
    private boolean interceptTouch;

    public PadSplashLayout(Context context) {
        super(context);
        background = new SimpleDraweeView(context);
        addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.VERTICAL);
        bottom.setGravity(Gravity.CENTER_HORIZONTAL);
        // 40dp padding at the sides and bottom of the progress area.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        bottom.setPadding(padding, 0, padding, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Progress runs from 0 to 100; the bar clamps values outside that range.
        progressBar.setMax(100);
        statusTip = new TextView(context);
        statusTip.setTextColor(0xFFFFFFFF);
        statusTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        bottom.addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bottom.addView(statusTip);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setStatusTip(String tip) {
        statusTip.setText(tip);
    }

    /**
     * While set, touches stop here and do not reach the play screen underneath.
     */
    public void setInterceptTouch(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }

    /**
     * When set, the touch counts as handled even though the cover is not clickable, so the gesture
     * stays here. Otherwise the result of super decides, and an unhandled touch goes on to the
     * views below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event) || interceptTouch;
    }

    /**
     * The resource id goes into a res-scheme URI, which Fresco loads as an app resource.
     */
    public void setBackgroundImage(int resId, int width, int height) {
        showImage(new Uri.Builder().scheme("res").path(String.valueOf(resId)).build(), width, height);
    }

    public void setBackgroundImageUrl(String url, int width, int height) {
        showImage(Uri.parse(url), width, height);
    }

    /**
     * width and height are the decode size, raised to at least 1 so that an unmeasured size of 0
     * still gives valid resize options.
     */
    private void showImage(Uri uri, int width, int height) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(Math.max(1, width), Math.max(1, height)))
                .build();
        // Passing the old controller lets Fresco reuse it when the image changes.
        background.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(background.getController())
                .build());
    }
}
