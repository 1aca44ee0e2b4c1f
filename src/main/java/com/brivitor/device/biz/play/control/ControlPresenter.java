package com.brivitor.device.biz.play.control;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivitor.basic.bean.ControlBean;
import com.brivitor.basic.bean.ControlInfoBean;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.bizlibrary.widget.PlayerSurfaceView;
import com.brivitor.device.helper.MediaPermissionHelper;
import com.brivitor.device.helper.sensor.AccelerometerController;
import com.brivitor.device.helper.sensor.SensorHelper;
import com.brivitor.device.view.impl.SwPlayFragment;
import com.shouzhiyun.play.PlayerListener;
import com.shouzhiyun.play.SWPlayer;

/**
 * The stream of the played cloud phone: builds the player on the control node (and line) of the
 * pad, connects, sends the keys, quality and clipboard, and hands the player's callbacks to
 * PlayerCallbackHandler. Play starts once the pad is mounted and the screen's views exist.
 */
public class ControlPresenter extends BaseFragBizPresenter<SwPlayFragment, BaseFragBizModel> implements PlayerListener {
    /**
     * The player's video level for each quality choice (0 HD, 1 normal, 2 fast, 3 extra fast, 4 auto).
     */
    public static final int[] videoLevels = {4, 3, 2, 1, 0};
    /**
     * Linux key code of the app switcher (recent tasks).
     */
    private static final int KEY_APP_SELECT = 580;

