package com.brivitor.user.bean;

/**
 * The authorization code the backend issues for an outside client app; it is handed back to that
 * app as the login result.
 */
public class AuthLoginBean {

    private String authorizationCode;

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }
}
