/*
 * A floating control pinned to one screen edge that the user can drag only along that edge, after
 * a long press. Touches run through a small state machine in handleTouch. A press arms a delayed
 * long-press callback, a large early move cancels it, and the callback switches the view into drag
 * mode. A quick release without movement becomes a click. All positioning writes left and top
 * margins of RelativeLayout params and clamps them to the screen, so the view must sit inside a
 * RelativeLayout. The screen size and control size fields are shared by dragging, snapping and
 * clamping.
 */
package com.brivitor.device.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brivitor.device.R;
import com.brivitor.libcommon.commonutil.DpToPxUtil;
import com.brivitor.libcommon.commonutil.Rlog;

public class PlayerDeviceQuickView extends LinearLayout {
    /**
     * Drag and click threshold in pixels, measured from the finger's down position.
     */
    private static final int TOUCH_SLOP = 10;
    private View contentView;
    private ViewGroup controlContainer;
    private ImageView cutImage;

    private int screenWidth, screenHeight;
    private int controlWidth, controlHeight;

    private QuickViewClickListener clickListener;
    private QuickViewTouchListener touchListener;
    private float touchOffsetX;
    private float touchOffsetY;

    /**
     * Edge the view is pinned to; it decides which margin is fixed and which one follows the
     * finger.
     */
    public static final int TOP = 0;
    public static final int BOTTOM = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;

    private int location;

    /**
     * Delay in milliseconds between press and the long-press callback that enables dragging.
     */
    private int longPressTime = 800; //设置长按的时间
    /**
     * 触摸的状态：
     * IDLE 初始化状态 MOVE 移动 INTERCEPT 触摸事件被拦截 CANCEL 触摸事件被取消
     */
    public static final int IDLE = 0;
    /**
     * MOVE means a drag is in progress. CANCEL is set when the finger strays more than 50 px
     * before the long press fires; it lasts until the next press.
     */
    public static final int MOVE = 1;
    /**
     * While the state is EXPANDED, moveViewTo and placeViewAt leave the layout untouched.
     */
    public static final int EXPANDED = 2;
    public static final int INTERCEPT = 3;
    public static final int CANCEL = 4;
    private int touchState = IDLE;
    /**
     * Stored as a field so the same instance can be removed in removeCallbacks before it is posted
     * again.
     */
    private Runnable longPressRunnable = () -> onLongPressTimeout();

    public PlayerDeviceQuickView(Context context) {
        super(context);
    }

    /**
     * Inflates the layout and measures the container with a zero spec (UNSPECIFIED), so
     * controlWidth and controlHeight hold its natural size before any layout pass. They are needed
     * for clamping and edge snapping.
     */
    @SuppressLint("InflateParams")
    public PlayerDeviceQuickView(Context context, int screenWidth, int screenHeight) {
        super(context);
        Rlog.d("menu", "w:" + screenWidth + ";h" + screenHeight);
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        contentView = LayoutInflater.from(context).inflate(R.layout.device_view_play_quick, null);
        controlContainer = (ViewGroup) contentView.findViewById(R.id.control_container);
        controlContainer.measure(0, 0);

        controlWidth = controlContainer.getMeasuredWidth();
        controlHeight = controlContainer.getMeasuredHeight();
        // Starts in INTERCEPT so that a release before any press handling behaves like an
        // untouched press.
        touchState = INTERCEPT;
        addView(contentView);
        initViews(contentView);
    }

    public void setLongDownTime(int time){
        this.longPressTime = time;
    }



