// Working replacement for XRefreshView's scroll view (com.andview.refreshview.XScrollView): a plain
// ScrollView; XRefreshView asks any content child whether it can still scroll up before a pull.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class XScrollView extends ScrollView {

    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
