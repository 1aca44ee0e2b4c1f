/*
 * Starts and stops device vibration from an activity, skipping the call when the activity is no
 * longer alive. Each start stores the Vibrator in a static field, so cancelVibration stops the
 * vibration started last; before any start, it does nothing.
 */
package com.brivitor.webview.helper;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

import com.brivitor.libcommon.uiutil.LifeCycleChecker;

public class VibratorHelper {
    private static Vibrator vibrator;

    public static void vibrate(final Activity activity, long milliseconds) {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }
        vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    public static void vibratePattern(final Activity activity, long[] pattern, boolean isRepeat) {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }
        vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        // Repeat index 1 loops the pattern from its second entry, so the first delay plays once;
        // -1 plays the pattern a single time.
        vibrator.vibrate(pattern, isRepeat ? 1 : -1);
    }

    public static void cancelVibration() {
        if (vibrator == null) {
            return;
        }
        vibrator.cancel();
    }
}
