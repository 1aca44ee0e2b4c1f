/*
 * Connects the detail activity's annotated fields to views in its layout and routes taps on the
 * renewal switch to onViewClicked, and unbind undoes all of it. Both constructors fill every field
 * at once. unbind clears the fields and the click listener, after which this binding cannot be
 * used again.
 */
package com.brivitor.transaction.purchase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.transaction.R;

public class AutoRenewalPadDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity being filled; unbind sets it to null, which also marks the binding as already
     * cleared.
     */
    private AutoRenewalPadDetailActivity target;

    /**
     * Kept only so unbind can remove the click listener from the switch.
     */
    private View switchAutoRenewalView;

    @UiThread
    public AutoRenewalPadDetailActivity_ViewBinding(AutoRenewalPadDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AutoRenewalPadDetailActivity_ViewBinding(final AutoRenewalPadDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the layout lacks the id, naming both the
        // field and the click method that need it.
        view = Utils.findRequiredView(source, R.id.switch_auto_renewal, "field 'switchAutoRenewal' and method 'onViewClicked'");
        target.switchAutoRenewal = Utils.castView(view, R.id.switch_auto_renewal, "field 'switchAutoRenewal'", ImageView.class);
        switchAutoRenewalView = view;
        // DebouncingOnClickListener drops a repeated click that arrives before the previous one is
        // handled, which cuts down on double dialogs or duplicate requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // Each remaining view is required and type-checked, so a missing id or wrong view type
        // fails here rather than at first use.
        target.tvRenewalName = Utils.findRequiredViewAsType(source, R.id.tv_renewal_name, "field 'tvRenewalName'", TextView.class);
        target.tvNextPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_next_pay_amount, "field 'tvNextPayAmount'", TextView.class);
        target.tvNextPayDate = Utils.findRequiredViewAsType(source, R.id.tv_next_pay_date, "field 'tvNextPayDate'", TextView.class);
        target.tvPayMode = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode, "field 'tvPayMode'", TextView.class);
        target.llRenewalSet = Utils.findRequiredViewAsType(source, R.id.ll_renewal_set, "field 'llRenewalSet'", LinearLayout.class);
        target.rlAutoRenewalRights = Utils.findRequiredViewAsType(source, R.id.rl_auto_renewal_rights, "field 'rlAutoRenewalRights'", RelativeLayout.class);
        target.rlAutoSwitch = Utils.findRequiredViewAsType(source, R.id.rl_auto_switch, "field 'rlAutoSwitch'", RelativeLayout.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", RelativeLayout.class);
        target.mLoadGifView = Utils.findRequiredViewAsType(source, R.id.load_gif_view, "field 'mLoadGifView'", AVLoadingIndicatorView.class);
        target.mTextHintView = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mTextHintView'", TextView.class);
        target.mBtnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'mBtnRefresh'", TextView.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.ivNoSignal = Utils.findRequiredViewAsType(source, R.id.iv_no_signal, "field 'ivNoSignal'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AutoRenewalPadDetailActivity target = this.target;
        // A second unbind is rejected instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchAutoRenewal = null;
        target.tvRenewalName = null;
        target.tvNextPayAmount = null;
        target.tvNextPayDate = null;
        target.tvPayMode = null;
        target.llRenewalSet = null;
        target.rlAutoRenewalRights = null;
        target.rlAutoSwitch = null;
        target.mLoadLayout = null;
        target.mLoadGifView = null;
        target.mTextHintView = null;
        target.mBtnRefresh = null;
        target.mLlContent = null;
        target.ivNoSignal = null;

        // Listener removal goes through the separate reference kept in switchAutoRenewalView, so
        // it still works after the target's fields are nulled.
        switchAutoRenewalView.setOnClickListener(null);
        switchAutoRenewalView = null;

    }
}
