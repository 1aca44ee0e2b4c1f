package com.brivitor.transaction.bean;

/**
 * 钱包充值商品；价格单位为分
 */
public class WalletGoodsBean {
    private Integer goodsId;
    private String goodsName;
    private String goodsPriceShow;
    private Integer goodsPrice;
    private Integer rbcAmount;
    private String couponName;
    private String activityImg;
    private String walletAccount;

    public WalletGoodsBean(Integer goodsId, String goodsName, String goodsPriceShow, Integer goodsPrice,
                           Integer rbcAmount, String couponName, String activityImg, String walletAccount) {
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsPriceShow = goodsPriceShow;
        this.goodsPrice = goodsPrice;
        this.rbcAmount = rbcAmount;
        this.couponName = couponName;
        this.activityImg = activityImg;
        this.walletAccount = walletAccount;
    }

    /**
     * Auto-unboxing throws NullPointerException if goodsId was passed as null.
     */
    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    /**
     * Price in fen, so 1999 means 19.99 yuan. Unboxing a null goodsPrice throws
     * NullPointerException.
     */
    public int getGoodsPrice() {
        return goodsPrice;
    }

    /**
     * Unboxing throws NullPointerException if rbcAmount is null.
     */
    public int getRbcAmount() {
        return rbcAmount;
    }

    public String getCouponName() {
        return couponName;
    }
}
