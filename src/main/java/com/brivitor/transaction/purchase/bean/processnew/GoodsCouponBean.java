package com.brivitor.transaction.purchase.bean.processnew;

import java.io.Serializable;

/**
 * 购买页可用于某个套餐的优惠券；goodsDiscountMoney 为本套餐可抵扣的金额（分）
 */
public class GoodsCouponBean implements Serializable {
    /**
     * Every field is a String or an int, so the class serializes as is.
     */
    private String couponCode;
    private String couponName;
    private String couponCondition;
    private String couponStartTime;
    private String couponEndTime;
    /**
     * The amount is in cents as an int; for example, 500 is 5.00 off. A missing key leaves 0.
     */
    private int goodsDiscountMoney;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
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

    public int getGoodsDiscountMoney() {
        return goodsDiscountMoney;
    }

    public void setGoodsDiscountMoney(int goodsDiscountMoney) {
        this.goodsDiscountMoney = goodsDiscountMoney;
    }
}
