/*
 * ScrollView whose touch scrolling is off until setScrollEnabled(true) turns it on. While off,
 * both touch hooks return false, so it neither steals gestures from its children nor consumes
 * them, leaving them to the parent. Measuring and layout behave as in ScrollView and only log
 * sizes through Logger.
 */
package com.jalvinia.verticalpagerlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class LockableScrollView extends ScrollView {
  private final String TAG = "VerticalPagerLayout";

  /**
   * False by default, so a new view does not scroll by touch.
   */
  private boolean scrollEnabled = false;

  public LockableScrollView(Context context) {
    super(context);
  }

  public LockableScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LockableScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setScrollEnabled(boolean state) {
    scrollEnabled = state;
  }

  public boolean isScrollEnabled() {
    return scrollEnabled;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int pageHeight = MeasureSpec.getSize(heightMeasureSpec);
    Logger.d(TAG, "LockableScrollView onMeasure: height=" + pageHeight);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    Logger.d(TAG, "LockableScrollView onLayout: measuredHeight="
        + getMeasuredHeight() + ", " + "getHeight()=" + getHeight());
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Returning false lets the children keep receiving the gesture.
    if (scrollEnabled) return super.onInterceptTouchEvent(ev);
    else return false;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // Returning false leaves the gesture unconsumed, so it passes back to the parent.
    if (scrollEnabled) return super.onTouchEvent(ev);
    else return false;
  }
}
