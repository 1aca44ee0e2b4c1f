package com.brivitor.pay;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.baidu.wallet.api.BaiduWallet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * L1: the pay wrapper hands an order to each channel and reports what the channel answers: the
 * wallet pays at once, Alipay and the Baidu wallet answer cancelled unless the test sets another
 * answer, WeChat Pay cannot start without WeChat, a missing order or unknown mode is an error.
 */
@RunWith(RobolectricTestRunner.class)
public class PayControllerTest {
    /**
     * Cleared at the start of each pay call, so each result lists only that call's reports.
     */
    private final List<String> reports = new ArrayList<>();

    @After
    public void tearDown() {
        // Resets both answers so the next test gets the default cancelled answer.
        PayTask.setTestAnswer(null);
        BaiduWallet.setTestAnswer(null, null);
    }

    private List<String> pay(String mode, JSONObject order) {
        reports.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayController controller = new PayController("sdk", mode, "official", "O1");
        controller.setListener(new PayListener() {
            @Override
            public void onPayResult(String payType, String data) {
                reports.add("paid:" + payType + ":" + data);
            }

            @Override
            public void onPayError(String payType, String errMsg, String errCode) {
                reports.add("error:" + payType + ":" + errMsg);
            }
        });
        controller.pay(activity, order);
        // Polls for up to 5 s, running main-looper work until the first report arrives.
        long deadline = System.currentTimeMillis() + 5000;
        while (reports.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return reports;
    }

    private static JSONObject order(Object resultInfo) {
        // An order is an envelope with resultCode 0 and the channel data under resultInfo.
        return new JSONObject().fluentPut("resultCode", 0).fluentPut("resultInfo", resultInfo);
    }

    @Test
    public void eachChannelReportsItsAnswer() {
        // The wallet reports paid at once, passing resultInfo back as the data.
        assertEquals(Collections.singletonList("paid:RF_WALLET:支付成功"), pay("RF_WALLET", order("支付成功")));
        assertEquals(Collections.singletonList("error:ALIPAY:支付服务不可用"),
                pay("ALIPAY", order("orderId=O1&total_fee=100")));
        assertEquals(Collections.singletonList("error:BAIDU_PAY:支付取消"), pay("BAIDU_PAY", order("orderId=O1")));
        // WeChat is not installed here, so WeChat Pay fails even with a complete order.
        assertEquals(Collections.singletonList("error:TENPAY:支付失败"), pay("TENPAY", order(new JSONObject()
                .fluentPut("partnerid", "p").fluentPut("prepayid", "PRE1").fluentPut("noncestr", "n")
                .fluentPut("timestamp", "1").fluentPut("package", "Sign=WXPay").fluentPut("sign", "s"))));
        // An envelope with no resultInfo is reported as bad order data before any channel starts.
        assertEquals(Collections.singletonList("error:ALIPAY:订单数据异常"), pay("ALIPAY", new JSONObject()));
        // A mode with no channel is an error.
        assertEquals(Collections.singletonList("error:GOOGLE:支付方式异常"), pay("GOOGLE", order("x")));
    }

    @Test
    public void answersSetByTheTestReachTheCaller() {
        // resultStatus 9000 is reported as paid.
        PayTask.setTestAnswer(Collections.singletonMap("resultStatus", "9000"));
        assertEquals(Collections.singletonList("paid:ALIPAY:支付成功"), pay("ALIPAY", order("orderId=O1")));
        // Code 0 is reported as paid.
        BaiduWallet.setTestAnswer(0, "ok");
        assertEquals(Collections.singletonList("paid:BAIDU_PAY:支付成功"), pay("BAIDU_PAY", order("orderId=O1")));
        // A non-zero code such as 5 is reported as failed, not cancelled.
        BaiduWallet.setTestAnswer(5, "declined");
        assertEquals(Collections.singletonList("error:BAIDU_PAY:支付失败"), pay("BAIDU_PAY", order("orderId=O1")));
    }
}
