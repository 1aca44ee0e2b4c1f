// Stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask): the billing service is not
// rebuilt; every payment answers unpaid (resultStatus 6001, cancelled by the user). Only a test may
// set another answer, through setTestAnswer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String STATUS_CANCELLED = "6001";

    private static volatile Map<String, String> testAnswer;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the answer the next payments give; null restores the unpaid answer.
     */
    public static void setTestAnswer(Map<String, String> answer) {
        testAnswer = answer;
    }

    /**
     * Answers at once, showing no payment screen, unlike Alipay's payV2.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer = testAnswer;
        if (answer != null) {
            return new HashMap<>(answer);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_CANCELLED);
        result.put("result", "");
        result.put("memo", "支付服务不可用");
        return result;
    }
}
