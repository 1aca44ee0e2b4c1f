package com.brivitor.device.biz.play.menu;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.device.biz.play.PlayDataHolder;
import com.brivitor.device.dialog.FloatMenuHorizontalIOSDialog;
import com.brivitor.device.dialog.FloatMenuMoreHorizontalDialog;
import com.brivitor.device.dialog.FloatMenuMoreVerticalDialog;
import com.brivitor.device.dialog.FloatMenuVerticalDialog;
import com.brivitor.device.dialog.FloatMenuVerticalIOSDialog;
import com.brivitor.device.dialog.ProfessionalMoreDialog;
import com.brivitor.device.view.impl.SwPlayFragment;

/**
 * The play screen's menus: the function menu of the float button (iOS or Android, upright or
 * rotated), its "more" menu and the professional "more" menu. Their clicks go to PlayMenuPresenter;
 * the network delay, frame rate and screen-share state are passed on to the menus on screen.
 */
public class FunctionDialogPresenter extends BaseFragBizPresenter<SwPlayFragment, BaseFragBizModel> {
    private PlayMenuPresenter menuPresenter;
    private FloatMenuVerticalDialog verticalDialog;
    private FloatMenuHorizontalIOSDialog horizontalIOSDialog;
    private FloatMenuMoreVerticalDialog moreVerticalDialog;
    private FloatMenuMoreHorizontalDialog moreHorizontalDialog;
    private ProfessionalMoreDialog professionalMoreDialog;
    private int direction;
    private boolean sharePaused;

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View rootView, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, rootView, savedInstanceState);
        // Created with the view. Until then the function and professional menus return without
        // opening.
        menuPresenter = new PlayMenuPresenter(mHostFragment, this);
    }

    public void showDefaultFunctionDialog(Activity activity, int direction, Integer mountState, boolean normalMode, String lineName) {
        if (!isHostSurvival() || menuPresenter == null) {
            return;
        }
        // An open function menu is closed first, so only one is on screen.
        hideFunctionDialog();
        // Kept so that the more menu and later rotations use this orientation.
        this.direction = direction;
        PlayDataHolder holder = mHostFragment.dataHolder();
        boolean ios = "IOS".equals(holder.mPadType);
        // Only an iOS pad that is not upright gets the horizontal menu. Upright iOS uses the iOS
        // subclass of the vertical menu.
        if (ios && direction != 0) {
            horizontalIOSDialog = new FloatMenuHorizontalIOSDialog();
            horizontalIOSDialog.setMenuListener(menuPresenter);
            mHostFragment.openDialog(mHostFragment, horizontalIOSDialog, horizontalIOSDialog.createArguments(
                    holder.padName, lineName, mountState, holder.isShareScreen, sharePaused, direction));
        } else {
            verticalDialog = ios ? new FloatMenuVerticalIOSDialog() : new FloatMenuVerticalDialog();
            verticalDialog.setMenuListener(menuPresenter);
            mHostFragment.openDialog(mHostFragment, verticalDialog, verticalDialog.createArguments(
                    holder.padName, lineName, mountState, holder.isShareScreen, sharePaused, direction));
        }
    }

    public void showPadInfoDialog(Activity activity, int direction, Integer mountState, boolean normalMode, String lineName) {
        showDefaultFunctionDialog(activity, direction, mountState, normalMode, lineName);
    }

    public void showSwitchLineDialog(Activity activity, int direction, Integer mountState, boolean normalMode) {
        mHostFragment.onClickShowPadLine();
    }

    void showMoreDialog() {
        if (!isHostSurvival()) {
            return;
        }
        // The function menu is closed before its more menu opens in its place.
        hideFunctionDialog();
        PlayDataHolder holder = mHostFragment.dataHolder();
        Integer mountState = mHostFragment.getMountState();
        // Direction 0 opens the upright more menu; any other direction opens the horizontal one.
        if (direction == 0) {
            moreVerticalDialog = new FloatMenuMoreVerticalDialog();
            moreVerticalDialog.setCallback(menuPresenter);
            mHostFragment.openDialog(mHostFragment, moreVerticalDialog, moreVerticalDialog.createArguments(holder.mPadType,
                    holder.mPadGrade, holder.padGrant, mountState, holder.isShareScreen, sharePaused, holder.mPadCode,
                    direction, isShareScreenOff()));
        } else {
            moreHorizontalDialog = new FloatMenuMoreHorizontalDialog();
            moreHorizontalDialog.setActionListener(menuPresenter);
            mHostFragment.openDialog(mHostFragment, moreHorizontalDialog, moreHorizontalDialog.buildArguments(holder.mPadType,
                    holder.mPadGrade, holder.padGrant, mountState, holder.isShareScreen, sharePaused, holder.mPadCode,
                    direction, isShareScreenOff()));
        }
    }

    public void showProfessionalMoreDialog(Integer mountState) {
        if (!isHostSurvival() || menuPresenter == null) {
            return;
        }
        // Unlike the other menus, nothing is closed before this one opens.
        PlayDataHolder holder = mHostFragment.dataHolder();
        professionalMoreDialog = new ProfessionalMoreDialog();
        professionalMoreDialog.setListener(menuPresenter);
        mHostFragment.openDialog(mHostFragment, professionalMoreDialog, professionalMoreDialog.buildArguments(holder.mPadGrade,
                holder.padGrant, mountState, holder.isShareScreen, sharePaused, holder.mPadCode, isShareScreenOff()));
    }

    /**
     * The share row is offered only where the backend switched the share function on.
     */
    private boolean isShareScreenOff() {
        // Off unless the stored value equals "1". A missing value reads as "0", which is off.
        return !"1".equals(CCSPUtil.get(mContext, "permission_pad_share", "0"));
    }

    public void hideFunctionDialog() {
        close(verticalDialog);
        close(horizontalIOSDialog);
    }

    void dismiss() {
        hideFunctionDialog();
        close(moreVerticalDialog);
        close(moreHorizontalDialog);
    }

    public void dismissAll() {
        dismiss();
        close(professionalMoreDialog);
    }

    /**
     * A menu closed: unless another menu took its place, the float button comes back.
     */
    void onMenuDismissed() {
        // The professional more menu is not checked, so it does not keep the float button hidden.
        if (!showing(verticalDialog) && !showing(horizontalIOSDialog) && !showing(moreVerticalDialog)
                && !showing(moreHorizontalDialog) && isHostSurvival()) {
            mHostFragment.onFunctionDialogsDismiss();
        }
    }

    public void setShareScreenState(int state) {
        updateOtherDialogShareStatus();
    }

    public void setScreenShareStatus() {
        // The paused flag is stored per pad under "PAUSE_SHARE" plus the pad code, and defaults to
        // false.
        sharePaused = (Boolean) CCSPUtil.get(mContext, "PAUSE_SHARE" + mHostFragment.dataHolder().mPadCode, false);
        updateOtherDialogShareStatus();
    }

    void setSharePaused(boolean paused) {
        sharePaused = paused;
    }

    /**
     * 1: what the viewers see is blocked, 0: they see the screen again.
     */
    void updateShareState(int state) {
        // Any state other than 1 counts as unpaused. The flag is saved before the menus refresh.
        sharePaused = state == 1;
        CCSPUtil.put(mContext, "PAUSE_SHARE" + mHostFragment.dataHolder().mPadCode, sharePaused);
        updateOtherDialogShareStatus();
    }

    /**
     * Only the more menus are refreshed. The function menus get the share state through their
     * arguments when opened.
     */
    public void updateOtherDialogShareStatus() {
        if (showing(moreVerticalDialog)) {
            moreVerticalDialog.updateSecondMenu();
        }
        if (showing(moreHorizontalDialog)) {
            moreHorizontalDialog.refreshSecondMenu();
        }
        if (showing(professionalMoreDialog)) {
            professionalMoreDialog.updateSecondMenu();
        }
    }

    public void hideOtherDialogsByCancelShare() {
        close(moreVerticalDialog);
        close(moreHorizontalDialog);
        close(professionalMoreDialog);
    }

    public void setDialogFps(long frameSec) {
        if (showing(verticalDialog)) {
            verticalDialog.updateFps(frameSec);
        }
        if (showing(horizontalIOSDialog)) {
            horizontalIOSDialog.updateFps(frameSec);
        }
    }

    public void setNetworkSpeed(int npSpeed) {
        if (showing(verticalDialog)) {
            verticalDialog.updateDelay(npSpeed);
        }
        if (showing(horizontalIOSDialog)) {
            horizontalIOSDialog.updateDelay(npSpeed);
        }
    }

    /**
     * Only menus on screen rotate now. The stored direction is used for menus opened later.
     */
    public void setPopupViewDirection(int direction, String padGrade) {
        this.direction = direction;
        if (showing(verticalDialog)) {
            verticalDialog.setContainerRotation(direction);
        }
        if (showing(horizontalIOSDialog)) {
            horizontalIOSDialog.setContainerRotation(direction);
        }
        if (showing(moreVerticalDialog)) {
            moreVerticalDialog.setContainerRotation(direction);
        }
        if (showing(moreHorizontalDialog)) {
            moreHorizontalDialog.setContainerRotation(direction);
        }
    }

    /**
     * A fragment that is not yet shown, or already dismissed, has no showing dialog, so calls
     * through it are skipped.
     */
    private static boolean showing(DialogFragment dialog) {
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    private static void close(DialogFragment dialog) {
        if (showing(dialog)) {
            // Allowing state loss lets menus close even after the host's state was saved.
            dialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        // All menus are closed before the menu presenter is released.
        dismissAll();
        if (menuPresenter != null) {
            menuPresenter.release();
        }
        super.onDestroy();
    }
}
