/*
 * Hosts the order payment screen in a PayOrderViewFragment and passes that fragment the results
 * that come back from other activities. getStartIntent packs the order id and pad code. onCreate
 * always creates a fresh fragment and keeps a reference to it, so later results can reach it.
 * onActivityResult handles two cases: a coupon choice sends price, coupon and index data into the
 * fragment, and a payment SDK return marks the payment as failed.
 */
package com.brivitor.transaction.purchase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.pay.BatchPayController;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.view.impl.PayOrderViewFragment;
import com.viewanno.LaunchActivity;

@LaunchActivity(activityName = "PayOrderActivity")
public class PayOrderActivity extends BaseLayoutActivity {
    /**
     * Request code the coupon picker must be started with; onActivityResult accepts coupon data
     * only under this code.
     */
    public static final int REQUEST_COUPON_CODE = 1;
    public static final String ORDER_ID_TAG = "orderId";
    public static final String PAD_CODE_TAG = "padcode";

    /**
     * Assigned only in onCreate; onActivityResult checks it for null before use.
     */
    private PayOrderViewFragment payOrderFragment;

    public static Intent getStartIntent(Context context, @NonNull String orderId, String padcode) {
        Intent intent = new Intent(context, PayOrderActivity.class);
        intent.putExtra(ORDER_ID_TAG, orderId);
        intent.putExtra(PAD_CODE_TAG, padcode);
        return intent;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Rlog.d("klw", "PayOrderActivity:requestCode" + requestCode);
        Rlog.d("klw", "PayOrderActivity:resultCode" + resultCode);
        // A coupon result is applied only when the result code is exactly 321. Any other result
        // code under REQUEST_COUPON_CODE falls through to the SDK check and is ignored.
        if (requestCode == REQUEST_COUPON_CODE && resultCode == 321) {
            String couponCode = data.getStringExtra("couponCode");

            // Int extras default to 0 when absent, so a missing price or position reaches the
            // fragment as 0.
            int choiceCouponPrice = data.getIntExtra("choiceCouponPrice", 0);
            int orderPrice = data.getIntExtra("orderPrice", 0);
            int defaultPos = data.getIntExtra("defaultPos", 0);
            String favourableType = data.getStringExtra("favourableType");
            if (payOrderFragment != null) {
                payOrderFragment.setFavourableType(favourableType);
                payOrderFragment.setOrderPrice(orderPrice);
                payOrderFragment.setCouponCode(couponCode);
                payOrderFragment.applyCouponFee(choiceCouponPrice);
                payOrderFragment.setCouponIndex(defaultPos);
            }

        } else if (requestCode == BatchPayController.YSSDK_REQUEST_CODE) {
            if (payOrderFragment != null) {
                payOrderFragment.setPayResult(3);
            }
            ToastHelper.show("支付失败:" + resultCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of the saved state makes the base class start without restored
        // fragments, so only the fragment created below is attached.
        super.onCreate(null);
        setUpToolBar(R.id.title, getResources().getString(R.string.transaction_pay_order));
        payOrderFragment = PayOrderViewFragment.newInstance();
        setUpFragment(payOrderFragment);
    }
}
