/*
 * Connects the three option views of a ThirdPartySelectDialog layout to the dialog's single
 * onViewClicked handler, and later disconnects them. The constructor finds each view by id, keeps
 * it in a field and gives it a DebouncingOnClickListener that passes the clicked view on, so the
 * handler must tell the options apart by view id. The fields exist so unbind can detach the
 * listeners, and unbind works once per binding.
 */
package com.brivitor.user.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.user.R;

public class ThirdPartySelectDialog_ViewBinding implements Unbinder {
    private ThirdPartySelectDialog target;
    private View weixinView;
    private View qqView;
    private View baiduView;

    @UiThread
    public ThirdPartySelectDialog_ViewBinding(ThirdPartySelectDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from source, and puts this description in
        // the message, so the layout must contain all three views.
        view = Utils.findRequiredView(source, R.id.tv_weinxin, "method 'onViewClicked'");
        weixinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_QQ, "method 'onViewClicked'");
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_baidu, "method 'onViewClicked'");
        baiduView = view;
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
        // A null target marks a binding that was already released, so a second unbind throws
        // instead of touching fields that are already cleared.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {

            this.target = null;

            weixinView.setOnClickListener(null);
            this.weixinView = null;
            qqView.setOnClickListener(null);
            this.qqView = null;
            baiduView.setOnClickListener(null);
            this.baiduView = null;
        }
    }
}
