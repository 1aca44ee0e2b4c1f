/*
 * Carries a tap on one pad cell through to entering that pad, checking at each step that the
 * owning item is still selected and still shows the same pad. onPadClick filters repeated taps,
 * and prepareEnterControl checks CPU and network and then asks the owner for update info.
 * onEnterResult, called with the outcome, either hands off to checkUpdate or posts the result
 * through the handler to checkEnterPad. From there the optional confirm and mobile-data dialogs
 * lead to enterPad. destroy drops pending messages and nulls the handler, which later steps test
 * for.
 */
package com.brivitor.device.biz.padgrid.presenter;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.helper.SettingUtil;
import com.brivitor.bizlibrary.uibase.dialog.BasicDialog;
import com.brivitor.device.R;
import com.brivitor.device.biz.padgrid.PadItemComponent;
import com.brivitor.device.biz.padgrid.PadItemView;
import com.brivitor.device.dialog.EnterDialog;
import com.brivitor.device.dialog.EnterPadDialog;
import com.brivitor.device.global.DeviceGlobalDataHolder;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.Calendar;

/**
 * Drives one item's click-to-enter flow: debounce, environment check, status gates, optional
 * confirm and traffic dialogs, then enterPadAt. The preparing flag blocks new clicks and must be
 * reset on every exit path.
 */
public class EnterPadClickPresenter extends PadItemComponent implements BaseOuterHandler.IMsgCallback {
    private static final String LOG_TAG = "ClickEnterControlPresenter";
    private static final int ENTER_MESSAGE_WHAT = 0x11;
    /**
     * Minimum gap between accepted taps in milliseconds; the comparison uses <=, so a tap exactly
     * 1000 ms after the last accepted one is still dropped.
     */
    private final int clickIntervalMs = 1000;
    /**
     * Set to null by destroy, after which sendEnterMessage only shows a toast and
     * showTrafficDialog releases preparing instead of scheduling its retry.
     */
    private BaseOuterHandler<EnterPadClickPresenter> handler = new BaseOuterHandler<>(this);
    private boolean preparing = false;
    private long lastClickTime = 0;
    /**
     * Starts false, so every tap is ignored until setControlEnabled(true) is called.
     */
    private boolean controlEnabled = false;
    /**
     * The pad being entered; later steps compare it with the owner's current pad through isSamePad
     * and give up on a mismatch.
     */
    private PadBean selectedPad;

    public EnterPadClickPresenter(PadItemView owner) {
        super(owner);
    }

