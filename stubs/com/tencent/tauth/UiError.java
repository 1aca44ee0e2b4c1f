// Stand-in for the QQ sign-in SDK (com.tencent.tauth): the QQ sign-in service is not rebuilt; login answers "cancelled" through IUiListener.onCancel, and the session is only what the app stores with setOpenId/setAccessToken.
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
