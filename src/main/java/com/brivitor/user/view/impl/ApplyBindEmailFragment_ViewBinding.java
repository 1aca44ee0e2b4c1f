/*
 * Binds the three views of ApplyBindEmailFragment from the root view and sends clicks on the
 * submit button and the countdown link to onViewClicked; unbind undoes this and may run only once.
 */
package com.brivitor.user.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.user.R;

public class ApplyBindEmailFragment_ViewBinding implements Unbinder {

    private ApplyBindEmailFragment target;
    /**
     * Kept so unbind can remove the click listeners set here.
     */
    private View applyView;
    private View countDownView;

    @UiThread
    public ApplyBindEmailFragment_ViewBinding(final ApplyBindEmailFragment target, View view) {
        this.target = target;
        target.mEmailCode = Utils.findRequiredViewAsType(view, R.id.sms_code, "field 'mEmailCode'", EditText.class);
        View view1 = Utils.findRequiredView(view, R.id.apply_bind, "field 'mApply' and method 'onViewClicked'");
        target.mApply = Utils.castView(view1, R.id.apply_bind, "field 'mApply'", Button.class);
        applyView = view1;
        // DebouncingOnClickListener filters rapid repeat clicks before onViewClicked, which adds
        // its own fast-double-click check.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.tv_count_down, "field 'mTvCountDown' and method 'onViewClicked'");
        target.mTvCountDown = Utils.castView(view2, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
        countDownView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Clearing target first makes a second unbind throw; nulling the fragment's fields is why
        // its countdown code checks mTvCountDown for null.
        ApplyBindEmailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mEmailCode = null;
        target.mApply = null;
        target.mTvCountDown = null;
        applyView.setOnClickListener(null);
        applyView = null;
        countDownView.setOnClickListener(null);
        countDownView = null;
    }
}
