package com.brivitor.transaction.add;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.activity.SuperVipRefundActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * T11: the device menu's "refund" opens the SVIP refund of a phone: its details, the application,
 * then its progress. A phone that is not SVIP is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    @Before
    public void setUp() throws Exception {
        TxFlow.startBackend();
        TxFlow.signIn(TxFlow.DEMO_USER);
    }

    private static String text(Activity screen, int id) {
        return String.valueOf(((TextView) screen.findViewById(id)).getText());
    }

    @Test
    public void appliesForTheRefundOfAnSvipPhone() throws Exception {
        // The phone this code activates is taken to be the last one in the device list.
        TxFlow.postWithSession("/fingerauth/activation/checkActivationCodeRs.html", "code", "SVP000001");
        JSONArray pads = TxFlow.pads();
        String svip = pads.getJSONObject(pads.size() - 1).getString("padCode");

        GlobalJumpUtil.launchSuperVipRefund(TxFlow.app(), svip, false);
        SuperVipRefundActivity apply = TxFlow.open(SuperVipRefundActivity.class);
        // The amount is filled in after the details load. The first check guards the view lookup.
        assertTrue(TxFlow.await(() -> apply.findViewById(R.id.actual_refund_amount) != null
                && "95.7元".equals(text(apply, R.id.actual_refund_amount))));
        assertEquals("1天", text(apply, R.id.using_time));
        TxFlow.tap("申请退款");
        TxFlow.confirm(apply);

        assertTrue(TxFlow.toastShows("退款申请已提交"));
        assertTrue(apply.isFinishing());
        // The screen reports success to its caller with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());

        GlobalJumpUtil.launchSuperVipRefund(TxFlow.app(), svip, true);
        SuperVipRefundActivity progress = TxFlow.open(SuperVipRefundActivity.class);
        assertTrue(TxFlow.await(() -> progress.findViewById(R.id.refund_state) != null
                && "退款申请已提交".equals(text(progress, R.id.refund_state))));
    }

    @Test
    public void refundIsNotAllowedForAPhoneThatIsNotSvip() throws Exception {
        // The first phone of the demo account is not SVIP.
        GlobalJumpUtil.launchSuperVipRefund(TxFlow.app(), TxFlow.pads().getJSONObject(0).getString("padCode"), false);
        SuperVipRefundActivity screen = TxFlow.open(SuperVipRefundActivity.class);
        assertTrue(TxFlow.await(() -> screen.findViewById(R.id.apply_refund) != null));
        TxFlow.tap("申请退款");
        TxFlow.confirm(screen);

        assertTrue(TxFlow.toastShows("不支持退款"));
        // A refused refund keeps the screen open.
        assertFalse(screen.isFinishing());
    }
}
