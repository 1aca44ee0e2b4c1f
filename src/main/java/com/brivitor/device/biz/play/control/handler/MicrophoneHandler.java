/*
 * Starts or stops remote microphone recording from notices sent by the remote device. This depends
 * on three stored settings and on whether this client holds control. A microphone-on notice that
 * arrives without control is remembered in awaitingGrant, so requestMicrophone can act on it once
 * control is granted. permissionWarningShown limits the settings toast to one showing until
 * resetWarning clears it.
 */
package com.brivitor.device.biz.play.control.handler;

import android.content.Context;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.device.biz.play.control.ControlPresenter;
import com.brivitor.device.helper.MediaPermissionHelper;
import com.brivitor.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class MicrophoneHandler extends BasePlayerHandler {
    private String permissionValue = "0";
    private int userMicrophone;
    private int padMicrophone;
    private boolean permissionWarningShown = false;
    private boolean awaitingGrant = false;

    public MicrophoneHandler(SwPlayFragment fragment, ControlPresenter connectionController) {
        super(fragment, connectionController);
    }

    public void resetWarning() {
        permissionWarningShown = false;
    }

    public void loadSettings(Context context) {
        permissionValue = (String) CCSPUtil.get(context, "permission_pad_microphone", "0");
        userMicrophone = (int) CCSPUtil.get(context, "microphone" + fragment.dataHolder().userId, 0);
        padMicrophone = (int) CCSPUtil.get(context, "microphone" + fragment.dataHolder().userId + fragment.dataHolder().mPadCode, 1);
    }

    public void requestMicrophone() {
        // Acts only on a remembered microphone-on notice. Unlike the state callback, it shows the
        // warning even when the global permission is off.
        if (!awaitingGrant) return;
        if (userMicrophone == 1 && padMicrophone == 1 && "1".equals(permissionValue)) {
            MediaPermissionHelper.requestAudioRecord(
                    fragment.getActivity(), fragment, player, fragment.dataHolder().mPadCode);
        } else {
            if (!permissionWarningShown) {
                ToastHelper.show("请在示例应用专业版的设置-权限管理中打开权限");
                permissionWarningShown = true;
            }
        }
    }

    public void onMicrophoneStateChanged(int state, boolean isControlGranted) {
        Rlog.d("AudioRecord", "麦克风通知状态:" + state + " isControl:" + isControlGranted);
        if (!isControlGranted) {
            Rlog.d("AudioRecord", "but not controlling, then return");
            // Without control, state 1 remembers the request and any other state clears it.
            awaitingGrant = (state == 1);
            return;
        }
        // With control, nothing is left pending, whatever the state.
        awaitingGrant = false;
        if (state == 1) {
            if (userMicrophone == 1 && padMicrophone == 1 && "1".equals(permissionValue)) {
                MediaPermissionHelper.requestAudioRecord(fragment.getActivity(), fragment, player, fragment.dataHolder().mPadCode);
            } else {
                // The warning appears only when the global permission is "1"; with it off, the
                // request ends without a toast.
                if (!permissionWarningShown && "1".equals(permissionValue)) {
                    ToastHelper.show("请在示例应用专业版的设置-权限管理中打开权限");
                    permissionWarningShown = true;
                }
            }
        } else if (state == 0) {
            MediaPermissionHelper.stopAudioRecord();
        }
    }
}
