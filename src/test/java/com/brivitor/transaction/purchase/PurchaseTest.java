package com.brivitor.transaction.purchase;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.dialog.NewCommonDialog;
import com.brivitor.common.JobTestSupport;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.activity.PayResultActivity;
import com.brivitor.transaction.purchase.activity.processnew.MyCouponsActivity;
import com.brivitor.transaction.purchase.activity.processnew.PurchaseActivity;
import com.brivitor.transaction.purchase.dialog.PaySelectionDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import server.BackendStandIn;

import static com.brivitor.transaction.purchase.PurchaseFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * T1: the buy tab's "new phone" opens the purchase screen with the backend's plans; paying creates
 * the order at the gateway, the pay channel runs, and the order's state decides the result screen.
 * Branches: paid, still unpaid, Alipay cancelled, Alipay failed, WeChat Pay without WeChat, a coupon
 * that lowers the price and one the plan cannot use.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @Before
    public void setUp() throws Exception {
        startSignedIn();
    }

    @After
    public void tearDown() {
        PayTask.setTestAnswer(null);
    }

    /** The purchase screen as the buy tab opens it, once the plans have arrived (30 phones by default). */
    private PurchaseActivity openPurchase() {
        GlobalJumpUtil.launchPurchase(app(), "ANDROID", "test");
        PurchaseActivity purchase = open(PurchaseActivity.class);
        assertTrue(await(() -> "1170".equals(text(purchase, R.id.tvOrderPrice))));
        return purchase;
    }

    /** Taps pay; returns the "pay done?" confirmation the screen leaves behind the pay channel. */
    private NewCommonDialog pay(PurchaseActivity purchase) throws Exception {
        tap("确认支付");
        return awaitDialog(purchase, NewCommonDialog.class);
    }

    private static String lastOrderId() throws Exception {
        return postWithSession("/fingerauth/order/bf2/getOrders.html").getJSONObject("resultInfo")
                .getJSONArray("data").getJSONObject(0).getString("orderId");
    }

    private PayResultActivity confirmAndOpenResult(NewCommonDialog confirm) throws Exception {
        tap(confirm.getView().findViewById(R.id.ok));
        return open(PayResultActivity.class);
    }

    /** What the screen shows under the label, laid out with a size. */
    private static View shown(PurchaseActivity purchase, String label) {
        View view = JobTestSupport.labelled(purchase.getWindow().getDecorView(), label, true);
        assertNotNull(label + " is not shown", view);
        return view;
    }

    @Test
    public void buysANewPlanAndShowsThePaidOrder() throws Exception {
        PurchaseActivity purchase = openPurchase();
        touch(shown(purchase, "VIP季卡"));
        assertEquals("2970", text(purchase, R.id.tvOrderPrice));
        touch(shown(purchase, "确认支付"));
        NewCommonDialog confirm = awaitDialog(purchase, NewCommonDialog.class);
        alipayWebPageOpens();
        JSONObject order = postWithSession("/fingerauth/order/bf2/getOrders.html").getJSONObject("resultInfo")
                .getJSONArray("data").getJSONObject(0);
        assertEquals(297000, order.getIntValue("orderPrice"));
        assertEquals(30, order.getIntValue("goodsSum"));
        assertTrue(BackendStandIn.markPaid(order.getString("orderId")));

        PayResultActivity result = confirmAndOpenResult(confirm);
        assertEquals(2, result.getIntent().getIntExtra("pay_status", -1));
        assertTrue(await(() -> "支付成功".equals(text(result, R.id.tvPayStatus))));
        // the paid order can be shared, its share code joined to the link's own query
        assertTrue(await(() -> result.findViewById(R.id.btnShare).isShown()));
        tap(result.findViewById(R.id.btnShare));
        String link = ((com.brivitor.share.ShareInfo) nextScreen().getSerializableExtra("shareInfo")).getShareLinkUrl();
        assertTrue(link, link.contains("/share?type=sharePay&shareCode=SC"));
    }

    @Test
    public void anOrderStillUnpaidShowsAsPaying() throws Exception {
        PurchaseActivity purchase = openPurchase();
        NewCommonDialog confirm = pay(purchase);
        alipayWebPageOpens();
        assertNotNull(lastOrderId());

        PayResultActivity result = confirmAndOpenResult(confirm);
        assertEquals(1, result.getIntent().getIntExtra("pay_status", -1));
        assertEquals("支付中", text(result, R.id.tvPayStatus));
    }

    @Test
    public void alipayCancelledEndsOnTheFailedResult() throws Exception {
        install("com.eg.android.AlipayGphone");
        PurchaseActivity purchase = openPurchase();
        NewCommonDialog confirm = pay(purchase);
        assertTrue(toastShows("支付服务不可用"));

        PayResultActivity result = confirmAndOpenResult(confirm);
        assertEquals(3, result.getIntent().getIntExtra("pay_status", -1));
        assertEquals("支付失败", text(result, R.id.tvPayStatus));
    }

    @Test
    public void alipayFailureIsShownAndEndsOnTheFailedResult() throws Exception {
        install("com.eg.android.AlipayGphone");
        Map<String, String> failed = new HashMap<>();
        failed.put("resultStatus", "4000");
        failed.put("memo", "订单支付失败");
        PayTask.setTestAnswer(failed);
        PurchaseActivity purchase = openPurchase();
        NewCommonDialog confirm = pay(purchase);
        assertTrue(toastShows("订单支付失败"));

        PayResultActivity result = confirmAndOpenResult(confirm);
        assertEquals(3, result.getIntent().getIntExtra("pay_status", -1));
    }

    @Test
    public void weChatPayWithoutWeChatCreatesNoOrder() throws Exception {
        PurchaseActivity purchase = openPurchase();
        tap("支付方式");
        PaySelectionDialog modes = awaitDialog(purchase, PaySelectionDialog.class);
        tap(row(modes.getView().findViewById(R.id.recycler_view_pay_selection), 1));
        assertEquals("微信支付", text(purchase, R.id.tvPayWay));

        tap("确认支付");
        assertTrue(toastShows("当前并未安装微信客户端"));
        assertEquals(0, postWithSession("/fingerauth/order/bf2/getOrders.html").getJSONObject("resultInfo")
                .getJSONArray("data").size());
    }

    /** Opens the coupon choice, taps its first coupon and hands the choice back to the purchase screen. */
    private void chooseCoupon(PurchaseActivity purchase) throws Exception {
        tap("优惠券");
        Intent request = nextScreen();
        MyCouponsActivity coupons = open(MyCouponsActivity.class, request);
        assertTrue(await(() -> {
            layout(coupons.getWindow().getDecorView());
            RecyclerView list = coupons.findViewById(R.id.rv_coupons);
            return list.getChildCount() > 0;
        }));
        tap(((RecyclerView) coupons.findViewById(R.id.rv_coupons)).getChildAt(0));
        assertTrue(coupons.isFinishing());
        shadowOf(purchase).receiveResult(request, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
    }

    @Test
    public void aCouponRecalculatesThePrice() throws Exception {
        PurchaseActivity purchase = openPurchase();
        View quarter = withText(purchase, "VIP季卡");
        while (!(quarter.getParent() instanceof ListView)) {
            quarter = (View) quarter.getParent();
        }
        tap(quarter);
        assertEquals("2970", text(purchase, R.id.tvOrderPrice));

        chooseCoupon(purchase);
        assertEquals("94", text(purchase, R.id.tvOrderPrice));
        assertEquals("5", text(purchase, R.id.tvCouponPrice));
    }

    @Test
    public void aCouponThePlanCannotUseIsRefused() throws Exception {
        PurchaseActivity purchase = openPurchase();
        chooseCoupon(purchase);
        assertTrue(toastShows("该优惠券本次交易不可用"));
        assertEquals("1170", text(purchase, R.id.tvOrderPrice));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
