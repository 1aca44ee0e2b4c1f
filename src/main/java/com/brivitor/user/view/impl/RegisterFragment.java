/*
 * Drives phone-number registration: the user enters an 11-digit phone number and a password, Next
 * asks the presenter for an SMS code, and a full code then enables the register button. The server
 * may first demand a captcha, which onRegisterVerifyStyle routes to either an image-code dialog or
 * a Geetest flow; each result is sent back through registerWithCode with its own mode number (0
 * plain, 1 image, 3 Geetest). The presenter answers through the RegisterView callbacks, which show
 * errors, start the 60-second resend countdown, switch hosts on retry, log in after registration
 * and persist the session in onRegisterSuccess. phoneNumber, password and smsCode are fields
 * shared by every step, so Next must capture them before any later call. WeChat and QQ
 * authorisations also feed the presenter's checkLogin from a broadcast receiver and an
 * IUiListener.
 */
package com.brivitor.user.view.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gc.new_brivitor.NewPlayer;
import com.geetest.sdk.GT3GeetestUtils;
import com.brivitor.basic.GeetestConfigUtils;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.CheckLoginRequestBean;
import com.brivitor.basic.bean.VerifyCodeStyleBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.db.DbFetcher;
import com.brivitor.basic.data.db.room.entity.UserEntity;
import com.brivitor.basic.dialog.CommValidCodeDialog;
import com.brivitor.basic.global.GlobalDataHolder;
import com.brivitor.basic.global.HttpConfig;
import com.brivitor.basic.global.BriviTorURL;
import com.brivitor.basic.helper.StringUtil;
import com.brivitor.basic.helper.UMeng_Util;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.bizlibrary.widget.UIUtils;
import com.brivitor.bizlibrary.widget.VerificationCodeInputView;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.sys.KeyBoardHelper;
import com.brivitor.libcommon.sys.PhoneMessageUtil;
import com.brivitor.libcommon.uiutil.BaseTimeCountUtil;
import com.brivitor.libcommon.uiutil.LoadingUtils;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.libversion.VersionUpdater;
import com.brivitor.libversion.ui.DownloadDialog;
import com.brivitor.user.GiftBeanParser;
import com.brivitor.user.R;
import com.brivitor.user.R2;
import com.brivitor.user.activity.RegisterActivity;
import com.brivitor.user.manager.UserInfoManager;
import com.brivitor.basic.bean.LoginBean;
import com.brivitor.basic.data.http.rxobserver.newserverapi.AbstractObserver;
import com.brivitor.user.bean.SmsCaptchBean;
import com.brivitor.user.presenter.RegisterFragmentPresenter;
import com.brivitor.user.presenter.impl.RegisterPresenter;
import com.brivitor.user.thirdlogin.NumberValidator;
import com.brivitor.user.view.RegisterView;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BaseOuterHandler.IMsgCallback so the handler field at the bottom can route
 * host-switch and login messages to handleMessage.
 */
public class RegisterFragment extends BaseMvpFragment implements BaseOuterHandler.IMsgCallback, RegisterView {
    private static final String TAG = "RegisterFragment";

    /**
     * fromLogin is a primitive, so its value is copied into the presenter at this moment; a later
     * setFromLogin changes only this fragment's flag.
     */
    protected RegisterFragmentPresenter createPresenter() {
        return new RegisterPresenter(this.fromLogin);
    }

    @BindView(R2.id.at_user_name)
    AutoCompleteTextView mAtUserName;
    @BindView(R2.id.delete_name)
    ImageView mDeleteName;
    @BindView(R2.id.password)
    AutoCompleteTextView mPassword;
    @BindView(R2.id.delete_psd)
    ImageView mDeletePsd;
    @BindView(R2.id.password_is_visible)
    ImageView mPasswordIsVisible;
    @BindView(R2.id.next)
    Button mNext;
    @BindView(R2.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R2.id.ll_agreement)
    LinearLayout mLlAgreement;
    @BindView(R2.id.register_login)
    Button mRegisterLogin;
    @BindView(R2.id.tv_count_down)
    TextView mTvCountDown;
    @BindView(R2.id.layout_verfication)
    LinearLayout mLayoutVerfication;
    @BindView(R2.id.layout_a_register)
    RelativeLayout mLayoutARegister;
    @BindView(R2.id.layout_content)
    RelativeLayout mLayoutContent;
    @BindView(R2.id.iv_code)
    VerificationCodeInputView mVcivCode;
    @BindView(R2.id.sms_prompt)
    TextView mSmsPrompt;
    @BindView(R2.id.have_not_recevice)
    RelativeLayout mHaveNotRecevice;
    @BindView(R2.id.tv_login)
    TextView mTvLogin;
    @BindView(R2.id.load_tv)
    TextView mLoadTv;
    @BindView(R2.id.load_gif_view)
    AVLoadingIndicatorView mLoadGifView;
    @BindView(R2.id.load_layout)
    RelativeLayout mLoadLayout;
    @BindView(R2.id.register_layout)
    LinearLayout mRegisterLayout;
    /**
     * Only ever holds a digits-only string, through setPresetUsername; initData copies it into the
     * username box, so it must be set before the view is inflated.
     */
    private String presetUsername = "";
    private LoadingUtils loadingUtils;
    /**
     * Rebuilt each time an SMS is sent, in onRegisterErrorWithMsg; cancelled when the verification
     * panel closes and in onDestroy.
     */
    private BaseTimeCountUtil countDownTimer;
    /**
     * Snapshot of locally saved users, read once in initData; isNewUser checks it to choose
     * between inserting and updating a user row.
     */
    private List<UserEntity> userEntities;

