/*
 * Runs a two-page flow that attaches a phone number and password to the current account. On the
 * first page, Next checks the phone and password and then either opens an image-code dialog or,
 * when the last fetched verify style chose Geetest, fetches the style again and starts a Geetest
 * challenge. The presenter answers through the VerifyCodeView callbacks. One switches to the
 * SMS-code page and starts a 60-second resend countdown; another stores the bound phone and
 * finishes with RESULT_OK. The flags isGeetestVerify and isVerifyModeChanged carry the chosen
 * verification mode between clicks and callbacks, so each callback reads the mode set by the one
 * before it.
 */
package com.brivitor.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.brivitor.bizlibrary.uibase.activity.BaseMvpActivity;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.bizlibrary.widget.UIUtils;
import com.brivitor.bizlibrary.widget.VerificationCodeInputView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.sys.KeyBoardHelper;
import com.brivitor.libcommon.uiutil.BaseTimeCountUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.LoadingUtils;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.user.R;
import com.brivitor.user.R2;
import com.brivitor.user.presenter.BindPhonePresenter;
import com.brivitor.user.presenter.impl.BindPhonePresenterImpl;
import com.brivitor.user.manager.UserInfoManager;
import com.brivitor.user.view.VerifyCodeView;
import com.viewanno.LaunchActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both pages live in one layout and are switched by visibility. Back from the code page returns to
 * the phone page instead of leaving.
 */
@LaunchActivity(activityName = "BindPhoneActivity")
public class BindPhoneActivity extends BaseMvpActivity implements VerifyCodeView {

    /**
     * Tapping this row opens the service center, the same as the toolbar service icon.
     */
    @BindView(R2.id.have_not_recevice)
    RelativeLayout mHaveNotRecevice;
    @BindView(R2.id.et_phoneNum)
    AutoCompleteTextView mEtPhoneNum;
    @BindView(R2.id.delete_name)
    ImageView mDeleteName;
    @BindView(R2.id.et_password)
    AutoCompleteTextView mEtPassword;
    @BindView(R2.id.password_is_visible)
    ImageView mPasswordIsVisible;
    @BindView(R2.id.delete_pwd)
    ImageView mDeletePsd;
    @BindView(R2.id.btn_next)
    Button mBtnNext;
    @BindView(R2.id.tv_sms_prompt)
    TextView mTvSmsPrompt;
    /**
     * Reports a full code through onComplete and any partial edit through onInput, which drive
     * smsCode and the Confirm button.
     */
    @BindView(R2.id.vciv_code)
    VerificationCodeInputView mVcivCode;
    /**
     * Acts as the resend control: disabled while the countdown runs and re-enabled by afFinish.
     */
    @BindView(R2.id.tv_count_down)
    TextView mTvCountDown;
    @BindView(R2.id.btn_confirm)
    Button mBtnConfirm;
    /**
     * Phone-number page, shown first; showPhonePage toggles it against the verification-code page.
     */
    @BindView(R2.id.phone_num_pager)
    RelativeLayout mPhoneNumPager;
    @BindView(R2.id.verification_code_pager)
    LinearLayout mVerificationCodePager;
    /**
     * Its top margin is raised while the keyboard is open and reset to 0 when it closes, so the
     * active button stays visible.
     */
    @BindView(R2.id.layout_content)
    RelativeLayout mLayoutContent;
    @BindView(R2.id.fl_parent_layout)
    FrameLayout mFlParentLayout;
    @BindView(R2.id.loadGifView)
    AVLoadingIndicatorView mLoadGifView;
    @BindView(R2.id.loadTv)
    TextView mLoadTv;
    @BindView(R2.id.load_layout)
    RelativeLayout mLoadLayout;


    /**
     * Puts an empty Bundle so getExtras in onCreate is non-null; requestCode then keeps its -999
     * default unless the caller adds one.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtras(new Bundle());
        return intent;
    }

    /**
     * Taken from the edit text when Next or resend is tapped and reused by later callbacks,
     * including the success handler that stores it.
     */
    private String phoneNum;
    /**
     * Set only when the code view reports a complete code and reset to empty on every partial
     * edit.
     */
    private String smsCode;
    private String password;

