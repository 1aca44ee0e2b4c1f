/*
 * Binds OrderPadAssignmentActivity's list and copy button to views found by id, searching the
 * window decor view when no root is given, and nulls them in unbind. A missing or wrongly typed
 * view makes the constructor throw.
 */
package com.brivitor.transaction.purchase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class OrderPadAssignmentActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; once it is null, a second unbind throws IllegalStateException.
     */
    private OrderPadAssignmentActivity target;

    @UiThread
    public OrderPadAssignmentActivity_ViewBinding(OrderPadAssignmentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderPadAssignmentActivity_ViewBinding(OrderPadAssignmentActivity target, View source) {
        this.target = target;

        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
        target.mTvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'mTvCopy'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderPadAssignmentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvList = null;
        target.mTvCopy = null;
    }
}
