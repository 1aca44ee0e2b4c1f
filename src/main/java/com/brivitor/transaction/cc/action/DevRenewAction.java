/*
 * Serves the DevRenew action by showing one of two bottom-anchored dialogs, renew selection or
 * permission upgrade, on the caller's FragmentManager. The purpose_name parameter picks the
 * dialog, and the caller supplies the FragmentManager and an optional argument Bundle. Each dialog
 * is kept in a field, so a second request while it is still added and not being removed is
 * ignored. A success result is sent after either request even when no dialog was shown, and
 * execute always returns false.
 */
package com.brivitor.transaction.cc.action;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.brivitor.baseui.BaseDialogFragment;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.dialog.DevRenewDialog;
import com.brivitor.transaction.purchase.dialog.DevUpgradeDialog;

/**
 * 设备续费
 */

public class DevRenewAction implements TransactionAction {
    /**
     * Kept between calls because the component keeps this one action instance in its map, which
     * lets the duplicate check see the last dialog shown.
     */
    BaseDialogFragment selectRenewDialog;
    BaseDialogFragment upgradeDialog;

    @Override
    public String getActionName() {
        return "DevRenew";
    }

    @Override
    public boolean execute(CC caller) {
        String purposeName = caller.getParamItem("purpose_name");
        if (TextUtils.isEmpty(purposeName)){
            return false;
        }
        switch (purposeName) {
            case "show_dev_renew_select":
                showSelectRenewDialog((FragmentManager) caller.getParamItem(
                        "key_dev_renew_dialog_fragment_manger_value"),(Bundle) caller.getParamItem(
                        "key_param_bundle"));
                replySuccess(caller);
                break;
            case "show_dev_renew_Upgrade_select":
                showUpgradeDialog((FragmentManager) caller.getParamItem(
                        "key_dev_renew_dialog_fragment_manger_value"),(Bundle) caller.getParamItem(
                        "key_param_bundle"));
                replySuccess(caller);
                break;
            default:
                break;
        }
        return false;
    }

    private void replySuccess(CC caller) {
        CC.sendCCResult(caller.getCallId(), CCResult.success());
    }




    /**
     * 选择续费
     */
    protected void showSelectRenewDialog(FragmentManager supportFragmentManager, Bundle params) {
        // A missing manager skips the dialog without notice; execute still sends success to the
        // caller.
        if (supportFragmentManager == null) {
            return;
        }
        // A null params value becomes an empty Bundle so the builder always receives arguments.
        if (params == null) {
            params = new Bundle();
        }
        // isAdded and not isRemoving means the earlier dialog is still attached; a dismissed
        // dialog fails this test and a new one is built in its place.
        if (selectRenewDialog != null && selectRenewDialog.isAdded() &&
                !selectRenewDialog.isRemoving()) {
            return;
        }
        selectRenewDialog = new BaseDialogFragment.Builder().setSubclass(DevRenewDialog.class)
                .setLayoutId(R.layout.transaction_dialog_select_renew_pad).setGravity(Gravity.BOTTOM)
                .setWidth(-1).setHeight(-2).setExtraArguments(params).setCancellable(true).build();
        selectRenewDialog.show(supportFragmentManager, "DevRenewDialog");
    }
    /**
     * 权限升级
     */
    protected void showUpgradeDialog(FragmentManager supportFragmentManager, Bundle params) {
        if (supportFragmentManager == null) {
            return;
        }
        if (params == null) {
            params = new Bundle();
        }
        // Same guard as the renew dialog, applied to the upgrade dialog field.
        if (upgradeDialog != null && upgradeDialog.isAdded() && !upgradeDialog.isRemoving()) {
            return;
        }
        upgradeDialog = new BaseDialogFragment.Builder().setSubclass(DevUpgradeDialog.class)
                .setLayoutId(R.layout.transaction_dialog_layout_upgrade)
                .setGravity(Gravity.BOTTOM).setWidth(-1).setHeight(-2).setExtraArguments(params)
                .setCancellable(true).build();
        upgradeDialog.show(supportFragmentManager, "DevRenewDialog");
    }
}
