package com.brivitor.basic.bean;

/**
 * Reply of checkLogin: the session of the signed-in user.
 */
public class LoginBean {

    /**
     * userId is a long here, while PayRequestBean holds it as a String, so copying it needs a
     * conversion.
     */
    private long userId;
    private String sessionId;
    /**
     * The session, access and refresh values are stored side by side. Nothing in this class
     * expires or renews them.
     */
    private String accessToken;
    private String refreshToken;
    private String opid;
    private String mobilePhone;
    /**
     * The is* flags are ints, not booleans, so an unset flag reads as 0.
     */
    private int isClosePictureByDay;
    private int isFirstLogin;
    private int isApplyTaste;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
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

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getOpid() {
        return opid;
    }

    public void setOpid(String opid) {
        this.opid = opid;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public int getIsClosePictureByDay() {
        return isClosePictureByDay;
    }

    public void setIsClosePictureByDay(int isClosePictureByDay) {
        this.isClosePictureByDay = isClosePictureByDay;
    }

    public int getIsFirstLogin() {
        return isFirstLogin;
    }

    public void setIsFirstLogin(int isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }

    public int getIsApplyTaste() {
        return isApplyTaste;
    }

    public void setIsApplyTaste(int isApplyTaste) {
        this.isApplyTaste = isApplyTaste;
    }
}
