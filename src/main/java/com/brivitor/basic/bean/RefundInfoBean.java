package com.brivitor.basic.bean;

import java.util.ArrayList;

/**
 * State of a super-VIP refund.
 */
public class RefundInfoBean {

    /**
     * The bean's fields are set only by the constructor and there are no setters. A changed refund
     * state means building a new RefundInfoBean.
     */
    private boolean expire;
    private int userPadId;
    private String autoRenew;
    private int useDay;
    /**
     * The fee amounts are whole numbers. A fraction the server sends cannot be held here.
     */
    private int svipRealFee;
    private int returnFee;
    private String buyTime;
    private String bankName;
    private String bankUsername;
    private String bankCard;
    private String contactPhone;
    private String securePwd;
    private int refundStatus;
    private String handleOpinion;
    private String refundApplyTime;
    /**
     * The constructor stores the caller's list, not a copy. Changes made to that list later show
     * in this bean.
     */
    private ArrayList<StandardDto> standardDtos;

    /**
     * Every argument is taken as given, with no null or range check. Several arguments share a
     * type, so swapping two of them still compiles.
     */
    public RefundInfoBean(boolean expire, int userPadId, String autoRenew, int useDay, int svipRealFee,
                          int returnFee, String buyTime, String bankName, String bankUsername, String bankCard,
                          String contactPhone, String securePwd, int refundStatus, String handleOpinion,
                          String refundApplyTime, ArrayList<StandardDto> standardDtos) {
        this.expire = expire;
        this.userPadId = userPadId;
        this.autoRenew = autoRenew;
        this.useDay = useDay;
        this.svipRealFee = svipRealFee;
        this.returnFee = returnFee;
        this.buyTime = buyTime;
        this.bankName = bankName;
        this.bankUsername = bankUsername;
        this.bankCard = bankCard;
        this.contactPhone = contactPhone;
        this.securePwd = securePwd;
        this.refundStatus = refundStatus;
        this.handleOpinion = handleOpinion;
        this.refundApplyTime = refundApplyTime;
        this.standardDtos = standardDtos;
    }

    public boolean isExpire() {
        return expire;
    }

    public int getUserPadId() {
        return userPadId;
    }

    public String getAutoRenew() {
        return autoRenew;
    }

    public int getUseDay() {
        return useDay;
    }

    public int getSvipRealFee() {
        return svipRealFee;
    }

    public int getReturnFee() {
        return returnFee;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankUsername() {
        return bankUsername;
    }

    public String getBankCard() {
        return bankCard;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public String getRefundApplyTime() {
        return refundApplyTime;
    }

    /**
     * This returns the bean's own list. A caller that edits it edits the refund fee table of this
     * bean.
     */
    public ArrayList<StandardDto> getStandardDtos() {
        return standardDtos;
    }
}
