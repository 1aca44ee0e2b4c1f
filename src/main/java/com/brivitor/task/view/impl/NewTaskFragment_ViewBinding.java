/*
 * Binds the fragment's refresh container and task list from the inflated view by id. It fails at
 * once if either view is missing, and unbind nulls both fields.
 */
package com.brivitor.task.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.brivitor.task.R;

public class NewTaskFragment_ViewBinding implements Unbinder {
    private NewTaskFragment target;

    @UiThread
    public NewTaskFragment_ViewBinding(NewTaskFragment target, View source) {
        this.target = target;

        target.xRefreshContainer = Utils.findRequiredViewAsType(source, R.id.x_refresh_container, "field 'xRefreshContainer'", XRefreshView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewTaskFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw the exception above.
        this.target = null;

        target.xRefreshContainer = null;
        target.list = null;
    }
}
