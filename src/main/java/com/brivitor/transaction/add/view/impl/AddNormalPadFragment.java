/*
 * Drives the voice-code step of adding a pad. It inflates its page into the animator's content
 * container, lets the user request a code and submit the code they receive, and updates buttons,
 * status text and a countdown from the presenter's callbacks. The verification step is chosen in
 * showVerifyCodeStyle: a Geetest flow for style 3, otherwise an image-code dialog. useGeetest
 * records which one is active, so later callbacks dismiss or reset the right UI. Both checks
 * submit through submitPadInfo; success starts the resend countdown, and onCheckSuccess sends the
 * user to the main screen.
 */
package com.brivitor.transaction.add.view.impl;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.brivitor.basic.GeetestConfigUtils;
import com.brivitor.basic.bean.VerifyCodeStyleBean;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.dialog.CommValidCodeDialog;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.bizlibrary.uibase.base.BaseViewAnimatorFragment;
import com.brivitor.bizlibrary.uibase.dialog.BasicDialog;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.uiutil.BaseTimeCountUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;
import com.brivitor.transaction.add.presenter2.AddNormalPadPresenter;
import com.brivitor.transaction.add.presenter.NormalPadAddPresenter;
import com.brivitor.transaction.add.view.AddStepView;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNormalPadFragment extends BaseViewAnimatorFragment implements AddStepView {

    private TextView statusText;
    private TextView applyText;
    private EditText smsCodeInput;
    private Button sendSmsCodeButton;
    private TextView smsTimeText;
    /**
     * Created anew on each showItem call and cancelled in onDestroy.
     */
    private BaseTimeCountUtil timeCounter;
    private ProgressBar progressBar;
    private BasicDialog basicDialog;
    /**
     * Kept so that showItem and showSubmitItem can dismiss or reset the dialog that submitted; it
     * is replaced each time showImageCodeDialog runs.
     */
    private CommValidCodeDialog imageCodeDialog;

    @BindView(R2.id.content_container)
    FrameLayout mContentContainer;
    private GT3GeetestUtils geetestUtil;


    @Override
    protected AbsPresenter initPresenter() {
        // Uses the overridable createPresenter; every presenter call in this class casts
        // mPresenter to AddNormalPadPresenter.
        return createPresenter();
    }

    @Override
    @SuppressLint("InflateParams")
    public void inflateView(View rootView) {
        // The base class sets up the animator layout first. The page is then inflated detached,
        // its views are found and wired, and only afterwards is it added to mContentContainer.
        super.inflateView(rootView);
        View pageContent = View.inflate(mContext, R.layout.transaction_fragment_add_normal_pad, null);
        findViews(pageContent);
        bindClickListeners();
        // startGeetest and the callbacks that check geetestUtil all use this one instance.
        geetestUtil = new GT3GeetestUtils(mContext);

        mContentContainer.addView(pageContent);
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.transaction_fragment_view_animator;
    }

    @Override
    public int getRefreshContainer() {
        return R.id.refresh_container;
    }

    @Override
    protected int getRequestCount() {
        return 1;

    }

    /**
     * Only binds mDataLoadManager to the presenter; no request is made directly here.
     */
    @Override
    protected void loadPage() {
        ((AddNormalPadPresenter) mPresenter).bindLoadManager(mDataLoadManager);
    }


    private void findViews(View v) {
        // Lookups run on the inflated page rather than the root, because the page is not yet
        // attached when this runs.
        statusText = (TextView) v.findViewById(R.id.status);
        applyText = (TextView) v.findViewById(R.id.apply);
        smsCodeInput = (EditText) v.findViewById(R.id.et_sms_code);
        sendSmsCodeButton = (Button) v.findViewById(R.id.send_sms_code);
        smsTimeText = (TextView) v.findViewById(R.id.sms_time);
        progressBar = (ProgressBar) v.findViewById(R.id.progress);
    }

    private void bindClickListeners() {
        sendSmsCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fast second tap is ignored; otherwise the send button calls refreshPadList,
                // guarded against a null presenter.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (mPresenter != null) {
                    ((AddNormalPadPresenter) mPresenter).refreshPadList();
                }
            }
        });
        applyText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                final String smsCode = smsCodeInput.getText().toString();
                // Only an empty string is rejected; the input is not trimmed, so spaces alone
                // reach the presenter.
                if ("".equals(smsCode) || smsCode.isEmpty()) {
                    ToastHelper.show("请输入语音验证码");
                } else {
                    // Any ABI string containing armeabi, such as armeabi-v7a, sends the code at
                    // once. Others, such as arm64-v8a or x86, first need OK in a warning dialog.
                    String cpuAbl = "CPU_ABI: " + Build.CPU_ABI; // 获取CPU型号
                    if (!cpuAbl.contains("armeabi")) {
                        String warn = getResources().getString(R.string.transaction_will_cpu_model_normal_pad);
                        basicDialog = new BasicDialog();
                        basicDialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                            @Override
                            public void onOkClicked() {
                                // smsCode is final, so the dialog's OK handler sends the same
                                // value that was checked.
                                requestVoiceCode(smsCode);
                            }
                        });
                        openDialog(AddNormalPadFragment.this, basicDialog,
                                basicDialog.getArgumentsBundle(11, warn, null, null, null, "确定", "取消"));
                    } else {
                        requestVoiceCode(smsCode);
                    }
                }
            }
        });
    }


    /**
     * 展示图片验证码
     */
    private void showImageCodeDialog() {
        imageCodeDialog = new CommValidCodeDialog();
        imageCodeDialog.setOkClickeListener(new CommValidCodeDialog.OkClickeListener() {
            @Override
            public void onOkClicked(String validCode, View eventView) {
                // An empty code leaves the dialog open with a toast. Otherwise the OK view is made
                // unclickable until showItem or showSubmitItem re-enables it, and the code is
                // submitted with mode 1.
                if ("".equals(validCode)) {
                    ToastHelper.show("请填写图像验证码");
                    return;
                }
                eventView.setClickable(false);
                ((AddNormalPadPresenter) mPresenter).submitPadInfo(eventView, validCode, "0", "", "", "", 1);
            }
        });
        // Back presses and outside taps do not close this dialog.
        imageCodeDialog.setCancelable(false);
        openDialog(this, imageCodeDialog,
                imageCodeDialog.getArgumentsBundle("点击确认你将收到一个免费语音验证码电话", 3));
    }

    private GT3ConfigBean geetestConfigBean;
    /**
     * Set once the user switches away from Geetest and never reset, so that choice lasts for the
     * fragment's lifetime.
     */
    private boolean verifyModeChanged = false;
    /**
     * True while Geetest is the active check; the result callbacks read it to decide which UI to
     * dismiss or reset.
     */
    private boolean useGeetest = false;

    private void startGeetest(final JSONObject data) {
        // onButtonClick reads geetestConfigBean, which this statement assigns before init and the
        // flow start.
        geetestConfigBean = GeetestConfigUtils.getGTDefaultConfigBean(new GeetestConfigUtils.GTResultListener() {
            @Override
            public void onDialogResult(String result) {
                // The Geetest result is JSON. Its challenge, seccode and validate values are
                // submitted with mode 3 and no event view, so result handling falls to the Geetest
                // branches.
                try {
                    JSONObject object = new JSONObject(result);
                    String geeTestChallenge = object.getString("geetest_challenge");
                    String geeTestSecCode = object.getString("geetest_seccode");
                    String geeTestValidate = object.getString("geetest_validate");
                    if (mPresenter != null) {
                        ((AddNormalPadPresenter) mPresenter).submitPadInfo(null, "",
                                "0", geeTestChallenge, geeTestSecCode, geeTestValidate, 3);
                    }
                } catch (Exception ex) {
                    SystemPrintUtil.out(ex.getMessage());
                }
            }

            @Override
            public void onChangeVerifyMode() {
                if (geetestUtil != null) {
                    geetestUtil.dismissGeetestDialog();
                }
                // Switching modes closes Geetest, records the switch and falls back to the image
                // dialog.
                verifyModeChanged = true;
                useGeetest = false;
                showImageCodeDialog();
            }

            @Override
            public void onButtonClick() {
                try {
                    // The prepared gt and challenge data is attached before getGeetest is called;
                    // any failure is only logged.
                    geetestConfigBean.setApi1Json(data);
                    geetestUtil.getGeetest();
                } catch (Exception ex) {
                    SystemPrintUtil.out(ex.getMessage());
                }
            }
        });
        geetestUtil.init(geetestConfigBean);
        geetestUtil.startCustomFlow();
    }

    private void requestVoiceCode(String smsCode) {
        // Blocks further taps until showStepMessage, onRefreshSuccess, onLoadSuccess or
        // onCheckSuccess makes the view clickable again.
        applyText.setClickable(false);
        ((AddNormalPadPresenter) mPresenter).removePad(smsCode);
    }

    @Override
    public void removePad(String msg) {
        progressBar.setVisibility(View.GONE);
        ToastHelper.show(msg);
    }

    @Override
    public void onLoadSuccess(com.alibaba.fastjson.JSONObject result) {
        progressBar.setVisibility(View.GONE);
        statusText.setText(result.getString("resultInfo"));
        // A loaded page enables both buttons and shows the server's status text.
        sendSmsCodeButton.setClickable(true);
        applyText.setClickable(true);
    }

    @Override
    public void onSubmitSuccess(com.alibaba.fastjson.JSONObject result) {
        progressBar.setVisibility(View.GONE);
        // A timed-out session opens login with "-1" and finishes. Otherwise both buttons are
        // disabled, the send button is restyled grey and the apply view brown, and the server's
        // text becomes the status.
        if (SessionUtil.isSessionTimeout(mContext, result)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
            return;
        }

        statusText.setText(result.getString("resultInfo"));
        sendSmsCodeButton.setClickable(false);
        applyText.setClickable(false);

        sendSmsCodeButton.setBackgroundResource(R.drawable.basic_bg_fillet_gray_f7);
        sendSmsCodeButton.setTextColor(getResources().getColor(R.color.text_describe_general));
        applyText.setBackgroundResource(R.drawable.basic_bg_fillet_brown);
        applyText.setTextColor(getResources().getColor(R.color.white));
    }


    @Override
    public void showItem(com.alibaba.fastjson.JSONObject result, View eventView) {
        // Success closes whichever check was used: Geetest shows its success dialog, while the
        // image dialog is dismissed and its OK view re-enabled.
        if (geetestUtil != null && useGeetest) {
            geetestUtil.showSuccessDialog();
        } else {
            if (eventView != null && imageCodeDialog != null) {
                eventView.setClickable(true);
                imageCodeDialog.dismiss();
            }
        }
        ToastHelper.show(result.getString("resultInfo"));
        // Starts a fresh countdown on the send button and the time text; 1000 * 60 = 60000 and
        // 1000 are passed along with the SECOND unit.
        timeCounter = new BaseTimeCountUtil(BaseTimeCountUtil.SECOND, "秒后可重新获取", sendSmsCodeButton, smsTimeText, 1000 * 60, 1000) {
            @Override
            protected void afFinish() {
            }
        };
        timeCounter.setText("获取语音验证码");
        timeCounter.start();
    }

    @Override
    public void showItemError(String msg, View eventView) {
        // On error the Geetest dialog is dismissed, or the image dialog's OK view is made
        // clickable again so the user can retry.
        if (geetestUtil != null && useGeetest) {
            geetestUtil.dismissGeetestDialog();
        } else {
            if (eventView != null) {
                eventView.setClickable(true);
            }
        }
    }

    @Override
    public void showSubmitItem(com.alibaba.fastjson.JSONObject result, View eventView) {
        if (geetestUtil != null && useGeetest) {
            geetestUtil.dismissGeetestDialog();
        }
        // A resultCode of 1 with bizCode 1102054, 1102055 or 1102056 also triggers refreshPadList.
        // getIntValue yields 0 when bizCode is absent, which matches none of these.
        if (result.getInteger("resultCode").intValue() == 1) {
            int bizCode = result.getIntValue("bizCode");
            if (bizCode == 1102054
                    || bizCode == 1102055
                    || bizCode == 1102056) {
                if (mPresenter != null) {
                    ((AddNormalPadPresenter) mPresenter).refreshPadList();
                }
            }
        }

        // In image mode the dialog stays open and is marked wrong, cleared, given a new image and
        // refocused with the keyboard.
        if (!useGeetest) {
            if (eventView != null && imageCodeDialog != null) {
                eventView.setClickable(true);
                imageCodeDialog.verifyError();
                imageCodeDialog.emptyImageCode();
                imageCodeDialog.setImageCode();
                imageCodeDialog.showSoftInput();
            }
        }

        ToastHelper.show(result.getString("resultInfo"));
    }


    @Override
    public void onCheckSuccess(com.alibaba.fastjson.JSONObject retvel) {
        applyText.setClickable(true);
        ToastHelper.show(retvel.getString("resultInfo"));
        // Flags the pad list for reload before leaving for the main screen; a failure to hide the
        // keyboard is logged and does not stop the jump.
        GlobalUtil.needRefreshPadList = true;
        try {
            InputMethodUtil.hideActivitySoftInput(getActivity());
        } catch (Exception ex) {
            SystemPrintUtil.out(ex.getMessage());
        }
        GlobalJumpUtil.launchMain(mContext);
        super.finishActivity();
    }

    @Override
    public void onSubmitFailed(String errorInfo) {
        // Every failed submit falls back to the image-code dialog and clears the Geetest mode.
        useGeetest = false;
        showImageCodeDialog();
    }


    @Override
    public void showStepMessage(String mode, String msg) {
        // A step message only re-enables the apply view; mode and msg are not shown.
        applyText.setClickable(true);
    }

    @Override
    public void onRefreshSuccess(com.alibaba.fastjson.JSONObject retvel) {
        applyText.setClickable(true);
        if (SessionUtil.isSessionTimeout(mContext, retvel)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
            return;
        }
        ToastHelper.show(retvel.getString("resultInfo"));
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(retvel.getInteger("resultCode"));

    }


    @Override
    public void showVerifyCodeStyle(VerifyCodeStyleBean codeStyleBean) {
        // A null style means the image dialog. Style 3 uses Geetest only if the user has not
        // already switched away from it.
        if (codeStyleBean == null) {
            useGeetest = false;
            showImageCodeDialog();
            return;
        }
        if (codeStyleBean.getVerifyCodeStyle() == 3
                && !verifyModeChanged) {
            try {
                // Builds the Geetest payload from the bean, with success fixed at 1; a
                // JSONException is logged and no check is started.
                JSONObject data = new JSONObject();
                data.put("gt", codeStyleBean.getGt());
                data.put("challenge", codeStyleBean.getChallenge());
                data.put("success", 1);
                data.put("new_captcha", codeStyleBean.isNewFailback());

                useGeetest = true;
                startGeetest(data);
            } catch (JSONException ex) {
                SystemPrintUtil.out(ex.getMessage());
            }
        } else {
            useGeetest = false;
            showImageCodeDialog();
        }
    }

    /**
     * Overridable factory; its result must be an AddNormalPadPresenter, since all calls cast to
     * that type.
     */
    protected AddNormalPadPresenter createPresenter() {
        return new NormalPadAddPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown and releases the Geetest helper; each is null-checked, and
        // timeCounter stays null until a showItem call.
        if (timeCounter != null) {
            timeCounter.cancel();
        }
        if (geetestUtil != null) {
            geetestUtil.destory();
        }
    }
}
