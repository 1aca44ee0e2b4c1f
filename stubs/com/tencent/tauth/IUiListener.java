// Stand-in for the QQ sign-in SDK (com.tencent.tauth): the QQ sign-in service is not rebuilt; login signs this device's QQ account in at the backend stand-in (the app's host setting), which issues the open id and access token that IUiListener.onComplete gets and that checkLogin then accepts.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
