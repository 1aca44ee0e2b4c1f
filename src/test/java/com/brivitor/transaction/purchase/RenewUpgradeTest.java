package com.brivitor.transaction.purchase;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.dialog.NewCommonDialog;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.activity.DevRenewActivity;
import com.brivitor.transaction.purchase.activity.processnew.PurchaseActivity;
import com.brivitor.transaction.purchase.dialog.DevUpgradeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brivitor.transaction.purchase.PurchaseFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * T2: the buy tab's "renew" lists the VIP phones, all are selected and renewed together on the
 * purchase screen. T3: the buy tab's "upgrade" picks a phone, the purchase screen shows the price
 * difference, and paying creates the upgrade order.
 */
@RunWith(RobolectricTestRunner.class)
public class RenewUpgradeTest {

    @Before
    public void setUp() throws Exception {
        startSignedIn();
    }

    private static JSONObject lastOrder() throws Exception {
        return postWithSession("/fingerauth/order/bf2/getOrders.html").getJSONObject("resultInfo")
                .getJSONArray("data").getJSONObject(0);
    }

    @Test
    public void renewsAllVipPhonesTogether() throws Exception {
        FragmentActivity tab = buyTab();
        tap(tab.findViewById(R.id.tv_android_renew));
        DevRenewActivity renew = open(DevRenewActivity.class);
        RecyclerView pads = renew.findViewById(R.id.rcv_pad_list);
        assertTrue(await(() -> pads.getAdapter().getItemCount() == 3));
        assertEquals("剩余时间：29天", ((android.widget.TextView) row(pads, 0).findViewById(R.id.tv_pad_left_time)).getText().toString());

        tap(renew.findViewById(R.id.iv_all_select));
        assertEquals("3台VIP云手机续费", text(renew, R.id.tv_submit));
        tap(renew.findViewById(R.id.tv_submit));

        PurchaseActivity purchase = open(PurchaseActivity.class);
        assertTrue(await(() -> "117".equals(text(purchase, R.id.tvOrderPrice))));
        assertEquals("3", text(purchase, R.id.tvRenewPadNum));
        tap("确认支付");
        awaitDialog(purchase, NewCommonDialog.class);
        assertEquals(1, lastOrder().getIntValue("bizType"));
        assertEquals(3, lastOrder().getIntValue("goodsSum"));
        assertEquals(11700, lastOrder().getIntValue("orderPrice"));
    }

    @Test
    public void upgradesAPhoneForThePriceDifference() throws Exception {
        FragmentActivity tab = buyTab();
        tap(tab.findViewById(R.id.tv_android_update));
        DevUpgradeDialog dialog = awaitDialog(tab, DevUpgradeDialog.class);
        RecyclerView pads = dialog.getView().findViewById(R.id.recycler_view_device_list);
        assertTrue(await(() -> pads.getAdapter().getItemCount() == 3));
        tap(row(pads, 0));

        PurchaseActivity purchase = open(PurchaseActivity.class);
        assertTrue(await(() -> "60".equals(text(purchase, R.id.tvOrderPrice))));
        assertEquals("补差价", text(purchase, R.id.tvOrderPriceTitle));
        tap("确认支付");
        awaitDialog(purchase, NewCommonDialog.class);
        assertEquals(3, lastOrder().getIntValue("bizType"));
        assertEquals(6000, lastOrder().getIntValue("orderPrice"));
        purchase.onBackPressed();
        assertFalse("back on the upgrade leaves without asking", purchase.isFinishing());
    }
}
