package com.brivitor.bizlibrary.utils.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Opens a dialog fragment with the given arguments over a screen that is still alive.
 */
public class DialogUtil {

    private DialogUtil() {
    }

    public static void openDialog(FragmentActivity activity, DialogFragment dialog, Bundle args) {
        com.brivitor.libcommon.uiutil.DialogUtil.openDialog(activity, dialog, args);
    }

    public static void openDialog(Fragment fragment, DialogFragment dialog, Bundle args) {
        com.brivitor.libcommon.uiutil.DialogUtil.openDialog(fragment, dialog, args);
    }
}
