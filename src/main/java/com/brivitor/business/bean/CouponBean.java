package com.brivitor.business.bean;

/**
 * One unread coupon from findUnreadCouponList. couponType "1" is a cash coupon, "2" a discount
 * coupon; any other type is a gift.
 */
public class CouponBean {
    private String couponName;
    private String couponType;
    /**
     * couponMoney holds the amount or discount as text and may carry its unit; the row delegates
     * strip "元" or "折" before showing it.
     */
    private String couponMoney;
    private String couponCondition;
    /**
     * Start and end times are dash-separated dates; CouponTimes turns the dashes into dots when it
     * builds the row text.
     */
    private String couponStartTime;
    private String couponEndTime;

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getCouponCondition() {
        return couponCondition;
    }

    public void setCouponCondition(String couponCondition) {
        this.couponCondition = couponCondition;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public void setCouponStartTime(String couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.couponEndTime = couponEndTime;
    }
}
