/*
 * Asks for camera and external storage read and write permissions on behalf of the
 * customer-service activity, and opens that activity's camera once the camera permission is
 * granted. requestEach emits one result per requested permission, so the consumer checks the name
 * before acting. Storage results arrive but trigger nothing. Exceptions and errors thrown while
 * requesting, including NoSuchMethodError, are only logged.
 */
package com.brivitor.webview.helper;

import android.Manifest;

import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.webview.activity.CustomerServiceActivity;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class CustomerServicePermission {
    private CustomerServiceActivity activity;

    public CustomerServicePermission(CustomerServiceActivity activity) {
        this.activity = activity;
    }

    public void requestCameraPermission() {
        String[] perms = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        try {
            new RxPermissions(activity)
                    .requestEach(perms)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            // Only the granted camera result matches, so openCamera runs at most
                            // once per request; a denial is silently ignored.
                            if (Manifest.permission.CAMERA.equals(permission.name) && permission.granted) {
                                activity.openCamera();
                            }
                        }
                    });
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (NoSuchMethodError e) {
            SystemPrintUtil.out(e.getMessage());
            Rlog.e("RxPermission", "你装个了个假的系统");
        } catch (Error e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }
}
