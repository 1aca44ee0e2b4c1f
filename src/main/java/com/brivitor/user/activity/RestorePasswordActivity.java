/*
 * Runs a two-step password reset screen. First the user enters an 11-character phone number and
 * passes a captcha to get an SMS code; then the user enters that code and a new password. Input is
 * checked here and handed to a RestorePasswordPresenter, and results come back through the
 * CaptchaCallbackView methods. onCallbackVerifyStyle picks either the Geetest flow or the image
 * captcha dialog, and onCallbackMessage starts the resend countdown and shows the code step. The
 * callbacks share the geetestActive and geetestModeSwitched flags to decide which captcha UI to
 * dismiss, reset or reopen. The success path returns the user id and password to the caller
 * through setResult.
 */
package com.brivitor.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.brivitor.basic.GeetestConfigUtils;
import com.brivitor.basic.bean.VerifyCodeStyleBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.http.rxobserver.newserverapi.AbstractObserver;
import com.brivitor.basic.dialog.CommValidCodeDialog;
import com.brivitor.basic.global.BriviTorURL;
import com.brivitor.basic.helper.RollPollingHelper;
import com.brivitor.basic.helper.StringUtil;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.activity.BaseMvpActivity;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.bizlibrary.widget.UIUtils;
import com.brivitor.bizlibrary.widget.VerificationCodeInputView;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.sys.KeyBoardHelper;
import com.brivitor.libcommon.uiutil.BaseTimeCountUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.user.R;
import com.brivitor.user.R2;
import com.brivitor.user.presenter.RestorePasswordPresenter;
import com.brivitor.user.thirdlogin.NumberValidator;
import com.brivitor.user.view.CaptchaCallbackView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the flow state in fields: phone number, SMS code, password, captcha mode flags and
 * countdown. The click handlers and presenter callbacks read and write the same values, in
 * whatever order the user triggers them.
 */
public class RestorePasswordActivity extends BaseMvpActivity implements CaptchaCallbackView {
    @BindView(R2.id.delete_name)
    ImageView mDeleteName;
    @BindView(R2.id.delete_psd)
    ImageView mDeletePsd;
    @BindView(R2.id.password_is_visible)
    ImageView mPasswordVisible;
    @BindView(R2.id.next)
    Button mNxtButton;
    @BindView(R2.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R2.id.sms_prompt)
    TextView mSmsPrompt;
    @BindView(R2.id.username_edit)
    AutoCompleteTextView mUsernameText;
    @BindView(R2.id.password_edit)
    AutoCompleteTextView mPasswordText;
    @BindView(R2.id.vciv_code)
    VerificationCodeInputView mVcivCode;
    @BindView(R2.id.tv_count_down)
    TextView mAdTime;
    @BindView(R2.id.password_bar)
    LinearLayout mPasswordBar;
    @BindView(R2.id.password_layout)
    LinearLayout mPwdLayout;
    @BindView(R2.id.layout_auth_code)
    LinearLayout mLayoutVerfication;
    @BindView(R2.id.layout_content)
    RelativeLayout mLayoutContent;
    @BindView(R2.id.layout_all)
    RelativeLayout mLayoutAll;
    private ImageView customServiceIcon;
    /**
     * A username of exactly this many characters enables the Next button; any other length keeps
     * it disabled.
     */
    private int phoneNumberLength = 11;
    /**
     * Captured from the username field only when Next is clicked. Edits made afterwards are not
     * seen by requestSmsCode, the captcha dialog or submitNewPassword until Next is clicked again.
     */
    private String phoneNumber;
    /**
     * Stays empty until the code input view reports a complete code, and any further input clears
     * it again. This keeps submitNewPassword from sending a partial code.
     */
    private String smsCode;

