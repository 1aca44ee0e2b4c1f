package com.brivitor.transaction.purchase;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.bizlibrary.uibase.dialog.BasicDialog;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.activity.PayOrderSuperVipActivity;
import com.brivitor.transaction.purchase.activity.PayResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.brivitor.transaction.purchase.PurchaseFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * T5: a web page's "buy Super VIP" opens the order form; with the payee's bank account filled in
 * and the agreement accepted, confirming creates the order, pays it through Alipay's web flow, and
 * the "paid?" confirmation leads to the result (still paying). A blank account is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperVipTest {

    @Before
    public void setUp() throws Exception {
        startSignedIn();
    }

    private PayOrderSuperVipActivity openForm() {
        // The price goes in as 3900f and must show as "39.0元", so the form divides it by 100
        // before display.
        GlobalJumpUtil.launchPayOrderSuperVip(app(), 101, 3900f, null);
        PayOrderSuperVipActivity form = open(PayOrderSuperVipActivity.class);
        ListView modes = form.findViewById(R.id.payment_method);
        // The payment-mode list fills in asynchronously, so the adapter is null-checked before
        // waiting for its three entries.
        assertTrue(await(() -> modes.getAdapter() != null && modes.getAdapter().getCount() == 3));
        assertEquals("39.0元", text(form, R.id.goods_price));
        return form;
    }

    private static void type(PayOrderSuperVipActivity form, int id, String value) {
        ((android.widget.EditText) form.findViewById(id)).setText(value);
    }

    @Test
    public void buysSuperVipWithThePayeeAccount() throws Exception {
        // The form opens with the first entry checked in the list of payment modes; the result
        // later reports ALIPAY.
        PayOrderSuperVipActivity form = openForm();
        type(form, R.id.collection_account, "6222020000000000000");
        type(form, R.id.collection_bank, "工商银行");
        type(form, R.id.account_holder_name, "张三");
        type(form, R.id.phone_number, "13800000000");
        type(form, R.id.security_password, "123456");
        ((CheckBox) form.findViewById(R.id.check_box)).setChecked(true);
        tap(form.findViewById(R.id.pay));
        tap(awaitDialog(form, BasicDialog.class).getView().findViewById(R.id.ok));

        // Polls the server until exactly one order exists; a request that throws counts as not
        // yet, not as a failure.
        assertTrue(await(() -> {
            try {
                return postWithSession("/fingerauth/order/bf2/getOrders.html").getJSONObject("resultInfo")
                        .getJSONArray("data").size() == 1;
            } catch (Exception e) {
                return false;
            }
        }));
        // paying starts a second after the app has the order's answer: the clock moves on meanwhile
        await(() -> {
            // Each poll moves the main looper on by 200 ms, so the one-second delay has passed
            // after about five polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(app()).peekNextStartedActivity() != null;
        });
        alipayWebPageOpens();
        // This second dialog is the "paid?" confirmation. Its ok button is looked up only after it
        // exists.
        BasicDialog paid = awaitDialog(form, BasicDialog.class);
        assertTrue(await(() -> paid.getView().findViewById(R.id.ok) != null));
        tap(paid.getView().findViewById(R.id.ok));

        PayResultActivity result = open(PayResultActivity.class);
        // Status 1 is what this flow hands to the result screen while payment is still pending.
        assertEquals(1, result.getIntent().getIntExtra("pay_status", -1));
        assertEquals("ALIPAY", result.getIntent().getStringExtra("pay_mode_code"));
    }

    @Test
    public void aBlankPayeeAccountIsRefused() throws Exception {
        PayOrderSuperVipActivity form = openForm();
        // Nothing is typed, so the empty payee account is refused with a toast before any order is
        // created.
        tap(form.findViewById(R.id.pay));
        assertTrue(toastShows("收款账号不能为空"));
    }
}
