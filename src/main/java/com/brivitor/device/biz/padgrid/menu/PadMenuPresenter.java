/*
 * Shows the bottom pad-management dialog for a chosen grid item and acts as that dialog's
 * PadCallback. Pad-info requests go to the stored item, while refresh and screen-share requests go
 * to the host grid fragment.
 */
package com.brivitor.device.biz.padgrid.menu;

import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.brivitor.baseui.BaseDialogFragment;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.bizlibrary.uibase.fragment.BaseFragment;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.device.R;
import com.brivitor.device.biz.padgrid.PadItemBase;
import com.brivitor.device.dialog.DevManageDialog;
import com.brivitor.device.helper.PadCallback;
import com.brivitor.device.view.impl.PadGridListFragment;

public class PadMenuPresenter extends BaseFragBizPresenter<PadGridListFragment, BaseFragBizModel> implements PadCallback {

    private PadItemBase action;

    /**
     * Storing the item also opens the dialog at once, so the action must be non-null and hold the
     * pad to manage.
     */
    public void setAction(PadItemBase action) {
        this.action = action;
        showManageDialog(this.action.getPad());
    }

    public PadItemBase getAction() {
        return action;
    }

    private void showManageDialog(PadBean padBean) {
        Bundle b = new Bundle();
        // The pad is passed to the dialog as a serializable extra under this key.
        b.putSerializable("key_dev_manage_dialog_pad_bean_value", padBean);
        BaseDialogFragment builder = new BaseDialogFragment.Builder()
                .setSubclass(DevManageDialog.class)
                .setLayoutId(R.layout.device_dialog_pad_manage)
                .setGravity(Gravity.BOTTOM)
                .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setExtraArguments(b)
                .setCancellable(true)
                .build();
        // Hands this presenter to the dialog as its object, so the dialog can reach the
        // PadCallback methods below.
        builder.setObject(this);
        // The dialog is shown in the host fragment's child fragment manager with the tag
        // "DevRenewDialog".
        builder.show(mHostFragment.getChildFragmentManager(), "DevRenewDialog");
    }

    @Override
    public BaseFragment getFragment() {
        return mHostFragment;
    }

    @Override
    public void getPadInfoByUserPadId(String userPadId) {
        // Before setAction has been called there is no item, and the request is ignored.
        if (action == null) {
            return;
        }
        action.requestPadInfo(userPadId);
    }

    @Override
    public void padRefresh() {
        mHostFragment.getDeviceData(false);
    }

    @Override
    public void padScreenShare(PadBean padBean) {
        mHostFragment.padScreenShare(padBean);
    }

}
