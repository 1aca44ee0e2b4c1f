/*
 * Wires the three views of an UpgradeAdapter.DevItemViewHolder from its row view and clears them
 * again on unbind. The constructor looks up each view by id with Utils.findRequiredViewAsType,
 * which fails with an error naming the field if a view is missing or has another type. unbind
 * nulls the same fields and works once; a second call throws IllegalStateException because target
 * is already null.
 */
package com.brivitor.transaction.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.basic.R;

public class UpgradeAdapter$DevItemViewHolder_ViewBinding implements Unbinder {
    private UpgradeAdapter.DevItemViewHolder target;

    @UiThread
    public UpgradeAdapter$DevItemViewHolder_ViewBinding(UpgradeAdapter.DevItemViewHolder target, View source) {
        this.target = target;

        target.mIConDeviceLevel = Utils.findRequiredViewAsType(source, R.id.icon_device_level, "field 'mIConDeviceLevel'", ImageView.class);
        target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
        target.mTvDeviceLeftTime = Utils.findRequiredViewAsType(source, R.id.tv_device_left_time, "field 'mTvDeviceLeftTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpgradeAdapter.DevItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIConDeviceLevel = null;
        target.mTvDeviceName = null;
        target.mTvDeviceLeftTime = null;
    }
}