    @Override
    public void destroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner == null) {
            return;
        }
        if (msg.what == ENTER_MESSAGE_WHAT) {
            // arg1 carries the enter result, narrowed to int by onEnterResult and widened back to
            // long here.
            checkEnterPad((long) msg.arg1);
        }
    }

    public void setControlEnabled(boolean enabled) {
        controlEnabled = enabled;
        Rlog.d(LOG_TAG, "setControlEnabled: " + enabled + ", hashCode=" + this.hashCode());
    }

    public void setSelectedPad(PadBean pad) {
        selectedPad = pad;
    }

    /**
     * 点击执行控制
     */
    public void onPadClick(final PadBean bean, int position) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Example: an accepted tap at 0 ms, then a tap at 800 ms is dropped without moving
        // lastClickTime, and a tap at 1200 ms is accepted. The time is stored before the status
        // check, so a tap on a pad with status 0 still starts a new interval.
        if (currentTime - lastClickTime <= clickIntervalMs) {
            return;
        }
        lastClickTime = currentTime;
        if (bean.getPadStatus() == 0) {
            return;
        }
        // A tap while an earlier attempt is still preparing, or while control is disabled, is
        // dropped here.
        if (this.preparing || ClickUtil.isFastDoubleClick(300) || !controlEnabled) {
            Rlog.d(LOG_TAG, "onActionClick, isPreparingEnterDevice=" + this.preparing + ", isControlEnabled=" + controlEnabled);
            return;
        }
        Rlog.d("click_pad", "onPadClick_" + bean.getPadCode());
        startEnterControl(bean, position);
    }

    /**
     * 开始控制
     */
    private void startEnterControl(final PadBean bean, int position) {
        selectedPad = bean;
        prepareEnterControl(bean);
    }


    /**
     * 检查环境，准备进入控制
     */
    private void prepareEnterControl(PadBean bean) {
        // Set before the checks so that no other tap can start while this attempt runs.
        preparing = true;
        DeviceGlobalDataHolder.getInstance().setLoaded(false);
        CCSharedData.setUserData("is_fist_login", 0);
        CCSharedData.setUserData("apply_type", 1);
        // If a check fails, the attempt ends here with preparing released; the reason has already
        // been shown as a toast.
        if (bean != null && checkDeviceEnvironment()) {
            Rlog.d("click_pad", "prepareEnterControl_" + bean.getPadCode());
            if (owner != null) {
                owner.getPadUpdateInfo(bean.getUserPadId(), true);
            }
        } else {
            preparing = false;
        }
    }

    private boolean checkDeviceEnvironment() {
        String cpuString = "CPU_ABI: " + Build.CPU_ABI;
        // The ABI must contain armeabi, so armeabi and armeabi-v7a pass and x86, for example, is
        // rejected.
        if (!cpuString.contains("armeabi")) {
            ToastHelper.show(SingletonHolder.APPLICATION.getResources().getString(R.string.device_cpu_model_prompt));
            return false;
        }
        if (!AbstractNetworkHelper.isConnected(SingletonHolder.APPLICATION)) {
            ToastHelper.show(SingletonHolder.APPLICATION.getResources().getString(R.string.device_no_available_network));
            return false;
        }
        return true;
    }


    /**
     * 用于进入控制界面的触发条件
     */
    public void onEnterResult(long result, boolean canDo) {
        // The checks run in a fixed order and the first one that fails ends the attempt:
        // selection, a negative result, an enable status other than "1", recovery status "0"
        // (renew dialog), maintenance (toast), a pad status other than 1 (fault dialog), and deep
        // restart (no message).
        if (!owner.isSelected() || !isSamePad(selectedPad)) {
            preparing = false;
            return;
        }
        if (result < 0){
            preparing = false;
            return;
        }
        PadBean bean = owner.getPad();
        if (!TextUtils.equals(bean.getEnableStatus(), "1")) {
            preparing = false;
            return;
        }
        if ("0".equals(bean.getRecoveryStatus())) {
            //设备未激活或者设备到期可续费
            showRenewDialog(bean);
            preparing = false;
            return;
        }
        if (bean.getMaintStatus() == 1) {
            ToastHelper.show(SingletonHolder.APPLICATION.getResources().getString(R.string.device_equipment_maintenance));
            preparing = false;
            return;
        }
        if (bean.getPadStatus() != 1) {
            showFaultDialog();
            preparing = false;
            return;
        }
        if (bean.getDepthRestartStatus() == 1) {//深重启状态设备不可进入
            preparing = false;
            return;
        }
        // With canDo, preparing is released and the result goes to checkUpdate as a timestamp.
        // Otherwise preparing stays set while the result travels through the handler to
        // checkEnterPad.
        if (canDo) {
            preparing = false;
            owner.checkUpdate(bean.getPadCode(), result);
        } else {
            enterPadAsync((int) result);
        }
    }

    public void enterPadAsync(int result) {
        // The message is sent from a pool thread and its result must fit Message.arg1, an int.
        RFThreadPool.runInPool(()->sendEnterMessage(result));
    }

    private void sendEnterMessage(int arg1) {
        if (handler == null) {
            ToastHelper.show("启动云手机异常");
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = ENTER_MESSAGE_WHAT;
        msg.arg1 = arg1;
        handler.sendMessage(msg);
    }

    /**
     * 显示续费弹窗
     */
    private void showRenewDialog(PadBean bean) {
        // Grade "3" gets only a toast. Other grades get a confirm dialog whose OK button leads to
        // onRenewConfirmed, and the caller releases preparing as soon as the dialog is shown.
        if ("3".equals(bean.getPadGrade())) {
            ToastHelper.show("您的SVIP云手机已到期,无法使用");
        } else {
            BasicDialog renewDialog = new BasicDialog();
            renewDialog.setOkClickeListener(() -> onRenewConfirmed(bean, renewDialog));
            Bundle bundle = renewDialog.getArgumentsBundle(11, SingletonHolder.APPLICATION.getResources().getString(R.string.device_equipment_due), null, null, null, "确定", "取消");
            owner.showDialog(renewDialog, bundle, "");
        }
    }

    private void onRenewConfirmed(PadBean bean, BasicDialog renewDialog) {
        // Grant status "2" blocks recharging and closes the dialog; otherwise rechargePad is
        // called with logShow false and noAutoContinueRecovery true.
        if ("2".equals(bean.getPadGrantStatus())) {
            ToastHelper.show("被授权云手机不能充值");
            renewDialog.dismiss();
        } else {
            owner.rechargePad(bean, false, true, "HomeDevClickTimeLessThanBuyVip");
        }
    }

    /**
     * 显示故障弹窗
     */
    private void showFaultDialog() {
        if (!owner.isSelected()) {
            return;
        }
        PadBean bean = owner.getPad();
        if (selectedPad == null || bean == null || !isSamePad(selectedPad)) {
            return;
        }
        BasicDialog faultDialog = new BasicDialog();
        faultDialog.setOkClickeListener(this::resetPreparing);
        Bundle bundle = faultDialog.getArgumentsBundle(11, SingletonHolder.APPLICATION.getResources().getString(R.string.device_fault_equipment_play), null, null, null, "确定", "取消");
        owner.showDialog(faultDialog, bundle, "");
    }

    /**
     * Leaves the preparing flag alone; onEnterResult has already cleared it after showing the
     * fault dialog.
     */
    private void resetPreparing() {
        owner.clearSelection();
    }

    /**
     * 检查是否可以进入设备
     */
    private void checkEnterPad(long arg1) {
        // The selection is checked again here because it may have changed between onEnterResult
        // and the delivery of the message.
        if (!owner.isSelected() || !isSamePad(selectedPad)) {
            preparing = false;
            return;
        }
        // When the stored "dialogplay" flag is false, a confirm dialog is shown and preparing is
        // released before it appears, so the tap lock does not wait on the user; confirming
        // continues to checkNetworkEnter.
        boolean playSelected = (Boolean) CCSPUtil.get(SingletonHolder.APPLICATION, "dialogplay", false);
        if (!playSelected) {
            if (!owner.isSelected()) {
                return;
            }
            EnterPadDialog enterDialog = new EnterPadDialog();
            enterDialog.setConfirmListener(() -> enterAfterDialog(arg1));
            preparing = false;
            owner.showDialog(enterDialog, enterDialog.newArguments(selectedPad.getPadName()), "enterPad");
        } else {
            checkNetworkEnter(arg1);
        }
    }

    private void enterAfterDialog(long arg1) {
        ClickUtil.isFastDoubleClick();
        checkNetworkEnter(arg1);
    }


    private void checkNetworkEnter(long arg1) {
        if (AbstractNetworkHelper.isWifi(SingletonHolder.APPLICATION)) {
            enterPad(arg1);
        } else {
            checkTrafficEnter(arg1);
        }
    }

    private void checkTrafficEnter(long arg1) {
        Rlog.d("enterDialog", "手机流量");
        // A nonzero no-Wi-Fi tip setting skips the dialog and enters after a reminder toast; only
        // the value 0 shows the dialog.
        if (SettingUtil.getNoWifiTipIndex() != 0) {
            ToastHelper.show("正在使用流量控制，请注意流量消耗哦");
            enterPad(arg1);
            return;
        }
        showTrafficDialog(arg1);
    }

    private void showTrafficDialog(long arg1) {
        EnterDialog dialog = new EnterDialog();
        // The dialog cannot be dismissed by back or by an outside touch, so once shown it ends
        // only through its OK or cancel button.
        dialog.setCancelable(false);

        dialog.setOkClickeListener(() -> confirmTrafficEnter(arg1));

        dialog.setonCancelClickedListener(isCancleReminders -> onTrafficCancel(isCancleReminders));

        if (dialog.isAdded()) {
            preparing = false;
            return;
        }
        // EnterDialog keeps a shared shown flag. When the flag is clear the dialog is shown now;
        // otherwise it is retried once after 80 ms, and that retry checks only the selection, not
        // the flag.
        if (!EnterDialog.isDialogisShow()) {
            showNoWifiDialog(dialog);
            return;
        }
        if (handler != null) {
            handler.postDelayed(() -> checkDialogAndShow(dialog), 80);
        } else {
            preparing = false;
        }
    }

    private void confirmTrafficEnter(long arg1) {
        ClickUtil.isFastDoubleClick();
        ToastHelper.show("正在使用流量控制，请注意流量消耗哦");
        enterPad(arg1);
    }

    private void onTrafficCancel(boolean isCancleReminders) {
        ClickUtil.isFastDoubleClick();
        preparing = false;
    }

    private void checkDialogAndShow(EnterDialog dialog) {
        if (!owner.isSelected()) {
            preparing = false;
            return;
        }
        showNoWifiDialog(dialog);
    }

    private void showNoWifiDialog(EnterDialog enterDialog) {
        if (!owner.isSelected() || !isSamePad(selectedPad)) {
            preparing = false;
            return;
        }
        Bundle bundle = enterDialog.getArgumentsBundle("正在使用非WIFI网络", "远程控制云手机，采用视频的方式，将消耗您的手机流量，是否继续？", "继续控制", "NO_WIFI");
        owner.showDialog(enterDialog, bundle, "");
        // Setting the shared flag makes any later attempt take the 80 ms delay path in
        // showTrafficDialog.
        EnterDialog.setDialogisShow(true);
    }


    /**
     * 进入具体设备
     */
    private void enterPad(long arg1) {
        // Final guard; if the selection changed, preparing is released.
        if (!owner.isSelected() || !isSamePad(selectedPad)) {
            preparing = false;
            return;
        }
        // arg1 is the result from onEnterResult, passed on as the enter time. preparing is
        // released only after the owner has been asked to enter.
        owner.enterPadAt(selectedPad, arg1);
        preparing = false;
    }
}
