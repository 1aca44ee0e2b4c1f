package com.brivitor.device.biz.play.advertisement;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.device.R;
import com.brivitor.device.view.impl.SwPlayFragment;

/**
 * A pad with an ad play time shows the advertisement over the stream for that many seconds after
 * connecting, with the seconds left.
 */
public class AdvertisementPresenter extends BaseFragBizPresenter<SwPlayFragment, BaseFragBizModel> {
    private CountDownTimer adTimer;

    public void startAdvertisement() {
        int playTime = mHostFragment.dataHolder().mAdPlayTime;
        // A play time of zero or less shows no ad. While a timer is running, a second call does
        // not restart it.
        if (playTime <= 0 || adTimer != null) {
            return;
        }
        final TextView adText = mHostFragment.mAdvertisementView.getRootView().findViewById(R.id.textView_advertise);
        mHostFragment.mAdvertisementView.setVisibility(View.VISIBLE);
        // Example: for 5 s, ticks come near 5000, 4000, … 1000 ms left, and millis / 1000 + 1
        // shows 5, 4, … 1, never 0.
        adTimer = new CountDownTimer(playTime * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (adText != null) {
                    adText.setText(String.format("广告 %ss", millisUntilFinished / 1000 + 1));
                }
            }

            @Override
            public void onFinish() {
                // This clears adTimer, so a later startAdvertisement can run again.
                stopAdvertisement();
            }
        };
        adTimer.start();
    }

    public void stopAdvertisement() {
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
        if (mHostFragment.mAdvertisementView != null) {
            mHostFragment.mAdvertisementView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the timer before the fragment goes, so no tick touches a destroyed view.
        stopAdvertisement();
        super.onDestroy();
    }
}
