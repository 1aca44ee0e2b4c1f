/*
 * Handles the outcome of a connection attempt. On success it reads the remote control mode, sets
 * the parent's control flag, reports statistics and notifies the presenter. On failure it reports
 * the error and chooses a reaction by error code: most codes show a toast and finish the fragment,
 * two can trigger a reconnect on the next line, and some are passed back to the fragment.
 * retryCount records how many lines have been tried and is shared with the parent handler.
 */
package com.brivitor.device.biz.play.control.handler;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.ControlBean;
import com.brivitor.bizlibrary.utils.NetworkUtil;
import com.brivitor.device.biz.play.PlayUtils;
import com.brivitor.device.biz.play.control.ControlPresenter;
import com.brivitor.device.biz.play.control.PlayerCallbackHandler;
import com.brivitor.device.helper.MediaPermissionHelper;
import com.brivitor.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class ConnectionMessageHandler extends BasePlayerHandler {
    private static final String TAG = "ConnectionMsgHandler";
    private PlayerCallbackHandler parentHandler;
    private int retryCount = 0;

    public ConnectionMessageHandler(SwPlayFragment fragment, ControlPresenter connectionController, PlayerCallbackHandler parentHandler) {
        super(fragment, connectionController);
        this.parentHandler = parentHandler;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Mode 2 forces watch-only and shows the connected toast after 500 ms. Mode 1 forces control
     * and stops any audio and video recording. Any other mode keeps the flag that was passed in.
     */
    public void handleControlMode(boolean hasControlPermission) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) return;
        Rlog.d(TAG, "MESSAGE_WHAT.ACCORDING_EVENT  shutDownLoading");
        int ctrlMode = player.getDataSource().currentControlMode();
        Rlog.d(TAG, "控制模式：" + ctrlMode);
        if (ctrlMode == 2) {
            hasControlPermission = false;
            fragment.displayLayout.postDelayed(this::showConnectedToast, 500);
        } else if (ctrlMode == 1) {
            MediaPermissionHelper.stopAudioRecord();
            MediaPermissionHelper.stopVideoRecord();
            hasControlPermission = true;
        }
        parentHandler.setControlGranted(hasControlPermission);
        PlayUtils.reportPlayStatistics(fragment.getActivity(),
                fragment.dataHolder().mPadCode, "2",
                fragment.dataHolder().mPadGrade, "", "");
        connectionController.onControlModeReady();
    }

    private void showConnectedToast() {
        ToastHelper.show("连接成功，开始观看云手机", fragment.getDirection());
    }

    /**
     * The presenter and the failure report are told before dispatch, and the statistics report is
     * sent after it, even when dispatch has finished the fragment.
     */
    public void onConnectionError(int error) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) return;
        connectionController.onConnectError(error);
        PlayUtils.reportPlayFailure(fragment.dataHolder().mPadCode, error);

        dispatchErrorCode(error);

        PlayUtils.reportPlayStatistics(
                fragment.getActivity(), fragment.dataHolder().mPadCode, "3", fragment.dataHolder().mPadGrade,
                String.valueOf(error), String.valueOf(error));
    }

    private void dispatchErrorCode(int error) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) return;
        int direction = fragment.getDirection();
        ControlBean controlBean = fragment.dataHolder().mControlBean;
        // check network availability
        if (!NetworkUtil.isNetworkAvailable(SingletonHolder.APPLICATION)) {
            ToastHelper.show("网络异常，请检查网络后重试", direction);
            closeFragment();
            return;
        }

        if (error == 196614) {
            // disconnected due to no action
            fragment.onDisconnectedByNoAction();

        } else if (error == 196613) {
            ToastHelper.show("云手机被其他客户端控制，若非本人操作，请及时修改密码", direction);
            closeFragment();

        } else if (error == 196616) {
            ToastHelper.show("云手机已被禁用。错误码:" + error, direction);
            closeFragment();

        } else if (error == 196617) {
            ToastHelper.show("连接云手机失败，请刷新当前界面重试或联系客服。错误码:" + error, direction);
            closeFragment();

        } else if (error == 196618) {
            ToastHelper.show("无法控制不属于你的云手机。错误码:" + error, direction);
            closeFragment();

        } else if (error == 196619) {
            ToastHelper.show("控制失败，云手机已过期，请刷新当前界面。错误码:" + error, direction);
            closeFragment();

        } else if (error == 196620) {
            ToastHelper.show("云手机出现故障，请联系客服。错误码:" + error, direction);
            closeFragment();

        } else if (error == 196621) {
            if ("4".equals(fragment.dataHolder().mPadGrade)) {
                Rlog.d("playDemo", "196621");
                ToastHelper.show("试玩时间已到，退出控制", direction);
            } else {
                ToastHelper.show("会话超时，请重新登录", direction);
            }
            closeFragment();

        } else if (error == 196622) {
            ToastHelper.show("云手机正在维护中，请关注维护通知。", direction);
            closeFragment();

        } else if (error == 196623) {
            ToastHelper.show("控制失败，云手机授权已结束。错误码:" + error, direction);
            closeFragment();

        } else if (error == 196626) {
            if ("4".equals(fragment.dataHolder().mPadGrade)) {
                Rlog.d("playDemo", "196626");
                ToastHelper.show("试玩时间已到，退出控制", direction);
            } else {
                ToastHelper.show("云手机的剩余控制时间不足,请联系客服", direction);
            }
            closeFragment();

        } else if (controlBean != null
                && controlBean.getControlInfoList() != null
                && (retryCount < controlBean.getControlInfoList().size() - 1 &&
                (error == 262254 ||
                        error == 65539))) {
            // retry on the next line while more lines remain
            retryCount++;
            fragment.stopPlay(false);
            fragment.initPlayer(-1);
            if (connectionController.canReconnect()) {
                fragment.connect();
            }

        } else if (error == 196628 || error == 262259 || error == 262293 || error == 65539) {
            fragment.handleControlFailed(error);
        } else if (error == 196653) {
            ToastHelper.show("服务器人数爆满，请稍后重试", direction);
            closeFragment();

        } else {
            // Any code not listed above closes the session with a generic toast that shows the
            // code.
            ToastHelper.show("连接云手机失败，请重连或联系客服。错误码:" + error, direction);
            closeFragment();
        }
    }

    private void closeFragment() {
        fragment.finish();
    }
}
