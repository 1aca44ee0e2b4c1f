/*
 * Lets the user unbind an email address after proving identity with either an email code or a
 * phone code, and reacts to the presenter's results. The host sets email, handler and activity
 * through the setters before clicks arrive. Choosing a method swaps from the choice layout to the
 * code-entry layout and posts a message to the host handler. The email path asks the presenter to
 * send a code. The phone path calls the presenter's init, and onPasswordResetVerifyStyle then
 * opens either a Geetest challenge or an image-code dialog, each of which calls unbindEmail. The
 * other presenter callbacks re-enable the controls, start a 60-second countdown, or send an
 * expired session back to login; geetestMode and clickedView decide which verification UI they
 * reset.
 */
package com.brivitor.user.view.impl;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.brivitor.basic.GeetestConfigUtils;
import com.brivitor.basic.bean.VerifyCodeStyleBean;
import com.brivitor.basic.data.http.rxobserver.newserverapi.AbstractObserver;
import com.brivitor.basic.dialog.CommValidCodeDialog;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.bizlibrary.uibase.dialog.BasicDialog;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.sys.KeyBoardHelper;
import com.brivitor.libcommon.uiutil.ActivityStackMgr;
import com.brivitor.libcommon.uiutil.BaseTimeCountUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.user.R;
import com.brivitor.user.R2;
import com.brivitor.user.activity.BindEmailActivity;
import com.brivitor.user.activity.LoginActivity;
import com.brivitor.user.presenter.UnbindEmailPresenter;
import com.brivitor.user.presenter.impl.UnbindEmailPresenterImpl;
import com.brivitor.user.view.PasswordResetView;

import org.json.JSONException;
import org.json.JSONObject;

public class UnBingEmailFragment extends BaseMvpFragment implements PasswordResetView {

    @BindView(R2.id.phone_state)
    Button mPhoneState;
    @BindView(R2.id.email_state)
    Button mEmailState;
    @BindView(R2.id.check_state)
    LinearLayout mUnBindStateLayout;
    @BindView(R2.id.valid_code_et)
    EditText mValidCode;
    @BindView(R2.id.get_valid_code)
    TextView mSendValidCode;
    @BindView(R2.id.sms_time)
    TextView mSmsTime;
    @BindView(R2.id.un_bind_info)
    LinearLayout mUnBindInfoLayout;
    @BindView(R2.id.un_bind_email)
    Button mUnBindEmailBtn;
    /**
     * Address being unbound, supplied by setEmail; passed to sendEmailCode and unbindEmail.
     */
    private String email;
    /**
     * Host-supplied handler that receives a message with what = 4 whenever a verification method
     * is chosen, so setHandler must run before the first click.
     */
    private Handler handler;
    /**
     * Replaced by a new countdown on each failure callback, and cancelled in onDestroy.
     */
    private BaseTimeCountUtil timeCounter;
    private BindEmailActivity bindEmailActivity;
    // 0: verify by email code, 1: verify by phone code
    private int bindType;
    private KeyBoardHelper keyBoardHelper;
    private GT3GeetestUtils geetestVerifier;
    /**
     * The OK button of the image-code dialog, kept so the result callbacks can make it clickable
     * again after a request finishes.
     */
    private View clickedView;
    private CommValidCodeDialog validCodeDialog;
    // set once the user switched from Geetest to the image code dialog
    private boolean verifyModeChanged = false;
    /**
     * True while a Geetest challenge is the active verifier. Set in onPasswordResetVerifyStyle
     * before the UI opens, it decides whether the result callbacks reset the Geetest dialog or the
     * image-code dialog.
     */
    private boolean geetestMode = false;
    private GT3ConfigBean geetestConfig;

    /**
     * Lifts the unbind button above the soft keyboard and drops it back when the keyboard closes.
     */
    private KeyBoardHelper.OnKeyBoardStatusChangeListener keyBoardListener = new KeyBoardHelper.OnKeyBoardStatusChangeListener() {
        @Override
        public void onKeyBoardPop(int keyboardHeight) {
            // Heights below 250 leave the button where it is.
            if (keyboardHeight < 250) {
                return;
            }
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) mUnBindEmailBtn.getLayoutParams();
            // For example, a 700-pixel keyboard gives a bottom margin of 708.
            margin.bottomMargin = keyboardHeight + 8;
            mUnBindEmailBtn.setLayoutParams(margin);
        }

