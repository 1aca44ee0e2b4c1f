/*
 * Lays four draggable arrow buttons over the play container and turns taps on them into previous-
 * or next-device cuts on the host fragment. The buttons are built once, from a posted task, at
 * saved per-user positions. Only the left/right pair shows at direction 0 or 180 and only the
 * top/bottom pair otherwise, and none show while the quick-cut switch is off. A drag on one button
 * moves its opposite partner to the same coordinate. A FadeTimer posts MSG_FADE to the handler so
 * the buttons turn translucent after three idle seconds, and onDestroy writes the positions back.
 */
package com.brivitor.device.biz.play.quickcut;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.device.R;
import com.brivitor.device.helper.PlayerDeviceQuickHelper;
import com.brivitor.device.view.impl.SwPlayFragment;
import com.brivitor.device.widget.PlayerDeviceQuickView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;

public class QuickCutPresenter extends BaseFragBizPresenter<SwPlayFragment, BaseFragBizModel> implements PlayerDeviceQuickView.QuickViewClickListener, PlayerDeviceQuickView.QuickViewTouchListener, BaseOuterHandler.IMsgCallback {
    private PlayerDeviceQuickView topView;
    private PlayerDeviceQuickView bottomView;
    private PlayerDeviceQuickView leftView;
    private PlayerDeviceQuickView rightView;
    private int screenWidth;
    private int screenHeight;
    /**
     * Rotation in degrees as passed to applyDirection: 0 and 180 select the side buttons and
     * anything else selects the top and bottom ones; 270 also swaps what top and bottom do in
     * onClick.
     */
    private int direction;
    /**
     * Holds the quick-cut switch; addQuickViews overwrites it with the stored key_dev_quick_switch
     * value, which defaults to true.
     */
    private boolean quickCutEnabled;
    private BaseOuterHandler<QuickCutPresenter> handler = new BaseOuterHandler<>(this);
    /**
     * FadeTimer sends the literal 0, so this must stay 0 for the fade message to be recognised.
     */
    private static final int MSG_FADE = 0;
    private FadeTimer fadeTimer;

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View rootView, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, rootView, savedInstanceState);
        // Posted because the container has no size yet during view creation; the posted task sizes
        // the buttons from the container's width and height.
        postSetup();
        addLayoutListener();

        // One-second ticks do nothing; only onFinish acts, after 3000 ms.
        fadeTimer = new FadeTimer(3000, 1000, handler);
        setQuickViewOpacity();
        // Cancelling before start means start always runs the full three seconds again.
        if (fadeTimer != null) {
            fadeTimer.cancel();
            fadeTimer.start();
        }
    }

    private void addLayoutListener() {
        ((SwPlayFragment) mHostFragment).mPlayContainer.addOnLayoutChangeListener((v, left1, top1, right1, bottom1, oldLeft, oldTop, oldRight, oldBottom) -> this.onContainerLayoutChange(v, left1, top1, right1, bottom1, oldLeft, oldTop, oldRight, oldBottom));
    }

    private void onContainerLayoutChange(View v, int left1, int top1, int right1, int bottom1, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a new size moves the buttons: moving them lays the container out again.
        if (right1 - left1 == oldRight - oldLeft && bottom1 - top1 == oldBottom - oldTop) {
            return;
        }
        if (LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            if (((SwPlayFragment) mHostFragment).mPlayContainer != null) {
                mHostFragment.updateScreenSize(
                        ((SwPlayFragment) mHostFragment).mPlayContainer.getWidth(),
                        ((SwPlayFragment) mHostFragment).mPlayContainer.getHeight());
            }
        }
    }

    private void postSetup() {
        if (mHostFragment.getActivity() == null) {
            return;
        }
        mHostFragment.getActivity().getWindow().getDecorView().post(() -> addQuickViews());
    }

    private void addQuickViews() {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }
        RelativeLayout playContainer = ((SwPlayFragment) mHostFragment).mPlayContainer;
        if (playContainer == null) {
            return;
        }
        int height = playContainer.getHeight();
        int width = playContainer.getWidth();
        // locations: 0 top, 1 bottom, 2 left, 3 right
        if (topView == null) {
            // Each button is created only once; the last two arguments are its control width and
            // height, wide for top/bottom and tall for the sides.
            topView = createQuickView(0, width, height, 50, 37);
        }
        if (bottomView == null) {
            bottomView = createQuickView(1, width, height, 50, 37);
        }
        if (leftView == null) {
            leftView = createQuickView(2, width, height, 37, 50);
        }
        if (rightView == null) {
            rightView = createQuickView(3, width, height, 37, 50);
        }

        topView.setImageResource(R.drawable.device_icon_quick_cut_top);
        bottomView.setImageResource(R.drawable.device_icon_quick_cut_bottom);
        leftView.setImageResource(R.drawable.device_icon_quick_cut_left);
        rightView.setImageResource(R.drawable.device_icon_quick_cut_right);
        topView.setOnQuickViewClickListener(this);
        bottomView.setOnQuickViewClickListener(this);
        leftView.setOnQuickViewClickListener(this);
        rightView.setOnQuickViewClickListener(this);

        // Each insert goes at childCount - 1, just below the container's last child, so that child
        // stays drawn on top. Example: with 3 children the top button goes to index 2 and the old
        // last child moves to 3; the next button then goes to index 3.
        playContainer.addView(topView, playContainer.getChildCount() - 1);
        Rlog.d("DeviceListSwitchPresenter", "mPlayContainer.addView(quickCutBottomView");
        playContainer.addView(bottomView, playContainer.getChildCount() - 1);
        Rlog.d("DeviceListSwitchPresenter", "mPlayContainer.addView(quickCutLeftView");
        playContainer.addView(leftView, playContainer.getChildCount() - 1);
        Rlog.d("DeviceListSwitchPresenter", "mPlayContainer.addView(quickCutRightView");
        playContainer.addView(rightView, playContainer.getChildCount() - 1);

        // Direction is reset to 0 on setup, showing only the left and right buttons; this only
        // records it if the switch was read as off earlier.
        applyDirection(0);

        // Saved positions are keyed per user id, and -1 means none is saved and resets the pair to
        // its default. Left and right share the vertical value and top and bottom share the
        // horizontal one, matching what saveQuickViewPositions writes.
        int uid = (Integer) CCSPUtil.get(mContext, "userId", 0);
        int location_vertical = (int) CCSPUtil.get(mContext, "key_quick_location_vertical_" + uid, -1);
        int location_horizontal = (int) CCSPUtil.get(mContext, "key_quick_location_horizontal_" + uid, -1);
        if (location_vertical != -1) {
            leftView.setPosition(location_vertical);
            rightView.setPosition(location_vertical);
        } else {
            leftView.resetPosition();
            rightView.resetPosition();
        }
        if (location_horizontal != -1) {
            topView.setPosition(location_horizontal);
            bottomView.setPosition(location_horizontal);
        } else {
            topView.resetPosition();
            bottomView.resetPosition();
        }

        // The stored switch decides the first visibility and replaces any value setQuickCutEnabled
        // set before the buttons existed.
        boolean quickSwitch = (boolean) CCSPUtil.get(mContext, "key_dev_quick_switch", true);
        Rlog.d("DeviceListSwitchPresenter", "onCreateView:" + quickSwitch);
        quickCutEnabled = quickSwitch;
        if (quickCutEnabled) {
            showQuickViews();
        } else {
            hideQuickViews();
        }
    }

    public void setQuickCutEnabled(boolean enabled) {
        this.quickCutEnabled = enabled;
        // Each change logs a statistics event with status on or off. If the buttons do not exist
        // yet, only the flag changes.
        StatisticsHelper.statisticsStatInfo("click_device_virtual_btn_switch", new JSONObject().fluentPut("status", enabled ? "on" : "off"));
        if (enabled) {
            showQuickViews();
        } else {
            hideQuickViews();
        }
    }

    public void applyDirection(int direction) {
        // Until all four buttons exist, the call returns before recording anything, so an earlier
        // direction is not kept.
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment) || leftView == null || rightView == null || topView == null || bottomView == null) {
            return;
        }
        // While disabled, the new direction is only recorded, so showQuickViews later applies the
        // current one.
        this.direction = direction;
        if (!quickCutEnabled) {
            return;
        }
        // Example: 0 or 180 shows left and right; 90, 270 or any other value shows top and bottom.
        if (direction == 0 || direction == 180) {
            topView.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            leftView.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.VISIBLE);
        } else {
            topView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            leftView.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
        }
    }

    public void showQuickViews() {
        if (topView == null || bottomView == null || leftView == null || rightView == null) {
            return;
        }
        // Re-applies the stored direction, so turning the switch back on restores the pair that
        // fits the current rotation.
        applyDirection(direction);
    }

    public void hideQuickViews() {
        if (topView == null || bottomView == null || leftView == null || rightView == null) {
            return;
        }
        topView.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
        leftView.setVisibility(View.GONE);
        rightView.setVisibility(View.GONE);
    }

    public void updateScreenSize(int w, int h) {
        screenWidth = w;
        screenHeight = h;
        updateQuickViewLayout();
    }

    public void updateQuickViewLayout() {
        PlayerDeviceQuickHelper.applyScreenSize(topView, screenWidth, screenHeight);
        PlayerDeviceQuickHelper.applyScreenSize(bottomView, screenWidth, screenHeight);
        PlayerDeviceQuickHelper.applyScreenSize(leftView, screenWidth, screenHeight);
        PlayerDeviceQuickHelper.applyScreenSize(rightView, screenWidth, screenHeight);
    }

    @Override
    public void onClick(PlayerDeviceQuickView view) {
        // Taps less than 2500 ms apart are dropped, so rapid tapping starts at most one cut per
        // window.
        if (ClickUtil.isFastDoubleClick(2500)) {
            return;
        }
        // Top means previous and bottom means next, except at direction 270, where they swap. Left
        // is always previous and right always next. Example: at 270 a top tap calls cutNextDevice.
        if (view.getLocation() == 0) {
            if (direction == 270) {
                mHostFragment.cutNextDevice();
            } else {
                mHostFragment.cutLastDevice();
            }
        } else if (view.getLocation() == 1) {
            if (direction == 270) {
                mHostFragment.cutLastDevice();
            } else {
                mHostFragment.cutNextDevice();
            }
        } else if (view.getLocation() == 2) {
            mHostFragment.cutLastDevice();
        } else if (view.getLocation() == 3) {
            mHostFragment.cutNextDevice();
        }
    }

    @Override
    public void onTouchDown(PlayerDeviceQuickView view) {
        // Touching stops any pending fade and switches all buttons back through setOpacity until
        // the finger lifts.
        if (fadeTimer != null) {
            fadeTimer.cancel();
        }
        setQuickViewOpacity();
    }

    @Override
    public void onMove(PlayerDeviceQuickView view, float rawX, float rawY) {
        // Copies the drag to the opposite button: top and bottom follow each other along x, left
        // and right along y. Each pair stays lined up, so one saved value per pair is enough.
        if (view.getLocation() == 0) {
            if (bottomView != null) {
                bottomView.setPosition(rawX);
            }
        } else if (view.getLocation() == 1) {
            if (topView != null) {
                topView.setPosition(rawX);
            }
        } else if (view.getLocation() == 2) {
            if (rightView != null) {
                rightView.setPosition(rawY);
            }
        } else if (view.getLocation() == 3) {
            if (leftView != null) {
                leftView.setPosition(rawY);
            }
        }
    }

    @Override
    public void onTouchUp(PlayerDeviceQuickView view) {
        // Lifting restarts the three-second countdown whose finish fades the buttons.
        if (fadeTimer != null) {
            fadeTimer.cancel();
            fadeTimer.start();
        }
    }

    @Override
    public void onLongPress(PlayerDeviceQuickView view) {
        vibrate(60);
    }

    private void setQuickViewOpacity() {
        if (topView == null || bottomView == null || leftView == null || rightView == null) {
            return;
        }
        topView.setOpacity();
        bottomView.setOpacity();
        leftView.setOpacity();
        rightView.setOpacity();
    }

    private void saveQuickViewPositions() {
        // Only top and left are written, since onMove keeps each partner at the same position;
        // addQuickViews reads each value back for both buttons of its pair.
        int uid = (Integer) CCSPUtil.get(mContext, "userId", 0);
        if (topView != null) {
            CCSPUtil.put(mContext, "key_quick_location_horizontal_" + uid, topView.getPosition());
        }
        if (leftView != null) {
            CCSPUtil.put(mContext, "key_quick_location_vertical_" + uid, leftView.getPosition());
        }
    }

    private void vibrate(long time) {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }
        if (mHostFragment.getActivity() == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) mHostFragment.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(time);
    }

    /**
     * mode is the location code that onClick and onMove branch on; this presenter becomes each
     * button's touch listener.
     */
    private PlayerDeviceQuickView createQuickView(int mode, int width, int height, int widthPlus, int heightPlus) {
        PlayerDeviceQuickView quickView = new PlayerDeviceQuickView(mContext, width, height);
        quickView.setLocation(mode);
        quickView.setFloatViewControlWidthAndHeight(widthPlus, heightPlus);
        quickView.setOnQuickViewTouchListener(this);
        return quickView;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        if (what == MSG_FADE) {
            // A fade that finishes after the host is gone is ignored.
            if (!isHostSurvival()) {
                return;
            }
            if (topView != null && bottomView != null && leftView != null && rightView != null) {
                topView.setTransparency();
                bottomView.setTransparency();
                leftView.setTransparency();
                rightView.setTransparency();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Positions are saved before the fields are nulled; in the other order
        // saveQuickViewPositions would find null buttons and write nothing.
        saveQuickViewPositions();
        topView = null;
        bottomView = null;
        leftView = null;
        rightView = null;
        if (fadeTimer != null) {
            fadeTimer.cancel();
            fadeTimer = null;
        }
        // Removing pending messages stops a queued fade from reaching handleMessage after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    /**
     * Static, so the timer holds only the handler and not the presenter; it sends a single message
     * when the countdown ends.
     */
    private static class FadeTimer extends CountDownTimer {
        private Handler handler;

        FadeTimer(long millisInFuture, long countDownInterval, Handler handler) {
        super(millisInFuture, countDownInterval);
        this.handler = handler;
    }


        @Override
        public void onFinish() {
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }
}
