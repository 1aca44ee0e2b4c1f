/*
 * Binds RedCoinPayResultActivity's views and click handlers, and releases them again. The
 * constructors look up each annotated view under the given root, with the one-argument form using
 * the window's decor view. They store the views on the target's fields and route taps on
 * tv_back_home and icon_close to onViewClicked. unbind then clears those fields and listeners.
 */
package com.brivitor.transaction.purchase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class RedCoinPayResultActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null means the bindings were already released.
     */
    private RedCoinPayResultActivity target;

    /**
     * view5 and view6 hold the tv_back_home and icon_close views, so unbind can remove their click
     * listeners.
     */
    private View view5;
    private View view6;

    @UiThread
    public RedCoinPayResultActivity_ViewBinding(RedCoinPayResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedCoinPayResultActivity_ViewBinding(final RedCoinPayResultActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout, naming the field and
        // method in its message.
        view = Utils.findRequiredView(source, R.id.tv_back_home, "field 'tvBackHome' and method 'onViewClicked'");
        target.tvBackHome = Utils.castView(view, R.id.tv_back_home, "field 'tvBackHome'", TextView.class);
        view5 = view;
        // ButterKnife's debouncing listener ignores taps that follow the first one until the main
        // loop re-enables it, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvContactService = Utils.findRequiredViewAsType(source, R.id.tv_contact_service, "field 'tvContactService'", TextView.class);
        target.iconMsgTip = Utils.findRequiredViewAsType(source, R.id.icon_msg_tip, "field 'iconMsgTip'", ImageView.class);
        target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tvPayStatus, "field 'tvPayStatus'", TextView.class);
        target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tvPayWay, "field 'tvPayWay'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvPriceDesc = Utils.findRequiredViewAsType(source, R.id.tvPriceDesc, "field 'tvPriceDesc'", TextView.class);
        target.layoutPayNormalStatus = Utils.findRequiredViewAsType(source, R.id.layout_pay_normal_status, "field 'layoutPayNormalStatus'", LinearLayout.class);
        // icon_close is bound only for clicks; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.icon_close, "method 'onViewClicked'");
        view6 = view;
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
        RedCoinPayResultActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBackHome = null;
        target.tvContactService = null;
        target.iconMsgTip = null;
        target.tvPayStatus = null;
        target.tvPayWay = null;
        target.tvPrice = null;
        target.tvPriceDesc = null;
        target.layoutPayNormalStatus = null;

        // Removing the listeners drops the anonymous classes' references to target.
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
    }
}
