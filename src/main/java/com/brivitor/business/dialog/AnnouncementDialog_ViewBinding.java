/*
 * Connects the views of AnnouncementDialog's layout to its fields and routes taps on the OK button
 * to onViewClicked. Binding happens once in the constructor on the UI thread; unbind clears the
 * references so the dialog no longer holds the views.
 */
package com.brivitor.business.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.bizlibrary.widget.LimitMaxHeightScrollView;
import com.brivitor.business.R;

public class AnnouncementDialog_ViewBinding implements Unbinder {
    private AnnouncementDialog target;

    private View okView;

    @UiThread
    public AnnouncementDialog_ViewBinding(final AnnouncementDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so
        // layout mismatches fail at bind time.
        target.msgContent = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'msgContent'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'scrollView'", LimitMaxHeightScrollView.class);
        target.titleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ok, "method 'onViewClicked'");
        okView = view;
        // ButterKnife's debouncing listener drops extra clicks posted in quick succession, on top
        // of the dialog's own ClickUtil check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AnnouncementDialog target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msgContent = null;
        target.scrollView = null;
        target.titleContent = null;

        okView.setOnClickListener(null);
        okView = null;
    }
}
