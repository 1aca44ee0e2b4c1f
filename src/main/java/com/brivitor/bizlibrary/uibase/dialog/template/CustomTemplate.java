package com.brivitor.bizlibrary.uibase.dialog.template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brivitor.bizlibrary.uibase.dialog.config.CustomDialogConfig;

/**
 * Content of a custom dialog: the view given by the caller.
 */
public class CustomTemplate implements DialogTemplate<CustomDialogConfig> {
    private final View mView;

    public CustomTemplate(View view) {
        mView = view;
    }

    @Override
    public View createContentView(Context context, ViewGroup parent, CustomDialogConfig config) {
        // A view can have only one parent. Detaching it from the previous dialog's container lets
        // the same view be added again on a re-shown dialog.
        if (mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        return mView;
    }
}
