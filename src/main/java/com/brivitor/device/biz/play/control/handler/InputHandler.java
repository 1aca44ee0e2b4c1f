package com.brivitor.device.biz.play.control.handler;

import android.content.Context;
import android.view.View;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.device.biz.play.control.ControlPresenter;
import com.brivitor.device.helper.MediaPermissionHelper;
import com.brivitor.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

/**
 * Camera input into the cloud phone: when an app there opens the camera, the local camera is
 * recorded and its video sent, if the app permission ("permission_pad_camera" = "1"), the user's
 * switch and the pad's switch allow it. Only the controlling client feeds the camera.
 */
public class InputHandler extends BasePlayerHandler {
    private String permissionValue = "0";
    private int userCamera;
    private int padCamera;
    private boolean permissionWarningShown = false;
    private boolean cameraOn = false;
    /**
     * 0 back camera, 1 front camera, as the app in the cloud phone chose.
     */
    private int cameraFacing = 0;

    public InputHandler(SwPlayFragment fragment, ControlPresenter connectionController) {
        super(fragment, connectionController);
    }

    /**
     * Lets the permission warning show again.
     */
    public void reset() {
        permissionWarningShown = false;
    }

    public void loadSettings(Context context) {
        // When nothing is stored, permission "0" and user switch 0 keep the camera off. The pad
        // switch defaults to 1.
        permissionValue = (String) CCSPUtil.get(context, "permission_pad_camera", "0");
        // The user key is "camera" plus the user id; the pad key also appends the pad code, with
        // no separator.
        userCamera = (int) CCSPUtil.get(context, "camera" + fragment.dataHolder().userId, 0);
        padCamera = (int) CCSPUtil.get(context, "camera" + fragment.dataHolder().userId + fragment.dataHolder().mPadCode, 1);
    }

    /**
     * True while the camera permission prompt is on screen.
     */
    public boolean requestPending() {
        return MediaPermissionHelper.isWaitingPermission(fragment.getActivity());
    }

    public void onInputStateChanged(int state, boolean isControlGranted) {
        Rlog.d("mediacode_log", "摄像头通知状态:" + state + " isControl:" + isControlGranted);
        // State 1 starts the camera only for the controlling client. State 0 stops it whether or
        // not this client controls. Other states are ignored.
        if (state == 1 && isControlGranted) {
            startCamera();
        } else if (state == 0) {
            stopCamera();
        }
    }

    public void onInputEvent(int facing, boolean isControlGranted) {
        // The facing is stored even when the camera is not recording, so the next start uses it.
        cameraFacing = facing;
        if (cameraOn && isControlGranted) {
            // A facing change while recording restarts the camera on the new side.
            stopCamera();
            startCamera();
        }
    }

    private void startCamera() {
        if (userCamera == 1 && padCamera == 1 && "1".equals(permissionValue)) {
            cameraOn = true;
            MediaPermissionHelper.requestCameraRecord(fragment.getActivity(), fragment, player,
                    fragment.mCameraSurfaceView, fragment.dataHolder().mPadCode, cameraFacing);
        } else if (!permissionWarningShown && "1".equals(permissionValue)) {
            ToastHelper.show("请在示例应用专业版的设置-权限管理中打开权限");
            permissionWarningShown = true;
        }
    }

    private void stopCamera() {
        cameraOn = false;
        MediaPermissionHelper.stopVideoRecord();
        if (fragment.mCameraSurfaceView != null) {
            fragment.mCameraSurfaceView.setVisibility(View.INVISIBLE);
        }
    }
}
