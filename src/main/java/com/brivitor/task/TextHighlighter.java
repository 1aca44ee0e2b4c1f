/*
 * Colors one range of a string with a foreground span and sets the result on a TextView.
 */
package com.brivitor.task;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 高亮显示某段文字
 */
public class TextHighlighter {

    /**
     * 高亮显示某段文字
     */
    public static void highlight(TextView textView, String text, int start, int length, int color) {
        // Nothing is set when the text is empty or start is at or past its end, so the view keeps
        // its old text.
        if (textView == null || TextUtils.isEmpty(text) || start >= text.length()) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int end = start + length;
        // An overlong length is clipped: text "hello" with start 3 and length 10 gives end 5.
        if (end > text.length()) {
            end = text.length();
        }
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(color);
        builder.setSpan(highlightSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(builder);
    }
}
