package com.brivitor.user.bean;

/**
 * Part of a refused SMS request: needValidCode 1 means the next request must pass a captcha.
 */
public class SmsCaptchBean {

    /**
     * Stays 0 unless set; only 1 asks for a captcha next time.
     */
    private int needValidCode;

    public int getNeedValidCode() {
        return needValidCode;
    }

    public void setNeedValidCode(int needValidCode) {
        this.needValidCode = needValidCode;
    }
}
