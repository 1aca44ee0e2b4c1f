/*
 * Routes player session callbacks to sub-handlers and the play fragment, and holds the single
 * controlGranted flag that the microphone, input and grant-change paths read. The constructor
 * builds the connection, input, microphone and acceleration handlers. attachPlayer must then give
 * the same player to each of them before callbacks arrive, and release clears it again. Nearly
 * every callback first checks that the fragment is still alive and returns silently if it is not.
 * Connection results go to the connection handler, which writes controlGranted back through
 * setControlGranted; grant changes, remaining-time timers and clipboard results are handled here
 * directly.
 */
package com.brivitor.device.biz.play.control;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.device.biz.play.control.handler.AccelerationHandler;
import com.brivitor.device.biz.play.control.handler.ConnectionMessageHandler;
import com.brivitor.device.biz.play.control.handler.InputHandler;
import com.brivitor.device.biz.play.control.handler.MicrophoneHandler;
import com.brivitor.device.helper.MediaPermissionHelper;
import com.brivitor.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.shouzhiyun.play.SWPlayer;

public class PlayerCallbackHandler {
    private static final String TAG = "PlayerCallbackHandler";

    private SwPlayFragment fragment;
    private SWPlayer player;
    /**
     * Whether this client currently holds control. It is set when connecting and on grant-change
     * events, and passed to the microphone and input handlers on each of their callbacks.
     */
    private boolean controlGranted;
    /**
     * Null until the first positive remaining-time notice creates it, which is why
     * cancelDelayedActions checks for null.
     */
    private Handler delayHandler;

    // Sub-handlers
    private ConnectionMessageHandler keySender;
    private InputHandler inputHandler;
    private MicrophoneHandler microphoneHandler;
    private AccelerationHandler accelerationHandler;

    PlayerCallbackHandler(SwPlayFragment fragment, ControlPresenter controller) {
        this.fragment = fragment;
        // Receives this object so it can push the control mode it reads on connect back through
        // setControlGranted.
        this.keySender = new ConnectionMessageHandler(fragment, controller, this);
        this.inputHandler = new InputHandler(fragment, controller);
        this.microphoneHandler = new MicrophoneHandler(fragment, controller);
        this.accelerationHandler = new AccelerationHandler(fragment, controller);
    }

    /**
     * Each sub-handler keeps its own player reference, so all four are updated together here
     * before their callbacks use it.
     */
    void attachPlayer(SWPlayer player) {
        this.player = player;
        this.keySender.setPlayer(player);
        this.inputHandler.setPlayer(player);
        this.microphoneHandler.setPlayer(player);
        this.accelerationHandler.setPlayer(player);
    }

    /**
     * player is cleared after the sub-handlers are released. The dialog buttons check it for null,
     * so they send nothing once this has run.
     */
    public void release() {
        keySender.release();
        inputHandler.release();
        microphoneHandler.release();
        accelerationHandler.release();
        player = null;
    }

    /**
     * The retry count lives in the connection handler, which increments it when it moves to the
     * next line; these two methods only expose it.
     */
    int getRetryCount() {
        return keySender.getRetryCount();
    }

    void setRetryCount(int retryCount) {
        keySender.setRetryCount(retryCount);
    }

    /**
     * Clears the microphone warning flag so the settings toast can appear again, then resets the
     * input handler.
     */
    void resetInputState() {
        microphoneHandler.resetWarning();
        inputHandler.reset();
    }

    void cancelDelayedActions() {
        if (delayHandler != null) {
            // Passing null removes every pending runnable and message on this handler, including a
            // scheduled time-exhausted callback.
            delayHandler.removeCallbacksAndMessages(null);
        }
    }

    public void setControlGranted(boolean granted) {
        this.controlGranted = granted;
    }

    // --- Dialogs ---

    private void showRevokedDialog() {
        // No dialog is shown while the line-switch dialog is on screen or when no fragment is set.
        if (fragment == null || fragment.isSwitchLineDialogShowing()) return;
        new AlertDialog.Builder(fragment.getActivity())
                .setNegativeButton("确定", (dialog, which) -> dialog.dismiss())
                .setMessage("授权方已经收回控制权，您进入观看模式")
                .setCancelable(false)
                .create()
                .show();
    }

    private void showControlRequestDialog() {
        if (fragment == null || fragment.isSwitchLineDialogShowing()) return;
        new AlertDialog.Builder(fragment.getActivity())
                .setNegativeButton("确定", (dialog, which) -> {
                    if (player != null && player.getDataSource() != null) {
                        player.getDataSource().sendControlGrant(true);
                    }
                })
                .setPositiveButton("取消", (dialog, which) -> {
                    if (player != null && player.getDataSource() != null) {
                        player.getDataSource().sendControlGrant(false);
                    }
                })
                .setMessage("您的云手机正在受控，是否请求强制控制")
                .setCancelable(false)
                .create()
                .show();
    }

