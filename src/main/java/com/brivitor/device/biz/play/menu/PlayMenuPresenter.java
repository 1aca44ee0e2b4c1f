/*
 * Turns each play-menu callback into actions on the playing fragment and on the popup that shows
 * the menu. Most handlers first dismiss the popup and then call a fragment method. The larger
 * flows handle pausing or resuming screen sharing from a persisted flag, and opening the upload
 * manager for the current pad. The clipboard flow picks one of two dialogs by Android version. On
 * older versions the main clipboard dialog closes while a delete or clear confirmation is shown,
 * and the same dialog instance is reopened afterwards.
 */
package com.brivitor.device.biz.play.menu;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.db.room.entity.ClipboardEntity;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.dialog.BasicDialog;
import com.brivitor.device.activity.UploadManageActivity;
import com.brivitor.device.biz.play.PlayDataHolder;
import com.brivitor.device.dialog.ClipboardDialog;
import com.brivitor.device.dialog.NewClipboardDialog;
import com.brivitor.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

public class PlayMenuPresenter implements PlayMenuCallback {

    private SwPlayFragment playFragment;
    private FunctionDialogPresenter popup;
    private Context context;

    /**
     * The context is taken from the fragment's activity once, at construction. It may be null if
     * the fragment is not attached yet, which is why the clipboard and database paths check it.
     */
    PlayMenuPresenter(SwPlayFragment playFragment, FunctionDialogPresenter popup) {
        this.playFragment = playFragment;
        this.popup = popup;
        this.context = playFragment.getActivity();
    }

    @Override
    public float[] getFloatPosition() {
        return playFragment.getFloatViewPosition();
    }

    @Override
    public void onCustomServiceClick() {
        // Records the click with the current pad type before leaving. It then opens the service
        // center and finishes the play fragment.
        StatisticsHelper.statisticsStatInfo("clickPlayerVCContactService", new JSONObject()
                .fluentPut("padType", playFragment.dataHolder().mPadType));
        GlobalJumpUtil.launchMainServiceCenter(context);
        playFragment.finish();
    }

    @Override
    public void onClipboardClick() {
        showClipboardDialog();
        popup.dismiss();
    }

    @Override
    public void onQualityClick() {
        // While the line-switch dialog is showing, the click is ignored and the menu stays open,
        // because the return comes before the dismiss.
        if (playFragment.isSwitchLineDialogShowing())
            return;
        popup.dismiss();
        playFragment.onDialogClickQuality();
    }

    @Override
    public void onWatchSwitchClick() {
        // A value of 0 means sharing was never turned on for this pad, so only a toast is shown
        // and no toggle happens.
        if (playFragment.dataHolder().isShareScreen == 0) {
            ToastHelper.show("还未开启屏幕分享功能", playFragment.getDirection());
            return;
        }
        applyScreenShareToggle();
    }

    private void applyScreenShareToggle() {
        PlayDataHolder holder = playFragment.dataHolder();
        int direction = playFragment.getDirection();
        // The pause flag is stored per pad under a key made of the prefix plus the pad code. For
        // example, pad code "P1" reads "PAUSE_SHAREP1", and a missing entry reads as false, which
        // means not paused.
        boolean isShareScreen = (Boolean) CCSPUtil.get(context, "PAUSE_SHARE" + holder.mPadCode,
                false);
        // The popup gets the flag as it was read, before the toggle. If the readiness check below
        // fails, the popup still has this value while the share state stays unchanged.
        popup.setSharePaused(isShareScreen);
        // A paused share is resumed by checking readiness with mode 3 and setting share state 0.
        // An active share is paused by checking with mode 0 and setting state 1.
        if (isShareScreen) {//点击主动打开分享
            if (playFragment.isPlayerNotReadyForScreenShare(3)) {
                ToastHelper.show("打开分享失败", playFragment.getDirection());
                return;
            }
            Rlog.d("miniProgram", "调用打开分享");
            ToastHelper.show("取消屏蔽，被分享用户可以看到云手机画面", direction);
            popup.updateShareState(0);
        } else {
            if (playFragment.isPlayerNotReadyForScreenShare(0)) {
                ToastHelper.show("断开分享失败", direction);
                return;
            }
            Rlog.d("miniProgram", "调用断开分享");
            ToastHelper.show("屏蔽成功，被分享用户无法看到云手机画面", direction);
            popup.updateShareState(1);
        }
    }

    @Override
    public void onProfessionalModeClick() {
        popup.dismiss();
        playFragment.onDialogClickProfessionalMode();
    }

