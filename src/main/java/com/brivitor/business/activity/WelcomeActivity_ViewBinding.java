/*
 * Wires four clickable views of a WelcomeActivity layout to the activity's single onViewClicked
 * handler, and undoes that wiring on unbind. The constructor looks up each view by id under a root
 * view, keeps a reference to it, and attaches a debouncing listener that passes the clicked view
 * on. unbind clears the target, then detaches every listener and drops every reference, so it may
 * run only once per binding.
 */
package com.brivitor.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.business.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    private View thirdPartyLoginView;
    private View registerView;
    private View oneKeyLoginView;
    private View loginView;

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        // Given only an activity, its window's decor view is used as the root, so the id lookups
        // search the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the text describes the binding in that
        // error.
        view = Utils.findRequiredView(source, R.id.tv_third_part_login, "method 'onViewClicked'");
        thirdPartyLoginView = view;
        // All four listeners call the same method, so onViewClicked must tell the buttons apart by
        // the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_one_key_login, "method 'onViewClicked'");
        oneKeyLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
        loginView = view;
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
        // A null target marks the binding as already cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener stops the view from holding an anonymous listener that captures
        // the activity.
        thirdPartyLoginView.setOnClickListener(null);
        thirdPartyLoginView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        oneKeyLoginView.setOnClickListener(null);
        oneKeyLoginView = null;
        loginView.setOnClickListener(null);
        loginView = null;
    }
}
