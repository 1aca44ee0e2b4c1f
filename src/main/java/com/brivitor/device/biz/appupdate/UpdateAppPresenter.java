/*
 * Runs the app update check that sits between picking a pad in PadListFragment and entering it.
 * startUpdateCheck records the pad index and asks the model for the update list; the model later
 * calls handleUpdateInfo, onUpdateCheckPassed, onUpdateStarted or onUpdateFailed. An empty list
 * proceeds straight away; otherwise a dialog lets the user submit apps for updating or cancel.
 * Each of these paths calls onEnterControlCheckSuccess on the host with the original enterTime and
 * the stored padIndex. The host fragment is always cast to PadListFragment, so it must be one.
 */
package com.brivitor.device.biz.appupdate;

import android.text.TextUtils;
import android.widget.Toast;

import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment2;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.device.bean.UpdateAppBean;
import com.brivitor.device.dialog.UpdateAppRemindDialog;
import com.brivitor.device.view.impl.PadListFragment;

public class UpdateAppPresenter extends BaseFragBizPresenter {
    /**
     * Set by startUpdateCheck and read by every later callback; starting a second check before the
     * first answers overwrites it.
     */
    private int padIndex;
    /**
     * Holds the most recently shown dialog; each showUpdateDialog call replaces it.
     */
    UpdateAppRemindDialog dialog;

    @Override
    protected BaseFragBizModel getBizModel() {
        // createBizModel is protected, so a subclass can override it to return a different
        // UpdateAppModel.
        return createBizModel();
    }

    protected UpdateAppModel createBizModel() {
        return new UpdateAppModel();
    }

    private void showUpdateDialog(final String padCode, UpdateAppBean updateAppBean, final long enterTime) {
        dialog = new UpdateAppRemindDialog(updateAppBean);
        dialog.setOnUpdateAppRemindListener(new UpdateAppRemindDialog.UpdateAppRemindListener() {
            @Override
            public void onSubmit(String apps) {
                // A null or empty selection is normalised to an empty string before it is sent.
                if (TextUtils.isEmpty(apps))
                    apps = "";
                if (null != mModel) {
                    ((UpdateAppModel) mModel).checkNeedUpdate(padCode, apps, enterTime);
                }
            }

            @Override
            public void onCancel() {
                ((PadListFragment) mHostFragment).onEnterControlCheckSuccess(enterTime, padIndex);
            }
        });
        ((PadListFragment) mHostFragment).openDialog((BaseMvpFragment2) mHostFragment, dialog, null);
    }

    public void startUpdateCheck(final String padCode, int padIndex, final long enterTime) {
        this.padIndex = padIndex;
        if (null != mModel) {
            ((UpdateAppModel) mModel).checkUpdateRemind(padCode, enterTime);
        }
    }

    public void handleUpdateInfo(String padCode, UpdateAppBean updateAppBean, final long enterTime) {
        // A null bean, a null list or an empty list all mean there is nothing to update, so entry
        // goes ahead at once without a dialog.
        if (null == updateAppBean || null == updateAppBean.getNeedUpdateApps() || updateAppBean.getNeedUpdateApps().size() == 0) {
            ((PadListFragment) mHostFragment).onEnterControlCheckSuccess(enterTime, padIndex);
        } else {
            showUpdateDialog(padCode, updateAppBean, enterTime);
        }
    }

    public void onUpdateCheckPassed(final long enterTime) {
        ((PadListFragment) mHostFragment).onEnterControlCheckSuccess(enterTime, padIndex);
    }

    public void onUpdateStarted(final long enterTime) {
        ((PadListFragment) mHostFragment).onEnterControlCheckSuccess(enterTime, padIndex);
        // Entry goes ahead first, then a short toast confirms the one-tap update has started.
        Toast.makeText(((PadListFragment) mHostFragment).getActivity(), "正在为您一键更新云手机应用", Toast.LENGTH_SHORT).show();
    }

    public void onUpdateFailed(final long enterTime, String s) {
        ((PadListFragment) mHostFragment).onEnterControlCheckSuccess(enterTime, padIndex);
        // Entry still goes ahead after a failed update request, followed by a short toast about
        // the failure.
        Toast.makeText(((PadListFragment) mHostFragment).getActivity(), "一键更新失败，您可尝试进入云手机后手动更新", Toast.LENGTH_SHORT).show();
    }
}
