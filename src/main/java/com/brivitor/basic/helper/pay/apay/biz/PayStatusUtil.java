/*
 * Maps an order status returned by the order detail to one of five client-side SDK payment states
 * shown on the result page. Only three of those states are ever produced here: PAYING, SUCCESS and
 * FAIL.
 */
package com.brivitor.basic.helper.pay.apay.biz;

import com.brivitor.basic.bean.OrderConfirm;

public class PayStatusUtil {
    public static final int SDK_PAY_STATUS_NOT_CALLED = 0;
    public static final int SDK_PAY_STATUS_PAYING = 1;
    public static final int SDK_PAY_STATUS_SUCCESS = 2;
    public static final int SDK_PAY_STATUS_FAIL = 3;
    public static final int SDK_PAY_STATUS_CANCEL = 4;


    /**
     * A null order gives FAIL. Otherwise 0 gives PAYING, then the success set is checked, then the
     * failure set, and any other value also gives PAYING. For example, 9 gives FAIL, 13 gives
     * SUCCESS, and 8 or -1 gives PAYING.
     */
    public static int parsePayStatus(OrderConfirm orderConfirm) {
        if (orderConfirm == null) return SDK_PAY_STATUS_FAIL;
        int orderStatus = orderConfirm.getOrderStatus();
        if (isPaying(orderStatus)) {
            return SDK_PAY_STATUS_PAYING;
        } else if (isPaySuccess(orderStatus)) {
            return SDK_PAY_STATUS_SUCCESS;
        } else if (isPayFailed(orderStatus)) {
            return SDK_PAY_STATUS_FAIL;
        } else {
            return SDK_PAY_STATUS_PAYING;
        }
    }


    private static boolean isPayFailed(int orderStatus) {
        return orderStatus == 2 || orderStatus == 9 || orderStatus == 12 || orderStatus == 14;
    }

    @SuppressWarnings("PointlessBooleanExpression")
    private static boolean isPaySuccess(int orderStatus) {
        return orderStatus == 1 || orderStatus == 3 || orderStatus == 4 || orderStatus == 5
                || orderStatus == 6 || orderStatus == 7 || orderStatus == 10 || orderStatus == 11
                || orderStatus == 13 || orderStatus == 16;
    }

    private static boolean isPaying(int orderStatus) {
        return orderStatus == 0;
    }
}
