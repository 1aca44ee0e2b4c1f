/*
 * Declares the device and account operations of a presenter that reports to a ThirdLoginView:
 * binding, unbinding and transferring devices, renaming, saving user info and registering an
 * account.
 */
package com.brivitor.user.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.user.view.ThirdLoginView;

public abstract class UserProfilePresenter extends AbsPresenter<ThirdLoginView> {

    public abstract void bindDevice(String phone, int action, String verifyCode, String cellphone);
    public abstract void updateNickname(String nickName, String MD5rsa);
    public abstract void unbindDevice(String phone, int action, String verifyCode, String cellphone, String thirdLoginToken);
    /**
     * Unlike the other device calls, transfer takes padCodes as an int, along with ticket,
     * userTrustId, nodeId and desId strings.
     */
    public abstract void transferDevice(String thirdLoginToken, int padCodes, String cellphone, String ticket, String userTrustId, String nodeId, String desId);
    public abstract void bindDeviceWithCode(String phone, int action, String verifyCode, String cellphone, String deviceCode);
    public abstract void saveUserInfo(int type, String userName, String password);
    public abstract void registerAccount(String userName, String password, String confirmPassword, String deviceCode, String cellphone, int ucentry);



}