    @Override
    public void onUploadClick() {
        popup.dismiss();
        openUploadManager();
    }

    private void openUploadManager() {
        String uploadUrl = playFragment.dataHolder().uploadUrl;
        String padCode = playFragment.dataHolder().mPadCode;
        // Without an upload URL or pad code, nothing happens. The popup has already been dismissed
        // and the fragment keeps running.
        if (TextUtils.isEmpty(uploadUrl) || TextUtils.isEmpty(padCode)) {
            return;
        }
        List<PadBean> padList = playFragment.dataHolder().deviceBean.getPadList();
        PadBean currentPad = null;
        // Matches by pad code and stops at the first hit. If no pad matches, currentPad stays null
        // and is passed on as null.
        for (PadBean padBean : padList) {
            if (TextUtils.equals(padCode, padBean.getPadCode())) {
                // Fills an empty user pad name with the pad name. This changes the bean inside the
                // holder's shared list, not a copy.
                if (TextUtils.isEmpty(padBean.getUserPadName())) {
                    padBean.setUserPadName(padBean.getPadName());
                }
                currentPad = padBean;
                break;
            }
        }
        // The play fragment is finished before the upload activity is launched, and both calls go
        // through the fragment.
        playFragment.finish();
        playFragment.launchActivity(UploadManageActivity.getStartIntent(context, currentPad));
    }

    @Override
    public void onRebootClick() {
        popup.dismiss();
        playFragment.onDialogClickReboot();
    }

    @Override
    public void onKeyboardClick() {
        // Unlike most handlers, the keyboard, exit, back and screen-share actions leave dismissing
        // the popup to the fragment or popup.
        playFragment.onDialogClickKeyboard();
    }

    @Override
    public void onExitClick() {
        playFragment.onClickExitControl();
    }

    @Override
    public void onHomeClick() {
        popup.dismiss();
        playFragment.onDialogClickHome();
    }

    @Override
    public void pressBack() {
        playFragment.onDialogClickBack();
    }

    @Override
    public void showRecentTasks() {
        popup.dismiss();
        playFragment.onDialogClickRecentTasks();
    }

    @Override
    public void showPadInfo() {
        // Passes the fragment's current orientation, mount state, control mode and line name so
        // the info dialog can show them. The menu is not dismissed first.
        popup.showPadInfoDialog(playFragment.getActivity(), playFragment.getDirection(),
                playFragment.getMountState(), playFragment.getControlMode(),
                playFragment.getCurrLineName());
    }

    @Override
    public void showLineSelector() {
        popup.dismiss();
        showLineDialog();
    }

    private void showLineDialog() {
        if (playFragment.isSwitchLineDialogShowing())
            return;
        // The line dialog gets the same state as the info dialog except the current line name.
        popup.showSwitchLineDialog(playFragment.getActivity(), playFragment.getDirection(),
                playFragment.getMountState(), playFragment.getControlMode());
    }

    @Override
    public void onScreenShareClick() {
        playFragment.onDialogClickScreenShare();
    }

    void release() {
    }

    @Override
    public void onMenuDismiss() {
        popup.onMenuDismissed();
    }

    @Override
    public void onMoreClick() {
        popup.showMoreDialog();
    }

    @Override
    public void onLineClick() {
        playFragment.onClickShowPadLine();
    }

    @Override
    public void onPadNameClick() {
        playFragment.onClickSwitchPad();
    }

    private void showClipboardDialog() {
        if (playFragment.isSwitchLineDialogShowing())
            return;
        if (context != null) {
            Rlog.d("clipboard", "android 版本：" + Build.VERSION.SDK_INT);
            // API 29 is Android 10. From that version on, a send-only dialog is used; older
            // versions get the full dialog, which can also list, clean and delete stored entries.
            if (Build.VERSION.SDK_INT >= 29) {
                NewClipboardDialog newClipboardDialog = new NewClipboardDialog();
                newClipboardDialog.setOnSendListener(s -> sendNewClipboardText(newClipboardDialog, s));
                // An empty Bundle is enough here, because the new dialog's only behavior comes
                // from the send listener.
                playFragment.openDialog(playFragment, newClipboardDialog,
                        new Bundle());
            } else {
                ClipboardDialog dialog = new ClipboardDialog();
                dialog.setActionListener(new ClipboardDialog.ClipboardActionListener() {

                    @Override
                    public void onSend(String s) {
                        playFragment.sendClipboardText2Sdk(s);
                        // Sending passes the text to the SDK through the fragment, then closes the
                        // dialog.
                        dialog.dismiss();
                    }

                    @Override
                    public void onClean() {
                        Rlog.d("ClipboardService", "onCleanClicked:");
                        // The clipboard dialog closes before the confirmation opens. Each
                        // confirmation result reopens this same instance.
                        dialog.dismiss();
                        confirmClearClipboard(dialog);
                    }

                    @Override
                    public void onDelete(String s) {
                        dialog.dismiss();
                        confirmDeleteClipboard(s, dialog);
                    }

                    @Override
                    public List<ClipboardEntity> queryAll() {
                        // The dialog loads its entries from the local database each time it asks.
                        return DataManager.instance().dbFetcher().queryClipboardAll(context);
                    }
                });
                playFragment.openDialog(playFragment, dialog, dialog.createArguments());
            }
        }
    }

