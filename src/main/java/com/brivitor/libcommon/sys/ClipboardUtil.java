package com.brivitor.libcommon.sys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts text on the phone's clipboard.
 */
public class ClipboardUtil {

    private ClipboardUtil() {
    }

    public static void copy2Board(Context context, String text) {
        if (context == null) {
            return;
        }
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            // Replaces whatever the clipboard held; "text" is only the clip's label, not its
            // content.
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
