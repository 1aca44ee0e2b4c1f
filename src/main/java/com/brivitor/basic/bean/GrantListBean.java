package com.brivitor.basic.bean;

import java.io.Serializable;

/**
 * A pad of the grant list with its grant.
 */
public class GrantListBean implements Serializable {

    private Long expireTime;
    private Integer leftRecoveryDays;
    private Integer leftOnlineTime;
    private Integer leftControlTime;
    private Integer leftTimeInHour;
    private Integer leftTimeInMinute;
    private String padCode;
    private String padName;
    private String recoveryStatus;
    /**
     * grantBean must stay Serializable for this bean to serialize.
     */
    private GrantBean grantBean;

    /**
     * The boxed fields may be null. Several parameters share a type, so swapping two of them still
     * compiles.
     */
    public GrantListBean(Long expireTime, Integer leftRecoveryDays, Integer leftOnlineTime,
                         Integer leftControlTime, Integer leftTimeInHour, Integer leftTimeInMinute, String padCode,
                         String padName, String recoveryStatus, GrantBean grantBean) {
        this.expireTime = expireTime;
        this.leftRecoveryDays = leftRecoveryDays;
        this.leftOnlineTime = leftOnlineTime;
        this.leftControlTime = leftControlTime;
        this.leftTimeInHour = leftTimeInHour;
        this.leftTimeInMinute = leftTimeInMinute;
        this.padCode = padCode;
        this.padName = padName;
        this.recoveryStatus = recoveryStatus;
        this.grantBean = grantBean;
    }

    /**
     * This returns a boxed Integer that can be null. Unboxing it into an int then throws
     * NullPointerException.
     */
    public Integer getLeftOnlineTime() {
        return leftOnlineTime;
    }

    public String getPadCode() {
        return padCode;
    }

    public String getPadName() {
        return padName;
    }

    public GrantBean getGrantBean() {
        return grantBean;
    }
}