    // --- Public callback methods ---

    void loadPermissions(Context context) {
        // Reads the stored permission switches; the acceleration handler may already start its
        // sensor at this point.
        inputHandler.loadSettings(context);
        microphoneHandler.loadSettings(context);
        accelerationHandler.loadSettings(context);
    }

    void onConnected() {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) return;
        // The connection handler reads the remote control mode, which can override the flag passed
        // here.
        keySender.handleControlMode(controlGranted);
    }

    void onConnectionError(int error) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) return;
        keySender.onConnectionError(error);
    }

    void updateDialogStats(int fps, int networkSpeed) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) return;
        fragment.setDialogFps(fps);
        fragment.setNetworkSpeed(networkSpeed);
    }

    void updateMicrophoneState(int state) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) return;
        microphoneHandler.onMicrophoneStateChanged(state, controlGranted);
    }

    void updateInputState(int state) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) return;
        inputHandler.onInputStateChanged(state, controlGranted);
    }

    void dispatchInputEvent(int action) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) return;
        inputHandler.onInputEvent(action, controlGranted);
    }

    void updateAcceleration(int state) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) return;
        accelerationHandler.onAccelerationChanged(state);
    }

    /**
     * State 1 grants control and state 2 revokes it; any other value is ignored. The flag is set
     * before the microphone request so later callbacks already see the new value.
     */
    void onControlGrantChanged(int state) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) return;
        if (state == 1) {
            controlGranted = true;
            Rlog.d("mediacode_log", "GRANT_CHANGE_EVENT");
            // The microphone request only acts on a microphone-on notice that arrived earlier
            // without control, and it is skipped while the input handler has a request pending.
            if (!inputHandler.requestPending()) {
                microphoneHandler.requestMicrophone();
            }
            ToastHelper.show("控制权限变更,您进入控制模式", fragment.getDirection());
        } else if (state == 2) {
            controlGranted = false;
            MediaPermissionHelper.stopAudioRecord();
            MediaPermissionHelper.stopVideoRecord();
            if (fragment.mCameraSurfaceView != null) {
                fragment.mCameraSurfaceView.setVisibility(View.INVISIBLE);
            }
            showRevokedDialog();
        }
    }

    void onRemainingTimeChanged(int remainTime) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) return;
        // postDelayed takes milliseconds, so 60000 schedules onControlTimeExhausted one minute
        // later, while zero or a negative value ends the session at once.
        if (remainTime <= 0) {
            ToastHelper.show("云手机的剩余控制时间不足,请联系客服", fragment.getDirection());
            finishFragment();
        } else {
            // A runnable already posted on the old handler is removed before the handler is replaced.
            cancelDelayedActions();
            // The no-argument Handler binds to the calling thread's looper, so the delayed
            // callback runs on the thread that delivered this notice.
            delayHandler = new Handler();
            delayHandler.postDelayed(this::onControlTimeExhausted, remainTime);
        }
    }

    private void onControlTimeExhausted() {
        // The fragment is checked again because it may have died during the delay.
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) return;
        ToastHelper.show("云手机的剩余控制时间不足,请联系客服", fragment.getDirection());
        finishFragment();
    }

    void onClipboardResult(int result) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) return;
        String status;
        // Zero means the copy succeeded; any other value is shown to the user as an error code.
        if (result == 0) {
            ToastHelper.show("文本已复制到云手机中", fragment.getDirection());
            status = "success";
        } else {
            ToastHelper.show("文本复制到云手机失败，错误码：" + result, fragment.getDirection());
            status = "fail";
        }
        // The statistics event is sent only while the fragment is still attached to an activity.
        if (fragment.getActivity() != null) {
            StatisticsHelper.statisticsStatInfo("clipboardResults",
                    new JSONObject()
                            .fluentPut("synchronousStatus", status)
                            .fluentPut("padCode", fragment.dataHolder().mPadCode));
        }
    }

    void onQualityChanged(int rate, int fps) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) return;
        fragment.toastQualityChanged(rate);
        fragment.setDialogFps(fps);
    }

    void onShareNumberChanged(int shareNumber) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) return;
        fragment.updateShareNumber(shareNumber);
    }

    void onControlRequested() {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) return;
        showControlRequestDialog();
    }

    void onShareScreenStateChanged(int state) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) return;
        fragment.setShareScreenState(state);
    }

    private void finishFragment() {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) return;
        fragment.finish();
    }
}
