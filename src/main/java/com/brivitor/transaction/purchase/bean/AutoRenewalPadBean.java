package com.brivitor.transaction.purchase.bean;

/**
 * 自动续费设备（列表与详情接口的 resultInfo，fastjson 解析）；status "1" 为已开通自动续费
 */
public class AutoRenewalPadBean {
    /**
     * Every field, including status and the times, is kept as the string the server sent. Nothing
     * here parses or checks it.
     */
    private String padCode;
    private String padName;
    private String padType;
    private String padGrade;
    /**
     * status is a String, so checking for enabled renewal is a string comparison with "1", not a
     * numeric one.
     */
    private String status;
    private String leftTime;
    private String goodsName;
    private String nextRenewalPriceString;
    private String nextRenewalTime;
    /**
     * payMode here is a plain string, not the PayMode bean used by the pay selection list.
     */
    private String payMode;

    public String getPadCode() {
        return padCode;
    }

    /**
     * fastjson fills this class through the setters, so a setter's name decides which JSON key
     * reaches its field.
     */
    public void setPadCode(String padCode) {
        this.padCode = padCode;
    }

    public String getPadName() {
        return padName;
    }

    public void setPadName(String padName) {
        this.padName = padName;
    }

    public String getPadType() {
        return padType;
    }

    public void setPadType(String padType) {
        this.padType = padType;
    }

    public String getPadGrade() {
        return padGrade;
    }

    public void setPadGrade(String padGrade) {
        this.padGrade = padGrade;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getNextRenewalPriceString() {
        return nextRenewalPriceString;
    }

    public void setNextRenewalPriceString(String nextRenewalPriceString) {
        this.nextRenewalPriceString = nextRenewalPriceString;
    }

    public String getNextRenewalTime() {
        return nextRenewalTime;
    }

    public void setNextRenewalTime(String nextRenewalTime) {
        this.nextRenewalTime = nextRenewalTime;
    }

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }
}