    private boolean isFromThirdClientAuthLogin = false;
    /**
     * Read from the password field on Confirm and again when the captcha dialog opens. The
     * presenter gets it as both the new password and the confirmation, and the caller gets it back
     * on success.
     */
    private String password;
    private BaseTimeCountUtil countDownTimer;
    private CommValidCodeDialog captchaDialog;
    /**
     * The view passed by the captcha dialog's OK callback; the failure callbacks make it clickable
     * again so the user can retry.
     */
    private View captchaView;
    private KeyBoardHelper keyBoardHelper;
    // Shifts the content up so the active button stays above the soft keyboard
    private KeyBoardHelper.OnKeyBoardStatusChangeListener keyBoardListener = new KeyBoardHelper.OnKeyBoardStatusChangeListener() {
        @Override
        public void onKeyBoardPop(int keyBoardheight) {
            int maxheight;
            if (mLayoutContent != null && mLayoutVerfication != null) {
                // Heights under 250 return without moving the content.
                if (keyBoardheight < 250) {
                    return;
                }
                // The button that must stay above the keyboard depends on the step: Next while the
                // verification layout is hidden, Confirm while it is shown.
                if (mLayoutVerfication == null || mLayoutVerfication.getVisibility() != View.VISIBLE) {
                    maxheight = UIUtils.viewBottomDistanceKeyBoardSize(RestorePasswordActivity.this, mNxtButton, keyBoardheight);
                } else {
                    maxheight = UIUtils.viewBottomDistanceKeyBoardSize(RestorePasswordActivity.this, mBtnConfirm, keyBoardheight);
                }
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mLayoutContent.getLayoutParams();
                // The margin is set only while it is still 0, so a second pop event keeps the
                // first offset; onKeyBoardClose puts it back to 0.
                if (params.topMargin == 0) {
                    params.topMargin = maxheight;
                }
                mLayoutContent.setLayoutParams(params);
            }
        }

        @Override
        public void onKeyBoardClose(int oldkeyBoardheight) {
            if (mLayoutContent != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mLayoutContent.getLayoutParams();
                // Relayouts only when a margin was actually applied.
                if (params.topMargin != 0) {
                    params.topMargin = 0;
                    mLayoutContent.setLayoutParams(params);
                }
            }
        }
    };
    private String extraUserName = null;

    /**
     * Plain launch with no prefilled phone number.
     */
    public static Intent buildIntent(Context context) {
        return new Intent(context, RestorePasswordActivity.class);
    }

    /**
     * The name goes in as the "userName" extra; onCreate reads it back and shows it only if it
     * passes the digits check.
     */
    public static Intent buildIntentWithUserName(Context context, String userName) {
        Intent intent = new Intent(context, RestorePasswordActivity.class);
        Bundle extras = new Bundle();
        intent.putExtra("userName", userName);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    public int getMainViewLayoutId() {
        return R.layout.user_fragment_restore_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "");
        findViewById(R.id.toolbar).setBackgroundColor(getResources().getColor(R.color.basic_white));
        // The flag comes from the launching intent, and saved state is used only when the intent
        // does not set it. A recreated activity therefore keeps the flow it started in.
        this.isFromThirdClientAuthLogin = getIntent().getBooleanExtra("isFromThirdClientAuthLogin", false);
        if (!this.isFromThirdClientAuthLogin && savedInstanceState != null) {
            this.isFromThirdClientAuthLogin = savedInstanceState.getBoolean("isFromThirdClientAuthLogin");
        }
        // The customer service button is set up only outside the third-client auth flow. The
        // Geetest helper is created in that same method, so in that flow geetestHelper stays null
        // until a Geetest verify starts.
        if (!this.isFromThirdClientAuthLogin) {
            initCustomServiceButton();
        }
        initListeners();
        // Prefill rule: a username that NumberValidator.isDigitsOnly rejects, e.g. one containing
        // letters, is dropped and the field stays empty. Otherwise the cursor is placed after the
        // prefilled text.
        if (!(getIntent() == null || getIntent().getExtras() == null)) {
            String userName = getIntent().getExtras().getString("userName", "");
            if (mUsernameText != null && NumberValidator.isDigitsOnly(userName)) {
                mUsernameText.setText(userName);
                mUsernameText.setSelection(userName.length());
            }
        }
        // The keyboard helper is created on every start, and onDestroy relies on this when it
        // calls onDestory without a null check.
        this.keyBoardHelper = new KeyBoardHelper(this);
        this.keyBoardHelper.onCreate();
        this.keyBoardHelper.setOnKeyBoardStatusChangeListener(this.keyBoardListener);
    }

