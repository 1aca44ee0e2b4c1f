/*
 * Static helpers that check camera and storage permissions and probe whether the default camera
 * can be opened and configured.
 */
package com.brivitor.libvideorecord;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.content.ContextCompat;

public class CameraUtil {

    /**
     * 必要的权限
     */
    static boolean hasPermissions(Context context, String desc) {
        // A null desc needs only CAMERA; any non-null value also needs read and write external
        // storage.
        if (desc == null) {
            return hasAllPermissions(context, Manifest.permission.CAMERA);
        }
        return hasAllPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    private static boolean hasAllPermissions(Context context, String... permissions) {
        // A null context gives false; an empty list gives true because the loop never runs; the
        // first denied permission ends the check.
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查相机是否可用
     */
    public static boolean isCameraAvailable() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            // Camera.open() returns null with no back-facing camera, so getParameters throws and
            // the probe reports false.
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
            }
        }
        return canUse;
    }
}
