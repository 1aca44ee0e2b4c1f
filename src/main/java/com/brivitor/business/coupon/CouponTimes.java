package com.brivitor.business.coupon;

import com.brivitor.business.bean.CouponBean;

/**
 * The valid-dates line the coupon rows share, with dates shown as "2020.01.02".
 */
final class CouponTimes {
    static String usageDuration(CouponBean coupon) {
        // String concatenation turns a null time into the text "null" instead of throwing.
        String start = ("" + coupon.getCouponStartTime()).replace("-", ".");
        String end = ("" + coupon.getCouponEndTime()).replace("-", ".");
        return "使用时间  " + start + "-" + end;
    }

    private CouponTimes() {
    }
}