    public void setOnQuickViewClickListener(QuickViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnQuickViewTouchListener(QuickViewTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews(View view) {
        cutImage = (ImageView) view.findViewById(R.id.iv_quick_cut);
        // Only the inner container receives touches, and handleTouch always returns true, so it
        // consumes the whole gesture.
        controlContainer.setOnTouchListener((v,event)->  handleTouch(v, event));
    }

    /**
     * Margins at the moment of the press. Together with touchOffsetX/Y they let later events
     * measure the finger's distance from its down point.
     */
    int startLeftMargin,startTopMargin;
    private boolean handleTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The view's own margins are its screen position, which is why the parent must be
                // a RelativeLayout.
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) getLayoutParams();
                startLeftMargin = param.leftMargin;
                startTopMargin = param.topMargin;
                // Offset of the finger inside the view; subtracting it from later raw coordinates
                // gives the new left and top. For example, rawX 300 with leftMargin 200 gives
                // offset 100.
                touchOffsetX = event.getRawX() - startLeftMargin;
                touchOffsetY = event.getRawY() - startTopMargin;
                if(touchListener != null){
                    touchListener.onTouchDown(this);
                }
                // Each press resets the state and restarts the long-press timer, so a drag is
                // possible only after holding for longPressTime.
                touchState = INTERCEPT;
                removeCallbacks(longPressRunnable);
                postDelayed(longPressRunnable,longPressTime);
                Rlog.d("DeviceQuick", "按下rawX:"+event.getRawX());
                Rlog.d("DeviceQuick", "按下rawY:"+event.getRawY());
                break;
            case MotionEvent.ACTION_MOVE:
                if(touchState == INTERCEPT){
                    // rawX - startLeftMargin - touchOffsetX equals the distance from the down
                    // rawX. A 60 px slide before the timer fires cancels the long press, so that
                    // gesture gives neither a drag nor a click.
                    if (Math.abs(event.getRawX() - startLeftMargin - touchOffsetX) > 50
                            || Math.abs(event.getRawY() - startTopMargin - touchOffsetY) > 50) {
                        removeCallbacks(longPressRunnable);
                        touchState = CANCEL;
                    }
                }
                // Only after onLongPressTimeout has set IDLE does movement beyond TOUCH_SLOP move
                // the view.
                if(touchState == IDLE || touchState == MOVE) {
                    if (hasMoved(touchOffsetX, event.getRawX() - startLeftMargin, touchOffsetY,
                            event.getRawY() - startTopMargin)) {
                        touchState = MOVE;
                        // One axis follows the finger and the other is pinned to the edge. For
                        // example, on BOTTOM the top is screenHeight - controlHeight.
                        if (location == TOP) {
                            moveViewTo(this, event.getRawX() - touchOffsetX, 0);
                        } else if (location == BOTTOM) {
                            moveViewTo(this, event.getRawX() - touchOffsetX, screenHeight - controlHeight);
                        } else if (location == LEFT) {
                            moveViewTo(this, 0, event.getRawY() - touchOffsetY);
                        } else if (location == RIGHT) {
                            moveViewTo(this, screenWidth - controlWidth, event.getRawY() - touchOffsetY);
                        }
                        Rlog.d("DeviceQuick", "11移动rawX:" + event.getRawX());
                        Rlog.d("DeviceQuick", "11移动rawY:" + event.getRawY());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing before the delay removes the pending callback, so a short tap never
                // turns into a long press.
                removeCallbacks(longPressRunnable);
                if (touchState == MOVE) {
                    touchState = IDLE;
                }
                if (touchListener != null) {
                    touchListener.onTouchUp(this);
                }
                // A click needs the state still at INTERCEPT and the finger within TOUCH_SLOP. For
                // example, a down at rawX 300 and an up at 308 is 8 px, which counts as a click.
                if(touchState == INTERCEPT){
                    //不能单单看有没有移动，而是要看是否真的移动了一段距离
                    if (!hasMoved(touchOffsetX, event.getRawX() - startLeftMargin, touchOffsetY,
                            event.getRawY() - startTopMargin)) {
                        if (clickListener != null) {
                            clickListener.onClick(this);
                        }
                    }
                }
                Rlog.d("DeviceQuick", "11移动rawX:"+event.getRawX());
                Rlog.d("DeviceQuick", "11移动rawY:"+event.getRawY());
                break;
        }
        return true;
    }

    public interface QuickViewClickListener {
        void onClick(PlayerDeviceQuickView quickView);
    }

    public interface QuickViewTouchListener {
        void onTouchDown(PlayerDeviceQuickView quickView);

        /**
         * left and top are the requested values before clamping, not the margins actually applied.
         */
        void onMove(PlayerDeviceQuickView quickView, float left, float top);

        void onTouchUp(PlayerDeviceQuickView quickView);

        void onLongPress(PlayerDeviceQuickView quickView);
    }

    public void setImageResource(int resId) {
        cutImage.setImageResource(resId);
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /**
     * Re-applies the edge margin for the current location while keeping the position along the
     * edge. Useful after setScreenWidth, setScreenHeight or setLocation.
     */
    public void refreshFixDirectionMargin() {
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) getLayoutParams();
        if (location == TOP || location == BOTTOM) {
            placeViewAt(this, param.leftMargin, getFixDirectionMargin());
        } else if (location == LEFT || location == RIGHT) {
            placeViewAt(this, getFixDirectionMargin(), param.topMargin);
        }
    }

    public void setTransparency() {
        setAlpha(0.4f);
    }


    public void setOpacity() {
        if (getAlpha() < 1) {
            setAlpha(1f);
        }
    }

    /**
     * Width and height are taken in dp. They are stored in pixels for clamping even when there is
     * no container. The container and image are only resized when the three-argument constructor
     * created them.
     */
    public void setFloatViewControlWidthAndHeight(int width, int height) {
        controlWidth = DpToPxUtil.dip2px(getContext(),width);
        controlHeight = DpToPxUtil.dip2px(getContext(),height);
        if (controlContainer != null) {
            ViewGroup.LayoutParams param = cutImage.getLayoutParams();
            param.width = controlWidth;
            param.height = controlHeight;
            cutImage.setLayoutParams(param);
            ViewGroup.LayoutParams params = controlContainer.getLayoutParams();
            params.width = controlWidth;
            params.height = controlHeight;
            controlContainer.setLayoutParams(params);
        }
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public int getLocation() {
        return location;
    }

    /**
     * True when either axis has moved more than TOUCH_SLOP pixels; both axes are checked
     * independently.
     */
    private boolean hasMoved(float startX, float endX, float startY, float endY) {
        return Math.abs(endX - startX) > TOUCH_SLOP || Math.abs(endY - startY) > TOUCH_SLOP;
    }

    /**
     * Keeps the view fully on screen. For example, with screenWidth 1080 and controlWidth 120, a
     * left of 1000 becomes 960 and a left of -20 becomes 0.
     */
    private float[] clampToScreen(float left, float top) {
        float[] result = new float[2];
        if (left < 0) {
            left = 0;
        }
        if (left > screenWidth - controlWidth) {
            left = screenWidth - controlWidth;
        }
        if (top < 0) {
            top = 0;
        }
        if (top > screenHeight - controlHeight) {
            top = screenHeight - controlHeight;
        }
        result[0] = left;
        result[1] = top;
        return result;
    }

    /**
     * Used while dragging; it clamps, writes the margins and then reports the move to the touch
     * listener.
     */
    private void moveViewTo(View view, float left, float top) {
        if (touchState == EXPANDED) {
            return;
        }
        float[] position = clampToScreen(left, top);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) view.getLayoutParams();
        param.leftMargin = (int) position[0];
        param.topMargin = (int) position[1];
        view.setLayoutParams(param);
        if (touchListener != null) {
            touchListener.onMove(this, left, top);
        }
    }

    /**
     * Same clamping and margin update as moveViewTo, but without an onMove callback, for
     * positioning done from code.
     */
    private void placeViewAt(View view, float left, float top) {
        if (touchState == EXPANDED) {
            return;
        }
        float[] position = clampToScreen(left, top);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) view.getLayoutParams();
        param.leftMargin = (int) position[0];
        param.topMargin = (int) position[1];
        view.setLayoutParams(param);
    }


