/*
 * Finds the RecyclerView with id list and stores it in SelectGroupActivity.mRecyclerView, which
 * onCreate needs before it sets up the list. On unbind it nulls that field and its reference to
 * the activity.
 */
package com.brivitor.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.device.R;

public class SelectGroupActivity_ViewBinding implements Unbinder {
    private SelectGroupActivity target;

    @UiThread
    public SelectGroupActivity_ViewBinding(SelectGroupActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectGroupActivity_ViewBinding(SelectGroupActivity target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectGroupActivity target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRecyclerView = null;
            return;
        }
    }
}
