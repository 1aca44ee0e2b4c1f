package com.brivitor.device.biz.play.floatmenu;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.bizlibrary.widget.PlayerFloatView;
import com.brivitor.device.R;
import com.brivitor.device.helper.PlayerFloatViewHelper;
import com.brivitor.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.DpToPxUtil;

/**
 * The float button of normal mode: it opens the function menu, can be dragged and snaps to the
 * nearest edge, fades after a few seconds without use and is tinted by the network delay.
 */
public class MenuPresenter extends BaseFragBizPresenter<SwPlayFragment, BaseFragBizModel> {
    private static final long FADE_DELAY_MS = 3000;
    private static final float FADED_ALPHA = 0.5f;

    /**
     * The main looper keeps the fade and its removal on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerFloatView floatView;
    /**
     * Held in a field so that removeCallbacks matches the same Runnable that was posted.
     */
    private final Runnable fadeTask = this::fade;

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View rootView, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, rootView, savedInstanceState);
        floatView = new PlayerFloatView(mContext);
        floatView.setId(R.id.device_play_float_view);
        ImageView icon = new ImageView(mContext);
        icon.setImageResource(R.drawable.device_icon_ios_menu);
        floatView.addView(icon);
        int size = DpToPxUtil.dip2px(mContext, 48);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        lp.topMargin = DpToPxUtil.dip2px(mContext, 120);
        // The drag listener moves the button through these RelativeLayout margins, starting from
        // the 120 dp top margin.
        mHostFragment.mPlayContainer.addView(floatView, lp);
        floatView.setOnTouchListener(new DragListener());
        floatView.setOnClickListener(v -> onFloatViewClick());
        // Shown only while getControlMode() is true, which is normal mode.
        floatView.setVisibility(mHostFragment.getControlMode() ? View.VISIBLE : View.GONE);
        restartMenuTimer();
    }

    private void onFloatViewClick() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // No fade runs while the menu is open; the button comes back through showFloatView when
        // the menus close.
        handler.removeCallbacks(fadeTask);
        floatView.setVisibility(View.GONE);
        mHostFragment.showDefaultFunctionDialog();
    }

    public void showFloatView() {
        if (floatView != null && mHostFragment.getControlMode()) {
            floatView.setVisibility(View.VISIBLE);
            restartMenuTimer();
        }
    }

    public void hideMenu() {
        mHostFragment.mMaskPlay.setVisibility(View.GONE);
        handler.removeCallbacks(fadeTask);
        // Fades at once instead of waiting the 3 seconds.
        fade();
    }

    private void fade() {
        if (floatView != null) {
            floatView.setAlpha(FADED_ALPHA);
        }
    }

    /**
     * Every use restores full opacity and restarts the 3 second wait before 0.5 alpha. Removing
     * first keeps at most one fade pending.
     */
    public void restartMenuTimer() {
        if (floatView == null) {
            return;
        }
        floatView.setAlpha(1f);
        handler.removeCallbacks(fadeTask);
        handler.postDelayed(fadeTask, FADE_DELAY_MS);
    }

    public void setNetworkSpeed(int npSpeed) {
        if (floatView == null) {
            return;
        }
        // Up to 60 ms is low, 61 to 130 ms is medium and above 130 ms is high. For example, 100
        // gives the medium colour.
        int color = npSpeed <= 60 ? R.color.basic_delay_color_l
                : npSpeed <= 130 ? R.color.basic_delay_color_m : R.color.basic_delay_color_h;
        floatView.setBackgroundColor(mContext.getResources().getColor(color));
    }

    public void onStopPlay() {
        handler.removeCallbacks(fadeTask);
    }

    public void updateScreenSize(int width, int height) {
        PlayerFloatViewHelper.alignFloatView(floatView, width, height);
    }

    /**
     * Centre of the button on screen, or (0, 0) before the button exists.
     */
    public float[] getFloatViewPosition() {
        if (floatView == null) {
            return new float[]{0, 0};
        }
        int[] location = new int[2];
        floatView.getLocationOnScreen(location);
        return new float[]{location[0] + floatView.getWidth() / 2f, location[1] + floatView.getHeight() / 2f};
    }

    public void onFunctionDialogsDismiss() {
        showFloatView();
    }

    public void setPopupViewDirection(int direction) {
        if (floatView != null) {
            // The direction value is applied directly as degrees of rotation.
            floatView.setRotation(direction);
        }
    }

    public void initProfessionalMode() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the function menu, then cancels the fade, then hides the button, so no pending fade
     * touches the hidden button.
     */
    public void switchToProfessionalMode() {
        mHostFragment.hideFunctionDialog();
        handler.removeCallbacks(fadeTask);
        initProfessionalMode();
    }

    @Override
    public void onDestroy() {
        // Drops every pending fade so none runs after teardown.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Moves the button with the finger; a drag ends snapped to the nearest edge, a tap clicks.
     */
    private class DragListener implements View.OnTouchListener {
        private float downX;
        private float downY;
        private int startLeft;
        private int startTop;
        private boolean dragged;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startLeft = lp.leftMargin;
                    startTop = lp.topMargin;
                    dragged = false;
                    // Touching restores full opacity and restarts the fade.
                    restartMenuTimer();
                    // The down event must be consumed, or no move or up events arrive.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) (event.getRawX() - downX);
                    int dy = (int) (event.getRawY() - downY);
                    // Moves of 10 px or less on both axes still count as a tap. Once dragging
                    // starts, the button keeps following the finger even back inside 10 px.
                    if (dragged || Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                        dragged = true;
                        // Margins never go below 0, which keeps the button inside the left and top
                        // edges. For example, a start of 20 with dx of -50 gives 0.
                        lp.leftMargin = Math.max(0, startLeft + dx);
                        lp.topMargin = Math.max(0, startTop + dy);
                        v.setLayoutParams(lp);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // A drag ends by aligning to the container's size. A tap goes through
                    // performClick, so the fast double click check still applies.
                    if (dragged) {
                        updateScreenSize(mHostFragment.mPlayContainer.getWidth(), mHostFragment.mPlayContainer.getHeight());
                    } else {
                        v.performClick();
                    }
                    return true;
                default:
                    // Other actions, such as cancel, are not consumed, and the button keeps its
                    // dragged margins.
                    return false;
            }
        }
    }
}
