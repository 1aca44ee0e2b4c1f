/*
 * Declares the three grant-flow operations for AddDeviceView; verifyCodeStyle takes a flag that
 * comes back to the view along with the style.
 */
package com.brivitor.transaction.add.presenter2;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.transaction.add.view.AddDeviceView;

public abstract class GrantPadPresenter extends AbsPresenter<AddDeviceView> {
    public abstract void isGrantNeedValidCode();

    public abstract void getPadByGrantCode(String padName, String actCode, String mobileNo, String mobileVerifyCode, String imgVerifyCode, int codeType);

    public abstract void verifyCodeStyle(boolean isAuth);
}
