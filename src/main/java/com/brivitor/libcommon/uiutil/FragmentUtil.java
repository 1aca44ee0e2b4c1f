package com.brivitor.libcommon.uiutil;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Fragment transactions the screens share: showing a dialog fragment once, and putting a
 * screen's fragment into its container.
 */
public class FragmentUtil {

    private FragmentUtil() {
    }

    /**
     * Shows the dialog (tagged with its class name) unless it is already showing; args become its
     * arguments when not null. State loss is allowed, so a late call does not crash.
     */
    public static void openDialog(FragmentManager manager, DialogFragment dialog, Bundle args) {
        if (manager == null || dialog == null || dialog.isAdded() || manager.isDestroyed()) {
            return;
        }
        if (args != null) {
            dialog.setArguments(args);
        }
        manager.beginTransaction().add(dialog, dialog.getClass().getSimpleName()).commitNowAllowingStateLoss();
    }

    /** Shows the dialog from the fragment while the fragment is alive. */
    public static void openDialog(Fragment fragment, DialogFragment dialog, Bundle args) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) {
            return;
        }
        openDialog(fragment.getChildFragmentManager(), dialog, args);
    }

    /** Puts fragment into the activity's container, replacing what was there. */
    public static void setupActivityFragment(FragmentActivity activity, int containerId, Fragment fragment) {
        if (!LifeCycleChecker.isActivitySurvival(activity) || fragment == null) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
