package com.brivitor.device.biz.play.reboot;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.device.dialog.DevRebootDialog;
import com.brivitor.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Reboots the played cloud phone after the user confirms; the stream ends with it, so the play
 * screen closes once the reboot is accepted.
 */
public class RebootPresenter extends BaseFragBizPresenter<SwPlayFragment, BaseFragBizModel> {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void reboot() {
        // No reboot dialog while the host is gone or the line switch dialog is open.
        if (!isHostSurvival() || mHostFragment.isSwitchLineDialogShowing()) {
            return;
        }
        DevRebootDialog dialog = new DevRebootDialog();
        dialog.setOnFunctionClickedListener(new DevRebootDialog.OnFunctionClickedListener() {
            @Override
            public void onRebootClicked() {
                rebootDevice();
            }

            @Override
            public void onCustomServiceClicked() {
                GlobalJumpUtil.launchMainServiceCenter(mContext);
            }
        });
        mHostFragment.openDialog(mHostFragment, dialog, null);
    }

    private void rebootDevice() {
        // Session and user are read when the reboot is confirmed, not when the dialog opened.
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        disposables.add(DataManager.instance().rebootDevice(sessionId, userId, mHostFragment.dataHolder().mPadCode, 0, 0)
                .subscribeWith(new BaseJSONObserver() {
                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        // The answer can arrive after the screen closed; then nothing is shown.
                        if (isHostSurvival()) {
                            ToastHelper.show("云手机正在重启，请稍后再进入", mHostFragment.getDirection());
                            // The screen closes only when the reboot is accepted. Failures keep it
                            // open and show the error.
                            mHostFragment.finish();
                        }
                    }

                    @Override
                    protected void onFail(ErrorBean errorBean) {
                        if (isHostSurvival()) {
                            ToastHelper.show(errorBean.getErrorMsg(), mHostFragment.getDirection());
                        }
                    }

                    @Override
                    protected void onErrorCode(JSONObject jsonObject) {
                        if (isHostSurvival()) {
                            // A non-success result shows the server's resultInfo text.
                            ToastHelper.show(jsonObject.getString("resultInfo"), mHostFragment.getDirection());
                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // Disposing drops the callbacks of a pending request. Anything added to a disposed
        // CompositeDisposable is disposed at once.
        disposables.dispose();
        super.onDestroy();
    }
}
