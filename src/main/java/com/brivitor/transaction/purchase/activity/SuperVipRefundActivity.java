/*
 * Hosts SuperVipRefundFragment under a toolbar whose title depends on the isRefund extra.
 * getStartIntent packs padCode and isRefund into the intent. onCreate reads isRefund, choosing the
 * refund-state title when it is true or the apply-for-refund title when it is false, and hands the
 * same flag to the fragment before attaching it. padCode is written to the intent but not read in
 * this class.
 */
package com.brivitor.transaction.purchase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.view.impl.SuperVipRefundFragment;
import com.viewanno.LaunchActivity;

@LaunchActivity(activityName = "SuperVipRefundActivity")
public class SuperVipRefundActivity extends BaseLayoutActivity {

    private SuperVipRefundFragment refundFragment;
    /**
     * Keys for the intent extras written by getStartIntent.
     */
    public static final String PAD_CODE_TAG = "padCode";
    public static final String PAD_IS_REFUND_TAG = "isRefund";

    public static Intent getStartIntent(Context context, String padCode, Boolean isRefund) {
        Intent intent = new Intent(context, SuperVipRefundActivity.class);
        intent.putExtra(PAD_CODE_TAG, padCode);
        intent.putExtra(PAD_IS_REFUND_TAG, isRefund);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra counts as false, which opens the apply-for-refund view.
        Boolean isRefund = getIntent().getBooleanExtra(PAD_IS_REFUND_TAG, false);

        if (isRefund) {
            setUpToolBar(R.id.title, getResources().getString(R.string.transaction_super_vip_refund_state));
        } else {
            setUpToolBar(R.id.title, getResources().getString(R.string.transaction_super_vip_apply_refund));
        }

        refundFragment = new SuperVipRefundFragment();
        // The mode is set before setUpFragment, so the fragment has it when it is attached.
        refundFragment.setRefundMode(isRefund);
        setUpFragment(refundFragment);
    }
}
