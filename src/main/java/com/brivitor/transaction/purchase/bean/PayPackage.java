package com.brivitor.transaction.purchase.bean;

/**
 * 套餐信息（TransactionJsonUtil.parsePayPackages 按 goodsType 分到 VIP/GVIP/SVIP）
 */
public class PayPackage {
    private Integer goodsId;
    private String goodsName;
    private String goodsPriceShow;
    /**
     * goodsPrice is a primitive float, while originalGoodsPrice and rbcAmount are boxed and may be
     * null.
     */
    private float goodsPrice;
    private Integer originalGoodsPrice;
    private String goodsDesc;
    private Integer rbcAmount;
    private String activityImg;
    private String goodsType;
    private String goodsDetail;
    private String goodsOriginalMonthFee;
    private String goodsMonthFee;
    private String activityPriceShow;
    private String padTime;
    private String onlineTime;

    /**
     * Fields are set only through this constructor. Many neighbouring parameters are Strings, so a
     * wrong argument order compiles without warning.
     */
    public PayPackage(Integer goodsId, String goodsName, String goodsPriceShow, float goodsPrice,
                      Integer originalGoodsPrice, String goodsDesc, Integer rbcAmount, String activityImg,
                      String goodsType, String goodsDetail, String goodsOriginalMonthFee, String goodsMonthFee,
                      String activityPriceShow, String padTime, String onlineTime) {
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsPriceShow = goodsPriceShow;
        this.goodsPrice = goodsPrice;
        this.originalGoodsPrice = originalGoodsPrice;
        this.goodsDesc = goodsDesc;
        this.rbcAmount = rbcAmount;
        this.activityImg = activityImg;
        this.goodsType = goodsType;
        this.goodsDetail = goodsDetail;
        this.goodsOriginalMonthFee = goodsOriginalMonthFee;
        this.goodsMonthFee = goodsMonthFee;
        this.activityPriceShow = activityPriceShow;
        this.padTime = padTime;
        this.onlineTime = onlineTime;
    }
}
