/*
 * Wires the title, time and price text views of a WalletAdapter.TrViewHolder from its row view,
 * and nulls them again on unbind. Each lookup uses Utils.findRequiredViewAsType, which fails with
 * an error naming the field if the view is missing or has another type. A second unbind throws
 * IllegalStateException because target has already been cleared.
 */
package com.brivitor.transaction.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class WalletAdapter$TrViewHolder_ViewBinding implements Unbinder {
    private WalletAdapter.TrViewHolder target;

    @UiThread
    public WalletAdapter$TrViewHolder_ViewBinding(WalletAdapter.TrViewHolder target, View source) {
        this.target = target;

        target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
        target.time_text = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'time_text'", TextView.class);
        target.price_text = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'price_text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletAdapter.TrViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_name = null;
        target.time_text = null;
        target.price_text = null;
    }
}
