/*
 * Connects WalletActivity's annotated view fields to views in its layout and later releases them.
 * The constructor looks up each id in the source view, requires it to exist and casts it to the
 * field's type. unbind clears the same fields and the stored target. The one-argument constructor
 * searches the window's decor view, so it only works once the content layout is set.
 */
package com.brivitor.transaction.purchase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.MeasuredGridView;
import com.brivitor.libcommon.uiutil.widget.MeasuredListView;
import com.brivitor.transaction.R;

public class WalletActivity_ViewBinding implements Unbinder {
    private WalletActivity target;

    @UiThread
    public WalletActivity_ViewBinding(WalletActivity target) {
        // Uses the whole window as the search root, so every id must be in the activity's content
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletActivity_ViewBinding(WalletActivity target, View source) {
        this.target = target;

        // The quoted field name appears in the exception message when the view is missing or has
        // another type.
        target.mWalletBalance = Utils.findRequiredViewAsType(source, R.id.wallet_balance, "field 'mWalletBalance'", TextView.class);
        target.mListPackages = Utils.findRequiredViewAsType(source, R.id.list_packages, "field 'mListPackages'", MeasuredGridView.class);
        target.mPaymentMethod = Utils.findRequiredViewAsType(source, R.id.payment_method, "field 'mPaymentMethod'", MeasuredListView.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mTextDes = Utils.findRequiredViewAsType(source, R.id.text_des, "field 'mTextDes'", TextView.class);
        target.mRealityMoney = Utils.findRequiredViewAsType(source, R.id.reality_money, "field 'mRealityMoney'", TextView.class);
        target.mRlRealityReward = Utils.findRequiredViewAsType(source, R.id.rl_reality_reward, "field 'mRlRealityReward'", RelativeLayout.class);
        target.mRealityReward = Utils.findRequiredViewAsType(source, R.id.reality_reward, "field 'mRealityReward'", TextView.class);
        target.mToPay = Utils.findRequiredViewAsType(source, R.id.to_pay, "field 'mToPay'", Button.class);
        target.mXRefreshContainer = Utils.findRequiredViewAsType(source, R.id.x_refresh_container, "field 'mXRefreshContainer'", XRefreshView.class);
        target.mLoadGifView = Utils.findRequiredViewAsType(source, R.id.load_gif_view, "field 'mLoadGifView'", AVLoadingIndicatorView.class);
        target.mTextHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mTextHint'", TextView.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", RelativeLayout.class);
        target.mIvHelp = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'mIvHelp'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WalletActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a later unbind fails at the check above instead
        // of touching the activity again.
        this.target = null;

        // Every field bound in the constructor is nulled here, so the activity no longer holds
        // these views; any new binding must be added in both places.
        target.mWalletBalance = null;
        target.mListPackages = null;
        target.mPaymentMethod = null;
        target.mLlContent = null;
        target.mTextDes = null;
        target.mRealityMoney = null;
        target.mRlRealityReward = null;
        target.mRealityReward = null;
        target.mToPay = null;
        target.mXRefreshContainer = null;
        target.mLoadGifView = null;
        target.mTextHint = null;
        target.mLoadLayout = null;
        target.mIvHelp = null;

    }
}
