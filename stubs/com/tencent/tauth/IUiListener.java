// Stand-in for the QQ sign-in SDK (com.tencent.tauth): the QQ sign-in service is not rebuilt; login answers "cancelled" through IUiListener.onCancel, and the session is only what the app stores with setOpenId/setAccessToken.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