    /**
     * Host list that handleMessage indexes by retry count; it is reread from SingletonHolder each
     * time a message arrives.
     */
    private List<ArrayMap<String, String>> hostList;
    /**
     * Counts failed attempts that came back without a message; onRegisterFailWithCode compares it
     * against the host list size to decide whether to switch host or give up.
     */
    private int retryCount = 0;
    /**
     * Gate for the image-captcha OK button: cleared when a code is submitted and set back to true
     * when the server answers, so a second tap cannot send a duplicate request.
     */
    private boolean canSubmitCaptcha = true;

    /**
     * phoneNumber and password are captured when Next is tapped and reused by captcha, register,
     * login and the result intent; smsCode mirrors the code input view.
     */
    private String phoneNumber, password, smsCode;

    /**
     * Both the login-link click and onDestroyView unregister the receiver, and Android throws
     * IllegalArgumentException when a receiver is unregistered twice, so this flag lets only the
     * first one run.
     */
    private boolean receiverUnregistered = false;
    /**
     * Chooses the exit path after login: true returns a result to the calling screen, false
     * launches the main screen.
     */
    private boolean fromLogin = false;
    private IntentFilter intentFilter;
    private String cachedValue;
    private QqLoginListener qqListener;
    //QQ登录
    private Tencent tencent;
    private LoginReceiver loginReceiver;
    private DbFetcher dbFetcher;
    /**
     * Holds the most recent image-captcha dialog; each showCommValidCodeDialog call replaces it,
     * and the error callbacks dismiss it or mark it wrong.
     */
    private CommValidCodeDialog validCodeDialog;
    private com.geetest.sdk.GT3ConfigBean gtConfig;
    private GT3GeetestUtils geetestManager;
    /**
     * Set once the user leaves Geetest for the image dialog; nothing here clears it, so later
     * style-3 answers also go to the image dialog.
     */
    private boolean verifyModeChanged = false;
    /**
     * True while a Geetest challenge is in progress; the response callbacks read it to decide
     * whether to close the Geetest dialog or show its success state.
     */
    private boolean geetestVerifying = false;
    private boolean refreshPending;
    private KeyBoardHelper keyBoardHelper;
    private DownloadDialog downloadDialog;
    /**
     * Shifts the content down by a top margin while the keyboard is up, so the active button stays
     * visible.
     */
    private KeyBoardHelper.OnKeyBoardStatusChangeListener keyBoardListener = new KeyBoardHelper.OnKeyBoardStatusChangeListener() {
        @Override
        public void onKeyBoardPop(int keyBoardheight) {
            if (mLayoutVerfication == null || mLayoutContent == null || keyBoardheight < 250) {
                //键盘高度小于250时不处理
                return;
            }
            // The button that must stay above the keyboard: the register button while the SMS-code
            // panel is visible, otherwise Next.
            View target;
            if (mLayoutVerfication != null && mLayoutVerfication.getVisibility() == View.VISIBLE) {
                target = mRegisterLogin;
            } else {
                target = mNext;
            }
            // UIUtils computes the offset from the target view's bottom and the keyboard height.
            int offet = UIUtils.viewBottomDistanceKeyBoardSize(getActivity(), target, keyBoardheight);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLayoutContent.getLayoutParams();
            // The margin is applied only when none is set, so repeated pop events keep the first
            // offset instead of replacing it; onKeyBoardClose resets it to 0, so the next pop
            // computes a fresh one.
            if (layoutParams.topMargin == 0) {
                layoutParams.topMargin = offet;
            }
            mLayoutContent.setLayoutParams(layoutParams);
        }

        @Override
        public void onKeyBoardClose(int oldKeyBoardheight) {
            if (mLayoutContent == null) {
                return;
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLayoutContent.getLayoutParams();
            // Skips the relayout when no shift was applied.
            if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0;
                mLayoutContent.setLayoutParams(layoutParams);
            }
        }
    };

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * The presenter only receives this value if it is set before initPresenter runs, because
     * createPresenter copies it then.
     */
    public void setFromLogin(boolean fromLogin) {
        this.fromLogin = fromLogin;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_fragment_register;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before the view exists, so initGeetest can reuse it on every challenge;
        // onDestroy releases it.
        geetestManager = new GT3GeetestUtils(mContext);
    }

    @Override
    protected void inflateView(View rootView) {
        // Must be assigned before initData, which loads the saved users through dbFetcher.
        dbFetcher = DataManager.instance().dbFetcher();
        initData();
        hostList = SingletonHolder.HOST_LIST;
        loginReceiver = new LoginReceiver();
        intentFilter = new IntentFilter();
        // The receiver listens for the "authlogin" broadcast that carries a WeChat authorisation
        // code.
        intentFilter.addAction("authlogin");
        // Kept from other apps: not exported from Android 13 on, below that it requires the app's own
        // signature permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(loginReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(loginReceiver, intentFilter, getActivity().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        // The helper is created and its onCreate called before the listener is attached; onDestroy
        // calls its teardown.
        keyBoardHelper = new KeyBoardHelper(getActivity());
        keyBoardHelper.onCreate();
        keyBoardHelper.setOnKeyBoardStatusChangeListener(keyBoardListener);
        // smsCode is filled only when the input view reports a complete code and is emptied on
        // every partial edit, so submitRegister rejects an incomplete code even if the button
        // state is stale.
        mVcivCode.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String code) {
                smsCode = code;
                //输入完毕,可以点击
                mRegisterLogin.setEnabled(true);
                mRegisterLogin.setBackgroundResource(R.drawable.basic_common_red_button_bg);

            }