    private void sendNewClipboardText(NewClipboardDialog newClipboardDialog, String s) {
        playFragment.sendClipboardText2Sdk(s);
        newClipboardDialog.dismiss();
    }

    private void confirmDeleteClipboard(String s, ClipboardDialog clipboardDialog) {
        // If the line-switch dialog is showing, no confirmation opens, and the clipboard dialog
        // that was already dismissed stays closed.
        if (playFragment.isSwitchLineDialogShowing()) return;
        if (context != null) {
            BasicDialog deleteClipboardDialog = new BasicDialog();
            deleteClipboardDialog.setOkClickeListener(() -> deleteClipboardEntry(s, deleteClipboardDialog, clipboardDialog));
            deleteClipboardDialog.setonCancelClickedListener(() -> cancelDeleteClipboard(deleteClipboardDialog, clipboardDialog));
            playFragment.openDialog(playFragment, deleteClipboardDialog,
                    deleteClipboardDialog.getArgumentsBundle(11, "确定将此数据从剪贴板中删除？"
                            , null, null,
                            null, "确定", "取消"));
        }
    }

    private void deleteClipboardEntry(String s, BasicDialog deleteClipboardDialog, ClipboardDialog clipboardDialog) {
        if (context != null) {
            // Deletes the entry matching the given text. The database step is skipped when there
            // is no context, but the clipboard dialog is still reopened.
            DataManager.instance().dbFetcher().deleteClipboard(context, s);
        }
        deleteClipboardDialog.dismiss();
        // Reopening with fresh arguments lets the dialog show the list after the deletion.
        playFragment.openDialog(playFragment, clipboardDialog, clipboardDialog.createArguments());
    }

    private void cancelDeleteClipboard(BasicDialog deleteClipboardDialog, ClipboardDialog clipboardDialog) {
        deleteClipboardDialog.dismiss();
        playFragment.openDialog(playFragment, clipboardDialog, clipboardDialog.createArguments());
    }

    private void confirmClearClipboard(ClipboardDialog clipboardDialog) {
        // Uses the same guard as delete, so the clipboard dialog stays closed when the line-switch
        // dialog is showing.
        if (playFragment.isSwitchLineDialogShowing())
            return;
        BasicDialog clearClipboardDialog = new BasicDialog();
        clearClipboardDialog.setOkClickeListener(() -> clearClipboardTable(clearClipboardDialog, clipboardDialog));
        clearClipboardDialog.setonCancelClickedListener(() -> closeClipboardDialog(clearClipboardDialog, clipboardDialog));
        playFragment.openDialog(playFragment, clearClipboardDialog,
                clearClipboardDialog.getArgumentsBundle(11, "确定将剪贴板清空？"
                        , null, null,
                        null, "确定", "取消"));
    }

    private void clearClipboardTable(BasicDialog clearClipboardDialog, ClipboardDialog clipboardDialog) {
        if (context != null) {
            // Removes every stored clipboard entry, not just one.
            DataManager.instance().dbFetcher().deleteClipboardTable(context);
        }
        clearClipboardDialog.dismiss();
        playFragment.openDialog(playFragment, clipboardDialog, clipboardDialog.createArguments());
    }

    private void closeClipboardDialog(BasicDialog clearClipboardDialog, ClipboardDialog clipboardDialog) {
        // Cancelling the clear confirmation only closes it and brings back the clipboard dialog,
        // leaving the stored entries unchanged.
        clearClipboardDialog.dismiss();
        playFragment.openDialog(playFragment, clipboardDialog, clipboardDialog.createArguments());
    }
}
