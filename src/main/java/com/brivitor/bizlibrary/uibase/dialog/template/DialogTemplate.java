package com.brivitor.bizlibrary.uibase.dialog.template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds the content area of a DialogBasic from its config.
 */
public interface DialogTemplate<C> {

    /**
     * parent is the container the returned view is added to, so return the view unattached.
     */
    View createContentView(Context context, ViewGroup parent, C config);
}
