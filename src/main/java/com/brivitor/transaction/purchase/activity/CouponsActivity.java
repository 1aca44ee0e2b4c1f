/*
 * Hosts the coupon list fragment under a coupon title and records a page statistic when created.
 * This class reads none of the extras written by getStartIntent; they travel on the activity's
 * intent for code that reads them by these keys.
 */
package com.brivitor.transaction.purchase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.view.impl.CouponsFragment;

public class CouponsActivity extends BaseLayoutActivity {

    /**
     * Intent extra keys used by getStartIntent. Readers must use the same constants to get the
     * goods id, order id, default position and enable flag back.
     */
    public static final String GOODS_ID = "goodsId";
    public static final String COUPON_DEFAULT_POS_TAG = "default_pos";
    public static final String ORDER_ID_TAG = "orderId";
    public static final String COUPON_SELECT_ENABLE = "enable";

    public static Intent getStartIntent(Context context, int goodsId, String orderId, int defaultPos, boolean enable) {
        Intent intent = new Intent(context, CouponsActivity.class);
        intent.putExtra(GOODS_ID, goodsId);
        intent.putExtra(ORDER_ID_TAG, orderId);
        intent.putExtra(COUPON_DEFAULT_POS_TAG, defaultPos);
        intent.putExtra(COUPON_SELECT_ENABLE, enable);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, getResources().getString(R.string.transaction_coupon));
        setUpFragment(new CouponsFragment());
        StatisticsHelper.statisticsStatInfo("CouponsActivity", null);
    }
}
