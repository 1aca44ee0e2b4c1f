package com.brivitor.basic.bean;

import java.io.Serializable;

/**
 * An order as the order detail request returns it (JSON keys as parsed in TransactionJsonUtil):
 * goodsName is read as the package name, orderPrice as the price, orderCreateTime as the create
 * time and goodsId as the good id.
 */
public class OrderConfirm implements Serializable {

    private String orderId;
    private String orderBizType;
    private String padCode;
    private String goodsName;
    /**
     * Money amounts such as orderPrice, favourableFee, walletAmount, realFee and renewalPrice are
     * ints. Their unit is not fixed in this class.
     */
    private int orderPrice;
    private String orderCreateTime;
    private int goodsId;
    private int couponNum;
    private String defaultCouponCode;
    private int favourableFee;
    private String favourableType;
    private int expiredTime;
    private int walletAmount;
    private int realFee;
    private int autoRenewal;
    private int renewalPrice;
    private int shareStatus;
    private String shareCode;
    private int orderStatus;
    private String orderStatusStr;

    /**
     * Every int starts at 0 and every String at null until a setter runs.
     */
    public OrderConfirm() {
    }

    /**
     * The parameters are not in field order. orderId comes fifth, after orderPrice, and couponNum
     * comes before goodsId. Adjacent ints share a type, so a swapped argument still compiles.
     */
    public OrderConfirm(String orderBizType, String padCode, String goodsName, int orderPrice, String orderId,
                        String orderCreateTime, int couponNum, int goodsId, String defaultCouponCode,
                        int favourableFee, String favourableType, int expiredTime, int walletAmount, int realFee,
                        int autoRenewal, int renewalPrice, int shareStatus, String shareCode, int orderStatus,
                        String orderStatusStr) {
        this.orderBizType = orderBizType;
        this.padCode = padCode;
        this.goodsName = goodsName;
        this.orderPrice = orderPrice;
        this.orderId = orderId;
        this.orderCreateTime = orderCreateTime;
        this.couponNum = couponNum;
        this.goodsId = goodsId;
        this.defaultCouponCode = defaultCouponCode;
        this.favourableFee = favourableFee;
        this.favourableType = favourableType;
        this.expiredTime = expiredTime;
        this.walletAmount = walletAmount;
        this.realFee = realFee;
        this.autoRenewal = autoRenewal;
        this.renewalPrice = renewalPrice;
        this.shareStatus = shareStatus;
        this.shareCode = shareCode;
        this.orderStatus = orderStatus;
        this.orderStatusStr = orderStatusStr;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderBizType() {
        return orderBizType;
    }

    public void setOrderBizType(String orderBizType) {
        this.orderBizType = orderBizType;
    }

    public String getPadCode() {
        return padCode;
    }

    public void setPadCode(String padCode) {
        this.padCode = padCode;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setOrderPrice(int orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public String getDefaultCouponCode() {
        return defaultCouponCode;
    }

    public void setDefaultCouponCode(String defaultCouponCode) {
        this.defaultCouponCode = defaultCouponCode;
    }

    public int getFavourableFee() {
        return favourableFee;
    }

    public void setFavourableFee(int favourableFee) {
        this.favourableFee = favourableFee;
    }

    public String getFavourableType() {
        return favourableType;
    }

    public void setFavourableType(String favourableType) {
        this.favourableType = favourableType;
    }

    public int getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(int expiredTime) {
        this.expiredTime = expiredTime;
    }

    public int getWalletAmount() {
        return walletAmount;
    }

    public void setWalletAmount(int walletAmount) {
        this.walletAmount = walletAmount;
    }

    public int getRealFee() {
        return realFee;
    }

    public void setRealFee(int realFee) {
        this.realFee = realFee;
    }

    public int getAutoRenewal() {
        return autoRenewal;
    }

    public void setAutoRenewal(int autoRenewal) {
        this.autoRenewal = autoRenewal;
    }

    public int getRenewalPrice() {
        return renewalPrice;
    }

    public void setRenewalPrice(int renewalPrice) {
        this.renewalPrice = renewalPrice;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusStr(String orderStatusStr) {
        this.orderStatusStr = orderStatusStr;
    }

    /**
     * Returns goodsName. The JSON key goodsName is exposed under the name package name.
     */
    public String getPackageName() {
        return goodsName;
    }

    /**
     * getPrice, setPrice and setOrderPrice all use the same field, orderPrice.
     */
    public int getPrice() {
        return orderPrice;
    }

    public void setPrice(int price) {
        this.orderPrice = price;
    }

    /**
     * Returns orderCreateTime as the String that was stored, without parsing it.
     */
    public String getCreateTime() {
        return orderCreateTime;
    }

    /**
     * Returns goodsId. The getter name is singular, while the field and setter use goods.
     */
    public int getGoodId() {
        return goodsId;
    }
}
