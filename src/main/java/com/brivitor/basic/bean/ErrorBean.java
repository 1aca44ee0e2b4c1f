package com.brivitor.basic.bean;

/**
 * A failed request as the observers report it.
 */
public class ErrorBean {

    private int resultCode;
    private String errorMsg;

    public ErrorBean(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
