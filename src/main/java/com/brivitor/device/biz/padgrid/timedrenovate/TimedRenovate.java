/*
 * Runs a countdown for a pad that is in maintenance (maintStatus 1) or in a fault state (padStatus
 * 0). When the countdown finishes, it asks the owner to request fresh pad info. checkAbnormalPad
 * stores the pad, cancels any running timer, and starts a new one only while the owner is both
 * selected and checked. start reruns that check with the stored pad, while pause and destroy
 * cancel the timer. The countdown length is static and is therefore shared by every instance.
 */
package com.brivitor.device.biz.padgrid.timedrenovate;

import android.os.CountDownTimer;
import android.os.Message;

import com.brivitor.basic.bean.PadBean;
import com.brivitor.device.biz.padgrid.PadItemComponent;
import com.brivitor.device.biz.padgrid.PadItemView;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;

/**
 * 定时刷新
 */
public class TimedRenovate extends PadItemComponent implements BaseOuterHandler.IMsgCallback {
    private static final String TAG = "TimedRenovate";
    /**
     * 600000 ms is ten minutes and is the fallback after reset. The first countdown uses 3000 ms
     * until setRenovateTime or resetRenovateTime runs.
     */
    private final static long DEFAULT_INTERVAL = 600000;
    private final static long DEFAULT_DELAY = 3000;
    /**
     * Because this is static, a value set through one instance applies to every instance's next
     * countdown.
     */
    private static long renovateTime = DEFAULT_DELAY;
    private CountDownTimer countDownTimer;

    /**
     * 异常设备刷新信息
     */
    private PadBean pad;
    private final int messageId = 19;
    private BaseOuterHandler<TimedRenovate> handler = new BaseOuterHandler<>(this);

    public TimedRenovate(PadItemView newPadView) {
        super(newPadView);
    }

    @Override
    public void start() {
        checkAbnormalPad(pad);
    }

    @Override
    public void pause() {
        cancelCountDown();
    }

    @Override
    public void destroy() {
        // Clearing and nulling the handler drops any pending post and stops a later onFinish from
        // posting.
        cancelCountDown();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
    }

    /**
     * 刷新对应的维护异常设备信息
     */
    private void renovateAbnormalPad() {
        // Rechecks selection, pad identity and the abnormal state before calling
        // owner.requestPadInfo.
        if (owner == null || !owner.isSelected()) {
            return;
        }
        if (!isSamePad(pad)) {
            return;
        }
        if (pad != null && (pad.getMaintStatus() == 1 || pad.getPadStatus() == 0)) {
            Rlog.d(TAG, "请求刷新本台异常设备" + pad.getUserPadId());
            owner.requestPadInfo(pad.getUserPadId());
        }
    }

    /**
     * 维护异常设备定时刷新
     *
     * @param pad
     */
    public void checkAbnormalPad(PadBean pad) {
        // Stored before the early return so a later start rechecks the latest pad even if this
        // call starts no timer.
        this.pad = pad;
        /**********本台异常界面定时刷新 start**********/

        cancelCountDown();
        if (owner == null || !owner.isSelected() || !owner.isChecked()) {
            return;
        }
        if (pad != null && (pad.getMaintStatus() == 1 || pad.getPadStatus() == 0)) {
            //维护、故障状态
            Rlog.d(TAG, "checkTimedAbnormalRenovate");
            startCountDown();
        }
        /**********本台异常界面定时刷新 end**********/
    }

    /**
     * 设置定时刷新时间
     *
     * @param newTime
     */
    public void setRenovateTime(long newTime) {
        // The input is in seconds. For example, 30 becomes 30000 ms, while 0 restores the 600000
        // ms default.
        if (0 != newTime) {
            renovateTime = newTime * 1000;
        } else {
            resetRenovateTime();
        }
    }

    /**
     * 恢复默认的定时刷新时间
     */
    public void resetRenovateTime() {
        renovateTime = DEFAULT_INTERVAL;
    }

    /**********定时刷新start**********/
    private void startCountDown() {
        Rlog.d(TAG, "开始计时  time = " + renovateTime);
        // Ticks fire every second for logging only. onFinish fires once, and nothing in this class
        // restarts the timer afterwards, so another countdown needs another checkAbnormalPad call.
        countDownTimer = new CountDownTimer(renovateTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Rlog.d(TAG, "正在计时  time = " + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                if (handler == null) {
                    return;
                }
                handler.post(() -> checkRenovate());
            }

            private void checkRenovate() {
                // The owner can change state during the countdown, so selection and checked state
                // are tested again when it ends.
                if (owner != null && owner.isSelected() && owner.isChecked()) {
                    if (handler == null) {
                        return;
                    }
                    renovateAbnormalPad();
                } else {
                    cancelCountDown();
                }
            }
        }.start();
    }
    /**********定时刷新end**********/

    /**********取消计时start**********/
    public void cancelCountDown() {
        // Safe to call repeatedly, because the timer is nulled after cancelling and later calls do
        // nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            Rlog.d(TAG, "取消计时");
        }
    }
    /**********取消计时end**********/
}
