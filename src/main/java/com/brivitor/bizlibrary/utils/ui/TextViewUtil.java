package com.brivitor.bizlibrary.utils.ui;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Shortens a text to what fits on one line of a TextView, ending it with an ellipsis.
 */
public class TextViewUtil {

    private TextViewUtil() {
    }

    public static String getStringNotTooLong(TextView textView, String text) {
        if (text == null) {
            return null;
        }
        int available = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // Before layout the width is 0, so the text is returned uncut.
        if (available <= 0) {
            return text;
        }
        // Measured with the view's current paint, so the text size and typeface must be set before
        // this call.
        return TextUtils.ellipsize(text, textView.getPaint(), available, TextUtils.TruncateAt.END).toString();
    }
}
