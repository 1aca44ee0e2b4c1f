/*
 * Looks up the dialog's message, cancel and OK views in the inflated layout and stores them in the
 * dialog's fields. Taps on both buttons are routed to onViewClicked through debouncing click
 * listeners. unbind reverses all of this, clearing the fields and detaching both listeners.
 */
package com.brivitor.task.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.task.R;

public class SignInVideoAdsIntervalHintDialog_ViewBinding implements Unbinder {
    private SignInVideoAdsIntervalHintDialog target;

    private View cancelButton;
    private View okButton;

    @UiThread
    public SignInVideoAdsIntervalHintDialog_ViewBinding(final SignInVideoAdsIntervalHintDialog target, View source) {
        this.target = target;

        View view;
        target.msgContent = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'msgContent'", TextView.class);
        // findRequiredView throws if the id is absent; the description string only feeds that
        // error message. The same View is kept in cancelButton so unbind can remove its listener
        // after the field is nulled.
        view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelView' and method 'onViewClicked'");
        target.cancelView = Utils.castView(view, R.id.cancel, "field 'cancelView'", TextView.class);
        cancelButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ok, "field 'okView' and method 'onViewClicked'");
        target.okView = Utils.castView(view, R.id.ok, "field 'okView'", TextView.class);
        okButton = view;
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
        SignInVideoAdsIntervalHintDialog target = this.target;
        if (target == null) {
            // A second unbind fails fast, because the first call sets target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.msgContent = null;
        target.cancelView = null;
        target.okView = null;

        cancelButton.setOnClickListener(null);
        cancelButton = null;
        okButton.setOnClickListener(null);
        okButton = null;
    }
}
