/*
 * Declares the activation flow for AddVerifyCodeView: the validation-code check, the get-pad and
 * continue-pad checks, voice SMS, activation apply, the code style and the device list.
 */
package com.brivitor.transaction.add.presenter2;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.transaction.add.view.AddVerifyCodeView;

public abstract class PadActivationPresenter extends AbsPresenter<AddVerifyCodeView> {
    public abstract void isActivitionNeedValidCode();

    public abstract void checkActivationCodeGetPad(String padName, String actCode, String mobileNo, String mobileVerifyCode, String imgVerifyCode, int codeType);

    public abstract void checkActivationCodeContinuePad(String padName, String actCode, String mobileNo, String mobileVerifyCode, String imgVerifyCode, String padIds, int codeType);

    /**
     * The Button, ProgressBar and TextView are passed on to the view's countdown callbacks rather
     * than used by the presenter.
     */
    public abstract void getActivationVoiceSms(Button btnCode, ProgressBar pbCode, TextView tvCountdown, String mobileNo);

    public abstract void applyActivationPad(String mobileNo, String authCodeImg);

    public abstract void verifyCodeStyle(boolean isAuth);

    public abstract void getDeviceList();
}
