package com.brivitor.basic.bean;

/**
 * A failed request as the JSON observers hand it to onFail: the short text of a network failure
 * ("连接超时:1001", ...) or of an unreadable reply. Such a failure carries no server result code,
 * so resultCode stays 0.
 */
public class ErrorBean {

    /**
     * errorMsg is fixed at construction, and a null message stays null.
     */
    private final String errorMsg;
    private int resultCode;

    public ErrorBean(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getResultCode() {
        return resultCode;
    }
}
