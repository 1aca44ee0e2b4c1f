package com.brivitor.basic.bean;

/**
 * The tokens of the signed-in user handed to the web pages.
 */
public class TaoAccessTokenBean {

    /**
     * The id is a long, so ids beyond the int range of most requests still fit.
     */
    private long userId;
    /**
     * Both tokens are null until set. The bean does no checks.
     */
    private String accessToken;
    private String refreshToken;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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
}