    private void initCustomServiceButton() {
        this.customServiceIcon = (ImageView) findViewById(R.id.custom_service);
        this.customServiceIcon.setVisibility(View.VISIBLE);
        this.customServiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast double clicks are ignored, and the keyboard is hidden before the service
                // center opens.
                if (!ClickUtil.isFastDoubleClick()) {
                    InputMethodUtil.hideActivitySoftInput(RestorePasswordActivity.this);
                    GlobalJumpUtil.launchServiceCenter(RestorePasswordActivity.this.mContext);
                }
            }
        });
        this.geetestHelper = new GT3GeetestUtils(this.mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on each resume so the icon follows changes to the shared customerBadge value
        // made while the screen was in the background.
        refreshCustomServiceBadge();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can restore the flag when the intent does not carry it.
        outState.putBoolean("isFromThirdClientAuthLogin", this.isFromThirdClientAuthLogin);
    }

    @Override
    public void onBackPressed() {
        InputMethodUtil.hideActivitySoftInput(this);
        // On the code step, Back returns to the first step, clearing the entered code and stopping
        // the countdown, instead of leaving the screen.
        if (this.mLayoutVerfication == null || this.mLayoutVerfication.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
        } else {
            switchVerificationStep(false);
        }
    }

    private void refreshCustomServiceBadge() {
        Object customerBadge = CCSharedData.getUserData("customerBadge");
        // The value is compared by its string form. A stored 0, as a number or as "0", selects the
        // badge icon; null or any other value, e.g. 2, selects the plain icon. Nothing happens if
        // the icon was never set up.
        if (customerBadge == null || !"0".equals(String.valueOf(customerBadge))) {
            ImageView imageView = this.customServiceIcon;
            if (imageView != null) {
                imageView.setImageResource(R.drawable.base_icon_custom_service);
            }
        } else {
            ImageView imageView2 = this.customServiceIcon;
            if (imageView2 != null) {
                imageView2.setImageResource(R.drawable.basic_icon_custom_service_with_badge);
            }
        }
    }

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Overridable factory for the presenter that initPresenter returns; the casts in this class
     * expect this type.
     */
    protected RestorePasswordPresenter createPresenter() {
        return new com.brivitor.user.presenter.impl.RestorePasswordPresenter();
    }

    private void initListeners() {
        initInputListeners();
    }

    private void initInputListeners() {
        this.mUsernameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: 11 characters enables Next with the red background; 5 characters shows
                // the clear icon but keeps Next disabled; an empty field also hides the clear
                // icon.
                if (mUsernameText.getText().toString().length() == phoneNumberLength) {
                    mNxtButton.setEnabled(true);
                    mNxtButton.setBackgroundResource(R.drawable.user_bg_fillet_red_side_white);
                    mDeleteName.setVisibility(View.VISIBLE);
                } else if (mUsernameText.getText().toString().length() > 0) {
                    mDeleteName.setVisibility(View.VISIBLE);
                    mNxtButton.setEnabled(false);
                    mNxtButton.setBackgroundResource(R.drawable.basic_bg_fillet_brown);
                } else {
                    mDeleteName.setVisibility(View.GONE);
                    mNxtButton.setEnabled(false);
                    mNxtButton.setBackgroundResource(R.drawable.basic_bg_fillet_brown);
                }
            }
        });
        this.mPasswordText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                // The clear and eye icons show only while the password field has text.
                if (mPasswordText.getText().toString().length() > 0) {
                    mDeletePsd.setVisibility(View.VISIBLE);
                    mPasswordVisible.setVisibility(View.VISIBLE);
                    return;
                }
                mDeletePsd.setVisibility(View.INVISIBLE);
                mPasswordVisible.setVisibility(View.INVISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.mPasswordText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The code input's focus flag is set to the opposite of the password field's
                // focus. After focus leaves the password field, the eye icon stays visible only if
                // the field has text.
                if (mPasswordText != null && mPasswordVisible != null) {
                    if (hasFocus) {
                        mVcivCode.setIsHasFocus(false);
                        mPasswordVisible.setVisibility(View.VISIBLE);
                    } else {
                        mVcivCode.setIsHasFocus(true);
                        if (TextUtils.isEmpty(mPasswordText.getText().toString())) {
                            mPasswordVisible.setVisibility(View.INVISIBLE);
                        } else {
                            mPasswordVisible.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        this.mVcivCode.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onInput() {
                // Any change before completion discards the stored code and disables Confirm until
                // onComplete supplies a full code.
                smsCode = "";
                mBtnConfirm.setEnabled(false);
                mBtnConfirm.setBackgroundResource(R.drawable.basic_bg_fillet_brown);
            }

            @Override
            public void onComplete(String code) {
                smsCode = code;
                mBtnConfirm.setEnabled(true);
                mBtnConfirm.setBackgroundResource(R.drawable.basic_common_red_button_bg);
            }
        });
    }

    @OnClick({R2.id.tv_count_down, R2.id.password_is_visible, R2.id.next, R2.id.btn_confirm, R2.id.delete_name, R2.id.delete_psd})
    public void onViewClicked(View view) {
        // Fast repeated clicks are dropped before any branch runs.
        if (!ClickUtil.isFastDoubleClick()) {
            int id = view.getId();
            if (id == R.id.tv_count_down) {
                // Resend uses the phoneNumber captured on the last Next click, not the field's
                // current text.
                requestSmsCode();
            } else if (id == R.id.password_is_visible) {
                // The input type switches between 144 and 129 and the eye icon follows. The cursor
                // is then put back at the end of the text.
                if (this.mPasswordText.getInputType() == 144) {
                    this.mPasswordText.setInputType(129);
                    this.mPasswordVisible.setImageResource(R.drawable.user_icon_password_gone);
                } else {
                    this.mPasswordText.setInputType(144);
                    this.mPasswordVisible.setImageResource(R.drawable.user_icon_password_visible);
                }
                this.mPasswordText.setSelection(this.mPasswordText.length());
            } else if (id == R.id.next) {
                // The phone number is fixed at this moment for all later steps.
                this.phoneNumber = this.mUsernameText.getText().toString();
                requestSmsCode();
            } else if (id == R.id.btn_confirm) {
                // The password is read only on Confirm, just before validation.
                this.password = this.mPasswordText.getText().toString();
                submitNewPassword();
            } else if (id == R.id.delete_name) {
                this.mUsernameText.requestFocus();
                this.mUsernameText.setSelection(this.mUsernameText.length());
                // Clearing the field runs the username watcher, which hides the clear icon and
                // disables Next.
                this.mUsernameText.setText("");
            } else if (id == R.id.delete_psd) {
                this.mPasswordVisible.setVisibility(View.VISIBLE);
                this.mPasswordText.setText("");
            }
        }
    }

    private void requestSmsCode() {
        // Checks run in order and stop at the first failure with a toast: network, empty number,
        // then StringHelper.isMobileNO. Only a number that passes all three reaches the
        // presenter's init.
        if (!AbstractNetworkHelper.isConnected(this)) {
            ToastHelper.show(getResources().getString(R.string.user_no_available_network));
        } else if (StringUtil.isEmpty(this.phoneNumber)) {
            ToastHelper.show(getResources().getString(R.string.user_must_fill_in_phone_number));
        } else if (!StringHelper.isMobileNO(this.phoneNumber)) {
            ToastHelper.show(getResources().getString(R.string.user_check_phone_number));
        } else if (this.mPresenter != null) {
            ((RestorePasswordPresenter) this.mPresenter).init();
        }
    }

    /**
     * With isGoStepOne true, the first layout is hidden, the code layout is shown and a statistics
     * event is recorded. With false, the first layout returns, the entered code is wiped and any
     * running countdown is cancelled.
     */
    private void switchVerificationStep(boolean isGoStepOne) {
        if (isGoStepOne) {
            this.mPwdLayout.setVisibility(View.GONE);
            this.mLayoutVerfication.setVisibility(View.VISIBLE);
            StatisticsHelper.statisticsStatInfo("click_register_next", null);
            return;
        }
        this.mPwdLayout.setVisibility(View.VISIBLE);
        this.mLayoutVerfication.setVisibility(View.GONE);
        this.mVcivCode.clearCode();
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }

    private GT3ConfigBean geetestConfig;
    private GT3GeetestUtils geetestHelper;

    // Set once the user switched from Geetest to the image captcha
    private boolean geetestModeSwitched = false;
    // True while the Geetest flow is used instead of the image captcha dialog
    private boolean geetestActive = false;

    /**
     * Builds the Geetest config with its callbacks and starts the custom flow, creating the helper
     * here if initCustomServiceButton did not. The api1 JSON from onCallbackVerifyStyle is handed
     * to the config only when the user presses the Geetest button.
     */
    private void startGeetestVerify(final JSONObject jsonObject) {
        this.geetestConfig = GeetestConfigUtils.getGTDefaultConfigBean(new GeetestConfigUtils.GTResultListener() {
            @Override
            public void onDialogResult(String result) {
                try {
                    // The three geetest_* fields go to resetPasswordWithCode with an empty image
                    // code and mode 3. A missing field throws, the exception is only logged, and
                    // nothing is sent.
                    JSONObject jsonObject = new JSONObject(result);
                    String challenge = jsonObject.getString("geetest_challenge");
                    String seccode = jsonObject.getString("geetest_seccode");
                    String validate = jsonObject.getString("geetest_validate");
                    if (mPresenter != null) {
                        ((RestorePasswordPresenter) mPresenter).resetPasswordWithCode(phoneNumber, "", challenge, seccode, validate, 3);
                    }
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }

            @Override
            public void onChangeVerifyMode() {
                // Switching modes closes the Geetest dialog and sets geetestModeSwitched, so later
                // verify-style callbacks go straight to the image captcha.
                if (geetestHelper != null) {
                    geetestHelper.dismissGeetestDialog();
                }
                geetestModeSwitched = true;
                geetestActive = false;
                RestorePasswordActivity.this.showCaptchaDialog();
            }

            @Override
            public void onButtonClick() {
                try {
                    geetestConfig.setApi1Json(jsonObject);
                    geetestHelper.getGeetest();
                } catch (Exception e) {
                }
            }
        });
        if (this.geetestHelper == null) {
            this.geetestHelper = new GT3GeetestUtils(this.mContext);
        }
        this.geetestHelper.init(this.geetestConfig);
        this.geetestHelper.startCustomFlow();
    }

    private void showCaptchaDialog() {
        // Captures the password field again so the stored password matches the field as the
        // captcha step begins.
        this.password = this.mPasswordText.getText().toString();
        this.captchaDialog = new CommValidCodeDialog();
        // Each OK press repeats the network and phone checks, then requires a non-empty image
        // code. A valid press sends mode 1 with empty Geetest fields, and the view is kept so
        // failure callbacks can re-enable it.
        this.captchaDialog.setOkClickeListener(new CommValidCodeDialog.OkClickeListener() {
            @Override
            public void onOkClicked(String imageCode, View captchaView) {
                RestorePasswordActivity.this.captchaView = captchaView;
                if (!AbstractNetworkHelper.isConnected(RestorePasswordActivity.this)) {
                    ToastHelper.show(RestorePasswordActivity.this.getResources().getString(R.string.user_no_available_network));
                } else if (StringUtil.isEmpty(RestorePasswordActivity.this.phoneNumber)) {
                    ToastHelper.show(RestorePasswordActivity.this.getResources().getString(R.string.user_must_fill_in_phone_number));
                } else if (!StringHelper.isMobileNO(RestorePasswordActivity.this.phoneNumber)) {
                    ToastHelper.show(RestorePasswordActivity.this.getResources().getString(R.string.user_check_phone_number));
                } else if (StringUtil.isEmpty(imageCode)) {
                    ToastHelper.show(RestorePasswordActivity.this.getResources().getString(R.string.user_must_fill_in_image_captcha));
                } else {
                    ((RestorePasswordPresenter) RestorePasswordActivity.this.mPresenter).resetPasswordWithCode(RestorePasswordActivity.this.phoneNumber, imageCode, "", "", "", 1);
                }
            }
        });
        // The dialog cannot be cancelled by the user; onCallbackMessage dismisses it once the code
        // is sent.
        this.captchaDialog.setCancelable(false);
        openDialog(this.captchaDialog, this.captchaDialog.getArgumentsBundle("点击确认你将收到一个免费短信验证码", 5));
    }

    private void submitNewPassword() {
        // Checks stop at the first failure, in this order: network, number, SMS code, password
        // present, password format. Example: a valid number and full code with an empty password
        // stops at the password toast.
        if (!AbstractNetworkHelper.isConnected(this)) {
            ToastHelper.show(getResources().getString(R.string.user_no_available_network));
        } else if (StringUtil.isEmpty(this.phoneNumber)) {
            ToastHelper.show(getResources().getString(R.string.user_must_fill_in_phone_number));
        } else if (!StringHelper.isMobileNO(this.phoneNumber)) {
            ToastHelper.show(getResources().getString(R.string.user_check_phone_number));
        } else if (StringUtil.isEmpty(this.smsCode)) {
            ToastHelper.show(getResources().getString(R.string.user_must_fill_in_sms_captcha));
        } else if (StringUtil.isEmpty(this.password)) {
            ToastHelper.show(getResources().getString(R.string.user_must_fill_in_password));
        } else if (!StringHelper.checkPassWordNO(this.password)) {
            ToastHelper.show(getResources().getString(R.string.user_check_password_number));
        } else if (this.mPresenter != null) {
            ((RestorePasswordPresenter) this.mPresenter).resetPassword(this.phoneNumber, this.smsCode, this.password, this.password);
        }
    }

    @Override
    public void onCallbackFail(String msg) {
        // Without an active Geetest flow, the captcha view is made clickable again and Next is
        // disabled; with Geetest, its dialog is dismissed instead. The message is shown in both
        // cases.
        if (this.geetestHelper == null || !this.geetestActive) {
            if (this.captchaView != null) {
                this.captchaView.setClickable(true);
            }
            if (this.mNxtButton != null) {
                this.mNxtButton.setEnabled(false);
            }
        } else {
            this.geetestHelper.dismissGeetestDialog();
        }
        ToastHelper.show(msg);
    }

    @Override
    public void onCallbackMessage(String msg) {
        // Geetest shows its own success dialog; in image mode the captcha dialog is dismissed.
        if (this.geetestActive) {
            this.geetestHelper.showSuccessDialog();
        } else if (this.captchaDialog != null) {
            this.captchaDialog.dismiss();
        }
        ToastHelper.show(msg);
        this.mSmsPrompt.setVisibility(View.VISIBLE);
        this.mSmsPrompt.setText("验证码已经发送至" + this.phoneNumber);
        // The resend text is disabled and greyed until the countdown finishes.
        this.mAdTime.setEnabled(false);
        this.mAdTime.setTextColor(getResources().getColor(R.color.basic_brivitor_text_copy));
        // Counts 60000 ms in 1000 ms ticks, 60 ticks in all, on mAdTime. afFinish restores the red
        // colour and makes the resend text clickable again.
        this.countDownTimer = new BaseTimeCountUtil(BaseTimeCountUtil.SECOND, "秒后重新发送", this.mAdTime, this.mAdTime, 60000, 1000) {
            @Override
            protected void afFinish() {
                if (mAdTime != null) {
                    mAdTime.setTextColor(getResources().getColor(R.color.basic_color_f96d6f));
                    mAdTime.setVisibility(View.VISIBLE);
                    mAdTime.setEnabled(true);
                    mAdTime.setText("重新发送");
                }
            }
        };
        this.countDownTimer.start();
        // The code step is shown after the timer starts; going back cancels this timer through
        // switchVerificationStep(false).
        switchVerificationStep(true);
    }

    @Override
    public void onCallbackError(com.alibaba.fastjson.JSONObject result) {
        this.mSmsPrompt.setVisibility(View.INVISIBLE);
        String msg = result.getString("resultInfo");
        int code = result.getIntValue("resultCode");
        // Any open Geetest dialog is closed before the error is handled.
        if (this.geetestHelper != null && this.geetestActive) {
            this.geetestHelper.dismissGeetestDialog();
        }
        // A resultCode of 1 with one of the three verify-code bizCodes (timeout, fail, error)
        // calls requestSmsCode again with the stored phone number. Other codes only show the
        // message.
        if (code == 1) {
            int bizCode = result.getIntValue("bizCode");
            if (bizCode == AbstractObserver.VERFITY_CODE_IDENT_TIME_OUT
                    || bizCode == AbstractObserver.VERFITY_CODE_IDENT_FAIL
                    || bizCode == AbstractObserver.VERFITY_CODE_IDENT_ERROR) {
                if (this.mPresenter != null) {
                    requestSmsCode();
                }
            }
        }
        ToastHelper.show(msg);
        // In image mode the dialog is reset for another try: marked as failed, its image code set
        // and emptied, and the soft input shown.
        if (!this.geetestActive) {
            if (this.captchaView != null) {
                this.captchaView.setClickable(true);
            }
            if (this.captchaDialog != null) {
                this.captchaDialog.verifyError();
                this.captchaDialog.setImageCode();
                this.captchaDialog.emptyImageCode();
                this.captchaDialog.showSoftInput();
            }
        }
        // The update check uses the result code only outside the third-client auth flow.
        if (!this.isFromThirdClientAuthLogin) {
            UpdateApkUtil.getInstance(getSupportFragmentManager()).isNeedUpdata(code);
        }
    }

    @Override
    public void onCallbackTimeout(final String msg) {
        // The prompt is hidden while polling runs.
        this.mSmsPrompt.setVisibility(View.INVISIBLE);
        new RollPollingHelper(this.mContext, new RollPollingHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String url) {
                // After polling returns, the host from BriviTorURL.HOST is stored rather than the
                // url passed in, and the password submit is retried. The original timeout message
                // is shown only if polling fails.
                CCSPUtil.put(mContext, "hostUrl", BriviTorURL.HOST);
                submitNewPassword();
            }
        }, new RollPollingHelper.OnFailureListener() {
            @Override
            public void onFailure(String resMsg) {
                ToastHelper.show(msg);
            }
        });
    }

    @Override
    public void onCallbackErrorCode(com.alibaba.fastjson.JSONObject msg) {
        // Handled only while the activity is still alive. resultInfo is read as the user id and
        // returned with the entered password under result code -1 (Activity.RESULT_OK), then the
        // screen finishes.
        if (LifeCycleChecker.isActivitySurvival(this)) {
            ToastHelper.show("密码找回并修改成功");
            String userId = msg.getString("resultInfo");
            Intent returnIntent = new Intent();
            returnIntent.putExtra("UserId", userId);
            returnIntent.putExtra("Password", this.password);
            setResult(-1, returnIntent);
            finish();
        }
    }

    @Override
    public void onCallbackFailWithCode(String msg, int code) {
        ToastHelper.show(msg);
        // As in onCallbackError, the update check is skipped in the third-client auth flow.
        if (!this.isFromThirdClientAuthLogin) {
            UpdateApkUtil.getInstance(getSupportFragmentManager()).isNeedUpdata(code);
        }
    }

    @Override
    public void onCallbackVerifyStyle(VerifyCodeStyleBean verifyCodeStyle) {
        // Example: style 3 with geetestModeSwitched false builds gt, challenge, success 1 and
        // new_captcha and starts Geetest. A null bean, any other style, or style 3 after the user
        // switched modes opens the image dialog.
        if (verifyCodeStyle == null) {
            this.geetestActive = false;
            showCaptchaDialog();
        } else if (verifyCodeStyle.getVerifyCodeStyle() != 3 || this.geetestModeSwitched) {
            this.geetestActive = false;
            showCaptchaDialog();
        } else {
            try {
                JSONObject j = new JSONObject();
                j.put("gt", verifyCodeStyle.getGt());
                j.put("challenge", verifyCodeStyle.getChallenge());
                j.put("success", 1);
                j.put("new_captcha", verifyCodeStyle.isNewFailback());
                // geetestActive is set before the flow starts, so the callbacks arriving during it
                // act on the Geetest UI.
                this.geetestActive = true;
                startGeetestVerify(j);
            } catch (JSONException e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }
    }

    @Override
    public void onCallbackCleared(String message) {
        // Falls back to the image captcha dialog.
        this.geetestActive = false;
        showCaptchaDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled so it does not keep updating mAdTime after destroy; the
        // Geetest helper is released only if it was created.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        this.keyBoardHelper.onDestory();
        if (this.geetestHelper != null) {
            this.geetestHelper.destory();
        }
    }
}
