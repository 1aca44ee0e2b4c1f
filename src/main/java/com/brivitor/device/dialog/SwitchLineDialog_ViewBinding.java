/*
 * Connects SwitchLineDialog to its inflated layout by filling recyclerView and routing taps on the
 * cancel and OK views to onViewClicked, then undoes both in unbind.
 */
package com.brivitor.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.device.R;

public class SwitchLineDialog_ViewBinding implements Unbinder {
    private SwitchLineDialog target;
    private View cancelView;
    private View okView;

    @UiThread
    public SwitchLineDialog_ViewBinding(final SwitchLineDialog target, View source) {
        this.target = target;
        // findRequiredView throws an exception naming the field or method when the id is absent
        // from source.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_switch_line, "field 'recyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
        this.cancelView = view;
        // DebouncingOnClickListener drops taps that arrive in quick succession before forwarding
        // to the dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ok, "method 'onViewClicked'");
        this.okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SwitchLineDialog target = this.target;
        // A binding can be cleared once; a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recyclerView = null;
            // Listeners are removed so the views no longer hold a reference to the dialog.
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            this.okView.setOnClickListener(null);
            this.okView = null;
        }
    }
}
