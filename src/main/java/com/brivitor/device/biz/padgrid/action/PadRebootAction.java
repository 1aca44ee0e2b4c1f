/*
 * Reboots a cloud pad in two steps. handlePad filters out pads that are not in a usable state,
 * then shows a reboot dialog. Pressing reboot in that dialog first asks the server, through
 * RebootHandler.checkDepthRestart, whether a depth restart is offered. If it is, a second dialog
 * lets the user pick a depth reboot (status 1) or a normal one (status 0). A failed check or an
 * unusable answer falls back to a normal reboot. Every network result is delivered back only while
 * the host is still alive.
 */
package com.brivitor.device.biz.padgrid.action;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.RxDialogSubscribe;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.device.R;
import com.brivitor.device.biz.padgrid.handler.base.BaseHandler;
import com.brivitor.device.biz.padgrid.handler.base.BasePresenter;
import com.brivitor.device.dialog.DepthRestartDevDialog;
import com.brivitor.device.dialog.DevRebootDialog;
import com.brivitor.device.helper.PadCallback;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.FragmentUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class PadRebootAction extends BaseHandler<PadRebootAction.RebootHandler>{

    /**
     * Held as a field so later steps can pass this dialog to the subscriber; rebootNormal reuses
     * it after handlePad returns.
     */
    private DevRebootDialog rebootDialog;
    /**
     * Created only when the server offers a depth restart; otherwise it stays whatever it was
     * before.
     */
    private DepthRestartDevDialog depthRestartDialog;

    public PadRebootAction(PadCallback padCallback) {
        super(padCallback);
        // The presenter must be set here, because the dialog listeners reach the network calls
        // only through it.
        setPresenter(new RebootHandler(this));
    }

    @Override
    public void handlePad(PadBean bean) {
        // Unlike PadResetAction, this gate also requires a fragment, since the dialog is opened on
        // it.
        if(null == fragment){
            return;
        }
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
        // Only a null or 2 mount status gets the dialog; for example, a mount status of 1 falls
        // through and nothing happens.
        if (bean.getMountStatus() == null || bean.getMountStatus() == 2) {
            rebootDialog = new DevRebootDialog();
            rebootDialog.setOnFunctionClickedListener(new DevRebootDialog.OnFunctionClickedListener() {
                @Override
                public void onRebootClicked() {
                    if (presenter != null) {
                        // The reboot button does not reboot directly; it starts the depth-restart
                        // check, whose outcome decides which reboot request is sent.
                        presenter.checkDepthRestart(rebootDialog, bean.getPadId(), bean.getPadCode(), bean.getUserPadId());
                    }
                }

                @Override
                public void onCustomServiceClicked() {
                    GlobalJumpUtil.launchMainServiceCenter(context);
                    StatisticsHelper.statisticsStatInfo("listRebootCallCenter", null);
                }
            });
            if (rebootDialog.isVisible()) {
                return;
            }
            if (fragment.isAdded()) {
                FragmentUtil.openDialog(fragment, rebootDialog, null);
            }
        }
    }

    /**
     * Runs the two network calls and reports each outcome back to the owning action through its
     * private methods.
     */
    static class RebootHandler extends BasePresenter<PadRebootAction> {

        RebootHandler(PadRebootAction baseHandler) {
            super(baseHandler);
        }

        /**
         * depthStatus is 1 for a depth reboot and 0 for a normal one; depthInfoId is the server's
         * id from the check, or 0 when there was none.
         */
        public void rebootDevice(BaseDialog dialog, String padCode, int depthStatus, int depthInfoId, String userPadId) {
            if (handler == null) {
                return;
            }
            // Session id and user id come from stored preferences, with defaults of "" and 0 when
            // they are absent.
            String sessionId = (String) CCSPUtil.get(context, "session_id", "");
            int userId = (int) CCSPUtil.get(context, "userId", 0);
            addDisposable(DataManager.instance().rebootDevice(sessionId, userId, padCode, depthStatus, depthInfoId)
                    .subscribeWith(new RxDialogSubscribe(dialog) {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            // Results arriving after the host has gone are dropped, so no toast or
                            // refresh touches a dead screen.
                            if (handler != null && handler.isHostAlive()) {
                                handler.onRebootSuccess(jsonObject, userPadId);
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
                                handler.handleRebootError(jsonObject);
                            }


                        }
                    }));
        }

        public void checkDepthRestart(BaseDialog dialog, int padId, String padCode, String userPadId) {
            if (handler == null) {
                return;
            }
            String sessionId = (String) CCSPUtil.get(context, "session_id", "");
            int userId = (int) CCSPUtil.get(context, "userId", 0);
            // The access token is read through the application object rather than the handler's
            // context.
            String accessToken = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "access_token", "");
            addDisposable(DataManager.instance().checkDepthRestart(sessionId, userId, padId, accessToken)
                    .subscribeWith(new RxDialogSubscribe(dialog) {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            if (handler != null && handler.isHostAlive()) {
                                // A successful check still may not offer a depth restart;
                                // showDepthRestartDialog decides that from the response body.
                                handler.showDepthRestartDialog(jsonObject, padCode, userPadId);
                            }
                        }

                        @Override
                        public void onFail(ErrorBean error) {
                            if (handler != null && handler.isHostAlive()) {
                                // A failed check does not block the user: it goes straight to a
                                // normal reboot with status 0 and info id 0.
                                handler.rebootNormal(padCode, userPadId);
                            }
                        }

                        @Override
                        public void onErrorCode(JSONObject jsonObject) {
                            if (handler != null && handler.isHostAlive()) {
                                // A server error code is treated like a failure and also falls
                                // back to a normal reboot.
                                handler.rebootNormal(padCode, userPadId);
                            }

                        }
                    }));
        }

    }

    /**
     * After success, the single pad is re-fetched by its user pad id so the grid shows its new
     * state, and the server's resultInfo is shown.
     */
    private void onRebootSuccess(JSONObject jsonObject, String userPadId) {
        host.getPadInfoByUserPadId(userPadId);
        ToastHelper.showLong(jsonObject.getString("resultInfo"));
    }

    private void showMessage(String msg) {
        ToastHelper.show(msg);
    }


    /**
     * The toast and the update check still run after a session-timeout jump to login.
     */
    private void handleRebootError(JSONObject jsonObject) {
       if (SessionUtil.isSessionTimeout(context, jsonObject)) {
           GlobalJumpUtil.launchLoginWithResultCode(context,"-1");
       }
       ToastHelper.show(jsonObject.getString("resultInfo"));
       UpdateApkUtil.getInstance(fragment.getFragmentManager()).isNeedUpdata(jsonObject.getInteger("resultCode"));
    }


    /**
     * Expects {"response":{"depthStatus":1,"depthInfoId":N}}. For example, depthStatus 1 with
     * depthInfoId 7 shows the choice dialog, and either button sends 7. Any other depthStatus
     * reboots normally with 0 and 0. A missing response object sends nothing.
     */
    private void showDepthRestartDialog(JSONObject jsonObject, String padCode, String userPadId) {
        try {
            JSONObject jsonObject1 = jsonObject.getJSONObject("response");
            if (jsonObject1 != null) {
                // If depthStatus is absent, unboxing the null Integer throws, and the catch below
                // falls back to a normal reboot.
                if (jsonObject1.getInteger("depthStatus") == 1) {
                    final int depthInfoId = jsonObject1.getInteger("depthInfoId");
                    depthRestartDialog = new DepthRestartDevDialog();
                    depthRestartDialog.setOnDepthRestartListener(new DepthRestartDevDialog.DepthRestartListener() {

                        @Override
                        public void onConfirmClick() {
                            // Confirm re-checks that the host still survives before sending;
                            // cancel does not.
                            if (host == null || !host.isHostSurvival()) {
                                return;
                            }
                            // The confirm button sends a depth reboot (status 1); the cancel
                            // button still reboots, only normally (status 0).
                            StatisticsHelper.statisticsStatInfo("check_depth_restart_dev", null);
                            if (presenter != null) {
                                presenter.rebootDevice(depthRestartDialog, padCode, 1, depthInfoId, userPadId);
                            }
                        }

                        @Override
                        public void onCancelClick() {
                            StatisticsHelper.statisticsStatInfo("check_reboot_dev", null);
                            if (presenter != null) {
                                presenter.rebootDevice(depthRestartDialog, padCode, 0, depthInfoId, userPadId);
                            }
                        }
                    });
                    // The show event is logged before the visibility and attached checks, so it
                    // counts even if the dialog is not opened.
                    StatisticsHelper.statisticsStatInfo("show_dev_depth_restart_dialog", null);
                    if (depthRestartDialog.isVisible()) {
                        return;
                    }
                        if (fragment.isAdded()) {
                            // Title and body come from string resources; the two button labels are
                            // literal text.
                            FragmentUtil.openDialog(fragment, depthRestartDialog, depthRestartDialog
                                    .getArgumentsBundle(context.getResources().getString(R.string.device_depth_restart_dev_title), context.getResources().getString(R.string.device_depth_restart_dev_context), "深度重启", "普通重启"));

                        }
                } else {
                    if (presenter != null) {
                        presenter.rebootDevice(depthRestartDialog, padCode, 0, 0, userPadId);
                    }
                }
            }
        } catch (Exception e) {
            // unreadable response: fall back to a normal reboot
            if (presenter != null) {
                presenter.rebootDevice(depthRestartDialog, padCode, 0, 0, userPadId);
            }
        }
    }

    /**
     * Uses rebootDialog, not depthRestartDialog, because this path runs before any depth dialog
     * was created.
     */
    private void rebootNormal(String padCode, String userPadId) {
        if (presenter != null) {
            presenter.rebootDevice(rebootDialog, padCode, 0, 0, userPadId);
        }
    }
}
