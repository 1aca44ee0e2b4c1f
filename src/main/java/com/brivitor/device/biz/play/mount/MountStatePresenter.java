package com.brivitor.device.biz.play.mount;

import android.os.CountDownTimer;
import android.view.View;

import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.device.view.impl.SwPlayFragment;

/**
 * Mount state of the played pad (2 = mounted). A pad still mounting shows the mount loading view
 * with the seconds left of its mount time; when they run out the pad counts as mounted and play
 * starts.
 */
public class MountStatePresenter extends BaseFragBizPresenter<SwPlayFragment, BaseFragBizModel> {
    private boolean netDetectUseful;
    private CountDownTimer mountTimer;

    public boolean isMountSuccess() {
        return mHostFragment.dataHolder().isMountSuccess();
    }

    public Integer getMountState() {
        return mHostFragment.dataHolder().mountState;
    }

    public boolean isNetDetectUseful() {
        return netDetectUseful;
    }

    public void updateMountState(boolean isNetDetectUseful) {
        // Kept even when the pad is already mounted.
        netDetectUseful = isNetDetectUseful;
        // Any running countdown is cancelled first, so repeated updates never run two timers.
        cancelTimer();
        if (isMountSuccess()) {
            mHostFragment.flMountLoading.setVisibility(View.GONE);
            return;
        }
        mHostFragment.flMountLoading.setVisibility(View.VISIBLE);
        // A negative loading time is clamped to 0 and finishes at once. For example, 30 seconds
        // counts 30000 ms, ticking each second.
        mountTimer = new CountDownTimer(Math.max(0, mHostFragment.dataHolder().loadingTime) * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mHostFragment.tvLoadingTime.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                if (!isHostSurvival()) {
                    return;
                }
                // The pad is marked mounted (2) before handleMountSuccess runs, and the loading
                // view is hidden.
                mHostFragment.dataHolder().mountState = 2;
                mHostFragment.flMountLoading.setVisibility(View.GONE);
                mHostFragment.handleMountSuccess();
            }
        };
        mountTimer.start();
    }

    private void cancelTimer() {
        if (mountTimer != null) {
            mountTimer.cancel();
            mountTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        cancelTimer();
        super.onDestroy();
    }
}
