/*
 * Binds the six views of a pad row, found in the source view by resource id, to a PadHolder's
 * fields and releases them again on unbind. All lookups happen in the constructor, and unbind may
 * be called once; any later call throws.
 */
package com.brivitor.transaction.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class SelectGroupPadAdapter$PadHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and dropped by unbind; its null value is how a repeated unbind is
     * detected.
     */
    private SelectGroupPadAdapter.PadHolder target;

    @UiThread
    public SelectGroupPadAdapter$PadHolder_ViewBinding(SelectGroupPadAdapter.PadHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the row layout lacks the id or
        // holds a view of a different type there.
        target.tvPadName = Utils.findRequiredViewAsType(source, R.id.tv_pad_name, "field 'tvPadName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelect'", CheckBox.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        target.flSelect = Utils.findRequiredViewAsType(source, R.id.fl_select, "field 'flSelect'", FrameLayout.class);
        target.ivDivider = Utils.findRequiredViewAsType(source, R.id.iv_divider, "field 'ivDivider'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectGroupPadAdapter.PadHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so any later unbind fails at the check above instead of clearing the
        // fields again.
        this.target = null;

        target.tvPadName = null;
        target.tvTime = null;
        target.cbSelect = null;
        target.ivVip = null;
        target.flSelect = null;
        target.ivDivider = null;
    }
}
