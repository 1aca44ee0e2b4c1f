/*
 * Fills AddActivationPadFragment's five view fields from a root view and sends clicks on apply and
 * rl_up_down_show to its onViewClicked, which switches on the view id. The constructor keeps its
 * own references to the two clickable views. unbind uses them to remove the listeners after
 * clearing the fields, and can run only once.
 */
package com.brivitor.transaction.add.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class AddActivationPadFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes any later unbind call throw.
     */
    private AddActivationPadFragment target;

    private View viewApply;

    /**
     * rl_up_down_show is only a click target with no fragment field, so this reference is the only
     * way to reach it.
     */
    private View viewUpDownShow;

    @UiThread
    public AddActivationPadFragment_ViewBinding(final AddActivationPadFragment target,
                                                View source) {
        this.target = target;

        View view;
        // Fails with the quoted field name when the id is missing from source or holds another
        // widget type.
        target.mActivationCode = Utils.findRequiredViewAsType(source, R.id.activation_code, "field 'mActivationCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.apply, "field 'mApply' and method 'onViewClicked'");
        target.mApply = Utils.castView(view, R.id.apply, "field 'mApply'", Button.class);
        viewApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
        target.mIvUpDownShow = Utils.findRequiredViewAsType(source, R.id.iv_up_down_show, "field 'mIvUpDownShow'", ImageView.class);
        target.mRlHintContent = Utils.findRequiredViewAsType(source, R.id.rl_hint_content, "field 'mRlHintContent'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_up_down_show, "method 'onViewClicked'");
        viewUpDownShow = view;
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
        AddActivationPadFragment target = this.target;
        // target is cleared before the fields, so the fields cannot be cleared a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActivationCode = null;
        target.mApply = null;
        target.mProgress = null;
        target.mIvUpDownShow = null;
        target.mRlHintContent = null;

        // Removing the listeners stops the views from holding callbacks that reference the
        // fragment.
        viewApply.setOnClickListener(null);
        viewApply = null;
        viewUpDownShow.setOnClickListener(null);
        viewUpDownShow = null;
    }
}
