package com.brivitor.libcommon.uiutil.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Loading indicator: three dots that pulse one after another while the view is shown and
 * attached. show() and hide() switch it on and off.
 */
public class AVLoadingIndicatorView extends View {

    private static final long CYCLE_MS = 900L;
    private static final int DEFAULT_SIZE_DP = 40;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Non-null only while animating, which keeps startAnimation and stopAnimation from acting
     * twice.
     */
    private ValueAnimator animator;
    private float phase = 0f;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
        startAnimation();
    }

    public void hide() {
        stopAnimation();
        setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default is 40 dp, e.g. 120 px at density 3.0. resolveSize caps it at an AT_MOST
        // limit and gives way to an EXACTLY size.
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The width is split into three equal cells with a dot centred in each, e.g. 120 px wide
        // gives 40 px cells.
        float gap = width / 3f;
        // The radius is 80% of half the smaller of cell width and height, so the dots fit both
        // ways. A 40 px cell gives 16 px.
        float maxRadius = Math.min(gap, height) / 2f * 0.8f;
        float cy = getPaddingTop() + height / 2f;
        for (int i = 0; i < 3; i++) {
            // Each dot lags the previous one by a third of the cycle.
            float t = (phase + 1f - i / 3f) % 1f;
            // The radius swings between 40% and 100% of maxRadius, since sin(π·t) is 0 at t = 0
            // and 1 at t = 0.5.
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.sin(Math.PI * t));
            float cx = getPaddingLeft() + gap * i + gap / 2f;
            canvas.drawCircle(cx, cy, maxRadius * scale, paint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Catches a view made visible before attaching, or attached again after a detach stopped
        // it.
        if (getVisibility() == VISIBLE) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator before detaching, so it no longer invalidates a view that is
        // off-screen.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // An ancestor's visibility change is ignored. Only this view's own visibility starts or
        // stops the animation.
        if (changedView != this) {
            return;
        }
        if (visibility == VISIBLE) {
            if (isAttachedToWindow()) {
                startAnimation();
            }
        } else {
            stopAnimation();
        }
    }

    private void startAnimation() {
        // Keeps at most one animator. A start while detached waits for onAttachedToWindow.
        if (animator != null || !isAttachedToWindow()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(CYCLE_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // phase runs from 0 to 1 once per 900 ms cycle, then starts over.
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            // Dropping the reference after cancel lets the next start build a fresh animator.
            animator.cancel();
            animator = null;
        }
    }
}
