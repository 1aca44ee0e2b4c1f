package com.brivitor.user;

import android.app.Activity;
import android.app.AlertDialog;

import com.brivitor.basic.bean.MaintainBean;
import com.brivitor.user.view.AccountVerifyView;

/**
 * Tells the user that the service is under maintenance when a login is answered with the
 * maintenance code; the login screen's captcha dialogs are closed first.
 */
public class MaintainHandler {

    private static final MaintainHandler INSTANCE = new MaintainHandler();

    public static MaintainHandler getInstance() {
        return INSTANCE;
    }

    public void handleMaintain(MaintainBean bean, AccountVerifyView view, Activity activity) {
        view.onAccountTimeout();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("系统维护")
                .setMessage("服务器正在维护，请稍后再试")
                .setPositiveButton("知道了", null)
                .show();
    }
}
