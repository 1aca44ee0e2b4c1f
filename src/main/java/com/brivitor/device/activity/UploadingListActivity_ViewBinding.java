/*
 * Binds UploadingListActivity's layout views to its fields and routes clicks on the function and
 * delete views to its one onViewClicked handler. The constructor looks each view up in the given
 * root, and unbind, allowed once, nulls those fields and detaches both listeners.
 */
package com.brivitor.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.device.R;

public class UploadingListActivity_ViewBinding implements Unbinder {
    private UploadingListActivity target;

    /**
     * Kept only so unbind can detach this view's click listener; deleteView plays the same role
     * for the delete view.
     */
    private View functionView;
    private View deleteView;

    @UiThread
    public UploadingListActivity_ViewBinding(UploadingListActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadingListActivity_ViewBinding(final UploadingListActivity target, View source) {
        this.target = target;

        View view;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'mListView'", ExpandableListView.class);
        // findRequiredView throws if the id is missing from the layout, and the text names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.function, "field 'tvFunction' and method 'onViewClicked'");
        target.tvFunction = Utils.castView(view, R.id.function, "field 'tvFunction'", TextView.class);
        functionView = view;
        // Both debounced listeners call the same onViewClicked, so the activity must tell the two
        // views apart by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlBottomBar = Utils.findRequiredViewAsType(source, R.id.rl_bottom_bar, "field 'rlBottomBar'", RelativeLayout.class);
        target.tvUpFileSize = Utils.findRequiredViewAsType(source, R.id.tv_up_file_size, "field 'tvUpFileSize'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UploadingListActivity target = this.target;
        // A second unbind fails here rather than touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.tvFunction = null;
        target.rlBottomBar = null;
        target.tvUpFileSize = null;
        target.tvDelete = null;

        functionView.setOnClickListener(null);
        functionView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
