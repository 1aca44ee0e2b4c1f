package com.brivitor.basic.bean;

/**
 * A failed request as the JSON observers hand it to onFail: the short text of a network failure
 * ("连接超时:1001", ...) or of an unreadable reply.
 */
public class ErrorBean {

    private final String errorMsg;

    public ErrorBean(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
