package com.brivitor.basic.bean;

/**
 * Which captcha to show (verifyCodeStyle 3: slider, with the gt/challenge values it needs).
 */
public class VerifyCodeStyleBean {

    /**
     * Only style 3 uses gt and challenge. For other styles they may stay null.
     */
    private int verifyCodeStyle;
    private String gt;
    private String challenge;
    /**
     * This is false when the reply omits it, like any unset boolean.
     */
    private boolean newFailback;

    public int getVerifyCodeStyle() {
        return verifyCodeStyle;
    }

    public void setVerifyCodeStyle(int verifyCodeStyle) {
        this.verifyCodeStyle = verifyCodeStyle;
    }

    public String getGt() {
        return gt;
    }

    public void setGt(String gt) {
        this.gt = gt;
    }

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public boolean isNewFailback() {
        return newFailback;
    }

    public void setNewFailback(boolean newFailback) {
        this.newFailback = newFailback;
    }
}
