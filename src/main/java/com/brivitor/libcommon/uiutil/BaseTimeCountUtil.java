package com.brivitor.libcommon.uiutil;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * Count-down shown on a text view, e.g. "58秒后可重新获取" under a send-code button or "跳过 3" on
 * a splash ad. While it runs the click view (may be null) cannot be clicked; when it ends the
 * click view can be clicked again, gets the text given to setText (if any), and afFinish runs.
 */
public abstract class BaseTimeCountUtil extends CountDownTimer {

    /** Seconds first, then the text: "58" + content. */
    public static final String SECOND = "second";
    /** The text first, then the seconds: content + " 3". */
    public static final String PROBABLY = "probably";

    private final String unit;
    private final String content;
    private final View clickView;
    private final TextView showView;
    private String finishText;
    private boolean finished = false;

    /**
     * unit is SECOND or PROBABLY, and any other value is treated as SECOND. A null content becomes
     * "".
     */
    public BaseTimeCountUtil(String unit, String content, View clickView, TextView showView,
                             long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.unit = unit;
        this.content = content == null ? "" : content;
        this.clickView = clickView;
        this.showView = showView;
    }

    /** The text the click view shows once the count-down is over. */
    public void setText(String text) {
        this.finishText = text;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Cleared on every tick, so a timer started again after finishing reads as running.
        finished = false;
        if (clickView != null) {
            clickView.setClickable(false);
        }
        if (showView != null) {
            // Rounded up, so a 60 s count starts at 60 and the last tick shows 1.
            long seconds = (millisUntilFinished + 999) / 1000;
            if (PROBABLY.equals(unit)) {
                showView.setText(content + " " + seconds);
            } else {
                showView.setText(seconds + content);
            }
        }
    }

    @Override
    public void onFinish() {
        finished = true;
        if (clickView != null) {
            clickView.setClickable(true);
            if (finishText != null && clickView instanceof TextView) {
                ((TextView) clickView).setText(finishText);
            }
        }
        // finished is set and the click view restored before afFinish, so afFinish may change them
        // again.
        afFinish();
    }

    /** Runs when the count-down is over. */
    protected abstract void afFinish();
}
