package com.brivitor.bizlibrary.uibase.dialog.helper;

import android.content.Context;

import com.brivitor.bizlibrary.uibase.dialog.config.CustomDialogConfig;
import com.brivitor.bizlibrary.uibase.dialog.config.MessageDialogConfig;

/**
 * The dialog styles the app uses: message without title and two buttons, message with title and
 * two buttons, custom content with title and one button.
 */
public class DialogStyleUtils {

    /**
     * Static factories only; no instances.
     */
    private DialogStyleUtils() {
    }

    public static DialogBasic<MessageDialogConfig> getNoTitleStyleMessageDialog(Context context, MessageDialogConfig config) {
        DialogBasic<MessageDialogConfig> dialog = new DialogBasic<>();
        // false hides the title even when the config sets one. 2 shows both buttons.
        dialog.setStyle(config, false, 2);
        return dialog;
    }

    public static DialogBasic<MessageDialogConfig> getDefaultStyle2MessageDialog(Context context, MessageDialogConfig config) {
        DialogBasic<MessageDialogConfig> dialog = new DialogBasic<>();
        dialog.setStyle(config, true, 2);
        return dialog;
    }

    public static DialogBasic<CustomDialogConfig> getSingleBtnStyleCustomDialog(Context context, CustomDialogConfig config) {
        DialogBasic<CustomDialogConfig> dialog = new DialogBasic<>();
        // With one button, only btnText1 and the first listener are used.
        dialog.setStyle(config, true, 1);
        return dialog;
    }
}
