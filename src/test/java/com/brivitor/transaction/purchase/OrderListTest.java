package com.brivitor.transaction.purchase;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.activity.OrderListActivity;
import com.brivitor.transaction.purchase.activity.OrderPadAssignmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendStandIn;

import static com.brivitor.transaction.purchase.PurchaseFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * T6: Me › orders lists the account's orders newest first with their state; a paid order is shared
 * by its share code, and an order opens its details. Without orders the list says so.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @Before
    public void setUp() throws Exception {
        startSignedIn();
    }

    private static String createOrder(String goodsId) throws Exception {
        return postWithSession("/hsz/pay/post/gateway", "goodsId", goodsId, "goodsNum", "1", "bizType", "0",
                "payModeCode", "ALIPAY").getJSONObject("response").getString("orderId");
    }

    private static String rowText(View row, int id) {
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    @Test
    public void listsTheOrdersAndOpensOne() throws Exception {
        createOrder("101");
        assertTrue(BackendStandIn.markPaid(createOrder("102")));
        GlobalJumpUtil.launchOrderList(app());
        OrderListActivity orders = open(OrderListActivity.class);
        RecyclerView list = orders.findViewById(R.id.list);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));

        View newest = row(list, 0);
        assertEquals("VIP季卡", rowText(newest, R.id.tv_order_name));
        assertEquals("已支付", rowText(newest, R.id.tv_order_status));
        assertEquals("99.00", rowText(newest, R.id.tv_order_money_num));
        assertEquals("新增", rowText(newest, R.id.tv_order_type));
        assertEquals("待支付", rowText(row(list, 1), R.id.tv_order_status));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_share).getVisibility());

        tap(newest.findViewById(R.id.tv_share));
        String link = ((com.brivitor.share.ShareInfo) nextScreen().getSerializableExtra("shareInfo")).getShareLinkUrl();
        assertTrue(link, link.contains("/share?type=sharePay&shareCode=SC"));

        tap(newest);
        OrderPadAssignmentActivity details = open(OrderPadAssignmentActivity.class);
        assertEquals("VIP季卡", ((com.brivitor.transaction.purchase.bean.OrderBean)
                details.getIntent().getSerializableExtra(OrderPadAssignmentActivity.ORDER_BEAN)).getGoodsName());
    }

    @Test
    public void anAccountWithoutOrdersIsTold() throws Exception {
        GlobalJumpUtil.launchOrderList(app());
        OrderListActivity orders = open(OrderListActivity.class);
        assertTrue(await(() -> orders.findViewById(R.id.load_layout).getVisibility() == View.VISIBLE
                && text(orders, R.id.text_hint).length() > 0));
    }
}
