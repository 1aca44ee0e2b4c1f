/*
 * Binds the UserPromptDialog's four views into its fields and sends clicks on the cancel and OK
 * views to its onViewClicked handler through debouncing listeners. The constructor writes directly
 * into the dialog's package-visible fields, so the dialog can use them only after this binding
 * exists. unbind nulls those fields again and detaches the listeners, and may run only once.
 */
package com.brivitor.user.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.user.R;

public class UserPromptDialog_ViewBinding implements Unbinder {
    private UserPromptDialog target;
    private View cancelButton;
    private View okButton;

    @UiThread
    public UserPromptDialog_ViewBinding(final UserPromptDialog target, View source) {
        this.target = target;

        View view;
        target.titleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleContent'", TextView.class);
        target.msgContent = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'msgContent'", TextView.class);
        // The same view becomes the cancelView field, once castView has checked that it is a
        // TextView, and is also the click source kept in cancelButton for unbind.
        view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelView' and method 'onViewClicked'");
        target.cancelView = Utils.castView(view, R.id.cancel, "field 'cancelView'", TextView.class);
        cancelButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ok, "field 'okView' and method 'onViewClicked'");
        target.okView = Utils.castView(view, R.id.ok, "field 'okView'", TextView.class);
        okButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {

            // The target is copied to a local and the field is cleared first, so the null check
            // above rejects any later call even while the dialog's fields are still being reset.
            UserPromptDialog target = this.target;
            this.target = null;

            target.titleContent = null;
            target.msgContent = null;
            target.cancelView = null;
            target.okView = null;
            cancelButton.setOnClickListener(null);
            this.cancelButton = null;
            okButton.setOnClickListener(null);
            this.okButton = null;
        }
    }
}
