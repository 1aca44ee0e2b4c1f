package com.brivitor.basic.bean;

/**
 * The fields of one pay request (native purchase screen or web page).
 */
public class PayRequestBean {

    /**
     * userId is a String here, while LoginBean holds it as a long.
     */
    private String userId;
    private String sessionId;
    private String accessToken;
    private String os;
    private String payModeCode;
    /**
     * padCodes is one String even though the name is plural.
     */
    private String padCodes;
    /**
     * goodsId and goodsNum are Strings, while OrderConfirm holds goodsId as an int, so copying
     * between them needs a conversion.
     */
    private String goodsId;
    private String goodsName;
    private String goodsNum;
    private String couponCode;
    /**
     * bizType and orderType are Strings, while OrderConfirm names its business type orderBizType.
     */
    private String bizType;
    private String orderType;
    private String advanceStage;
    private String advanceOrderId;
    private String businessCode;
    private String bankCard;
    private String bankName;
    private String bankUsername;
    private String contractPhone;
    private String securePwd;
    /**
     * The int fields read as 0 when they are never set, so a 0 cannot be told apart from a missing
     * value.
     */
    private int contractPay;
    private int svipAutoRenewal;
    /**
     * clientPrice is an int, like OrderConfirm's orderPrice.
     */
    private int clientPrice;
    private int upGradeType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getPayModeCode() {
        return payModeCode;
    }

    public void setPayModeCode(String payModeCode) {
        this.payModeCode = payModeCode;
    }

    public String getPadCodes() {
        return padCodes;
    }

    public void setPadCodes(String padCodes) {
        this.padCodes = padCodes;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getAdvanceStage() {
        return advanceStage;
    }

    public void setAdvanceStage(String advanceStage) {
        this.advanceStage = advanceStage;
    }

    public String getAdvanceOrderId() {
        return advanceOrderId;
    }

    public void setAdvanceOrderId(String advanceOrderId) {
        this.advanceOrderId = advanceOrderId;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankUsername() {
        return bankUsername;
    }

    public void setBankUsername(String bankUsername) {
        this.bankUsername = bankUsername;
    }

    public String getContractPhone() {
        return contractPhone;
    }

    public void setContractPhone(String contractPhone) {
        this.contractPhone = contractPhone;
    }

    public String getSecurePwd() {
        return securePwd;
    }

    public void setSecurePwd(String securePwd) {
        this.securePwd = securePwd;
    }

    public int getContractPay() {
        return contractPay;
    }

    public void setContractPay(int contractPay) {
        this.contractPay = contractPay;
    }

    public int getSvipAutoRenewal() {
        return svipAutoRenewal;
    }

    public void setSvipAutoRenewal(int svipAutoRenewal) {
        this.svipAutoRenewal = svipAutoRenewal;
    }

    public int getClientPrice() {
        return clientPrice;
    }

    public void setClientPrice(int clientPrice) {
        this.clientPrice = clientPrice;
    }

    public int getUpGradeType() {
        return upGradeType;
    }

    public void setUpGradeType(int upGradeType) {
        this.upGradeType = upGradeType;
    }
}