    /**
     * A new instance is made each time showImageCodeDialog runs; the error handlers act on the
     * latest one.
     */
    private CommValidCodeDialog imageCodeDialog;

    private ImageView mCustomServiceIcon;

    //倒计时
    private BaseTimeCountUtil countDownTimer;

    private boolean needsVerifyCode = true;
    /**
     * Once set by onChangeVerifyMode it is never cleared here, so onVerifyCodeStyle keeps choosing
     * the image code even when the server returns style 3.
     */
    private boolean isVerifyModeChanged = false;

    private GT3ConfigBean gtConfig;
    private GT3GeetestUtils gtManager;
    private LoadingUtils loadingUtils;
    private KeyBoardHelper keyBoardHelper;
    private boolean isPhonePageShowing = true;//手机号页面是否显示

    /**
     * Decides whether Next opens the image dialog or refetches the style for Geetest, and which
     * cleanup the error callbacks run.
     */
    private boolean isGeetestVerify = false;

    /**
     * Keeps -999 when the launching intent carries no "requestCode" extra.
     */
    private int requestCode = -999;

    /**
     * createPresenter is protected, so a subclass can supply another BindPhonePresenter without
     * overriding this.
     */
    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * The order matters: views and loadingUtils are set up before the listeners use them, and
     * gtManager exists before the first style request, whose answer may start a Geetest flow.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "");
        findViewById(R.id.toolbar).setBackgroundColor(getResources().getColor(R.color.basic_white));
        initTouchHide();
        initCustomService();
        // keyBoardListener is a field initializer, so it is already non-null when it is registered
        // here.
        keyBoardHelper = new KeyBoardHelper(this);
        keyBoardHelper.onCreate();
        keyBoardHelper.setOnKeyBoardStatusChangeListener(keyBoardListener);
        // The empty onSuccess makes successLoad, called from hideLoading, only end the spinner.
        loadingUtils = new LoadingUtils(mLoadLayout, null, mLoadTv, mLoadGifView, "") {
            @Override
            public void onSuccess() {

            }
        };
        initListeners();
        // The bundle from newIntent is empty, so the default applies unless the caller added the
        // key.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The following call fetches the verify style silently, with no spinner, so that Next
            // already knows whether to use Geetest.
            requestCode = bundle.getInt("requestCode", -999);
        }
        //实例化本地验证码管理类
        gtManager = new GT3GeetestUtils(mContext);
        //获取下发的验证码类型
        requestSmsCode(false);
    }

    private void initListeners() {
        mEtPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit; the delete icon is INVISIBLE rather than GONE, so the
                // field's layout does not shift.
                updateNextButtonState();
                if (mEtPhoneNum.getText().toString().length() > 0) {
                    mDeleteName.setVisibility(View.VISIBLE);
                } else {
                    mDeleteName.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Confirm is enabled only while a full code is present, so the confirm handler mainly
        // receives complete codes.
        mVcivCode.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String code) {
                smsCode = code;
                mBtnConfirm.setEnabled(true);
                mBtnConfirm.setBackgroundResource(R.drawable.basic_common_red_button_bg);
            }

            @Override
            public void onInput() {
                smsCode = "";
                mBtnConfirm.setEnabled(false);
                mBtnConfirm.setBackgroundResource(R.drawable.basic_bg_fillet_brown);
            }
        });

        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the clear-password icon only while the field has text.
                if (mEtPassword.getText().toString().length() > 0) {
                    mDeletePsd.setVisibility(View.VISIBLE);
                } else {
                    mDeletePsd.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The eye icon shows while the field has focus; after focus is lost it stays only if text
        // remains.
        mEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Guards against the callback arriving when the views are not bound.
                if (null == mEtPassword || null == mPasswordIsVisible) return;
                if (hasFocus) {
                    mPasswordIsVisible.setVisibility(View.VISIBLE);
                } else {
                    if (TextUtils.isEmpty(mEtPassword.getText().toString())) {
                        mPasswordIsVisible.setVisibility(View.INVISIBLE);
                    } else {
                        mPasswordIsVisible.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Enables Next only when the field holds exactly 11 characters: 10 or 12 disable it. Content
     * is not checked here; isMobileNO runs at tap time.
     */
    private void updateNextButtonState() {
        int lenghtTextPhoneNum = mEtPhoneNum.getText().toString().length();
        if (lenghtTextPhoneNum == 11) {
            mBtnNext.setEnabled(true);
            mBtnNext.setBackgroundResource(R.drawable.basic_common_red_button_bg);
        } else {
            mBtnNext.setEnabled(false);
            mBtnNext.setBackgroundResource(R.drawable.basic_bg_fillet_brown);
        }
    }

    /**
     * 获取验证码类型
     *
     * @param isLoading 是否显示加载状态并在结果返回后弹出验证
     */
    private void requestSmsCode(boolean isLoading) {
        // The flag goes to the presenter's setProtocolChecked unchanged; the spinner starts only
        // when it is true, and hideLoading in the result callbacks stops it.
        if (null != mPresenter) {
            ((BindPhonePresenter) mPresenter).setProtocolChecked(isLoading);
        }
        if (isLoading && loadingUtils != null) {
            loadingUtils.starLoad("加载");
        }
    }

    /**
     * Hides the keyboard before leaving; double taps are dropped by ClickUtil.
     */
    private void initCustomService() {
        mCustomServiceIcon = (ImageView) findViewById(R.id.custom_service);
        mCustomServiceIcon.setVisibility(View.VISIBLE);
        mCustomServiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                InputMethodUtil.hideActivitySoftInput(BindPhoneActivity.this);
                GlobalJumpUtil.launchMainServiceCenter(mContext);
            }
        });
    }

    /**
     * Outer frame layout with the toolbar; the page content comes from getMainViewLayoutId.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    public int getMainViewLayoutId() {
        return R.layout.user_fragment_bind_phone;
    }

    protected BindPhonePresenter createPresenter() {
        return new BindPhonePresenterImpl();
    }

    /**
     * A single handler for all bound views; the fast-double-click guard drops repeated taps before
     * any branch runs.
     */
    @OnClick({R2.id.password_is_visible, R2.id.btn_next, R2.id.btn_confirm, R2.id.phone_num_pager, R2.id.tv_count_down,
            R2.id.delete_pwd, R2.id.delete_name, R2.id.have_not_recevice})
    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.password_is_visible) {
            // Only the exact VISIBLE_PASSWORD value set by the else branch counts as visible; any
            // other type, such as the initial one, is switched to visible. setSelection puts the
            // cursor back at the end after the type change.
            int inputType = mEtPassword.getInputType();
            if (inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mPasswordIsVisible.setImageResource(R.drawable.user_icon_password_gone);
                mEtPassword.setSelection(mEtPassword.getText().length());
            } else {
                mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mPasswordIsVisible.setImageResource(R.drawable.user_icon_password_visible);
                mEtPassword.setSelection(mEtPassword.getText().length());
            }
        } else if (id == R.id.btn_next) {
            // Checks run in order (empty phone, phone format, password rule), and the first
            // failure shows a toast and stops. After that, the image dialog opens unless Geetest
            // was chosen and a presenter exists, in which case the style is fetched again with the
            // spinner on.
            phoneNum = mEtPhoneNum.getText().toString().trim();
            if ("".equals(phoneNum) || phoneNum.length() == 0) {
                ToastHelper.show("请输入手机号码");
                return;
            }
            if (!StringHelper.isMobileNO(phoneNum)) {
                ToastHelper.show(getResources().getString(R.string.user_check_phone_number));
                return;
            }
            // Stored trimmed; this value is later saved by the success handler.
            password = mEtPassword.getText().toString().trim();
            if (!StringHelper.checkPassWordNO(password)) {
                ToastHelper.show(getResources().getString(R.string.user_check_password_number));
                return;
            }
            //验证码类型为3时走极验验证
            if (!isGeetestVerify || mPresenter == null) {
                //当服务器不是3的时候，或者是切换验证码类型的时候
                showImageCodeDialog();
            } else {
                //重新获取一次验证码类型
                requestSmsCode(true);
            }
        } else if (id == R.id.tv_count_down) {
            // The resend path checks only the phone. The password from the earlier Next tap stays
            // in the field and is used on confirm.
            phoneNum = mEtPhoneNum.getText().toString().trim();
            if ("".equals(phoneNum) || phoneNum.length() == 0) {
                ToastHelper.show("请输入手机号码");
                return;
            }
            if (!StringHelper.isMobileNO(phoneNum)) {
                ToastHelper.show(getResources().getString(R.string.user_check_phone_number));
                return;
            }
            // With the spinner on, the returned style leads straight to the image dialog or
            // Geetest again.
            requestSmsCode(true);
        } else if (id == R.id.btn_confirm) {
            if ("".equals(smsCode) || smsCode.length() == 0) {
                ToastHelper.show("请输入验证码");
                return;
            }

            // The "保存" spinner is stopped by hideLoading in the success, failure and error
            // callbacks.
            if (loadingUtils != null) {
                loadingUtils.starLoad("保存");
            }

            ((BindPhonePresenter) mPresenter).sendVerifyCode(phoneNum, smsCode, password);
        } else if (id == R.id.delete_name) {
            // Clearing the text fires the phone watcher, which hides this icon and disables Next.
            mEtPhoneNum.requestFocus();
            mEtPhoneNum.setSelection(mEtPhoneNum.length());
            mEtPhoneNum.setText("");
        } else if (id == R.id.delete_pwd) {
            // The eye icon is forced visible; the password watcher hides the delete icon once the
            // text is empty.
            mPasswordIsVisible.setVisibility(View.VISIBLE);
            mEtPassword.setText("");
        } else if (id == R.id.have_not_recevice) {
            GlobalJumpUtil.launchMainServiceCenter(mContext);
        }
    }

    /**
     * A touch on either page background hides the keyboard; returning true consumes the event, so
     * it does not reach the page itself.
     */
    private void initTouchHide() {
        mPhoneNumPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any failure while hiding the keyboard is only logged, so the touch is still
                // consumed.
                try {
                    InputMethodUtil.hideActivitySoftInput(BindPhoneActivity.this);
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
                return true;
            }
        });
        mVerificationCodePager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    InputMethodUtil.hideActivitySoftInput(BindPhoneActivity.this);
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
                return true;
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so the user must confirm. OK rejects empty text, then calls
     * bindPhone with the image code, empty Geetest fields and last argument 1, passing the button
     * so error callbacks can make it clickable again.
     */
    private void showImageCodeDialog() {
        imageCodeDialog = new CommValidCodeDialog();
        imageCodeDialog.setOkClickeListener(new CommValidCodeDialog.OkClickeListener() {
            @Override
            public void onOkClicked(String s, View viewBtn) {
                if ("".equals(s)) {
                    ToastHelper.show("请填写图像验证码");
                    return;
                }
                ((BindPhonePresenter) mPresenter).bindPhone(viewBtn, phoneNum, s, "", "", "", 1);
            }
        });
        imageCodeDialog.setCancelable(false);
        openDialog(imageCodeDialog, imageCodeDialog.getArgumentsBundle("点击确认你将收到一个免费短信验证码", 7));
    }

    /**
     * 启动极验验证流程
     */
    private void startGeetest(final JSONObject jsonObject) {
        // The config carries three callbacks. onButtonClick feeds the JSON built in
        // onVerifyCodeStyle, onDialogResult sends the three Geetest fields to bindPhone with last
        // argument 3, and onChangeVerifyMode falls back to the image dialog.
        gtConfig = GeetestConfigUtils.getGTDefaultConfigBean(new GeetestConfigUtils.GTResultListener() {
            @Override
            public void onDialogResult(String s) {
                try {
                    // A result missing any of the three keys throws JSONException, which is only
                    // logged, so no bind request is sent.
                    JSONObject jsonObject = new JSONObject(s);
                    String geetest_challenge = jsonObject.getString("geetest_challenge");
                    String geetest_seccode = jsonObject.getString("geetest_seccode");
                    String geetest_validate = jsonObject.getString("geetest_validate");
                    if (mPresenter != null) {
                        ((BindPhonePresenter) mPresenter).bindPhone(null, phoneNum, "", geetest_challenge, geetest_seccode, geetest_validate, 3);
                    }
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }

            @Override
            public void onButtonClick() {
                //提交请求
                try {
                    // gtConfig is assigned by the time this callback runs, because it fires only
                    // after init and startCustomFlow below.
                    gtConfig.setApi1Json(jsonObject);
                    gtManager.getGeetest();
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }

            // Also sets isVerifyModeChanged for good, so later style answers keep using the image
            // code.
            @Override
            public void onChangeVerifyMode() {
                if (gtManager != null) {
                    gtManager.dismissGeetestDialog();
                }
                isVerifyModeChanged = true;
                isGeetestVerify = false;
                showImageCodeDialog();
            }
        });
        // init has to run before startCustomFlow so the manager holds these callbacks.
        gtManager.init(gtConfig);
        //开始验证
        gtManager.startCustomFlow();
    }

    /**
     * Despite its name, this treats the code as sent: it switches to the code page, closes
     * whichever verifier was open, and starts the resend countdown.
     */
    @Override
    public void onImageCodeErrorWithView(com.alibaba.fastjson.JSONObject jsonObject, View viewBtn) {
        //界面已销毁时不处理回调
        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return;
        }
        // showPhonePage(false) does not clear the code view; only returning to the phone page
        // does.
        showPhonePage(false);
        if (isGeetestVerify) {
            // On the Geetest path the challenge dialog shows success instead of being dismissed.
            gtManager.showSuccessDialog();
        } else {
            // Makes the dialog's button clickable again before the dialog is dismissed.
            if (viewBtn != null) {
                //防抖动
                viewBtn.setClickable(true);
            }
            if (imageCodeDialog != null) {
                imageCodeDialog.dismiss();
            }
        }
        ToastHelper.show(jsonObject.getString("resultInfo"));
        mTvSmsPrompt.setVisibility(View.VISIBLE);
        mTvSmsPrompt.setText("验证码已经发送至" + phoneNum);
        mTvCountDown.setTextColor(getResources().getColor(R.color.basic_brivitor_text_copy));
        // Resend stays disabled until afFinish. The timer is built with a 60000 ms total (1000 *
        // 60) and a 1000 ms interval, so it ticks 60 times.
        mTvCountDown.setEnabled(false);

        //倒计时
        countDownTimer = new BaseTimeCountUtil(BaseTimeCountUtil.SECOND, "秒后可重新发送", mTvCountDown,
                mTvCountDown, 1000 * 60, 1000) {
            @Override
            protected void afFinish() {
                // The timer can end after the screen is closed, so the handler returns early then.
                if (!LifeCycleChecker.isActivitySurvival(BindPhoneActivity.this)) {
                    return;
                }
                if (mTvCountDown != null) {
                    mTvCountDown.setTextColor(getResources().getColor(R.color.basic_color_f96d6f));
                    mTvCountDown.setVisibility(View.VISIBLE);
                    mTvCountDown.setEnabled(true);
                    mTvCountDown.setText("重新发送");
                }
            }
        };
        countDownTimer.setText("获取语音验证码");
        countDownTimer.start();
    }

    /**
     * Failure during a request: it closes the Geetest dialog if that mode is active and makes the
     * button clickable again.
     */
    @Override
    public void onEmailCodeFailedWithView(String msg, View viewBtn) {
        if (gtManager != null && isGeetestVerify) {
            gtManager.dismissGeetestDialog();
        }
        if (viewBtn != null) {
            viewBtn.setClickable(true);
        }
        ToastHelper.show(msg);
    }

    /**
     * On the Geetest path, when resultCode is 1 and bizCode is one of the three ident codes, the
     * style is refetched silently so the next Next starts from a fresh style answer.
     */
    @Override
    public void onSendCodeErrorWithView(com.alibaba.fastjson.JSONObject jsonObject, View viewBtn) {
        if (isGeetestVerify) {
            if (gtManager != null) {
                gtManager.dismissGeetestDialog();
            }
            if (jsonObject.getIntValue("resultCode") == 1) {
                int bizCode = jsonObject.getIntValue("bizCode");
                if (bizCode == AbstractObserver.VERFITY_CODE_IDENT_TIME_OUT
                        || bizCode == AbstractObserver.VERFITY_CODE_IDENT_FAIL
                        || bizCode == AbstractObserver.VERFITY_CODE_IDENT_ERROR) {
                    //重新获取验证码类型
                    requestSmsCode(false);
                }
            }
        } else {
            if (viewBtn != null) {
                viewBtn.setClickable(true);
            }
        }
        ToastHelper.show(jsonObject.getString("resultInfo"));
        // Runs in either mode whenever a dialog exists: it marks the error, clears the typed code
        // and reloads the image.
        if (imageCodeDialog != null) {
            imageCodeDialog.verifyError();
            //imageCode清空，获取新的验证码图片
            imageCodeDialog.emptyImageCode();
            imageCodeDialog.setImageCode();
            imageCodeDialog.showSoftInput();
        }
    }

    /**
     * Despite its name, this is the success path: it marks personal info for refresh, stores the
     * phone as bound phone and username along with the password, returns RESULT_OK and finishes.
     */
    @Override
    public void onImageCodeError(com.alibaba.fastjson.JSONObject jsonObject) {
        hideLoading();
        GlobalUtil.needRefreshPersonalInfo = true;
        UserInfoManager.getInstance().setBindPhone(phoneNum);
        CCSPUtil.put(mContext, "userBindPhone", phoneNum);
        CCSPUtil.put(mContext, "username", phoneNum);
        CCSPUtil.put(mContext, "password", password);
        ToastHelper.show(jsonObject.getString("resultInfo"));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Only stops the spinner and shows the message; the user stays on the current page.
     */
    @Override
    public void onEmailCodeFailed(String msg) {
        hideLoading();
        ToastHelper.show(msg);
    }

    @Override
    public void onSendCodeError(com.alibaba.fastjson.JSONObject entry) {
        hideLoading();
        ToastHelper.show(entry.getString("resultInfo"));
    }

    /**
     * With isPull false, only the mode is recorded. With isPull true, a null answer, a style other
     * than 3, or an earlier mode change opens the image dialog. Example: style 3, no mode change,
     * isPull true builds the challenge JSON and starts Geetest.
     */
    @Override
    public void onVerifyCodeStyle(VerifyCodeStyleBean verifyCodeStyle, boolean isPull) {
        hideLoading();
        if (verifyCodeStyle == null) {
            //当返回数据异常的时候，使用图型验证码
            //弹出验证码框
            isGeetestVerify = false;
            if (isPull) {
                showImageCodeDialog();
            }
            return;
        }

        //处理获取到验证码类型相关的结果
        if (verifyCodeStyle.getVerifyCodeStyle() != 3 || isVerifyModeChanged) {
            isGeetestVerify = false;
            if (isPull) {
                // 弹出验证码框
                showImageCodeDialog();
            }
        } else {
            isGeetestVerify = true;
            if (isPull) {
                try {
                    //直接触发极验框
                    JSONObject jsonobValidate = new JSONObject();
                    jsonobValidate.put("gt", verifyCodeStyle.getGt());
                    jsonobValidate.put("challenge", verifyCodeStyle.getChallenge());
                    // success is fixed at 1 in the JSON handed to the Geetest config; gt,
                    // challenge and new_captcha come from the server answer.
                    jsonobValidate.put("success", 1);
                    jsonobValidate.put("new_captcha", verifyCodeStyle.isNewFailback());
                    startGeetest(jsonobValidate);
                } catch (JSONException e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        }
    }

    /**
     * This answer always falls back to the image code and clears the Geetest flag.
     */
    @Override
    public void onEmailCodeResult(String msg, boolean isPull) {
        hideLoading();
        isGeetestVerify = false;
        if (isPull) {
            //弹出验证码框
            showImageCodeDialog();
        }
    }

    /**
     * Reads the view's real visibility, not isPhonePageShowing.
     */
    public boolean isPhonePagerVisible() {
        if (mPhoneNumPager == null) {
            return false;
        }
        return mPhoneNumPager.getVisibility() == View.VISIBLE;
    }

    /**
     * Going back clears the code view, so reopening the code page starts empty; going forward
     * leaves the code untouched.
     */
    public void showPhonePage(boolean show) {
        if (show) {
            mPhoneNumPager.setVisibility(View.VISIBLE);
            mVerificationCodePager.setVisibility(View.GONE);
            isPhonePageShowing = true;
            mVcivCode.clearCode();
        } else {
            mPhoneNumPager.setVisibility(View.GONE);
            mVerificationCodePager.setVisibility(View.VISIBLE);
            isPhonePageShowing = false;
        }
    }

    /**
     * The badge data can change while this screen is in the background, so the icon is refreshed
     * on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshServiceBadge();
    }

    /**
     * The badge icon shows only when the stored value's string is exactly "0"; null or any other
     * value gives the plain icon.
     */
    private void refreshServiceBadge() {
        Object badge = CCSharedData.getUserData("customerBadge");
        if (badge != null && "0".equals(badge.toString())) {
            if (mCustomServiceIcon != null) {
                mCustomServiceIcon.setImageResource(R.drawable.basic_icon_custom_service_with_badge);
            }
        } else {
            if (mCustomServiceIcon != null) {
                mCustomServiceIcon.setImageResource(R.drawable.base_icon_custom_service);
            }
        }
    }

    /**
     * Safe to call when no spinner is running; every presenter callback calls it first.
     */
    private void hideLoading() {
        if (loadingUtils != null) {
            loadingUtils.successLoad();
        }
    }

    /**
     * Cancelling stops further ticks after destruction, in addition to the survival check in
     * afFinish.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    /**
     * From the code page, back returns to the phone page; on the phone page it falls through to
     * the default, unless the activity is already finishing.
     */
    @Override
    public void onBackPressed() {
        InputMethodUtil.hideActivitySoftInput(this);
        if (!isPhonePagerVisible()) {
            showPhonePage(true);
        } else {
            if (!isFinishing()) {
                super.onBackPressed();
            }
        }
    }

    /**
     * 键盘弹出/隐藏监听
     */
    private KeyBoardHelper.OnKeyBoardStatusChangeListener keyBoardListener = new KeyBoardHelper.OnKeyBoardStatusChangeListener() {
        // Heights under 250 are ignored. The visible page decides which button to keep above the
        // keyboard, and the margin is set only while it is 0, so repeated pop events do not stack
        // or make the layout jump.
        @Override
        public void onKeyBoardPop(int keyBoardheight) {
            //软键盘弹出时调用此处方法
            if (mLayoutContent == null || mVerificationCodePager == null) {
                return;
            }
            if (keyBoardheight < 250) return;
            Button button = (mVerificationCodePager == null || mVerificationCodePager.getVisibility() != View.VISIBLE) ? mBtnNext : mBtnConfirm;
            int distance = UIUtils.viewBottomDistanceKeyBoardSize(BindPhoneActivity.this, button, keyBoardheight);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLayoutContent.getLayoutParams();

            if (layoutParams.topMargin == 0) {
                //处理抖动
                layoutParams.topMargin = distance;
            }
            mLayoutContent.setLayoutParams(layoutParams);
        }


        // Resetting the margin to 0 also lets the next pop event set a new distance.
        @Override
        public void onKeyBoardClose(int oldKeyBoardheight) {
            //软键盘关闭时调用此处方法
            if (mLayoutContent == null) {
                return;
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLayoutContent.getLayoutParams();
            if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0;
                mLayoutContent.setLayoutParams(layoutParams);
            }
        }
    };

}
