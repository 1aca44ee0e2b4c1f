/*
 * Screen where the user types an activation code and submits it, with a CPU check and a
 * server-chosen verification step (an image code dialog or a Geetest flow) along the way.
 * inflateView sets up the keyboard helper, the Geetest utility and a text watcher that enables the
 * apply button only while there is text, then calls the presenter's isActivitionNeedValidCode.
 * onViewClicked reads the code, may first show a CPU warning, and then either submits directly or
 * asks the presenter for a verification style. The presenter answers through the AddVerifyCodeView
 * callbacks, which update needValidCode, validCodeUrl, geetestShowing and verifyModeChanged, and
 * those flags choose the path for later attempts.
 */
package com.brivitor.transaction.add.view.impl;

import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.GeetestConfigUtils;
import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.bean.VerifyCodeStyleBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.dialog.CommValidCodeDialog;
import com.brivitor.basic.helper.StringUtil;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.bizlibrary.uibase.dialog.BasicDialog;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.bizlibrary.widget.UIUtils;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.sys.KeyBoardHelper;
import com.brivitor.libcommon.uiutil.BaseTimeCountUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.transaction.R;
import com.brivitor.transaction.add.dialog.TimingDialog;
import com.brivitor.transaction.add.presenter2.PadActivationPresenter;
import com.brivitor.transaction.add.presenter.PadActivationPresenterImpl;
import com.brivitor.transaction.add.view.AddVerifyCodeView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户添加普通激活码激活云手机时候获取激活码的页面
 */

public class AddActivationPadFragment extends BaseMvpFragment implements AddVerifyCodeView {

