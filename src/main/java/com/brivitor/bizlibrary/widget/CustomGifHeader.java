package com.brivitor.bizlibrary.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivitor.bizlibrary.R;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;

/**
 * Pull-to-refresh header for XRefreshView: the loading indicator and the "refreshing" text,
 * centred on the given background colour (transparent by default).
 */
public class CustomGifHeader extends LinearLayout {

    public CustomGifHeader(Context context) {
        // Colour 0 is fully transparent ARGB.
        this(context, 0);
    }

    public CustomGifHeader(Context context, int backgroundColor) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12dp in pixels, for example 36 at density 3. The indicator is 24dp square, and the text
        // is inset by half this padding (6dp).
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setBackgroundColor(backgroundColor);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        addView(new AVLoadingIndicatorView(context), new LayoutParams(size, size));
        TextView text = new TextView(context);
        text.setText(R.string.base_refreshing);
        text.setTextColor(0xFF7E8086);
        text.setPadding(padding / 2, 0, 0, 0);
        addView(text);
    }
}
