package com.brivitor.libcommon.uiutil;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Opening dialog fragments from a screen that may be closing, and releasing a dialog's
 * listeners when its fragment goes.
 */
public class DialogUtil {

    private DialogUtil() {
    }

    /** Opens the dialog over the activity, with args as its arguments (when not null). */
    public static void openDialog(FragmentActivity activity, DialogFragment dialog, Bundle args) {
        // A finishing or destroyed activity gets no dialog, and the call does nothing.
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }
        FragmentUtil.openDialog(activity.getSupportFragmentManager(), dialog, args);
    }

    /** Opens the dialog from the fragment (its child fragment manager). */
    public static void openDialog(Fragment fragment, DialogFragment dialog, Bundle args) {
        // FragmentUtil checks the fragment: nothing is shown unless it is added and its activity
        // survives.
        FragmentUtil.openDialog(fragment, dialog, args);
    }

    /**
     * Drops the dialog's cancel and dismiss listeners, which point back at the fragment, so a
     * message still queued for the dialog cannot keep the fragment alive.
     */
    public static void preventDialogMemLeak(DialogFragment fragment) {
        if (fragment == null) {
            return;
        }
        // Null before the dialog is created or when the fragment is not shown as a dialog. Nothing
        // is cleared then.
        Dialog dialog = fragment.getDialog();
        if (dialog != null) {
            dialog.setOnCancelListener(null);
            dialog.setOnDismissListener(null);
        }
    }
}