            @Override
            public void onInput() {
                smsCode = "";
                //输入不完毕,不可以点击
                mRegisterLogin.setEnabled(false);
                mRegisterLogin.setBackgroundResource(R.drawable.basic_bg_fillet_brown);
            }
        });
    }

    /**
     * Order matters: the preset username is written before setupListeners attaches the text
     * watcher, so updateNextButtonState is called directly to bring the Next button in line with
     * that text.
     */
    private void initData() {
        reportDeviceStatistics();
        if (!TextUtils.isEmpty(presetUsername)) {
            mAtUserName.setText(presetUsername);
            updateNextButtonState();
            mDeleteName.setVisibility(View.VISIBLE);
        }
        // The loading overlay is shared by every request in this screen; starLoad shows it with a
        // message, and successLoad or endLoad hides it.
        loadingUtils = new LoadingUtils(mLoadLayout, null, mLoadTv, mLoadGifView, "") {
            @Override
            public void onSuccess() {

            }
        };
        userEntities = dbFetcher.queryUserInfoFromDatabase(getActivity());
        setupListeners();
    }

    /**
     * Returns false when the fragment is detached or its views are gone, not only when the panel
     * is hidden.
     */
    public boolean isVerificationShowing() {
        return isAdded() && mLayoutVerfication != null && mLayoutVerfication.getVisibility() == View.VISIBLE;
    }

    /**
     * Strings that are not digits only are ignored and the previous value is kept; for example
     * "12345" is stored and "user1" is dropped.
     */
    public void setPresetUsername(String username) {
        if (NumberValidator.isDigitsOnly(username)) {
            this.presetUsername = username;
        }
    }

    private void setupListeners() {
        mAtUserName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Emptying the username also clears the password and hides both delete icons; any
            // change re-runs the 11-character check on Next.
            @Override
            public void afterTextChanged(Editable s) {
                updateNextButtonState();
                if (mAtUserName.getText().toString().length() > 0) {
                    mDeleteName.setVisibility(View.VISIBLE);
                } else {
                    mDeleteName.setVisibility(View.INVISIBLE);
                    mDeletePsd.setVisibility(View.INVISIBLE);
                    mPassword.setText("");
                }

            }
        });
        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mPassword.getText().toString().length() > 0) {
                    mDeletePsd.setVisibility(View.VISIBLE);
                } else {
                    mDeletePsd.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The eye icon shows while the password field has focus, and after focus is lost only if
        // the field still holds text.
        mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (mPassword == null || mPasswordIsVisible == null) {
                    return;
                }
                if (b) {
                    mPasswordIsVisible.setVisibility(View.VISIBLE);
                } else {
                    if (TextUtils.isEmpty(mPassword.getText().toString())) {
                        mPasswordIsVisible.setVisibility(View.INVISIBLE);
                    } else {
                        mPasswordIsVisible.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }

    /**
     * Only the length is checked: 10 or 12 characters disable Next and exactly 11 enables it; the
     * number format is validated later, in requestSmsCode.
     */
    private void updateNextButtonState() {
        if (mAtUserName.getText().toString().length() == 11) {
            mNext.setEnabled(true);
            mNext.setBackgroundResource(R.drawable.basic_common_red_button_bg);
        } else {
            mNext.setEnabled(false);
            mNext.setBackgroundResource(R.drawable.basic_bg_fillet_brown);

        }
    }

    @OnClick({R2.id.tv_login, R2.id.delete_psd, R2.id.password_is_visible, R2.id.next, R2.id.register_login,
            R2.id.have_not_recevice, R2.id.tv_count_down, R2.id.delete_name, R2.id.tv_user_agreement})
    public void onViewClicked(View view) {
        // A second tap inside ClickUtil's double-click window is dropped for every button in this
        // handler.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_login) {
            InputMethodUtil.hideActivitySoftInput(getActivity());
            // The receiver is unregistered before leaving, and the flag stops onDestroyView from
            // unregistering it a second time.
            if (loginReceiver != null && !receiverUnregistered) {
                receiverUnregistered = true;
                getActivity().unregisterReceiver(loginReceiver);
            }
            // With source "welcome" the login screen is launched; any other non-null source asks
            // the host RegisterActivity to go back; with no source, only the keyboard and receiver
            // are handled.
            String source = getActivity().getIntent().getStringExtra("source");
            if (source != null) {
                if ("welcome".equals(source)) {
                    GlobalJumpUtil.launchLogin(mContext, false, "-1", "register");
                } else {
                    ((RegisterActivity) getActivity()).backRegister();
                }
            }
        } else if (id == R.id.delete_psd) {
            mPasswordIsVisible.setVisibility(View.VISIBLE);
            mPassword.setText("");
        } else if (id == R.id.password_is_visible) {
            // The type is compared with the bare visible-password variation that the else branch
            // sets, so a masked field switches to visible and a visible one switches back to
            // masked.
            if (mPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mPasswordIsVisible.setImageResource(R.drawable.user_icon_password_gone);
            } else {
                mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mPasswordIsVisible.setImageResource(R.drawable.user_icon_password_visible);
            }
            // Changing the input type moves the cursor, so it is put back at the end of the text.
            mPassword.setSelection(mPassword.length());
        } else if (id == R.id.next) {
            // This is the only place phoneNumber and password are read from the fields; all later
            // steps use these copies.
            phoneNumber = mAtUserName.getText().toString();
            password = mPassword.getText().toString();
            requestSmsCode();
        } else if (id == R.id.register_login) {
            submitRegister();
        } else if (id == R.id.have_not_recevice) {
            InputMethodUtil.hideActivitySoftInput(getActivity());
            GlobalJumpUtil.launchServiceCenter(mContext);
        } else if (id == R.id.tv_count_down) {
            // The resend link calls the same presenter init that the error callbacks use when a
            // new verification is needed.
            if (mPresenter != null) {
                ((RegisterFragmentPresenter) mPresenter).init();
            }
        } else if (id == R.id.delete_name) {
            mAtUserName.requestFocus();
            mAtUserName.setSelection(mAtUserName.length());
            // Clearing the text fires the username watcher, which also clears the password and
            // hides the delete icons.
            mAtUserName.setText("");
            mPasswordIsVisible.setVisibility(View.INVISIBLE);
        } else if (id == R.id.tv_user_agreement) {
            GlobalJumpUtil.launchWeb(mContext, "agreement", fromLogin);
        }
    }

    /**
     * Builds a new image-captcha dialog each time; a non-empty code closes the canSubmitCaptcha
     * gate and is sent with mode 1, and the gate reopens only when a response callback runs.
     */
    private void showCommValidCodeDialog() {
        validCodeDialog = new CommValidCodeDialog();
        validCodeDialog.setOkClickeListener(new CommValidCodeDialog.OkClickeListener() {
            @Override
            public void onOkClicked(String str, View view) {
                if (canSubmitCaptcha) {
                    if ("".equals(str)) {
                        ToastHelper.show(getResources().getString(R.string.user_must_fill_in_image_captcha));
                        return;
                    }
                    if (StringUtil.isEmpty(str)) {
                        //验证码为空
                        ToastHelper.show(getResources().getString(R.string.user_must_fill_in_image_captcha));
                        return;
                    }
                    canSubmitCaptcha = false;
                    ((RegisterFragmentPresenter) mPresenter).registerWithCode(phoneNumber, str, "", "", "", 1);
                }
            }
        });
        validCodeDialog.setCancelable(false);
        Bundle bundle = validCodeDialog.getArgumentsBundle("点击确认你将收到一个免费短信验证码", 5);
        openDialog(this, validCodeDialog, bundle);
    }

    /**
     * response is the challenge object built in onRegisterVerifyStyle (gt, challenge, success,
     * new_captcha). A button click hands it to Geetest as the API1 result. The dialog result is
     * then sent with mode 3. A change of verify mode falls back to the image dialog for good.
     */
    private void initGeetest(JSONObject response) {
        gtConfig = GeetestConfigUtils.getGTDefaultConfigBean(new GeetestConfigUtils.GTResultListener() {
            @Override
            public void onDialogResult(String result) {
                try {
                    // Any parse or presenter error is logged and swallowed, so a malformed Geetest
                    // result leaves no request sent and no message shown.
                    com.alibaba.fastjson.JSONObject GTObj = com.alibaba.fastjson.JSONObject.parseObject(result);
                    String challenge = GTObj.getString("geetest_challenge");
                    String seccode = GTObj.getString("geetest_seccode");
                    String validate = GTObj.getString("geetest_validate");
                    if (mPresenter != null) {
                        ((RegisterFragmentPresenter) mPresenter).registerWithCode(phoneNumber, "", challenge, seccode, validate, 3);
                    }
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }

            @Override
            public void onChangeVerifyMode() {
                if (geetestManager != null) {
                    geetestManager.dismissGeetestDialog();
                }
                verifyModeChanged = true;
                geetestVerifying = false;
                showCommValidCodeDialog();
            }

            @Override
            public void onButtonClick() {
                try {
                    gtConfig.setApi1Json(response);
                    geetestManager.getGeetest();
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        });
        // init must run before startCustomFlow, and both use the config whose listener is set up
        // above.
        geetestManager.init(gtConfig);
        geetestManager.startCustomFlow();
    }

    /**
     * Checks network, a non-empty and well-formed phone number, and a complete SMS code; only then
     * is the overlay shown and register called, with the captured password passed as both of the
     * last two arguments.
     */
    private void submitRegister() {
        if (!AbstractNetworkHelper.isConnected(getActivity())) {
            ToastHelper.show(getResources().getString(R.string.user_no_available_network));
            return;
        } else {
            if (StringUtil.isEmpty(phoneNumber)) {
                ToastHelper.show(getResources().getString(R.string.user_must_fill_in_phone_number));
                return;
            }
            if (!StringHelper.isMobileNO(phoneNumber)) {
                ToastHelper.show(getResources().getString(R.string.user_check_phone_number));
                return;
            }
            if (StringUtil.isEmpty(smsCode)) {
                ToastHelper.show(getResources().getString(R.string.user_must_fill_in_sms_captcha));
                return;
            }
            loadingUtils.starLoad("注册中");
            ((RegisterFragmentPresenter) mPresenter).register(phoneNumber, smsCode, password, password);
        }
    }

    /**
     * Every early exit hides the overlay; with no network the screen closes through
     * finishWithResult(false); otherwise the presenter is given the credentials to log in.
     */
    private void doLogin(String username, String password) {
        if (StringUtil.isEmpty(username)) {
            loadingUtils.successLoad();
            ToastHelper.show(getResources().getString(R.string.user_must_fill_in_username));
            return;
        }
        // An empty password stops the login without any message.
        if (StringUtil.isEmpty(password)) {
            loadingUtils.successLoad();
            return;
        }
        if (!AbstractNetworkHelper.isConnected(getActivity())) {
            loadingUtils.successLoad();
            finishWithResult(false);
            return;
        }
        if (mPresenter != null) {
            ((RegisterFragmentPresenter) mPresenter).showFragment(this, username, password);
        }
    }

    /**
     * The activity result is always RESULT_OK and carries the captured phone number and password;
     * the success flag is added only when login succeeded and the screen was opened from login.
     */
    private void finishWithResult(boolean isLoginSuccess) {
        Activity activity = getActivity();
        // The fragment may already be detached when a late callback arrives; without an activity
        // there is no one to return a result to.
        if (activity == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("username", phoneNumber);
        data.putExtra("password", password);
        if (isLoginSuccess && fromLogin) {
            data.putExtra("is_login_success_after_register", true);
        }
        activity.setResult(Activity.RESULT_OK, data);

        getActivity().onBackPressed();
        super.finishActivity();
    }

    /**
     * The number format is checked first, then emptiness, then password presence and strength; a
     * request with mode 0 then asks for the SMS code, and the answer arrives through the
     * RegisterView callbacks.
     */
    private void requestSmsCode() {
        if (!AbstractNetworkHelper.isConnected(getActivity())) {
            ToastHelper.show(getResources().getString(R.string.user_no_available_network));
            return;
        } else {
            if (!StringHelper.isMobileNO(phoneNumber)) {
                ToastHelper.show(getResources().getString(R.string.user_check_phone_number));
                return;
            }
            if (StringUtil.isEmpty(phoneNumber)) {
                ToastHelper.show(getResources().getString(R.string.user_must_fill_in_phone_number));
                return;
            }
            if (StringUtil.isEmpty(password)) {
                ToastHelper.show(getResources().getString(R.string.user_must_fill_in_password));
                return;
            }
            if (!StringHelper.checkPassWordNO(password)) {
                ToastHelper.show(getResources().getString(R.string.user_check_password_number));
                return;
            }
            loadingUtils.starLoad("获取验证码中");
            ((RegisterFragmentPresenter) mPresenter).registerWithCode(phoneNumber, "", "", "", "", 0);
        }
    }

    /**
     * When the parsed bean says a verification code is needed, presenter init starts a new
     * verification, and the server text is shown unless bizCode is 1102057; in every other case
     * the server text is shown as is.
     */
    private void handleSmsCaptcha(SmsCaptchBean giftBean, com.alibaba.fastjson.JSONObject JSonResult) {
        if (giftBean != null) {
            if (giftBean.getNeedValidCode() == 1) {
                if (mPresenter != null) {
                    ((RegisterFragmentPresenter) mPresenter).init();
                    try {
                        if (JSonResult.getIntValue("bizCode") != 1102057) {
                            ToastHelper.show(JSonResult.getString("resultInfo"));
                        }
                    } catch (Exception e) {
                        SystemPrintUtil.out(e.getMessage());
                    }
                }
            } else {
                ToastHelper.show(JSonResult.getString("resultInfo"));
            }
        } else {
            ToastHelper.show(JSonResult.getString("resultInfo"));
        }
    }

    /**
     * true hides the form, shows the code panel and records a statistics event; false restores the
     * form, clears any typed code and stops the resend countdown.
     */
    public void switchToVerification(boolean bool) {
        if (bool) {
            mRegisterLayout.setVisibility(View.GONE);
            mLayoutVerfication.setVisibility(View.VISIBLE);

            StatisticsHelper.statisticsStatInfo("click_register_next", null);
        } else {
            mRegisterLayout.setVisibility(View.VISIBLE);
            mLayoutVerfication.setVisibility(View.GONE);
            mVcivCode.clearCode();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }


    /**
     * Linear scan of the users snapshot; a null list counts as new, and uid must not be null
     * because equals is called on it.
     */
    private boolean isNewUser(String uid) {
        boolean isNew = true;
        if (userEntities == null) {
            return isNew;
        }
        for (UserEntity userEntity : userEntities) {
            if (uid.equals(userEntity.getUserid())) {
                isNew = false;
                break;
            }
        }
        return isNew;
    }


    /**
     * Hides the overlay and flags the other screens' data for refresh; outside the login flow it
     * opens the main screen and finishes, otherwise it returns to the caller with the success
     * flag.
     */
    private void navigateAfterLogin() {
        endLoad();
        GlobalUtil.needRefreshPadList = true;
        GlobalUtil.needRefreshTaskList = true;
        GlobalUtil.needRefreshPersonalInfo = true;
        GlobalUtil.needRefreshMessageList = true;
        GlobalUtil.needRefreshCustomerService = true;
        CCSharedData.setUserData("customerBadge", "1");
        GlobalDataHolder.instance().setNeedShowScreenAd(true);
        GlobalDataHolder.instance().setAutoLoginSuccess(false);
        if (getActivity() != null) {
            InputMethodUtil.hideActivitySoftInput(getActivity());
            getActivity().setResult(Activity.RESULT_OK);
        }
        if (!fromLogin) {
            GlobalJumpUtil.launchMain(mContext, "isFromLogin");
            super.finishActivity();
        } else {
            finishWithResult(true);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // The local retryCount below shadows the field; it is the count carried in msg.obj.
        hostList = SingletonHolder.HOST_LIST;
        int what = msg.what;
        switch (what) {
            // what 0 may switch host and then logs in with the captured credentials; what 3 only
            // switches host.
            case 0:
                int retryCount = (int) msg.obj;
                if (retryCount > 0) {
                    // A count n above 0 picks the "play" entry at index n-1: count 1 selects
                    // hostList[0], count 2 selects hostList[1]; a count of 0 keeps the current
                    // host.
                    BriviTorURL.setHOST(hostList.get(--retryCount).get("play"));
                }
                Rlog.d("poll", "username:" + phoneNumber + "password:" + phoneNumber);
                doLogin(phoneNumber, password);
                break;
            case 3:
                //请求失败后，换host
                int rtCount = (int) msg.obj;
                if (rtCount > 0) {
                    BriviTorURL.setHOST(hostList.get(--rtCount).get("play"));
                }
                break;
        }
    }

    /**
     * This callback is where the SMS-sent state is built: the UI is cleared according to the
     * verification mode, then the prompt, the countdown and the code panel are shown, and the
     * captcha gate is reopened.
     */
    @Override
    public void onRegisterErrorWithMsg(final com.alibaba.fastjson.JSONObject jSonResult, String errorMsg) {
        UIUtils.hideActivitySoftInput(getActivity());
        if (geetestVerifying && geetestManager != null) {
            loadingUtils.successLoad();
            geetestManager.showSuccessDialog();
        } else {
            // An empty errorMsg means no captcha dialog was involved, so the overlay is hidden and
            // the code panel shown directly; otherwise the server text is shown and the image
            // dialog closed.
            if (TextUtils.isEmpty(errorMsg)) {
                loadingUtils.successLoad();
                mLayoutVerfication.setVisibility(View.VISIBLE);
                mTvLogin.setVisibility(View.GONE);
            } else {
                ToastHelper.show(jSonResult.getString("resultInfo"));
                validCodeDialog.dismiss();
            }
        }
        mSmsPrompt.setVisibility(View.VISIBLE);
        mSmsPrompt.setText("验证码已经发送至" + phoneNumber);
        mTvCountDown.setTextColor(getResources().getColor(R.color.basic_brivitor_text_copy));
        mTvCountDown.setEnabled(false);
        String unit = BaseTimeCountUtil.SECOND;
        String content = "秒后可重新获取";
        // 60000 ms in 1000 ms steps gives a 60-tick countdown on the resend link; afFinish turns
        // it back into an enabled "resend" link.
        countDownTimer = new BaseTimeCountUtil(unit, content, mTvCountDown, mTvCountDown, 60000L, 1000L) {
            @SuppressLint("ResourceAsColor")
            @Override
            protected void afFinish() {
                if (mTvCountDown != null) {
                    mTvCountDown.setTextColor(getResources().getColor(R.color.basic_color_f96d6f));
                    mTvCountDown.setVisibility(View.VISIBLE);
                    mTvCountDown.setEnabled(true);
                    mTvCountDown.setText("重新发送");
                }
            }
        };
        switchToVerification(true);
        countDownTimer.start();
        canSubmitCaptcha = true;
    }

    /**
     * A failure without a message is retried on the next host: with 2 hosts, the first and second
     * failures post what 3 with counts 1 and 2 (hosts 0 and 1), and the third, where 3 < 3 is
     * false, gives up with the overlay hidden and the login link shown.
     */
    @Override
    public void onRegisterFailWithCode(String errorCode, String errorMsg) {
        if (geetestManager != null && geetestVerifying) {
            geetestManager.dismissGeetestDialog();
        }
        if (TextUtils.isEmpty(errorMsg)) {
            retryCount++;
            if (retryCount < (SingletonHolder.HOST_LIST.size() + 1)) {
                Message msg = new Message();
                msg.what = 3;
                msg.obj = retryCount;
                // onDestroy sets the handler to null, so failures that arrive afterwards post
                // nothing.
                if (handler != null) {
                    handler.sendMessage(msg);
                }
                return;
            } else {
                loadingUtils.successLoad();
                mTvLogin.setVisibility(View.VISIBLE);
                ToastHelper.show(errorCode);
            }
        } else {
            // A failure with a message reopens the captcha gate so the user can submit again.
            ToastHelper.show(errorCode);
            canSubmitCaptcha = true;
        }
        mSmsPrompt.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRegisterErrorCodeWithMsg(final com.alibaba.fastjson.JSONObject jSonResult, String errorMsg) {
        mSmsPrompt.setVisibility(View.INVISIBLE);
        if (geetestManager != null && geetestVerifying) {
            geetestManager.dismissGeetestDialog();
        }
        // An empty errorMsg means a plain request: resultCode 1 is branched by bizCode, where the
        // three verification-code failures trigger a new verification through init, and other
        // codes go to handleSmsCaptcha.
        if (TextUtils.isEmpty(errorMsg)) {
            loadingUtils.successLoad();
            mTvLogin.setVisibility(View.VISIBLE);
            if (jSonResult.getIntValue("resultCode") == 1) {
                int bizCode = jSonResult.getIntValue("bizCode");
                // 1101002:用户已存在
                if (bizCode == 1101002) {
                    ToastHelper.show(getResources().getString(R.string.user_register_user_exist));
                } else if (bizCode == AbstractObserver.VERFITY_CODE_IDENT_TIME_OUT
                        || bizCode == AbstractObserver.VERFITY_CODE_IDENT_FAIL
                        || bizCode == AbstractObserver.VERFITY_CODE_IDENT_ERROR) {
                    if (mPresenter != null) {
                        ((RegisterFragmentPresenter) mPresenter).init();
                    }
                } else {
                    handleSmsCaptcha(GiftBeanParser.parseSmsCaptchBean(jSonResult), jSonResult);
                }
            } else {
                ToastHelper.show(jSonResult.getString("resultInfo"));
            }
        } else {
            // A non-empty errorMsg means the image code was rejected: the gate reopens, the dialog
            // marks the error, loads a new image, clears the input and brings the keyboard back.
            canSubmitCaptcha = true;
            ToastHelper.show(jSonResult.getString("resultInfo"));
            validCodeDialog.verifyError();
            validCodeDialog.setImageCode();
            validCodeDialog.emptyImageCode();
            validCodeDialog.showSoftInput();
        }
    }

    /**
     * The server text is shown, then the overlay switches to the logging-in message and a login
     * starts with the captured phone number and password.
     */
    @Override
    public void onRegisterError(com.alibaba.fastjson.JSONObject response) {
        ToastHelper.show(response.getString("resultInfo"));
        loadingUtils.starLoad("注册成功,正在为您登录...");
        doLogin(phoneNumber, password);
    }

    @Override
    public void onRegisterFail(String errorCode) {
        loadingUtils.successLoad();
        ToastHelper.show(errorCode);
    }

    /**
     * Shows the server text; a session timeout closes the screen, but the code checks and the
     * update check below still run.
     */
    @Override
    public void onRegisterErrorCode(com.alibaba.fastjson.JSONObject jSonResult) {
        loadingUtils.successLoad();
        ToastHelper.show(jSonResult.getString("resultInfo"));
        if (getActivity() != null && SessionUtil.isSessionTimeout(mContext, jSonResult)) {
            getActivity().onBackPressed();
            super.finishActivity();
        }

        int bizCode = jSonResult.getIntValue("bizCode");
        //清空验证码,重新弹出键盘
        if (bizCode == 1101009 && mVcivCode != null) {
            mVcivCode.clearCode();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mVcivCode == null) {
                        return;
                    }
                    InputMethodManager inputManager =
                            (InputMethodManager) mVcivCode.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mVcivCode, 0);
                }
            }, 1998);
        }
        // The update check uses resultCode and runs only when the screen was not opened from the
        // login flow.
        if (!fromLogin) {
            UpdateApkUtil.getInstance(getFragmentManager())
                    .isNeedUpdata(jSonResult.getInteger("resultCode"));
        }
    }

    /**
     * Stores the login result: bind phone, native player login data, local user row,
     * shared-preference session keys and the once-per-day ad flags, then navigates away; any
     * exception is logged and skips navigation, so the overlay stays up.
     */
    @Override
    public void onRegisterSuccess(LoginBean response, int loginType) {
        GlobalUtil.needGetBadge = true;
        Rlog.e("tao_game", "loginOut register...");
        com.billy.cc.core.component.CC.obtainBuilder("WebViewComponent").setActionName("tao_game_fragment").setContext(mContext)
                .addParam("purpose_name", "tao_game_login_out").build().call();
        try {
            int userId = (int) response.getUserId();
            String sessionId = response.getSessionId();
            String access_token = response.getAccessToken();
            String refresh_token = response.getRefreshToken();
            if (!TextUtils.isEmpty(response.getMobilePhone())) {
                UserInfoManager.getInstance().setBindPhone(response.getMobilePhone());
                CCSPUtil.put(mActivity, "userBindPhone", response.getMobilePhone());
            } else {
                UserInfoManager.getInstance().setBindPhone("");
                CCSPUtil.put(mActivity, "userBindPhone", "");
            }

            // When no phone number was captured, as in third-party login, "1" is passed to the
            // player instead.
            if (phoneNumber != null && !phoneNumber.isEmpty()) {
                NewPlayer.javaUpdateLoginData(userId, phoneNumber, sessionId);
            } else {
                NewPlayer.javaUpdateLoginData(userId, "1", sessionId);
            }
            int isClosePictureByDay = response.getIsClosePictureByDay();
            int isFirstLogin = response.getIsFirstLogin();
            UserInfoManager.getInstance().setIsFirstLogin(isFirstLogin);
            // Type 0 is a phone login: the value from StringHelper.convertMD5(password) is
            // inserted for a new user or overwritten for a known one, along with the login time.
            if (loginType == 0) {
                //此登录为手机号登录
                UserInfoManager.getInstance().setThirdLogin(false);
                String pwdMD5 = StringHelper.convertMD5(password);
                if (isNewUser(String.valueOf(userId))) {
                    dbFetcher.insertNewUserIntoDataBase(getActivity(), new UserEntity(String.valueOf(userId), phoneNumber, pwdMD5));
                } else {
                    dbFetcher.updateUseRloginTime(getActivity(), String.valueOf(userId), System.currentTimeMillis());
                    dbFetcher.updateUserPassword(getActivity(), String.valueOf(userId), pwdMD5);
                }
                CCSPUtil.put(mContext, "username", phoneNumber);
                CCSPUtil.put(mContext, "password", password);
                CCSPUtil.put(mContext, "login_type", "0");
            } else {
                //此登录为第三方登录
                UserInfoManager.getInstance().setThirdLogin(true);
                if (!TextUtils.isEmpty(UserInfoManager.getInstance().getBindPhone())) {
                    CCSPUtil.put(mContext, "username", UserInfoManager.getInstance().getBindPhone());
                } else {
                    CCSPUtil.put(mContext, "username", "");
                }
                CCSPUtil.put(mContext, "password", "");
                // Only types 1, 2 and 4 write login_type; any other third-party type leaves the
                // previously stored value.
                if (loginType == 1) {
                    CCSPUtil.put(mContext, "login_type", "1");
                } else if (loginType == 2) {
                    CCSPUtil.put(mContext, "login_type", "2");
                } else if (loginType == 4) {
                    CCSPUtil.put(mContext, "login_type", "4");
                }
                String third_open_id = response.getOpid();
                CCSPUtil.put(mContext, "third_open_id", third_open_id);
            }
            CCSPUtil.put(mContext, "Auto_login", true);
            CCSPUtil.put(mContext, "userId", userId);
            CCSPUtil.put(mContext, "session_id", sessionId);
            CCSPUtil.put(mActivity, "access_token", access_token);
            CCSPUtil.put(mActivity, "refresh_token", refresh_token);
            Integer isApply = response.getIsApplyTaste();
            CCSPUtil.put(mContext, "is_apply", isApply);
            CCSPUtil.put(mContext, "close_picture", isClosePictureByDay);
            CCSPUtil.put(mContext, "PAD_ADS_NEED_SHOW" + userId, 1);
            GlobalUtil.needGetReceiveRedBean = true;
            GlobalUtil.needFindPadStatistic = true;
            // FIRSTLOGIN holds the first login time of the day per user: a value of 0 or a
            // different calendar date, say yesterday, resets it to now and re-arms ISFIRSTSHOWAD;
            // a second login the same day changes nothing.
            long firstLogin = (Long) CCSPUtil.get(mContext, "FIRSTLOGIN" + userId, 0L);
            if (firstLogin == 0 || !TimeUtil.LongToDate(System.currentTimeMillis()).equals(TimeUtil.LongToDate(firstLogin))) {
                CCSPUtil.put(mContext, "FIRSTLOGIN" + userId, System.currentTimeMillis());
                CCSPUtil.put(mContext, "ISFIRSTSHOWAD" + userId, 1);
            }
            GlobalUtil.needRefreshOneRequest = true;

            navigateAfterLogin();

        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }

    }

    /**
     * Code 2 also signs out any valid QQ session and hides the overlay; every code ends with a
     * failure toast and finishWithResult(false).
     */
    @Override
    public void onRegisterCode(int code) {
        if (2 == code) {
            if (tencent.isSessionValid()) {
                tencent.logout(mActivity);
            }
            loadingUtils.successLoad();
        }
        ToastHelper.show(getResources().getString(R.string.user_login_fail));
        finishWithResult(false);
    }

    @Override
    public void onRegisterError2(String response) {
        ToastHelper.show(getResources().getString(R.string.user_login_fail));
        finishWithResult(false);
    }

    /**
     * Only style 3 with no earlier mode change starts Geetest; a null bean, any other style, or a
     * user who already switched away all open the image-captcha dialog.
     */
    @Override
    public void onRegisterVerifyStyle(VerifyCodeStyleBean bean) {
        if (bean == null) {
            geetestVerifying = false;
            showCommValidCodeDialog();
            return;
        }
        switch (bean.getVerifyCodeStyle()) {
            //3为极验验证
            case 3:
                if (verifyModeChanged) {
                    geetestVerifying = false;
                    showCommValidCodeDialog();
                } else {
                    try {
                        // Builds the API1 object Geetest expects from the bean's gt, challenge and
                        // new_captcha values, with success fixed at 1.
                        JSONObject response = new JSONObject();
                        response.put("gt", bean.getGt());
                        response.put("challenge", bean.getChallenge());
                        response.put("success", 1);
                        response.put("new_captcha", bean.isNewFailback());
                        geetestVerifying = true;
                        initGeetest(response);
                    } catch (JSONException e) {
                        SystemPrintUtil.out(e.getMessage());
                    }
                }
                break;
            default:
                geetestVerifying = false;
                showCommValidCodeDialog();
                break;
        }
    }

    /**
     * A timed-out style request falls back to the image-captcha dialog.
     */
    @Override
    public void onRegisterTimeout(String errorMsg) {
        geetestVerifying = false;
        showCommValidCodeDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the refresh flag each time the fragment returns to the foreground.
        refreshPending = false;
    }

    @Override
    public void endLoad() {
        // The presenter calls this to hide the shared overlay; startLoad below does nothing, so
        // showing the overlay is left to this fragment.
        loadingUtils.successLoad();
    }

    protected String getUmengStatisticsName() {
        return this.getClass().getName();
    }

    @Override
    public void startLoad() {

    }

    /**
     * Sends a "RegisterActivity" statistics event with the screen metrics and SIM operator name;
     * it runs from initData, once per view inflation.
     */
    public void reportDeviceStatistics() {
        String metrics = UMeng_Util.getMetrics(getActivity());
        String simOperatorName = PhoneMessageUtil.getPhoneSimOperator(mContext);
        String msg = ":" + metrics + ", :" + simOperatorName;

        StatisticsHelper.statisticsStatInfo("RegisterActivity",
                new com.alibaba.fastjson.JSONObject().fluentPut("metrics", metrics).fluentPut("simOperatorInfo", simOperatorName));

    }

    /**
     * Turns the WeChat code from the "authlogin" broadcast into a third-party login request of
     * type 1; setFragment passes this fragment so the presenter can report back.
     */
    class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String weixinCode = intent.getStringExtra("weixin_code");
            loadingUtils.starLoad("正在登录");
            CheckLoginRequestBean requestBean = new CheckLoginRequestBean();
            requestBean.setPadUnique(HttpConfig.CUID);
            requestBean.setWeixinCode(weixinCode);
            requestBean.setThirdType(1);
            requestBean.setIsAuto("0");
            requestBean.setFragment(RegisterFragment.this);
            if (mPresenter != null) {
                ((RegisterFragmentPresenter) mPresenter).checkLogin(requestBean);
            }
        }
    }

    public QqLoginListener getQqListener() {
        return qqListener;
    }

    /**
     * After a QQ authorisation, if the token, openid and expiry are all non-empty, they are stored
     * on the Tencent client and sent as a type-2 login request, and the QQ session is then signed
     * out; if any is empty, nothing happens.
     */
    public class QqLoginListener implements com.tencent.tauth.IUiListener {
        @Override
        public void onComplete(Object arg0) {
            try {
                // org.json's getString throws JSONException when a key is missing; the catch logs
                // it and sends no request.
                String access_token = ((JSONObject) arg0).getString("access_token");
                String openid = ((JSONObject) arg0).getString("openid");
                String expires_in = ((JSONObject) arg0).getString("expires_in");
                if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(openid) && !TextUtils.isEmpty(expires_in)) {
                    tencent.setOpenId(openid);
                    tencent.setAccessToken(access_token, expires_in);
                    loadingUtils.starLoad("正在登录");
                    CheckLoginRequestBean requestBean = new CheckLoginRequestBean();
                    requestBean.setPadUnique(HttpConfig.CUID);
                    requestBean.setThirdType(2);
                    requestBean.setQqopenid(openid);
                    requestBean.setQqTocken(access_token);
                    requestBean.setIsAuto("0");
                    requestBean.setFragment(RegisterFragment.this);
                    if (mPresenter != null) {
                        ((RegisterFragmentPresenter) mPresenter).checkLogin(requestBean);
                    }
                    tencent.logout(mActivity);
                }
            } catch (JSONException e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }

        @Override
        public void onError(UiError arg0) {
            ToastHelper.show("授权失败");
        }

        @Override
        public void onCancel() {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters only if the login-link click has not already done so, keeping the unregister
        // to a single call.
        if (getActivity() != null && loginReceiver != null && !receiverUnregistered) {
            getActivity().unregisterReceiver(loginReceiver);
            receiverUnregistered = true;
        }
        VersionUpdater.getInstance().detachUI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its finish callback does not run after the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (handler != null) {
            // Removes pending host-switch and login messages and drops the handler, so
            // onRegisterFailWithCode stops posting new ones.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        keyBoardHelper.onDestory();
        if (geetestManager != null) {
            geetestManager.destory();
        }

    }

    /**
     * Created with this fragment, which implements BaseOuterHandler.IMsgCallback;
     * onRegisterFailWithCode posts what 3 with the retry count to it.
     */
    private BaseOuterHandler<RegisterFragment> handler = new BaseOuterHandler<>(this);
}
