package com.brivitor.basic.bean;

/**
 * Reply of the authCode request: the one-time code and the key the password is signed with.
 */
public class AccessTokenBean {

    /**
     * The code and the key come in the same reply.
     */
    private String authCode;
    private String signKey;
    /**
     * userId stays 0 when it is never set, since it is a plain int.
     */
    private int userId;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
