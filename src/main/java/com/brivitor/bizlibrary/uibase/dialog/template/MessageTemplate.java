package com.brivitor.bizlibrary.uibase.dialog.template;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivitor.bizlibrary.uibase.dialog.config.MessageDialogConfig;

/**
 * Content of a message dialog: the config's message, centred.
 */
public class MessageTemplate implements DialogTemplate<MessageDialogConfig> {

    @Override
    public View createContentView(Context context, ViewGroup parent, MessageDialogConfig config) {
        TextView text = new TextView(context);
        // 20 dp in pixels. For example, density 2.0 gives 40 px and 1.5 gives 30 px; the cast
        // drops any fraction.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xFF333333);
        // The unit is sp, so the text follows the user's font scale.
        text.setTextSize(15);
        // The config is dereferenced, so a message dialog needs a non-null config.
        text.setText(config.getContent());
        return text;
    }
}
