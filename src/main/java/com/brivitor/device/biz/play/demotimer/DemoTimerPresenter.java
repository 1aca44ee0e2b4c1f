package com.brivitor.device.biz.play.demotimer;

import android.os.CountDownTimer;

import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

/**
 * A cloud-game demo (a cloud game bean of pad grade "4") plays for its control time (seconds) and
 * then ends.
 */
public class DemoTimerPresenter extends BaseFragBizPresenter<SwPlayFragment, BaseFragBizModel> {
    private CountDownTimer demoTimer;

    public boolean isDemoMode() {
        return mHostFragment.dataHolder().mCloudGameBean != null && "4".equals(mHostFragment.dataHolder().mPadGrade);
    }

    public void startDemoTimer() {
        // Only one countdown per screen: a second call while a timer exists is ignored, so the
        // demo time is never restarted.
        if (!isDemoMode() || demoTimer != null) {
            return;
        }
        long controlTime = mHostFragment.dataHolder().mCloudGameBean.getControlTime();
        // A negative control time is clamped to 0, which finishes at once. For example, 90 seconds
        // gives a 90000 ms countdown that ticks each second.
        demoTimer = new CountDownTimer(Math.max(0, controlTime) * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mHostFragment.tvLoadingTime.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // The timer can fire after the host is gone, so it then neither toasts nor
                // finishes.
                if (!isHostSurvival()) {
                    return;
                }
                ToastHelper.show("试玩时间已到，退出控制", mHostFragment.getDirection());
                mHostFragment.finish();
            }
        };
        demoTimer.start();
    }

    @Override
    public void onDestroy() {
        // Cancelled and cleared before the base teardown, so no tick or finish runs afterwards.
        if (demoTimer != null) {
            demoTimer.cancel();
            demoTimer = null;
        }
        super.onDestroy();
    }
}
