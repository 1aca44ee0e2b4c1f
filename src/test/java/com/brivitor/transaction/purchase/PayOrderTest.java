package com.brivitor.transaction.purchase;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.bizlibrary.uibase.dialog.BasicDialog;
import com.brivitor.common.JobTestSupport;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.activity.CouponsActivity;
import com.brivitor.transaction.purchase.activity.PayOrderActivity;
import com.brivitor.transaction.purchase.activity.PayResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendStandIn;

import static com.brivitor.transaction.purchase.PurchaseFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * T4: a web page's "pay this order" opens the order with its price and pay modes (a renewal of one
 * phone offers auto-renewal); paying sends it to the pay channel and the confirmation leads to the
 * result. T9: the order's coupon choice
 * lists the account's coupons and the chosen one lowers the price. The wallet pays at once, or
 * offers a top-up when its balance is short.
 */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {
    private String orderId;

    @Before
    public void setUp() throws Exception {
        startSignedIn();
        orderId = postWithSession("/hsz/pay/post/gateway", "goodsId", "101", "goodsNum", "1", "bizType", "0",
                "payModeCode", "ALIPAY").getJSONObject("response").getString("orderId");
    }

    private PayOrderActivity openOrder() {
        GlobalJumpUtil.launchPayOrder(app(), orderId, "");
        PayOrderActivity order = open(PayOrderActivity.class);
        assertTrue(await(() -> "VIP月卡".equals(text(order, R.id.pay_package_name))));
        return order;
    }

    @Test
    public void paysAnExistingOrder() throws Exception {
        // a renewal of one phone, which offers auto-renewal
        String padCode = postWithSession("/hsz/pad/post/allPadList", "pageNo", "1", "pageSize", "50")
                .getJSONObject("response").getJSONArray("padList").getJSONObject(0).getString("padCode");
        orderId = postWithSession("/hsz/pay/post/gateway", "goodsId", "101", "bizType", "1", "padCodes", padCode,
                "payModeCode", "ALIPAY").getJSONObject("response").getString("orderId");
        PayOrderActivity order = openOrder();
        android.view.View root = order.getWindow().getDecorView();
        // 自动续费 shows unchecked with its ?; a touch on its check re-creates the order with it.
        assertTrue(await(() -> JobTestSupport.labelled(root, "自动续费", true) != null
                && JobTestSupport.labelled(root, "?", true) != null
                && order.findViewById(R.id.load_layout).getVisibility() != android.view.View.VISIBLE));
        android.view.View check = JobTestSupport.labelled(root, "自动续费", true);
        // The row sits under the pay modes: the page is scrolled to it, as a user's swipe would.
        check.requestRectangleOnScreen(new android.graphics.Rect(0, 0, check.getWidth(), check.getHeight()), true);
        touch(check);
        assertTrue(await(() -> BackendStandIn.orderAutoRenewal(orderId) == 1));
        assertEquals(orderId, text(order, R.id.order_code));
        assertEquals("¥39.0", text(order, R.id.discount_amount));
        tap(order.findViewById(R.id.pay));
        BasicDialog confirm = awaitDialog(order, BasicDialog.class);
        alipayWebPageOpens();
        tap(confirm.getView().findViewById(R.id.ok));

        PayResultActivity result = open(PayResultActivity.class);
        assertEquals(1, result.getIntent().getIntExtra("pay_status", -1));
        assertEquals(3900, result.getIntent().getIntExtra("order_price", 0));
        assertEquals("支付中", text(result, R.id.tvPayStatus));
    }

    @Test
    public void aChosenCouponLowersTheOrderPrice() throws Exception {
        PayOrderActivity order = openOrder();
        tap("优惠券");
        Intent request = nextScreen();
        CouponsActivity coupons = open(CouponsActivity.class, request);
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(await(() -> {
            layout(coupons.getWindow().getDecorView());
            list[0] = (RecyclerView) find(coupons.getWindow().getDecorView(), v -> v instanceof RecyclerView
                    && ((RecyclerView) v).getAdapter() != null && ((RecyclerView) v).getAdapter().getItemCount() > 0);
            return list[0] != null;
        }));
        // The 5-yuan coupon reads 5 beside its unit 元.
        android.view.View coupon = row(list[0], 0);
        assertEquals("5", ((android.widget.TextView) coupon.findViewById(R.id.coupons_num)).getText().toString());
        assertTrue(coupon.findViewById(R.id.coupons_unit).getVisibility() == android.view.View.VISIBLE);
        tap(coupon);
        tap("确定");
        assertTrue(await(coupons::isFinishing));
        shadowOf(order).receiveResult(request, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());

        assertEquals("¥34.0", text(order, R.id.discount_amount));
        assertEquals("-¥：5.0", text(order, R.id.coupons_sell));
        tap(order.findViewById(R.id.pay));
        awaitDialog(order, BasicDialog.class);
        alipayWebPageOpens();
        assertEquals(3400, postWithSession("/fingerauth/order/bf2/getOrders.html").getJSONObject("resultInfo")
                .getJSONArray("data").getJSONObject(0).getIntValue("orderPrice"));
    }

    @Test
    public void paysAnExistingOrderFromTheWallet() throws Exception {
        PayOrderActivity order = openOrder();
        android.widget.ListView modes = order.findViewById(R.id.payment_method);
        assertTrue(await(() -> modes.getAdapter() != null && modes.getAdapter().getCount() == 3));
        modes.performItemClick(null, 2, 2);
        tap(order.findViewById(R.id.pay));
        BasicDialog topUp = awaitDialog(order, BasicDialog.class);
        assertNotNull(find(topUp.getView(), v -> v instanceof android.widget.TextView
                && "钱包余额不足，是否前往充值".contentEquals(((android.widget.TextView) v).getText())));
        tap(topUp.getView().findViewById(R.id.cancel));

        assertTrue(BackendStandIn.markPaid(postWithSession("/fingerauth/wallet/recharge.html", "payType", "202")
                .getJSONObject("resultInfo").getString("orderId")));
        tap(order.findViewById(R.id.pay));
        PayResultActivity result = open(PayResultActivity.class);
        assertEquals(2, result.getIntent().getIntExtra("pay_status", -1));
    }
}
