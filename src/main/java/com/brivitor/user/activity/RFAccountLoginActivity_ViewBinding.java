/*
 * Binds the account-login activity's views to its fields and sends clicks on the login button and
 * the whole-page view to the activity's onClick. The constructor must run on the UI thread after
 * the layout is set. unbind reverses every binding and may run only once.
 */
package com.brivitor.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.user.R;

public class RFAccountLoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; unbind uses null to detect that the bindings were already cleared.
     */
    private RFAccountLoginActivity target;

    /**
     * Kept so unbind can detach the click listener without searching the view hierarchy again.
     */
    private View loginView;
    private View allPagerClickView;

    @UiThread
    public RFAccountLoginActivity_ViewBinding(RFAccountLoginActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RFAccountLoginActivity_ViewBinding(final RFAccountLoginActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception Butterknife throws when the id is missing
        // from the layout.
        view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
        target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
        loginView = view;
        // The debouncing listener ignores a tap that arrives right after another, so a double tap
        // does not log in twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
        target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", FrameLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.llNoAccount = Utils.findRequiredViewAsType(source, R.id.ll_no_account, "field 'llNoAccount'", LinearLayout.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        // Bound as a plain View with no cast, because only its click is used.
        view = Utils.findRequiredView(source, R.id.all_pager_click, "field 'mAllPagerClick' and method 'onClick'");
        target.mAllPagerClick = view;
        allPagerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RFAccountLoginActivity target = this.target;
        // A second unbind fails loudly instead of silently dereferencing cleared views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.login = null;
        target.ivLoading = null;
        target.loginLayout = null;
        target.rvList = null;
        target.llNoAccount = null;
        target.tvTip = null;
        target.mAllPagerClick = null;

        // Removing the listeners breaks the link from each view to the anonymous listener that
        // captured the activity.
        loginView.setOnClickListener(null);
        loginView = null;
        allPagerClickView.setOnClickListener(null);
        allPagerClickView = null;
    }
}