    /**
     * Margin on the pinned axis: 0 for TOP and LEFT, and screen size minus control size for RIGHT
     * and BOTTOM.
     */
    private int getFixDirectionMargin() {
        if (location == TOP) {
            return 0;
        } else if (location == LEFT) {
            return 0;
        } else if (location == RIGHT) {
            return screenWidth - controlWidth;
        } else if (location == BOTTOM) {
            return screenHeight - controlHeight;
        }
        return 0;
    }

    /**
     * Returns the margin along the edge (leftMargin for TOP/BOTTOM, topMargin for LEFT/RIGHT),
     * matching the value setPosition accepts.
     */
    public int getPosition() {
        int postion = 0;
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) getLayoutParams();
        if (location == TOP || location == BOTTOM) {
            postion = param.leftMargin;
        } else if (location == LEFT || location == RIGHT) {
            postion = param.topMargin;
        }
        return postion;
    }

    /**
     * Along the edge it uses half of (screen size - controlHeight). For example, on LEFT with
     * screenHeight 1920 and controlHeight 120, top becomes 900.
     */
    public void resetPosition() {
        if (location == TOP || location == BOTTOM) {
            placeViewAt(this, (screenWidth - controlHeight) / 2f, getFixDirectionMargin());
        } else if (location == LEFT || location == RIGHT) {
            placeViewAt(this, getFixDirectionMargin(), (screenHeight - controlHeight) / 2f);
        }
    }

    /**
     * Position is measured along the edge; the other margin is forced to the edge value and both
     * are clamped.
     */
    public void setPosition(float position) {
        if (location == TOP || location == BOTTOM) {
            placeViewAt(this, position, getFixDirectionMargin());
        } else if (location == LEFT || location == RIGHT) {
            placeViewAt(this, getFixDirectionMargin(), position);
        }
    }

    /**
     * Runs on the UI thread after the delay and switches the state to IDLE, which is what lets
     * ACTION_MOVE drag the view.
     */
    private void onLongPressTimeout() {
        touchState = IDLE;
        if (null != touchListener) {
            touchListener.onLongPress(this);
        }
    }
}
