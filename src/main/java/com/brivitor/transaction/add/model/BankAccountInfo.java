/*
 * Holds one bank account's details as five string fields, all set in the constructor and
 * changeable through setters. It implements Serializable, and every field is a String, so the
 * whole object can travel in a Bundle or an Intent extra without further work. No field is
 * checked, so any of them may be null.
 */
package com.brivitor.transaction.add.model;

import java.io.Serializable;

/**
 * @Description 银行信息bean
 */

public class BankAccountInfo implements Serializable{
    private String bankName;
    private String bankUsername;
    private String bankCard;
    private String contactPhone;
    private String securePwd; //"安全码"

    /**
     * Stores the arguments exactly as given, with no validation or trimming.
     */
    public BankAccountInfo(String bankName, String bankUsername, String bankCard, String contactPhone, String securePwd) {
        this.bankName = bankName;
        this.bankUsername = bankUsername;
        this.bankCard = bankCard;
        this.contactPhone = contactPhone;
        this.securePwd = securePwd;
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

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getSecurePwd() {
        return securePwd;
    }

    public void setSecurePwd(String securePwd) {
        this.securePwd = securePwd;
    }
}
