/*
 * Hosts the super VIP payment screen in a PayOrderSuperVipFragment. getStartIntent packs the goods
 * id, price and order id. onCreate creates the fragment and keeps a reference to it. When the
 * payment SDK returns, onActivityResult marks the payment as failed in that fragment and shows a
 * toast.
 */
package com.brivitor.transaction.purchase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.pay.BatchPayController;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.view.impl.PayOrderSuperVipFragment;
import com.viewanno.LaunchActivity;

@LaunchActivity(activityName = "PayOrderSuperVipActivity")
public class PayOrderSuperVipActivity extends BaseLayoutActivity {
    public static final String GOODS_ID_TAG = "goods_id";
    public static final String GOODS_PRICE_TAG = "goods_price";
    public static final String ORDER_ID_TAG = "order_id";

    private PayOrderSuperVipFragment payOrderFragment;

    /**
     * The goods id is stored as an int extra and the price as a float extra, so readers must use
     * the matching getIntExtra and getFloatExtra calls.
     */
    public static Intent getStartIntent(Context context, int good_id, float goods_price, String order_id) {
        Intent intent = new Intent(context, PayOrderSuperVipActivity.class);
        intent.putExtra(GOODS_ID_TAG, good_id);
        intent.putExtra(GOODS_PRICE_TAG, goods_price);
        intent.putExtra(ORDER_ID_TAG, order_id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, getResources().getString(R.string.transaction_super_vip_order));
        payOrderFragment = new PayOrderSuperVipFragment();
        setUpFragment(payOrderFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result under the SDK request code is handled as a failure; other request codes are
        // ignored here.
        if (requestCode == BatchPayController.YSSDK_REQUEST_CODE) {
            if (payOrderFragment != null) {
                // Status 3 is the failure value given to the fragment, the same code
                // PayOrderActivity passes on an SDK return.
                payOrderFragment.setPayStatus(3);
            }
            ToastHelper.show("支付失败:" + resultCode);
        }
    }
}