        @Override
        public void onKeyBoardClose(int oldKeyboardHeight) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) mUnBindEmailBtn.getLayoutParams();
            // Restores the resting margin from the padding_double dimension.
            margin.bottomMargin = (int) getResources().getDimension(R.dimen.padding_double);
            mUnBindEmailBtn.setLayoutParams(margin);
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_fragment_un_bind_email;
    }

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected void inflateView(View view) {
        // KeyBoardHelper needs the host activity, so nothing is set up while the fragment is
        // detached.
        if (getActivity() == null) {
            return;
        }
        keyBoardHelper = new KeyBoardHelper(getActivity());
        keyBoardHelper.onCreate();
        keyBoardHelper.setOnKeyBoardStatusChangeListener(keyBoardListener);
        geetestVerifier = new GT3GeetestUtils(mContext);
    }


    @Override
    public void startLoad() {

    }

    @Override
    public void endLoad() {

    }


    @OnClick({R2.id.phone_state, R2.id.email_state, R2.id.un_bind_email, R2.id.get_valid_code})
    public void onViewClicked(View view) {
        // Repeat taps that ClickUtil judges too quick are dropped, so a burst of taps triggers
        // only one request.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.phone_state) {
            mUnBindInfoLayout.setVisibility(View.VISIBLE);
            mUnBindEmailBtn.setVisibility(View.VISIBLE);
            mUnBindStateLayout.setVisibility(View.GONE);
            // Choosing phone verification shows the code-entry layout, tells the host through the
            // handler, and makes later send-code taps go down the phone path.
            Message msg = new Message();
            msg.what = 4;
            handler.sendMessage(msg);
            bindType = 1;
            mValidCode.setHint("请输入手机验证码");
        } else if (id == R.id.email_state) {
            mUnBindInfoLayout.setVisibility(View.VISIBLE);
            mUnBindEmailBtn.setVisibility(View.VISIBLE);
            mUnBindStateLayout.setVisibility(View.GONE);
            Message msg = new Message();
            msg.what = 4;
            handler.sendMessage(msg);
            bindType = 0;
            mValidCode.setHint("请输入邮箱验证码");
        } else if (id == R.id.un_bind_email) {
            String code = mValidCode.getText().toString().trim();
            if (code.isEmpty()) {
                ToastHelper.show("验证码不能为空");
            } else {
                ((UnbindEmailPresenter) mPresenter).verifyEmailCode(code);
            }
        } else if (id == R.id.get_valid_code) {
            switch (bindType) {
                case 0:
                    // Disabled until a presenter callback re-enables it, which stops a second send
                    // while a request is in flight.
                    mSendValidCode.setClickable(false);
                    ((UnbindEmailPresenter) mPresenter).sendEmailCode(email);
                    break;
                case 1:
                    // Phone codes go through human verification first; init leads to
                    // onPasswordResetVerifyStyle.
                    if (mPresenter != null) {
                        ((UnbindEmailPresenter) mPresenter).init();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens a new image-code dialog each time it is called. A non-empty code sends unbindEmail
     * with verify type 1 and empty Geetest fields, and disables the OK button until a callback
     * turns it back on. An empty code only shows a toast and leaves the button enabled.
     */
    private void showValidCodeDialog() {
        validCodeDialog = new CommValidCodeDialog();
        validCodeDialog.setOkClickeListener(new CommValidCodeDialog.OkClickeListener() {
            @Override
            public void onOkClicked(String validCode, View view) {
                clickedView = view;
                if ("".equals(validCode)) {
                    ToastHelper.show("请输入图像验证码");
                    return;
                }
                view.setClickable(false);
                ((UnbindEmailPresenter) mPresenter).unbindEmail(email, validCode, "", "", "", 1);
            }
        });
        openDialog(this, validCodeDialog, validCodeDialog.getArgumentsBundle("点击确认你将收到一个免费短信验证码", 6));
    }

    /**
     * Configures the Geetest verifier with the given first-step data and starts its custom flow. A
     * passed challenge calls unbindEmail with the challenge, seccode and validate values and
     * verify type 3. Any failure to parse the result is only printed, so no request is sent.
     */
    private void showGeetest(JSONObject gtInfo) {
        geetestConfig = GeetestConfigUtils.getGTDefaultConfigBean(new GeetestConfigUtils.GTResultListener() {
            @Override
            public void onDialogResult(String result) {
                try {
                    JSONObject jsonResult = new JSONObject(result);
                    String geetestChallenge = jsonResult.getString("geetest_challenge");
                    String geetestSecode = jsonResult.getString("geetest_seccode");
                    String geetestValidate = jsonResult.getString("geetest_validate");
                    if (mPresenter != null) {
                        ((UnbindEmailPresenter) mPresenter).unbindEmail(email, "", geetestChallenge, geetestSecode, geetestValidate, 3);
                    }
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }

            @Override
            public void onChangeVerifyMode() {
                if (geetestVerifier != null) {
                    geetestVerifier.dismissGeetestDialog();
                }
                verifyModeChanged = true;
                geetestMode = false;
                showValidCodeDialog();
            }

            @Override
            public void onButtonClick() {
                try {
                    // The first-step JSON is attached only when the user presses the button, just
                    // before the challenge is fetched.
                    geetestConfig.setApi1Json(gtInfo);
                    geetestVerifier.getGeetest();
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        });
        // init must come before startCustomFlow so the flow runs with this listener and config.
        geetestVerifier.init(geetestConfig);
        geetestVerifier.startCustomFlow();
    }

    /**
     * Returns the screen to the method-choice layout; getInfoVisibility lets the host tell which
     * of the two layouts is showing.
     */
    public void showUnBindState() {
        mUnBindInfoLayout.setVisibility(View.GONE);
        mUnBindEmailBtn.setVisibility(View.GONE);
        mUnBindStateLayout.setVisibility(View.VISIBLE);
    }

    public int getInfoVisibility() {
        return mUnBindInfoLayout.getVisibility();
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setActivity(BindEmailActivity bindEmailActivity) {
        this.bindEmailActivity = bindEmailActivity;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    protected UnbindEmailPresenter createPresenter() {
        return new UnbindEmailPresenterImpl();
    }

    /**
     * A send failure re-enables the send-code control and also starts a 60-second countdown that
     * ticks every 1000 ms, so there are 60 ticks before it ends. Nothing extra happens when it
     * finishes.
     */
    @Override
    public void onPasswordResetFail(String message) {
        mSendValidCode.setClickable(true);
        String initTxt = "发送验证码";
        timeCounter = new BaseTimeCountUtil(BaseTimeCountUtil.SECOND, "S", mSendValidCode, mSmsTime, 60 * 1000, 1000) {
            @Override
            protected void afFinish() {
            }
        };
        timeCounter.setText(initTxt);
        timeCounter.start();
        ToastHelper.show(message);
    }

    @Override
    public void onPasswordResetMessage(String message) {
        mSendValidCode.setClickable(true);
        ToastHelper.show(message);
    }

    @Override
    public void onPasswordResetError(com.alibaba.fastjson.JSONObject jsonObject) {
        mSendValidCode.setClickable(true);
        // An expired session clears the activity stack down to this class name, opens login and
        // finishes the host. Any other error shows resultInfo and hands resultCode to the
        // app-update check.
        if (SessionUtil.isSessionTimeout(mContext, jsonObject)) {
            ActivityStackMgr.getInstance().exitToActivity(getClass().getName());
            launchActivity(LoginActivity.getStartIntent(mContext, "-1", "welcome"));
            finishActivity();
        } else {
            ToastHelper.show(jsonObject.getString("resultInfo"));
            UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(jsonObject.getInteger("resultCode"));
        }
    }

    /**
     * Expects the image-code path to have set clickedView and validCodeDialog whenever geetestMode
     * is false. After resetting the active verifier it shows the message and restarts the
     * 60-second countdown.
     */
    @Override
    public void onPasswordResetCodeFail(String message) {
        if (geetestMode) {
            geetestVerifier.showSuccessDialog();
        } else {
            clickedView.setClickable(true);
            validCodeDialog.dismiss();
        }
        ToastHelper.show(message);
        String initTxt = "发送验证码";
        timeCounter = new BaseTimeCountUtil(BaseTimeCountUtil.SECOND, "S", mSendValidCode, mSmsTime, 60 * 1000, 1000) {
            @Override
            protected void afFinish() {
            }
        };
        timeCounter.setText(initTxt);
        timeCounter.start();
    }

    /**
     * Closes the Geetest dialog in Geetest mode; otherwise it only re-enables the image dialog's
     * OK button and leaves the dialog open.
     */
    @Override
    public void onPasswordResetCleared(String message) {
        if (geetestVerifier != null && geetestMode) {
            geetestVerifier.dismissGeetestDialog();
        } else {
            clickedView.setClickable(true);
        }
        ToastHelper.show(message);
    }

    /**
     * For image codes, the dialog is marked wrong, loads a fresh image, clears the entry and
     * reopens the keyboard for another try.
     */
    @Override
    public void onPasswordResetErrorCode(com.alibaba.fastjson.JSONObject jsonObject) {
        if (geetestVerifier != null && geetestMode) {
            geetestVerifier.dismissGeetestDialog();
        } else {
            clickedView.setClickable(true);
            validCodeDialog.verifyError();
            validCodeDialog.setImageCode();
            validCodeDialog.emptyImageCode();
            validCodeDialog.showSoftInput();
        }

        // A resultCode of 1 together with a timeout, failure or error verify bizCode restarts
        // init, which fetches a new verification style instead of reusing a spent challenge.
        if (jsonObject.getIntValue("resultCode") == 1) {
            int bizCode = jsonObject.getIntValue("bizCode");
            if ((bizCode == AbstractObserver.VERFITY_CODE_IDENT_TIME_OUT
                    || bizCode == AbstractObserver.VERFITY_CODE_IDENT_FAIL
                    || bizCode == AbstractObserver.VERFITY_CODE_IDENT_ERROR) && mPresenter != null) {
                ((UnbindEmailPresenter) mPresenter).init();
            }

        }

        if (SessionUtil.isSessionTimeout(mContext, jsonObject)) {
            ActivityStackMgr.getInstance().exitToActivity(getClass().getName());
            launchActivity(LoginActivity.getStartIntent(mContext, "-1", "welcome"));
            finishActivity();
        } else {
            ToastHelper.show(jsonObject.getString("resultInfo"));
            UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(jsonObject.getInteger("resultCode"));
        }
    }

    /**
     * The success dialog cannot be cancelled, so the only way out is OK, which finishes the host
     * activity.
     */
    @Override
    public void onPasswordResetSuccess() {
        BasicDialog successDialog = new BasicDialog();
        successDialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
            @Override
            public void onOkClicked() {
                // Qualified with super so the call goes to the base fragment's finishActivity.
                UnBingEmailFragment.super.finishActivity();
            }
        });
        successDialog.setCancelable(false);
        openDialog(this, successDialog, successDialog.getArgumentsBundle(11, "解绑成功", null, null, null, "确定", null));
    }

    @Override
    public void onPasswordResetTimeout(String timeoutMessage) {
        ToastHelper.show(timeoutMessage);
    }

    @Override
    public void onPasswordResetCodeError(com.alibaba.fastjson.JSONObject jsonObject) {
        if (SessionUtil.isSessionTimeout(mContext, jsonObject)) {
            ActivityStackMgr.getInstance().exitToActivity(getClass().getName());
            launchActivity(LoginActivity.getStartIntent(mContext, "-1", "welcome"));
            finishActivity();
        } else {
            ToastHelper.show(jsonObject.getString("resultInfo"));
            UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(jsonObject.getInteger("resultCode"));
        }
    }

    /**
     * Chooses the verifier for the phone path. A null bean, or any style other than 3, opens the
     * image-code dialog. Style 3 also falls back to the image dialog once the user has switched
     * away from Geetest.
     */
    @Override
    public void onPasswordResetVerifyStyle(VerifyCodeStyleBean verifyCodeStyleBean) {
        if (verifyCodeStyleBean == null) {
            geetestMode = false;
            showValidCodeDialog();
            return;
        }
        if (verifyCodeStyleBean.getVerifyCodeStyle() == 3 && !verifyModeChanged) {
            JSONObject gtJson;
            try {
                // Builds the first-step JSON that the Geetest SDK expects from the bean's gt,
                // challenge and new-captcha flag, with success fixed at 1. A JSONException only
                // prints and opens no verifier.
                gtJson = new JSONObject();
                gtJson.put("gt", verifyCodeStyleBean.getGt());
                gtJson.put("challenge", verifyCodeStyleBean.getChallenge());
                gtJson.put("success", 1);
                gtJson.put("new_captcha", verifyCodeStyleBean.isNewFailback());
                geetestMode = true;
                showGeetest(gtJson);
            } catch (JSONException e) {
                SystemPrintUtil.out(e.getMessage());
            }

        } else {
            geetestMode = false;
            showValidCodeDialog();
        }
    }

    @Override
    public void onPasswordResetRetry(String message) {
        // A retry always uses the image-code dialog, whatever verify style was last reported.
        geetestMode = false;
        showValidCodeDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled so it does not keep updating views after the fragment is
        // destroyed. The keyboard helper and Geetest verifier are then released.
        if (timeCounter != null) {
            timeCounter.cancel();
        }
        keyBoardHelper.onDestory();
        if (geetestVerifier != null) {
            geetestVerifier.destory();
        }
    }
}
