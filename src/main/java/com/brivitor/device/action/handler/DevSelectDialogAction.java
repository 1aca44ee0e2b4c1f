package com.brivitor.device.action.handler;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.brivitor.baseui.BaseDialogFragment;
import com.brivitor.device.R;
import com.brivitor.device.dialog.DeviceListDialog;

/**
 * Shows a DeviceListDialog at the bottom of the screen, full width and cancellable, when the
 * purpose is "dev_select_show". The FragmentManager and Bundle come in as call parameters. The
 * last dialog built is kept so a second request does not stack another copy while the first is
 * still shown. Success is sent after the show attempt even when nothing new is shown.
 */
public class DevSelectDialogAction implements ComponentAction {

    /**
     * Last dialog built. It is only checked to skip a new show while that dialog is still
     * attached.
     */
    BaseDialogFragment dialog;


    @Override
    public boolean handleCall(CC caller) {

        String purposeName = caller.getParamItem("purpose_name");

        if (TextUtils.isEmpty(purposeName)) {
            return false;
        }
        switch (purposeName) {
            case "dev_select_show":
                FragmentManager manager = caller.getParamItem("key_dev_select_dialog_fragment_value");
                Bundle bundle = caller.getParamItem("key_param_bundle");
                // showDialog may return early, on a null manager or a dialog already showing, yet
                // success is still sent on the next line.
                showDialog(manager, bundle);
                sendSuccess(caller);
                break;
        }
        return false;
    }

    private void sendSuccess(CC caller) {
        CC.sendCCResult(caller.getCallId(), CCResult.success());
    }


    protected void showDialog(FragmentManager manager, Bundle bundle) {
        if (manager == null) return;
        // A null bundle is replaced by an empty one so the builder always gets arguments.
        if (bundle == null) bundle = new Bundle();
        // For example, a dialog that is shown and not being dismissed has isAdded true and
        // isRemoving false, so this returns. After it is dismissed, a fresh dialog is built.
        if (dialog != null && dialog.isAdded() && !dialog.isRemoving()) return;
        dialog = new BaseDialogFragment.Builder()
                .setSubclass(DeviceListDialog.class)
                .setLayoutId(R.layout.device_dialog_layout_dev_list)//设置弹窗布局文件
                .setGravity(Gravity.BOTTOM)//弹窗位置
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)//弹窗宽度
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)//弹窗高度
                .setExtraArguments(bundle)
                .setCancellable(true)
                .build();
        // "DeviceListDialog" is the tag the fragment manager stores this dialog under.
        dialog.show(manager, "DeviceListDialog");
    }


    @Override
    public String getActionName() {
        return "DevSelectDialog";
    }
}
