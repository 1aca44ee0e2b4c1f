// Stand-in for the QQ sign-in SDK (com.tencent.tauth): the QQ sign-in service is not rebuilt; login signs this device's QQ account in at the backend stand-in (the app's host setting), which issues the open id and access token that IUiListener.onComplete gets and that checkLogin then accepts.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
