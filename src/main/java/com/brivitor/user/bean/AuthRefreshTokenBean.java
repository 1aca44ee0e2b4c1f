package com.brivitor.user.bean;

/**
 * The renewed session of a refresh-token call, stored before the authorization is repeated.
 */
public class AuthRefreshTokenBean {

    private String accessToken;
    private String refreshToken;
    private String sessionId;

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

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
