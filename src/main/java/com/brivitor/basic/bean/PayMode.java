package com.brivitor.basic.bean;

/**
 * A payment method offered for an order.
 */
public class PayMode {

    /**
     * PayRequestBean has a payModeCode field of the same String type.
     */
    private String payModeCode;
    private String payModeName;
    private String payModeDesc;
    private String payModePhoto;
    private String payType;
    private String payTypeName;
    /**
     * isDefault is a String, not a boolean, so its value is compared as text by whoever reads it.
     */
    private String isDefault;
    /**
     * autoRenewal is an int, while autoRenewalSelected is a separate boolean, and nothing in this
     * class keeps the two in step.
     */
    private int autoRenewal;
    private String tips;
    /**
     * balance is an int, like the amount fields of OrderConfirm.
     */
    private int balance;
    private boolean autoRenewalSelected;

    public String getPayModeCode() {
        return payModeCode;
    }

    public void setPayModeCode(String payModeCode) {
        this.payModeCode = payModeCode;
    }

    public String getPayModeName() {
        return payModeName;
    }

    public void setPayModeName(String payModeName) {
        this.payModeName = payModeName;
    }

    public String getPayModeDesc() {
        return payModeDesc;
    }

    public void setPayModeDesc(String payModeDesc) {
        this.payModeDesc = payModeDesc;
    }

    public String getPayModePhoto() {
        return payModePhoto;
    }

    public void setPayModePhoto(String payModePhoto) {
        this.payModePhoto = payModePhoto;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public int getAutoRenewal() {
        return autoRenewal;
    }

    public void setAutoRenewal(int autoRenewal) {
        this.autoRenewal = autoRenewal;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public boolean isAutoRenewalSelected() {
        return autoRenewalSelected;
    }

    public void setAutoRenewalSelected(boolean autoRenewalSelected) {
        this.autoRenewalSelected = autoRenewalSelected;
    }
}
