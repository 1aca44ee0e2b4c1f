/*
 * Asks the server which apps on a pad need updating, shows a remind dialog when that list is
 * non-empty, and sends the user's choice back. checkUpdate starts the lookup. The lookup result
 * either restores the pad status or opens the dialog. Submitting the dialog sends the chosen apps
 * to needUpdateApp, while cancelling restores the status without another request. Every result
 * handler first checks that the owner is still selected and still shows the same padCode, so a
 * late response for another pad changes nothing. Each request is kept as a Disposable, disposed
 * before it is reissued and again in destroy.
 */
package com.brivitor.device.biz.padgrid.appupdate;

import android.text.TextUtils;
import android.widget.Toast;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.device.bean.UpdateAppBean;
import com.brivitor.device.biz.padgrid.PadItemComponent;
import com.brivitor.device.biz.padgrid.PadItemView;
import com.brivitor.device.dialog.UpdateAppRemindDialog;

import io.reactivex.disposables.Disposable;

public class AppUpdateRemind extends PadItemComponent {
    /**
     * findRequest holds the pending lookup and needUpdateRequest the pending submit. Each is
     * overwritten by its next call.
     */
    private Disposable findRequest;
    private Disposable needUpdateRequest;

    /**
     * Replaced with a new dialog each time showRemindDialog runs.
     */
    private UpdateAppRemindDialog remindDialog;

    public AppUpdateRemind(PadItemView newPadView) {
        super(newPadView);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Disposing both requests stops their callbacks from reaching the owner after this
        // component is destroyed.
        if (findRequest != null) {
            findRequest.dispose();
            findRequest = null;
        }

        if (needUpdateRequest != null) {
            needUpdateRequest.dispose();
            needUpdateRequest = null;
        }
    }

    /**
     * Builds a dialog over the lookup data. The same timeStamp is captured so both buttons end in
     * setPadStatus for the pad that was asked about.
     */
    private void showRemindDialog(String padCode, UpdateAppBean data, long timeStamp) {
        remindDialog = new UpdateAppRemindDialog(data);
        remindDialog.setOnUpdateAppRemindListener(new UpdateAppRemindDialog.UpdateAppRemindListener() {
            @Override
            public void onSubmit(String updateApps) {
                // TextUtils.isEmpty is true for null as well as "", so a null selection is sent as
                // "".
                if (TextUtils.isEmpty(updateApps)) {
                    updateApps = "";
                }
                needUpdateApp(padCode, updateApps, timeStamp);
            }

            @Override
            public void onCancel() {
                // setPadStatus takes an int, so the long timeStamp is narrowed to its low 32 bits
                // here and in every handler below.
                owner.setPadStatus((int) timeStamp);
            }
        });
        owner.showDialog(remindDialog, null, "");
    }

    /**
     * Public entry point. The timeStamp passed here is carried through every callback until it
     * reaches setPadStatus.
     */
    public void checkUpdate(String padCode, long timeStamp) {
        findUpdateApp(padCode, timeStamp);
    }

    private void findUpdateApp(final String padCode, final long timeStamp) {
        // Disposing the earlier lookup means only the latest call's callback can act. The field is
        // overwritten just below.
        if (findRequest != null) {
            findRequest.dispose();
        }
        // Credentials come from stored preferences with defaults of "" and 0. The user id is sent
        // as text, so the default becomes "0".
        String sessionId = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "session_id", "");
        int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        String accessToken = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "access_token", "");

        findRequest = DataManager.instance().findUpdateAppRemind(sessionId, String.valueOf(userId), accessToken, padCode)
                .subscribeWith(new ObjectObserver<UpdateAppBean>("findUpdateAppRemind", UpdateAppBean.class) {
                    @Override
                    protected void onSuccess(UpdateAppBean data) {
                        onFound(data);
                    }

                    protected void onFound(UpdateAppBean data) {
                        handleFindResult(padCode, data, timeStamp);
                    }

                    @Override
                    protected void onErrorCode(String message) {
                        handleFindError(padCode, timeStamp);
                    }

                    @Override
                    protected void onLoginOut(String message) {
                        handleFindError(padCode, timeStamp);
                    }
                });
    }

    private void needUpdateApp(String padCode, String updateApps, long timeStamp) {
        if (needUpdateRequest != null) {
            needUpdateRequest.dispose();
        }
        String sessionId = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "session_id", "");
        int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        String accessToken = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "access_token", "");

        // On success or an error code, a handler restores the status and shows a toast. A
        // login-out on this request runs no handler code.
        needUpdateRequest = DataManager.instance().needUpdateApp(sessionId, String.valueOf(userId), accessToken, padCode, updateApps)
                .subscribeWith(new ObjectObserver<Object>("needUpdateApp", Object.class) {

                    @Override
                    protected void onSuccess(Object data) {
                        handleUpdateSuccess(padCode, timeStamp);
                    }

                    @Override
                    protected void onErrorCode(String message) {
                        handleUpdateError(padCode, timeStamp, message);
                    }

                    @Override
                    protected void onLoginOut(String message) {

                    }
                });
    }

    /**
     * Drops stale results. For example, if the lookup for pad "A" returns after the user has moved
     * to pad "B", the padCode check fails and nothing happens.
     */
    private void handleFindResult(String padCode, UpdateAppBean data, long timeStamp) {
        if (!owner.isSelected()) {
            return;
        }
        PadBean pad = owner.getPad();
        if (pad == null || !TextUtils.equals(padCode, pad.getPadCode())) {
            return;
        }
        // Null data, a null list and an empty list all count as nothing to update, and the pad
        // status is restored directly.
        if (data == null || data.getNeedUpdateApps() == null
                || data.getNeedUpdateApps().size() == 0) {
            owner.setPadStatus((int) timeStamp);
        } else {
            showRemindDialog(padCode, data, timeStamp);
        }
    }

    /**
     * Used for both error codes and login-out. After the same staleness checks, it only restores
     * the pad status.
     */
    private void handleFindError(String padCode, long timeStamp) {
        if (!owner.isSelected()) {
            return;
        }
        PadBean pad = owner.getPad();
        if (pad == null || !TextUtils.equals(padCode, pad.getPadCode())) {
            return;
        }
        owner.setPadStatus((int) timeStamp);
    }

    /**
     * Restores the status, then shows a toast saying the cloud phone's apps are being updated in
     * one tap.
     */
    private void handleUpdateSuccess(String padCode, long timeStamp) {
        if (!owner.isSelected()) {
            return;
        }
        PadBean pad = owner.getPad();
        if (pad == null || !TextUtils.equals(padCode, pad.getPadCode())) {
            return;
        }
        owner.setPadStatus((int) timeStamp);
        Toast.makeText(SingletonHolder.APPLICATION,
                "正在为您一键更新云手机应用",Toast.LENGTH_SHORT).show();
    }

    /**
     * The server's error text is not shown. A fixed toast instead suggests updating manually
     * inside the cloud phone.
     */
    private void handleUpdateError(String padCode, long timeStamp, String error) {
        if (!owner.isSelected()) {
            return;
        }
        PadBean pad = owner.getPad();
        if (pad == null || !TextUtils.equals(padCode, pad.getPadCode())) {
            return;
        }
        owner.setPadStatus((int) timeStamp);
        Toast.makeText(SingletonHolder.APPLICATION,
                "一键更新失败，您可尝试进入云手机后手动更新",Toast.LENGTH_SHORT).show();
    }
}
