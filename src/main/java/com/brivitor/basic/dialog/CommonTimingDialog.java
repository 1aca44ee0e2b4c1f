package com.brivitor.basic.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;

/**
 * A NewCommonDialog for a step that cannot be undone: the confirm button stays disabled and counts
 * down the given seconds ("恢复出厂(5s)") before it can be pressed.
 */
public class CommonTimingDialog extends NewCommonDialog {

    public static final String TIMING_TAG = "timing_seconds";

    private CountDownTimer countDownTimer;

    public Bundle getArgumentsBundle(String title, String content, String okButtonText, String cancelButtonText,
                                     long seconds) {
        Bundle args = getArgumentsBundle(title, content, okButtonText, cancelButtonText);
        args.putLong(TIMING_TAG, seconds);
        return args;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // No arguments, or a count of 0 or less, gives a plain dialog with the button enabled at
        // once.
        long seconds = args == null ? 0 : args.getLong(TIMING_TAG, 0);
        if (seconds <= 0 || okView == null) {
            return;
        }
        // The original label is kept so each tick rebuilds the text from it, not from the last
        // suffixed text.
        final CharSequence okText = okView.getText();
        okView.setEnabled(false);
        okView.setText(okText + "(" + seconds + "s)");
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (okView != null) {
                    // Rounds up to whole seconds: 4001 ms left shows "5s", and 1 ms left still
                    // shows "1s".
                    okView.setText(okText + "(" + ((millisUntilFinished + 999) / 1000) + "s)");
                }
            }

            @Override
            public void onFinish() {
                if (okView != null) {
                    okView.setText(okText);
                    okView.setEnabled(true);
                }
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        // Cancelled with the view so no tick or finish call runs against a view that is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }
}
