package com.brivitor.transaction.purchase.bean;

/**
 * 优惠券列表的一项
 */
public class CouponBean {
    private String couponCode;
    private String couponCondition;
    private String couponEndTime;
    private String couponStartTime;
    private String couponName;
    private String couponType;
    /**
     * couponMoney is kept as text, unlike the int cent amount in GoodsCouponBean.
     */
    private String couponMoney;

    /**
     * Fields are set only here and never change. All parameters are Strings, so swapping two of
     * them still compiles, for example the end and start times, which come in that order.
     */
    public CouponBean(String couponCode, String couponCondition, String couponEndTime, String couponStartTime,
                      String couponName, String couponType, String couponMoney) {
        this.couponCode = couponCode;
        this.couponCondition = couponCondition;
        this.couponEndTime = couponEndTime;
        this.couponStartTime = couponStartTime;
        this.couponName = couponName;
        this.couponType = couponType;
        this.couponMoney = couponMoney;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponCondition() {
        return couponCondition;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getCouponMoney() {
        return couponMoney;
    }
}
