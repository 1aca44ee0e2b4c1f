package com.brivitor.bizlibrary.uibase.dialog.helper;

import android.support.v4.app.FragmentActivity;

import com.brivitor.bizlibrary.uibase.dialog.config.BaseDialogConfig;
import com.brivitor.bizlibrary.uibase.dialog.template.DialogTemplate;
import com.brivitor.libcommon.uiutil.DialogUtil;

/**
 * Puts a styled DialogBasic (DialogStyleUtils) together with its content template and button
 * listeners, and shows it over an activity.
 */
public class DialogHelper<C extends BaseDialogConfig> {
    private final DialogBasic<C> mDialog;

    /**
     * The dialog must already carry its style and config from DialogStyleUtils; only the template
     * is added here.
     */
    public DialogHelper(DialogBasic<C> dialog, DialogTemplate<C> template) {
        mDialog = dialog;
        mDialog.setTemplate(template);
    }

    /**
     * Set listeners before show: the buttons take them when the dialog's view is created.
     */
    public DialogHelper<C> setListener1(DialogBasic.DialogButtonClickListener listener) {
        mDialog.setListener1(listener);
        return this;
    }

    public DialogHelper<C> setListener2(DialogBasic.DialogButtonClickListener listener) {
        mDialog.setListener2(listener);
        return this;
    }

    /**
     * No arguments are passed; everything the dialog shows comes from its fields.
     */
    public void show(FragmentActivity activity) {
        DialogUtil.openDialog(activity, mDialog, null);
    }
}
