/*
 * Opens and drives the pad-picker dialog for the play screen, and turns dialog picks and one-step
 * moves through the device's pad list into pad switches on the host fragment. showDialog reuses
 * one dialog instance, rewires this presenter as its listener and reloads the groups and selected
 * pad code from the fragment's data holder on each show. dismissDialog drops that instance. Group
 * picks only redraw the open dialog, while pad picks and one-step moves both end in
 * onDialogClickSelectPad.
 */
package com.brivitor.device.biz.play.padlist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.bean.GroupBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.device.dialog.PadListDialog;
import com.brivitor.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

public class PadListPresenter extends BaseFragBizPresenter<SwPlayFragment, BaseFragBizModel> implements PadListDialog.GroupSelectListener, PadListDialog.PadSelectListener, PadListDialog.QuickSwitchListener {

    /**
     * Null until the first showDialog and again after dismissDialog.
     */
    private PadListDialog dialog;

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View rootView, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, rootView, savedInstanceState);
    }

    public void showDialog() {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }
        if (mHostFragment.isSwitchLineDialogShowing()) {
            return;
        }
        // The last group is seeded from the holder's groupBean only when a new dialog is built; a
        // reused dialog keeps its own last group, and setCurrentGroup below returns the view to it
        // on every show.
        if (dialog == null) {
            dialog = new PadListDialog();
            dialog.setLastGroup(mHostFragment.dataHolder().groupBean);
        }
        dialog.setPadSelectListener(this);
        dialog.setGroupSelectListener(this);
        dialog.setQuickSwitchListener(this);
        dialog.setCurrentGroup(dialog.getLastGroup());
        dialog.setSelectedPadCode(mHostFragment.dataHolder().mPadCode);
        dialog.setGroups(mHostFragment.dataHolder().groupBeans);
        dialog.showNow(mHostFragment.getFragmentManager(), "PadListDialog");
        // refresh runs after the dialog is attached (showNow) so it draws the groups and selected
        // device just set above.
        dialog.refresh();
        mHostFragment.hideFunctionDialog();
    }

    @Override
    public void onPadSelected(PadBean padBean, DeviceBean deviceBean) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // The holder takes the chosen device before the fragment is told, so its deviceBean
        // already matches the pick; cutDevice later walks that same deviceBean's pad list.
        mHostFragment.dataHolder().updateDeviceBean(deviceBean);
        mHostFragment.onDialogClickSelectPad(padBean);
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onQuickSwitchChanged(boolean isOpen) {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }
        mHostFragment.quickCutSwitch(isOpen);
    }

    @Override
    public void onGroupSelected(GroupBean groupBean) {
        // Picks that arrive while the dialog is gone or hidden are ignored; otherwise the list is
        // redrawn for the new group and a toast names it, shown for the fragment's current
        // direction.
        if (dialog != null && dialog.isVisible()) {
            dialog.setCurrentGroup(groupBean);
            dialog.refresh();
            int direction = mHostFragment.getDirection();
            ToastHelper.show("已切换到" + groupBean.getGroupName() + "分组", direction);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The quick-cut arrows: the previous (-1) or next (1) pad of the current group's list, played as
     * a pick in the dialog is; nothing at either end of the list.
     */
    public void onSwitchLineRequested() {
        cutDevice(-1);
    }

    public void onSwitchLineHidden() {
        cutDevice(1);
    }

    /**
     * Matches the holder's mPadCode against the device's pad list and plays the pad step places
     * away. Example: with pads [A, B, C] and B current, step -1 plays A and step 1 plays C. A null
     * device or list, or a code not in the list, does nothing, and the first match wins if codes
     * repeat.
     */
    private void cutDevice(int step) {
        DeviceBean deviceBean = mHostFragment.dataHolder().deviceBean;
        if (deviceBean == null || deviceBean.getPadList() == null) {
            return;
        }
        List<PadBean> pads = deviceBean.getPadList();
        for (int i = 0; i < pads.size(); i++) {
            if (TextUtils.equals(pads.get(i).getPadCode(), mHostFragment.dataHolder().mPadCode)) {
                if (i + step >= 0 && i + step < pads.size()) {
                    mHostFragment.onDialogClickSelectPad(pads.get(i + step));
                }
                return;
            }
        }
    }
}
