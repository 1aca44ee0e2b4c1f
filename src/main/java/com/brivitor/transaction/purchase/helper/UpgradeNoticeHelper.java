/*
 * Shows and dismisses a single upgrade-notice dialog per helper instance, kept in upgradeDialog.
 * showUpgradeNotice checks that the activity is alive and that no dialog is already attached,
 * sizes the dialog to the screen, passes the privilege icons and target level as arguments, and
 * wires the two buttons. Both buttons, and dismissUpgradeNotice, dismiss the dialog and clear the
 * field so a later show call can build a new one.
 */
package com.brivitor.transaction.purchase.helper;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.brivitor.baseui.BaseDialogFragment;
import com.brivitor.libcommon.sys.DisplayUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.bean.processnew.PrivilegeIcons;
import com.brivitor.transaction.purchase.bean.processnew.PurchaseUpgradeBean;
import com.brivitor.transaction.purchase.dialog.UpgradeNoticeDialog;

import java.util.ArrayList;

/**
 * 升级提示 helper, 管理该 dialog 的 show 和 dismiss.
 */
public class UpgradeNoticeHelper {

    /**
     * Holds the dialog currently shown, or null. The click handlers reset it to null so the guard
     * in showUpgradeNotice allows showing again.
     */
    private BaseDialogFragment upgradeDialog;

    public void showUpgradeNotice(
            FragmentActivity activity,
            int layoutRes,
            final View.OnClickListener confirmListener,
            ArrayList<PrivilegeIcons> privilegeIcons,
            PurchaseUpgradeBean upgradeBean) {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }
        // A dialog that is added and not being removed is still on screen, so a second call
        // returns without stacking another one.
        if (upgradeDialog != null && upgradeDialog.isAdded() && !upgradeDialog.isRemoving()) {
            return;
        }

        int screenWidth = DisplayUtil.getScreenWidth(activity);
        int defaultWidth = DisplayUtil.dip2px(activity, 300);
        // The width is 300dp unless that exceeds 90% of the screen. For example, 300dp as 600px on
        // a 600px screen gives a ratio of 1.0, so the width becomes 540px.
        float divide = defaultWidth * 1.0f / screenWidth;
        if (divide > 0.9f) {
            defaultWidth = (int) (screenWidth * 0.9f);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_privilege_icon_data", privilegeIcons);
        String targetLevel;
        // Icon index 6 is passed on as "6", and every other index as "5".
        targetLevel = upgradeBean.getIconIndex() == 6 ? "6" : "5";
        bundle.putString("key_device_upgrade_level", targetLevel);
        upgradeDialog = new BaseDialogFragment.Builder()
                .setSubclass(UpgradeNoticeDialog.class)
                .setLayoutId(layoutRes)
                .setGravity(Gravity.CENTER)
                .setWidth(defaultWidth)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setExtraArguments(bundle)
                .setCancellable(false)
                .build();

        upgradeDialog.setOnClickListener(R.id.tvDeterUpgrade, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (upgradeDialog != null) {
                    upgradeDialog.dismiss();
                }
                upgradeDialog = null;
            }
        });

        upgradeDialog.setOnClickListener(R.id.tvConfirmUpgrade, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (upgradeDialog != null) {
                    upgradeDialog.dismiss();
                }
                upgradeDialog = null;
                if (confirmListener != null) {
                    // The confirm listener is called with a null view, so it must not rely on its
                    // argument.
                    confirmListener.onClick(null);
                }
            }
        });
        // Showing under the "upgradeNotice" tag uses the activity's support fragment manager,
        // which is why the activity is checked to be alive first.
        upgradeDialog.show(activity.getSupportFragmentManager(), "upgradeNotice");
    }

    public void dismissUpgradeNotice() {
        // The dialog is dismissed only while it is attached and not being removed, but the field
        // is cleared in every case.
        if (upgradeDialog != null && upgradeDialog.isAdded() && !upgradeDialog.isRemoving()) {
            upgradeDialog.dismiss();
        }
        upgradeDialog = null;
    }
}
