package com.brivitor.basic.bean;

import java.io.Serializable;

/**
 * The grant (authorization) of a pad to another account.
 */
public class GrantBean implements Serializable {

    /**
     * This class has no serialVersionUID, so changing the fields breaks reading copies serialized
     * earlier.
     */
    private String mGrantCode;
    private String mGrantAccount;
    private String mGrantCodeExpireStatus;
    /**
     * Expiry times and statuses are kept as text and never parsed here.
     */
    private String mGrantCodeExpireTime;
    private String mGrantCodeStatus;
    private String mGrantMode;
    private String mGrantOperate;
    private String mGrantStatus;
    private String mGrantExpireTime;
    private String grantPadType;

    /**
     * All ten parameters are strings in a fixed order. The compiler cannot catch two swapped
     * arguments, so every call site must follow this order.
     */
    public GrantBean(String grantCode, String grantAccount, String grantCodeExpireStatus,
                     String grantCodeExpireTime, String grantCodeStatus, String grantMode, String grantOperate,
                     String grantStatus, String grantExpireTime, String grantPadType) {
        this.mGrantCode = grantCode;
        this.mGrantAccount = grantAccount;
        this.mGrantCodeExpireStatus = grantCodeExpireStatus;
        this.mGrantCodeExpireTime = grantCodeExpireTime;
        this.mGrantCodeStatus = grantCodeStatus;
        this.mGrantMode = grantMode;
        this.mGrantOperate = grantOperate;
        this.mGrantStatus = grantStatus;
        this.mGrantExpireTime = grantExpireTime;
        this.grantPadType = grantPadType;
    }

    public String getmGrantCode() {
        return mGrantCode;
    }

    public String getmGrantAccount() {
        return mGrantAccount;
    }

    public String getmGrantCodeExpireTime() {
        return mGrantCodeExpireTime;
    }

    public String getmGrantCodeStatus() {
        return mGrantCodeStatus;
    }

    public String getmGrantMode() {
        return mGrantMode;
    }

    public String getmGrantOperate() {
        return mGrantOperate;
    }

    public String getmGrantExpireTime() {
        return mGrantExpireTime;
    }

    public String getGrantPadType() {
        return grantPadType;
    }
}