    private final RemoteKeySender keySender = new RemoteKeySender();
    private PlayerCallbackHandler callbackHandler;
    private SWPlayer player;
    private PlayerSurfaceView surfaceView;
    private String serverInfo;
    private int controlNodeIndex;
    private boolean initPlayerSuccess;
    private boolean startFlag;
    private boolean mounted;
    private boolean viewCreated;
    /**
     * True for every connection after the first one (line switch, retry, device switch, continue).
     */
    private boolean reconnecting;

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View rootView, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, rootView, savedInstanceState);
        callbackHandler = new PlayerCallbackHandler(mHostFragment, this);
        callbackHandler.loadPermissions(mContext);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        if (mounted) {
            startPlay();
        }
    }

    public void onMountSuccess() {
        mounted = true;
        if (viewCreated) {
            startPlay();
        }
    }

    private void startPlay() {
        mHostFragment.initPlayer(-1);
        if (isInitPlayerSuccess()) {
            mHostFragment.connect();
        }
    }

    /**
     * errorCode is -1, or the connection error that made the user pick another line.
     */
    public void initPlayer(int errorCode) {
        initPlayerSuccess = false;
        ControlBean controlBean = mHostFragment.dataHolder().mControlBean;
        int nodes = controlBean.getControlInfoList().size();
        controlNodeIndex = Math.min(callbackHandler.getRetryCount(), nodes - 1);
        String[] line = mHostFragment.intLineSwitch(controlNodeIndex, errorCode);
        if ("2".equals(line[0])) {
            return;
        }
        ControlInfoBean node = controlBean.getControlInfoList().get(controlNodeIndex);
        serverInfo = "0".equals(line[0]) ? line[1] + ":" + line[2] : node.getControlIp() + ":" + node.getControlPort();

        releasePlayer();
        player = new SWPlayer(mContext);
        surfaceView = new PlayerSurfaceView(mContext);
        mHostFragment.displayLayout.addView(surfaceView, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player.setDisplay(surfaceView);
        player.setPlayerListener(this);
        callbackHandler.attachPlayer(player);
        initPlayerSuccess = true;
    }

    public void connect() {
        if (player == null) {
            return;
        }
        startFlag = true;
        player.start(mHostFragment.dataHolder().mPadCode, serverInfo);
    }

    /**
     * release is true when the play screen closes; otherwise another connection follows.
     */
    public void stopPlay(boolean release) {
        startFlag = false;
        if (callbackHandler != null) {
            callbackHandler.cancelDelayedActions();
            if (release) {
                callbackHandler.release();
            }
        }
        MediaPermissionHelper.stopAudioRecord();
        MediaPermissionHelper.stopVideoRecord();
        SensorHelper.getInstance().removeController(AccelerometerController.class.getName());
        releasePlayer();
        reconnecting = !release;
        mHostFragment.onStopPlay();
    }

    private void releasePlayer() {
        if (player != null) {
            player.setPlayerListener(null);
            player.stop();
            player = null;
        }
        if (surfaceView != null) {
            mHostFragment.displayLayout.removeView(surfaceView);
            surfaceView = null;
        }
    }

    public void continueControl() {
        callbackHandler.setRetryCount(0);
        callbackHandler.resetInputState();
    }

    public void onPadChanged() {
        callbackHandler.setRetryCount(0);
        callbackHandler.resetInputState();
        callbackHandler.loadPermissions(mContext);
    }

    /**
     * The connection is up and its control mode applied.
     */
    public void onControlModeReady() {
        mHostFragment.onPlayerConnected(reconnecting);
        keySender.setVideoLevel(mHostFragment.dataHolder().mPlayQuality, player);
        mHostFragment.startAdvertisement();
        mHostFragment.onInitPlayDemoTimer();
    }

    public void onConnectError(int error) {
        startFlag = false;
        mHostFragment.onPlayerConnectFault(reconnecting, error);
    }

    public boolean canReconnect() {
        return initPlayerSuccess && isHostSurvival();
    }

    public int getControlNodeIndex() {
        return controlNodeIndex;
    }

    public void setControlNodeIndex(int index) {
        controlNodeIndex = index;
        callbackHandler.setRetryCount(index);
    }

    public boolean isStartFlag() {
        return startFlag;
    }

    public boolean isInitPlayerSuccess() {
        return initPlayerSuccess;
    }

    public void setPlayerInitResult(boolean isSuccess) {
        initPlayerSuccess = isSuccess;
    }

    public void pressHome() {
        keySender.sendHomePageKey(player);
    }

    public void pressBack() {
        keySender.sendBackKey(player);
    }

    public void pressRecentTasks() {
        if (player != null && player.getDataSource() != null) {
            player.getDataSource().sendKeyEvent(3, KEY_APP_SELECT);
        }
    }

    public void showKeyboard() {
        keySender.sendImeToggle(player);
    }

    public void volumeUp() {
        keySender.sendVolumeUp(player);
    }

    public void volumeDown() {
        keySender.sendVolumeDown(player);
    }

    public void setVideoQuality(int quality) {
        keySender.setVideoLevel(quality, player);
    }

    public void sendClipboardText(String text) {
        keySender.sendClipboardText(text, player);
    }

    /**
     * Sends the share state (e.g. 3 open, 0 blocked) to the cloud phone; true when no stream is up.
     */
    public boolean isPlayerNotReadyForScreenShare(int state) {
        if (player == null || player.getDataSource() == null) {
            return true;
        }
        player.getDataSource().setShareScreenState(state);
        return false;
    }

    @Override
    public void onDestroy() {
        stopPlay(true);
        super.onDestroy();
    }

    // --- PlayerListener: the player's answers, on the main thread ---

    @Override
    public void onConnected() {
        callbackHandler.onConnected();
    }

    @Override
    public void onConnectionError(int errorCode) {
        callbackHandler.onConnectionError(errorCode);
    }

    @Override
    public void onQualityChanged(int rate, int fps) {
        callbackHandler.onQualityChanged(rate, fps);
    }

    @Override
    public void onClipboardResult(int result) {
        callbackHandler.onClipboardResult(result);
    }

    @Override
    public void onControlGrantChanged(int state) {
        callbackHandler.onControlGrantChanged(state);
    }

    @Override
    public void onNetworkStats(int fps, int delay) {
        callbackHandler.updateDialogStats(fps, delay);
    }

    @Override
    public void onMicrophoneStateChanged(int state) {
        callbackHandler.updateMicrophoneState(state);
    }

    @Override
    public void onCameraStateChanged(int state) {
        callbackHandler.updateInputState(state);
    }

    @Override
    public void onCameraFacingChanged(int facing) {
        callbackHandler.dispatchInputEvent(facing);
    }

    @Override
    public void onSensorStateChanged(int state) {
        callbackHandler.updateAcceleration(state);
    }

    @Override
    public void onShareScreenStateChanged(int state) {
        callbackHandler.onShareScreenStateChanged(state);
    }

    @Override
    public void onViewerCountChanged(int count) {
        callbackHandler.onShareNumberChanged(count);
    }

    @Override
    public void onControlTimeLeft(int millis) {
        callbackHandler.onRemainingTimeChanged(millis);
    }

    @Override
    public void onControlRequested() {
        callbackHandler.onControlRequested();
    }
}
