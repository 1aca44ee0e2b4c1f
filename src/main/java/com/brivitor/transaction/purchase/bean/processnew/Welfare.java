package com.brivitor.transaction.purchase.bean.processnew;

/**
 * 套餐附赠的福利：红豆数、时长（小时）、优惠券名
 */
public class Welfare {
    /**
     * Absent counts read 0. An addTime of 24 means one day.
     */
    private int addRedBean;
    private int addTime;
    private String addCoupon;

    public int getAddRedBean() {
        return addRedBean;
    }

    public int getAddTime() {
        return addTime;
    }

    public String getAddCoupon() {
        return addCoupon;
    }
}
