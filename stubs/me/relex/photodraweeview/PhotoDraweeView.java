// Working replacement for PhotoDraweeView (me.relex.photodraweeview): a Fresco SimpleDraweeView that
// learns the photo size through update(width, height) and reports single taps on the photo, in
// fractions of the photo shown centred inside the view, to an OnPhotoTapListener.
package me.relex.photodraweeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {

    private final GestureDetector gestureDetector;
    private OnPhotoTapListener photoTapListener;
    private int photoWidth;
    private int photoHeight;

    public PhotoDraweeView(Context context) {
        this(context, null);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return onTap(e.getX(), e.getY());
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    /**
     * Sets the size of the loaded photo, used to place taps on it.
     */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        photoWidth = imageInfoWidth;
        photoHeight = imageInfoHeight;
        invalidate();
    }

    /**
     * Touches go only to tap detection and Fresco; unlike PhotoDraweeView there is no pinch,
     * double-tap or drag zoom.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }

    private boolean onTap(float x, float y) {
        if (photoTapListener == null) {
            return false;
        }
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float shownWidth = viewWidth;
        float shownHeight = viewHeight;
        if (photoWidth > 0 && photoHeight > 0 && viewWidth > 0 && viewHeight > 0) {
            float scale = Math.min(viewWidth / photoWidth, viewHeight / photoHeight);
            shownWidth = photoWidth * scale;
            shownHeight = photoHeight * scale;
        }
        float left = (viewWidth - shownWidth) / 2;
        float top = (viewHeight - shownHeight) / 2;
        if (shownWidth <= 0 || shownHeight <= 0 || x < left || x > left + shownWidth || y < top || y > top + shownHeight) {
            return false;
        }
        photoTapListener.onPhotoTap(this, (x - left) / shownWidth, (y - top) / shownHeight);
        return true;
    }
}
