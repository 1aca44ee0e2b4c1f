/*
 * Connects SelectPurchasePadFragment's eleven view fields to views inside a root view and attaches
 * debounced click listeners to its five action texts, all of which call the fragment's
 * onViewClicked. The five clickable views are also kept here untyped, so unbind can detach their
 * listeners after it clears the fragment's fields. unbind may run only once; a second call throws.
 */
package com.brivitor.transaction.purchase.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

public class SelectPurchasePadFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; its null state marks the binding as already cleared.
     */
    private SelectPurchasePadFragment target;

    /**
     * The five action views that got listeners, kept only so unbind can remove those listeners.
     */
    private View viewAndroidNew;
    private View viewAndroidRenew;
    private View viewAndroidUpdate;
    private View viewIosNew;
    private View viewIosRenew;

    @UiThread
    public SelectPurchasePadFragment_ViewBinding(final SelectPurchasePadFragment target, View source) {
        this.target = target;

        // Lookups use the R ids that match the R2 ids in the fragment's annotations. A missing id
        // or a wrong view class throws, and the message carries the quoted field name.
        target.ivAndroidLogo = Utils.findRequiredViewAsType(source, R.id.iv_android_logo, "field 'ivAndroidLogo'", ImageView.class);
        target.ivAndroid = Utils.findRequiredViewAsType(source, R.id.iv_android, "field 'ivAndroid'", ImageView.class);
        // Fetched untyped and then cast for the field, so the same view fills the field and is
        // kept for unbind.
        viewAndroidNew = Utils.findRequiredView(source, R.id.tv_android_new, "field 'tvAndroidNew' and method 'onViewClicked'");
        target.tvAndroidNew = Utils.castView(viewAndroidNew, R.id.tv_android_new, "field 'tvAndroidNew'", TextView.class);
        // The debounced listener forwards to the fragment, which applies its own fast-click and
        // enable-flag checks on top.
        viewAndroidNew.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        viewAndroidRenew = Utils.findRequiredView(source, R.id.tv_android_renew, "field 'tvAndroidRenew' and method 'onViewClicked'");
        target.tvAndroidRenew = Utils.castView(viewAndroidRenew, R.id.tv_android_renew, "field 'tvAndroidRenew'", TextView.class);
        viewAndroidRenew.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        viewAndroidUpdate = Utils.findRequiredView(source, R.id.tv_android_update, "field 'tvAndroidUpdate' and method 'onViewClicked'");
        target.tvAndroidUpdate = Utils.castView(viewAndroidUpdate, R.id.tv_android_update, "field 'tvAndroidUpdate'", TextView.class);
        viewAndroidUpdate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlAndroid = Utils.findRequiredViewAsType(source, R.id.rl_android, "field 'rlAndroid'", RelativeLayout.class);
        target.ivIosLogo = Utils.findRequiredViewAsType(source, R.id.iv_ios_logo, "field 'ivIosLogo'", ImageView.class);
        target.ivIos = Utils.findRequiredViewAsType(source, R.id.iv_ios, "field 'ivIos'", ImageView.class);
        viewIosNew = Utils.findRequiredView(source, R.id.tv_ios_new, "field 'tvIosNew' and method 'onViewClicked'");
        target.tvIosNew = Utils.castView(viewIosNew, R.id.tv_ios_new, "field 'tvIosNew'", TextView.class);
        viewIosNew.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        viewIosRenew = Utils.findRequiredView(source, R.id.tv_ios_renew, "field 'tvIosRenew' and method 'onViewClicked'");
        target.tvIosRenew = Utils.castView(viewIosRenew, R.id.tv_ios_renew, "field 'tvIosRenew'", TextView.class);
        viewIosRenew.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlIos = Utils.findRequiredViewAsType(source, R.id.rl_ios, "field 'rlIos'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local before the field is nulled. A second unbind then sees null
        // and throws instead of clearing again.
        SelectPurchasePadFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's fields are null. refreshPurchaseOptions must not run after
        // unbind, since its update methods use these fields.
        target.ivAndroidLogo = null;
        target.ivAndroid = null;
        target.tvAndroidNew = null;
        target.tvAndroidRenew = null;
        target.tvAndroidUpdate = null;
        target.rlAndroid = null;
        target.ivIosLogo = null;
        target.ivIos = null;
        target.tvIosNew = null;
        target.tvIosRenew = null;
        target.rlIos = null;

        // Removing the listeners drops the captured fragment reference from each view.
        viewAndroidNew.setOnClickListener(null);
        viewAndroidNew = null;
        viewAndroidRenew.setOnClickListener(null);
        viewAndroidRenew = null;
        viewAndroidUpdate.setOnClickListener(null);
        viewAndroidUpdate = null;
        viewIosNew.setOnClickListener(null);
        viewIosNew = null;
        viewIosRenew.setOnClickListener(null);
        viewIosRenew = null;
    }
}
