package com.brivitor.transaction.purchase;

import android.widget.GridView;

import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.activity.RedCoinPayResultActivity;
import com.brivitor.transaction.purchase.activity.RedCoinRechargeActivity;
import com.brivitor.transaction.purchase.activity.RedCoinRecordListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brivitor.transaction.purchase.PurchaseFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * T8: the task centre's red-coin recharge shows the balance, the packages and the pay modes;
 * buying a package creates the recharge order, sends it to the pay channel and opens its result
 * (still paying, paid once the order is); the records screen lists the recharges.
 */
@RunWith(RobolectricTestRunner.class)
public class RedCoinTest {

    @Before
    public void setUp() throws Exception {
        startSignedIn();
    }

    private static RedCoinRechargeActivity openRecharge() {
        GlobalJumpUtil.launchRedCoinRecharge(app());
        RedCoinRechargeActivity recharge = open(RedCoinRechargeActivity.class);
        GridView packages = recharge.findViewById(R.id.list_packages);
        assertTrue(await(() -> packages.getAdapter() != null && packages.getAdapter().getCount() == 3));
        return recharge;
    }

    @Test
    public void rechargesRedCoinsAndShowsThePayingOrder() throws Exception {
        RedCoinRechargeActivity recharge = openRecharge();
        GridView packages = recharge.findViewById(R.id.list_packages);
        assertEquals("0", text(recharge, R.id.tv_red_coin_balance));

        packages.performItemClick(null, 0, 0);
        assertEquals("￥10.00元", text(recharge, R.id.tv_real_price));
        tap(recharge.findViewById(R.id.to_pay));

        RedCoinPayResultActivity result = open(RedCoinPayResultActivity.class);
        assertTrue(toastShows("支付失败"));
        assertEquals(0, result.getIntent().getIntExtra("payStatus", -1));
        assertEquals("支付中", text(result, R.id.tvPayStatus));
        com.alibaba.fastjson.JSONObject order = postWithSession("/fingerauth/order/bf2/getOrders.html")
                .getJSONObject("resultInfo").getJSONArray("data").getJSONObject(0);
        assertEquals(1000, order.getIntValue("orderPrice"));

        assertTrue(server.BackendStandIn.markPaid(order.getString("orderId")));
        // the screen asks again every 3 s while the order is still paying
        assertTrue(await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return "支付成功".equals(text(result, R.id.tvPayStatus));
        }));
    }

    @Test
    public void aCustomAmountOverTheCapOrNotWholeIsHandled() throws Exception {
        RedCoinRechargeActivity recharge = openRecharge();
        GridView packages = recharge.findViewById(R.id.list_packages);
        packages.performItemClick(null, 2, 2);
        layout(recharge.getWindow().getDecorView());
        android.widget.EditText amount = packages.getChildAt(2).findViewById(R.id.other_amount);

        // a long entry is capped at 1000 yuan, an entry that is not whole pays nothing
        amount.setText("99999999999");
        assertEquals("1000", amount.getText().toString());
        assertEquals("￥1000.00元", text(recharge, R.id.tv_real_price));
        amount.setText("12.5");
        assertEquals("￥0.00元", text(recharge, R.id.tv_real_price));
        tap(recharge.findViewById(R.id.to_pay));
        assertTrue(toastShows("请选择充值金额"));
    }

    @Test
    public void listsTheRechargeRecords() throws Exception {
        GlobalJumpUtil.launchRedCoinRecharge(app());
        RedCoinRechargeActivity recharge = open(RedCoinRechargeActivity.class);
        tap(recharge.findViewById(R.id.tv_transaction_record));
        RedCoinRecordListActivity records = open(RedCoinRecordListActivity.class);
        assertTrue(await(() -> withText(records, "当前没有交易记录") != null));
    }
}
