/*
 * Connects PermissionManagePadListActivity to its layout. The constructor finds each required view
 * by id in the source view, stores it in the matching activity field and routes clicks on the
 * master switch and the back button to onViewClicked. unbind reverses this by nulling those fields
 * and detaching both listeners. It may run only once, since a second call throws.
 */
package com.brivitor.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.common.R;

public class PermissionManagePadListActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind, so null marks the bindings as already released.
     */
    private PermissionManagePadListActivity target;

    /**
     * Kept so unbind can remove the click listeners set here.
     */
    private View allSwitchView;
    private View backView;

    @UiThread
    public PermissionManagePadListActivity_ViewBinding(PermissionManagePadListActivity target) {
        // Searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PermissionManagePadListActivity_ViewBinding(final PermissionManagePadListActivity target, View source) {
        this.target = target;

        View view;
        target.deviceList = Utils.findRequiredViewAsType(source, R.id.rlv_device_list, "field 'deviceList'", RecyclerView.class);
        // The description string goes into the error raised when the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.iv_all_switch, "field 'ivAllSwitch' and method 'onViewClicked'");
        target.ivAllSwitch = Utils.castView(view, R.id.iv_all_switch, "field 'ivAllSwitch'", ImageView.class);
        allSwitchView = view;
        // DebouncingOnClickListener discards clicks that follow too closely before calling
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivDivider = Utils.findRequiredViewAsType(source, R.id.iv_diver, "field 'ivDivider'", ImageView.class);
        target.tvAllowPermission = Utils.findRequiredViewAsType(source, R.id.tv_allow_permission, "field 'tvAllowPermission'", TextView.class);
        target.rlListEmpty = Utils.findRequiredViewAsType(source, R.id.rl_list_empty, "field 'rlListEmpty'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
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
        PermissionManagePadListActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.deviceList = null;
        target.ivAllSwitch = null;
        target.ivDivider = null;
        target.tvAllowPermission = null;
        target.rlListEmpty = null;

        allSwitchView.setOnClickListener(null);
        allSwitchView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
