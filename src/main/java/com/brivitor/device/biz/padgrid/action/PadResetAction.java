/*
 * Restores a pad to factory settings after a confirmation. handlePad applies the same state gate
 * as the reboot action, then opens a timing confirmation dialog on the fragment. Its OK button
 * calls confirmReset, which sends the reset request through ResetHandler. Success, failure and
 * server error codes each come back as a toast, and the last two are delivered only while the host
 * is alive. An error code can also redirect to login and trigger an update check.
 */
package com.brivitor.device.biz.padgrid.action;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.RxDialogSubscribe;
import com.brivitor.basic.dialog.CommonTimingDialog;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.bizlibrary.uibase.dialog.BasicDialog;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.device.R;
import com.brivitor.device.biz.padgrid.handler.base.BaseHandler;
import com.brivitor.device.biz.padgrid.handler.base.BasePresenter;
import com.brivitor.device.helper.PadCallback;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.FragmentUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class PadResetAction extends BaseHandler<PadResetAction.ResetHandler> {
    /**
     * Kept as a field so confirmReset can hand the same dialog to the request's subscriber.
     */
    private CommonTimingDialog timingDialog;

    public PadResetAction(PadCallback padCallback) {
        super(padCallback);
        // The presenter is set here, because confirmReset calls it without a null check.
        setPresenter(new ResetHandler(this));
    }

    @Override
    public void handlePad(PadBean bean) {
        // A pad must be non-null, not in maintenance (1), not at pad status 0, enabled ("1") and
        // not fack; any failed check returns silently.
        if (null == bean) {
            return;
        }
        if (1 == bean.getMaintStatus()) {
            return;
        }
        if (bean.getPadStatus() == 0) {
            return;
        }
        if(!TextUtils.equals( bean.getEnableStatus(),"1")){
            return;
        }
        if (bean.getIsFack() == 1) {
            return;
        }
        // Only a null or 2 mount status opens the dialog; for example, a mount status of 1 does
        // nothing.
        if (bean.getMountStatus() == null || bean.getMountStatus() == 2) {
            timingDialog = new CommonTimingDialog();
            // The bean is captured by the lambda, so the reset targets the pad that was tapped,
            // even if the list changes meanwhile.
            timingDialog.setOkClickeListener(() -> confirmReset(bean));
            if (timingDialog.isVisible()) {
                return;
            }
            if (fragment.isAdded()) {
                // The title and buttons are literal text, the body comes from resources, and 5L is
                // passed as the final argument of the dialog arguments.
                FragmentUtil.openDialog(fragment, timingDialog, timingDialog.getArgumentsBundle("恢复出厂", fragment.getResources().getString(R.string.device_will_reset_pad), "恢复出厂", "取消",5L));
                // The shared dialog-shown flag is raised only when the dialog is actually opened.
                BasicDialog.setDialogisShow(true);
            }
        }
    }


    private void confirmReset(PadBean padBean) {
        presenter.resetDevice(timingDialog, padBean.getPadCode());
    }

    static class ResetHandler extends BasePresenter<PadResetAction> {

        ResetHandler(PadResetAction baseHandler) {
            super(baseHandler);
        }

        /**
         * Unlike the reboot handler, this guards on the context rather than on the handler before
         * sending.
         */
        void resetDevice(BaseDialog dialog, String padCode) {
            if (context == null) {
                return;
            }
            // Session id and user id come from stored preferences, with defaults of "" and 0 when
            // they are missing.
            String sessionId = (String) CCSPUtil.get(context, "session_id", "");
            int userId = (int) CCSPUtil.get(context, "userId", 0);
            addDisposable(DataManager.instance().resetDevice(sessionId, userId, padCode)
                    .subscribeWith(new RxDialogSubscribe(dialog) {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            // Each callback checks that the host is alive first, so a late
                            // response after the screen is gone shows nothing.
                            if (handler != null && handler.isHostAlive()) {
                                handler.showResultMessage(jsonObject);
                            }
                        }

                        @Override
                        public void onFail(ErrorBean error) {
                            if (handler != null && handler.isHostAlive()) {
                                handler.showMessage(error.getErrorMsg());
                            }
                        }

                        @Override
                        public void onErrorCode(JSONObject jsonObject) {
                            if (handler != null && handler.isHostAlive()) {
                                handler.handleResetError(jsonObject);
                            }
                        }
                    }));
        }
    }
    /**
     * On success the server's resultInfo text is shown as is; nothing is refreshed.
     */
    private void showResultMessage(JSONObject jsonObject) {
        String msg = jsonObject.getString("resultInfo");
        ToastHelper.show(msg);
    }

    private void showMessage(String msg) {
        ToastHelper.show(msg);
    }

    /**
     * A session timeout opens login, but the message toast and update check still run afterwards.
     */
    private void handleResetError(JSONObject jsonObject) {
        if (SessionUtil.isSessionTimeout(context, jsonObject)) {
            GlobalJumpUtil.launchLoginWithResultCode(context,"-1");
        }
        String msg = jsonObject.getString("resultInfo");
        ToastHelper.show(msg);
        // The response's resultCode is passed to the shared update check, which may prompt for a
        // newer app.
        UpdateApkUtil.getInstance(fragment.getFragmentManager()).isNeedUpdata(jsonObject.getInteger("resultCode"));
    }
}
