/*
 * Connects CopyDialog to its layout: it stores the step titles, step texts, copy button, ok view
 * and cancel image in the dialog's fields, and makes taps on copy, ok and cancel call
 * onViewClicked. Those three views are kept here so that unbind can remove their click listeners
 * after it clears the fields. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.brivitor.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.device.R;

public class CopyDialog_ViewBinding implements Unbinder {
    private CopyDialog target;
    private View copyBtnView;
    private View okView;
    private View cancelView;

    @UiThread
    public CopyDialog_ViewBinding(final CopyDialog target, View source) {
        this.target = target;
        // Required lookups throw at bind time, with the given description, when an id is missing
        // from the layout or points to a view of the wrong type.
        target.mFirstStepTitle = Utils.findRequiredViewAsType(source, R.id.first_step, "field 'mFirstStepTitle'", TextView.class);
        target.mFirstStepContent = Utils.findRequiredViewAsType(source, R.id.first_step_content, "field 'mFirstStepContent'", TextView.class);
        // copy_btn is used both as a field and as a click source, so it is found once and then
        // cast to a Button.
        View view = Utils.findRequiredView(source, R.id.copy_btn, "field 'mCopyBtn' and method 'onViewClicked'");
        target.mCopyBtn = Utils.castView(view, R.id.copy_btn, "field 'mCopyBtn'", Button.class);
        copyBtnView = view;
        // The debouncing listener can drop a tap before onViewClicked and its own double-tap check
        // see it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSecondStepTitle = Utils.findRequiredViewAsType(source, R.id.second_step, "field 'mSecondStepTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ok, "field 'mOkView' and method 'onViewClicked'");
        target.mOkView = Utils.castView(view, R.id.ok, "field 'mOkView'", TextView.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSecondStepContent = Utils.findRequiredViewAsType(source, R.id.second_step_content, "field 'mSecondStepContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelView' and method 'onViewClicked'");
        target.mCancelView = Utils.castView(view, R.id.cancel, "field 'mCancelView'", ImageView.class);
        cancelView = view;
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
        // A local copy is taken because the field is cleared first, which also makes any later
        // unbind call throw.
        final CopyDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mFirstStepTitle = null;
            target.mFirstStepContent = null;
            target.mCopyBtn = null;
            target.mSecondStepTitle = null;
            target.mOkView = null;
            target.mSecondStepContent = null;
            target.mCancelView = null;
            // Click listeners are removed so that the views stop referencing the dialog through
            // their handlers.
            copyBtnView.setOnClickListener(null);
            this.copyBtnView = null;
            okView.setOnClickListener(null);
            this.okView = null;
            cancelView.setOnClickListener(null);
            this.cancelView = null;
        }
    }
}
