/*
 * Renames a pad. handlePad opens a name-edit dialog, and its OK listener sends the new name
 * through the nested RenameModel. The model's observer forwards the reply to one of three handlers
 * while the host is alive. On success, the server message is shown and the host reloads the pad
 * list.
 */
package com.brivitor.device.biz.padgrid.action;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.device.biz.padgrid.handler.base.BaseHandler;
import com.brivitor.device.biz.padgrid.handler.base.BasePresenter;
import com.brivitor.device.dialog.ModifyNameDialog;
import com.brivitor.device.helper.PadCallback;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.uiutil.FragmentUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class PadRenamePresenter extends BaseHandler<PadRenamePresenter.RenameModel> {

    public PadRenamePresenter(PadCallback target) {
        super(target);
        setPresenter(new RenameModel(this));
    }

    @Override
    public void handlePad(PadBean pad) {
        if (pad == null) {
            return;
        }

        final ModifyNameDialog renameDialog = new ModifyNameDialog();
        // The dialog arguments are the title, the current pad name as prefilled text, the hint,
        // and the message for an empty name; the last two arguments are null.
        Bundle b = renameDialog.getArgumentsBundle("修改名称", pad.getPadName(), "请输入云手机名称", "云手机名称不能为空", null, null);
        renameDialog.setOkClickListener(name -> {
            // Any exception while hiding the keyboard is only logged, so the dialog still closes
            // and the rename request is still sent.
            try {
                InputMethodUtil.hideActivitySoftInput(fragment.getActivity());
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            }
            renameDialog.dismiss();
            // Uses the pad code captured from the pad that was passed into handlePad.
            presenter.updatePadName(name, pad.getPadCode());
        });
        FragmentUtil.openDialog(fragment, renameDialog, b);
    }

    private void handleRenameSuccess(String msg) {
        ToastHelper.show(msg);
        // The host refresh reloads the device list, so the new name shows up.
        host.padRefresh();
    }

    private void handleRenameFailure(String msg) {
        ToastHelper.show(msg);
    }

    private void handleRenameErrorCode(JSONObject data) {
        // A timed-out session opens the login screen with result code "-1". The server's
        // resultInfo toast is shown in both cases.
        boolean isTimeOut = SessionUtil.isSessionTimeout(context, data);
        if (isTimeOut) {
            GlobalJumpUtil.launchLoginWithResultCode(context, "-1");
        }
        String errorMsg = data.getString("resultInfo");
        ToastHelper.show(errorMsg);
    }

    static class RenameModel extends BasePresenter<PadRenamePresenter> {

        RenameModel(PadRenamePresenter handler) {
            super(handler);
        }

        /**
         * Returns without a request when there is no context. Otherwise it sends the session id
         * and user id from preferences (defaults "" and 0) with the new name and pad code.
         */
        void updatePadName(String name, String padCode) {
            if (context == null) {
                return;
            }
            String sessionId = (String) CCSPUtil.get(context, "session_id", "");
            int userId = (int) CCSPUtil.get(context, "userId", 0);
            addDisposable(DataManager.instance().updatePadName(sessionId, userId, name, padCode).subscribeWith(
                    new BaseJSONObserver("updatePadName") {
                        @Override
                        public void onSuccess(JSONObject s) {
                            if (handler != null && handler.isHostAlive()) {
                                // The success toast text comes from the response's resultInfo
                                // field.
                                handler.handleRenameSuccess(s.getString("resultInfo"));
                            }
                        }

                        @Override
                        public void onFail(ErrorBean error) {
                            if (handler != null && handler.isHostAlive()) {
                                handler.handleRenameFailure(error.getErrorMsg());
                            }
                        }

                        @Override
                        public void onErrorCode(JSONObject json) {
                            if (handler != null && handler.isHostAlive()) {
                                handler.handleRenameErrorCode(json);
                            }
                        }
                    }
            ));
        }
    }
}
