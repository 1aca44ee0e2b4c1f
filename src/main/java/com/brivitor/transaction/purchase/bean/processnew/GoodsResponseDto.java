package com.brivitor.transaction.purchase.bean.processnew;

import java.util.List;

/**
 * 购买页的一个套餐；价格单位为分
 */
public class GoodsResponseDto {
    private int id;
    private String goodsName;
    /**
     * Both prices are in cents. A goodsOrgPrice of 3000 with a goodsRealPrice of 2500 shows 30.00
     * reduced to 25.00, a saving of 500.
     */
    private int goodsOrgPrice;
    private int goodsRealPrice;
    private boolean inActivity;
    /**
     * The daily price is already text and is not derived here from the int prices.
     */
    private String goodsDailyPrice;
    private String goodRecommend;
    private String goodsIcon;
    /**
     * autoRenewal is an int, not a boolean.
     */
    private int autoRenewal;
    private int renewalPrice;
    /**
     * usableCouponList and welfare are null when the response leaves them out.
     */
    private List<GoodsCouponBean> usableCouponList;
    private Welfare welfare;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getGoodsOrgPrice() {
        return goodsOrgPrice;
    }

    public void setGoodsOrgPrice(int goodsOrgPrice) {
        this.goodsOrgPrice = goodsOrgPrice;
    }

    public int getGoodsRealPrice() {
        return goodsRealPrice;
    }

    public void setGoodsRealPrice(int goodsRealPrice) {
        this.goodsRealPrice = goodsRealPrice;
    }

    public boolean getInActivity() {
        return inActivity;
    }

    public void setInActivity(boolean inActivity) {
        this.inActivity = inActivity;
    }

    public String getGoodsDailyPrice() {
        return goodsDailyPrice;
    }

    public void setGoodsDailyPrice(String goodsDailyPrice) {
        this.goodsDailyPrice = goodsDailyPrice;
    }

    public String getGoodRecommend() {
        return goodRecommend;
    }

    public String getGoodsIcon() {
        return goodsIcon;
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

    public List<GoodsCouponBean> getUsableCouponList() {
        return usableCouponList;
    }

    public Welfare getWelfare() {
        return welfare;
    }
}
