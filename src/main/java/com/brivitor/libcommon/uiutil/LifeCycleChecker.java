package com.brivitor.libcommon.uiutil;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Whether a screen may still be touched from a late callback: an activity that is neither
 * finishing nor destroyed, a fragment that is added, not detached or being removed, and whose
 * activity survives.
 */
public class LifeCycleChecker {

    private LifeCycleChecker() {
    }

    public static boolean isActivitySurvival(Activity activity) {
        // Together these cover the gap between finish() and onDestroy, as well as after it.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isFragmentSurvival(Fragment fragment) {
        // getActivity() is null once the fragment is detached, and isActivitySurvival answers
        // false for null.
        return fragment != null && fragment.isAdded() && !fragment.isDetached() && !fragment.isRemoving()
                && isActivitySurvival(fragment.getActivity());
    }
}