    /**
     * These are assigned by the binding class's constructor and cleared by its unbind, so they are
     * only valid between the two.
     */
    @BindView(R.id.activation_code)
    EditText mActivationCode;
    @BindView(R.id.apply)
    Button mApply;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.iv_up_down_show)
    ImageView mIvUpDownShow;
    @BindView(R.id.rl_hint_content)
    RelativeLayout mRlHintContent;
    /**
     * 输入的激活码
     */

    private String activationCode;

    /**
     * A new warning dialog replaces this one on every apply click that fails the CPU check.
     */
    private BasicDialog cpuWarningDialog;
    /**
     * Recreated on each showValidCodeDialog call; its OK listener dismisses it before the code is
     * sent.
     */
    private CommValidCodeDialog validCodeDialog;

    /**
     * Full image code address: the stored "hostUrl" (default AppBuildConfig.HOST_ADDRESS), then
     * "/fingerauth", then the server's relative path. Example: host H and path /x give
     * H/fingerauth/x. showValidCodeDialog does nothing while this is empty.
     */
    private String validCodeUrl;

    private KeyBoardHelper keyBoardHelper;

    /**
     * Set only by startCountdown; onDestroy cancels it so that no tick runs after the fragment is
     * gone.
     */
    private BaseTimeCountUtil countDownTimer;
    private TimingDialog timingDialog;

    /**
     * 是否切换过模式
     */
    private boolean verifyModeChanged = false;
    /**
     * Becomes true when onRefreshSuccess sees bizCode 1102057. After that, every apply click goes
     * through verifyCodeStyle instead of submitting the code directly.
     */
    private boolean needValidCode = false;
    /**
     * True while Geetest is the active verification. The result callbacks show or close the
     * Geetest dialog only when it is set.
     */
    private boolean geetestShowing = false;

    /**
     * Created in inflateView and destroyed in onDestroy; each startGeetest call initialises it
     * again with a new config.
     */
    private GT3GeetestUtils geetestManager;
    /**
     * Kept in a field so onButtonClick can attach the challenge parameters to it after
     * startGeetest has returned.
     */
    private GT3ConfigBean geetestConfig;

    @Override
    protected AbsPresenter initPresenter() {
        // Goes through createPresenter, so a subclass can supply another PadActivationPresenter.
        // Every later use casts mPresenter to that type.
        return createPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragment_activation_pad_add;
    }

    @Override
    protected void inflateView(View rootView) {
        keyBoardHelper = new KeyBoardHelper(getActivity());
        keyBoardHelper.onCreate();
        // keyBoardListener is a field initialiser, so it already exists when this runs.
        keyBoardHelper.setOnKeyBoardStatusChangeListener(keyBoardListener);
        geetestManager = new GT3GeetestUtils(mContext);
        mActivationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int
                    after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text events can arrive after the fragment is detached, when getResources would
                // fail, so the watcher returns early.
                if (getContext() == null || !isAdded() || !LifeCycleChecker.isFragmentSurvival(AddActivationPadFragment.this)) {
                    return;
                }
                // Only emptiness is checked, so a code made only of spaces enables the button;
                // onViewClicked later trims it and shows the enter-code toast.
                if (TextUtils.isEmpty(s.toString())) {
                    mApply.setBackground(getResources().getDrawable(R.drawable.base_bg_filley_gradual_gray_5dp));
                    mApply.setEnabled(false);
                } else {
                    mApply.setBackground(getResources().getDrawable(R.drawable.base_bg_fillet_gradual_red));
                    mApply.setEnabled(true);
                }
            }
        });
        // Runs after the views are bound; the answer comes back through a view callback, not a
        // return value.
        requestValidCodeInfo();
    }

    @OnClick({R.id.apply, R.id.rl_up_down_show})
    public void onViewClicked(View v) {
        // A second guard against rapid taps, on top of the binding's debouncing listener.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.apply:
                activationCode =
                        mActivationCode.getText().toString().trim();
                // Example: input "  " trims to "" and only shows a toast, while " AB12 " is stored
                // as "AB12".
                if (activationCode.isEmpty()) {
                    ToastHelper.show("请输入激活码");
                } else {

                    // The prefix contains no "armeabi", so this tests Build.CPU_ABI alone.
                    // "armeabi-v7a" goes straight on; "arm64-v8a" or "x86" get the warning dialog
                    // first.
                    String objCPU = "CPU_ABI: " + Build.CPU_ABI;
                    if (!(objCPU).contains("armeabi")) {

                        String message = getResources().getString(R.string.transaction_will_cpu_model_activation_pad);
                        cpuWarningDialog = new BasicDialog();
                        cpuWarningDialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                            @Override
                            public void onOkClicked() {
                                // Confirming the warning runs the same code as the branch for a
                                // passing CPU below.
                                if (needValidCode && mPresenter != null) {
                                    ((PadActivationPresenter) mPresenter).verifyCodeStyle(true);
                                } else {
                                    // The progress bar shown here is hidden by whichever result
                                    // callback arrives.
                                    mProgress.setVisibility(View.VISIBLE);
                                    submitActivation();
                                }
                            }
                        });
                        // The dialog opens only while the fragment is alive and attached;
                        // otherwise the click ends here.
                        if (LifeCycleChecker.isFragmentSurvival(this) && isAdded()
                                )
                            openDialog(this, cpuWarningDialog, cpuWarningDialog.getArgumentsBundle(11, message, null, null, null, "确定", "取消"));
                    } else {
                        if (needValidCode && mPresenter != null) {
                            ((PadActivationPresenter) mPresenter).verifyCodeStyle(true);
                        } else {
                            mProgress.setVisibility(View.VISIBLE);
                            submitActivation();
                        }
                    }
                }
                break;
            case R.id.rl_up_down_show:
                // The arrow is hidden with INVISIBLE, so it keeps its space. Nothing here
                // collapses the hint again.
                mIvUpDownShow.setVisibility(View.INVISIBLE);
                mRlHintContent.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 请求验证码信息，不处理返回值
     */
    private void requestValidCodeInfo() {
        if (mPresenter != null) {
            ((PadActivationPresenter) mPresenter).isActivitionNeedValidCode();
        }
    }

    private void showValidCodeDialog() {
        // The dialog needs a live, attached fragment to open.
        if (getContext() == null || !isAdded() || !LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        // Without an address there is no image to show, so the image check is skipped until
        // onLoadSuccess, onRefreshSuccess or onUnbindSuccess sets validCodeUrl.
        if (TextUtils.isEmpty(validCodeUrl)) {
            return;
        }
        validCodeDialog = new CommValidCodeDialog();
        validCodeDialog.setOkClickeListener(new CommValidCodeDialog.OkClickeListener() {
            @Override
            public void onOkClicked(String code, View view) {
                if (!LifeCycleChecker.isFragmentSurvival(AddActivationPadFragment.this) || !isAdded()) {
                    return;
                }
                // An empty code keeps the dialog open with a toast. A filled one closes the dialog
                // and resubmits the activation code with that image code and mode 1.
                if (StringUtil.isEmpty(code)) {
                    ToastHelper.show(getResources().getString(R.string.basic_must_fill_in_image_captcha));
                } else {
                    validCodeDialog.dismiss();
                    if (mPresenter != null) {
                        ((PadActivationPresenter) mPresenter).checkActivationCodeGetPad(activationCode, code, "", "", "", 1);
                    }
                }
            }
        });
        // Not cancelable, so the dialog stays up until its own buttons close it.
        validCodeDialog.setCancelable(false);
        openDialog(this, validCodeDialog, validCodeDialog.getArgumentsBundle(null, 11));
        // The image field is cleared and the keyboard requested only after openDialog has been
        // called.
        validCodeDialog.emptyImageCode();
        validCodeDialog.showSoftInput();

    }

    /**
     * A false argument does nothing; the Geetest branch passes false.
     */
    private void showValidCodeIfNeeded(boolean show) {
        if (show) {
            //图形验证码
            showValidCodeDialog();
        }
    }

    /**
     * 开始验证
     */
    private void startGeetest(JSONObject params) {
        // The listener connects Geetest to activation. onButtonClick loads the challenge,
        // onDialogResult resubmits with mode 3, and onChangeVerifyMode switches to the image
        // dialog.
        geetestConfig = GeetestConfigUtils.getGTDefaultConfigBean(new GeetestConfigUtils.GTResultListener() {
            @Override
            public void onDialogResult(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    // getString throws if any of the three keys is missing; the catch below logs
                    // it and nothing is submitted.
                    String challenge = obj.getString("geetest_challenge");
                    String seccode = obj.getString("geetest_seccode");
                    String validate = obj.getString("geetest_validate");
                    if (mPresenter != null) {
                        ((PadActivationPresenter) mPresenter).checkActivationCodeGetPad(activationCode, "", challenge, seccode, validate, 3);
                    }
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }

            }

            @Override
            public void onButtonClick() {
                try {
                    // params is the gt/challenge object built in showVerifyCodeStyle.
                    geetestConfig.setApi1Json(params);
                    geetestManager.getGeetest();
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }

            @Override
            public void onChangeVerifyMode() {
                if (geetestManager != null) {
                    geetestManager.dismissGeetestDialog();
                }
                //切换到图形验证码
                verifyModeChanged = true;
                geetestShowing = false;
                showValidCodeIfNeeded(true);
            }
        });
        // init runs before startCustomFlow so the flow uses this config.
        geetestManager.init(geetestConfig);
        geetestManager.startCustomFlow();
    }

    /**
     * 提交服务器激活
     */
    private void submitActivation() {
        // Mode 0 with empty image-code and Geetest fields is the plain submission used when no
        // check is required.
        if (mPresenter != null) {
            ((PadActivationPresenter) mPresenter).checkActivationCodeGetPad(activationCode, "", "", "", "", 0);
        }
    }

    private void requestSmsCode(Button buttonView, ProgressBar pbRequestSms, TextView tvResendMsg) {
        if (mPresenter != null) {
            ((PadActivationPresenter) mPresenter).getActivationVoiceSms(buttonView, pbRequestSms, tvResendMsg, activationCode);
        }
    }

    private void checkActivationCode(String smsCode) {
        if (mPresenter != null) {
            ((PadActivationPresenter) mPresenter).applyActivationPad(activationCode, smsCode);
        }
    }

    @Override
    public void onLoadSuccess(com.alibaba.fastjson.JSONObject response) {
        mProgress.setVisibility(View.GONE);
        // Uses the same host, "/fingerauth" and path layout as the other places that set
        // validCodeUrl.
        validCodeUrl = CCSPUtil.get(mContext, "hostUrl", AppBuildConfig.HOST_ADDRESS) + "/fingerauth" + response.getString("validCodeUrl");
    }

    @Override
    public void onLoadFailed(String msg) {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void onSubmitSuccess(com.alibaba.fastjson.JSONObject response) {
        mProgress.setVisibility(View.GONE);
        // On a session timeout the user is sent to login with "-1" and this activity closes.
        // Otherwise the resultCode is passed to the update check.
        if (SessionUtil.isSessionTimeout(mContext, response)) {
            if (getActivity() != null) {
                UIUtils.hideActivitySoftInput(getActivity());
            }
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
        } else {
            UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(response.getInteger("resultCode"));
        }
    }

    @Override
    public void showDevice(DeviceBean deviceBean) {
    }

    @Override
    public void onCheckSuccess(com.alibaba.fastjson.JSONObject response) {
        // The Geetest success dialog appears only if Geetest was the active check.
        if (geetestManager != null && geetestShowing) {
            geetestManager.showSuccessDialog();
        }
        // Sets the shared flag, shows the server message, then closes this activity before opening
        // the main screen.
        GlobalUtil.needRefreshPadList = true;
        ToastHelper.show(response.getString("resultInfo"));
        mProgress.setVisibility(View.GONE);
        if (getActivity() != null) {
            UIUtils.hideActivitySoftInput(getActivity());
        }
        super.finishActivity();
        GlobalJumpUtil.launchMain(mContext);

    }

    @Override
    public void onSubmitFailed(String msg) {
        if (geetestManager != null && geetestShowing) {
            geetestManager.dismissGeetestDialog();
        }

        mProgress.setVisibility(View.GONE);
        ToastHelper.show(getResources().getString(R.string.basic_connect_to_server_fail));
    }

    @Override
    public void onRefreshSuccess(com.alibaba.fastjson.JSONObject response) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        if (geetestManager != null && geetestShowing) {
            geetestManager.dismissGeetestDialog();
        }
        mProgress.setVisibility(View.GONE);
        // When resultCode is 1, bizCode 1102057 switches to verification and returns early,
        // skipping the toast and the session check. The three codes listed just below fall through
        // to the common handling.
        if (response.getInteger("resultCode") == 1) {
            int bizCode = response.getIntValue("bizCode");
            if (bizCode == 1102054 || bizCode == 1102055 || bizCode == 1102056) {

            } else if (bizCode == 1102057) {
                //显示图形验证码
                needValidCode = true;
                // The address is only replaced when the response carries a new path.
                if ((response.getString("validCodeUrl")) != null) {
                    validCodeUrl = CCSPUtil.get(mContext, "hostUrl", AppBuildConfig.HOST_ADDRESS) + "/fingerauth" + response.getString("validCodeUrl");
                }
                if (mPresenter != null) {
                    ((PadActivationPresenter) mPresenter).verifyCodeStyle(true);
                }
                return;
            }
        }
        if (SessionUtil.isSessionTimeout(mContext, response)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
        } else {
            ToastHelper.show(response.getString("resultInfo"));
            UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(response.getInteger("resultCode"));
        }
    }

    @Override
    public void onRefreshFailed(String msg) {
    }

    @Override
    public void startCountdown(com.alibaba.fastjson.JSONObject response, final Button buttonView,
                               ProgressBar pbRequestSms, final TextView tvResendMsg) {
        pbRequestSms.setVisibility(View.GONE);
        buttonView.setVisibility(View.GONE);
        // tvResendMsg and the suffix text go to the counter. When the count ends, afFinish hides
        // the text and shows the send button again.
        countDownTimer = new BaseTimeCountUtil(BaseTimeCountUtil.SECOND, "秒后可重新获取", null, tvResendMsg, 120000, 1000) {

            @Override
            protected void afFinish() {
                tvResendMsg.setVisibility(View.GONE);
                buttonView.setVisibility(View.VISIBLE);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void showCountdownError(String msg, final Button buttonView,
                                   ProgressBar pbRequestSms, final TextView tvResendMsg) {
        // Restores the send button so the user can try again after an error.
        pbRequestSms.setVisibility(View.GONE);
        buttonView.setVisibility(View.VISIBLE);
        ToastHelper.show(msg);
    }

    @Override
    public void resetCountdown(com.alibaba.fastjson.JSONObject response, final Button buttonView,
                               ProgressBar pbRequestSms, final TextView tvResendMsg) {
        // Same as showCountdownError, except the message comes from the response's resultInfo.
        ToastHelper.show(response.getString("resultInfo"));
        pbRequestSms.setVisibility(View.GONE);
        buttonView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onBindSuccess(com.alibaba.fastjson.JSONObject response) {
        GlobalUtil.needRefreshPadList = true;
        ToastHelper.show(response.getString("resultInfo"));
        mProgress.setVisibility(View.GONE);
        // The timing dialog is dismissed only if it has been set.
        if (timingDialog != null) timingDialog.dismiss();
        if (getActivity() != null) {
            UIUtils.hideActivitySoftInput(getActivity());
        }
        super.finishActivity();
        GlobalJumpUtil.launchMain(mContext);

    }

    @Override
    public void onBindFailed(String msg) {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void onUnbindSuccess(com.alibaba.fastjson.JSONObject response) {
        mProgress.setVisibility(View.GONE);
        if (SessionUtil.isSessionTimeout(mContext, response)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
        } else {
            // Both branches show the same toast; they differ only in whether validCodeUrl is
            // replaced.
            if (response.getString("validCodeUrl") == null) {
                ToastHelper.show(response.getString("resultInfo"));
            } else {
                ToastHelper.show(response.getString("resultInfo"));
                validCodeUrl = CCSPUtil.get(mContext, "hostUrl", AppBuildConfig.HOST_ADDRESS) + "/fingerauth" + response.getString("validCodeUrl");
            }
            UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(response.getInteger("resultCode"));
        }

    }

    @Override
    public void showVerifyCodeStyle(VerifyCodeStyleBean verifyCodeStyleBean, boolean isFirstGet) {
        // A missing style falls back to the image code dialog.
        if (verifyCodeStyleBean == null) {
            //异常请求，默认弹窗
            geetestShowing = false;
            showValidCodeIfNeeded(true);
        } else if (verifyCodeStyleBean.getVerifyCodeStyle() == 3 && !verifyModeChanged) {

            // Style 3 selects Geetest only until the user has switched modes. geetestShowing makes
            // later results confirm or close the Geetest dialog.
            geetestShowing = true;
            showValidCodeIfNeeded(false);
            // Only the first fetch builds the challenge object and starts Geetest; later calls
            // just mark it as showing.
            if (isFirstGet) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("gt", verifyCodeStyleBean.getGt());
                    object.put("challenge", verifyCodeStyleBean.getChallenge());
                    object.put("success", 1);
                    object.put("new_captcha", verifyCodeStyleBean.isNewFailback());
                    startGeetest(object);
                } catch (JSONException e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        } else {
            geetestShowing = false;
            showValidCodeIfNeeded(true);
        }
    }

    @Override
    public void onCheckFailed(String msg) {
        // Any failed check, including one during Geetest, falls back to the image code dialog.
        geetestShowing = false;
        showValidCodeIfNeeded(true);
    }

    private KeyBoardHelper.OnKeyBoardStatusChangeListener keyBoardListener = new KeyBoardHelper.OnKeyBoardStatusChangeListener() {
        @Override
        public void onKeyBoardPop(int keyBoardheight) {
            // Keyboard heights under 250 are ignored.
            if (keyBoardheight < 250) return;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mApply.getLayoutParams();
            mApply.setLayoutParams(layoutParams);
        }

        @Override
        public void onKeyBoardClose(int oldKeyBoardheight) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mApply.getLayoutParams();
            // On close, the apply button's bottom margin is set back to padding_double.
            layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.padding_double);
            mApply.setLayoutParams(layoutParams);
        }
    };

    protected PadActivationPresenter createPresenter() {
        return new PadActivationPresenterImpl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The counter exists only if startCountdown ran.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // keyBoardHelper is created in inflateView, so this line depends on the view having been
        // inflated.
        keyBoardHelper.onDestory();
        if (geetestManager != null) {
            geetestManager.destory();
        }
    }
}
