/*
 * Runs the code-entry step of binding an email: the user types a code for the address given by
 * setEmail and submits it through a VerifyCodeContract presenter, an EmailPresenter by default. On
 * start it makes the presenter call with the dialog flag off and starts a 60-second resend
 * countdown; tapping the countdown repeats the call with the flag on. showVerifyCode then opens a
 * Geetest slider or an image-code dialog, and both end in registerWithCode. The fields
 * geetestShown and geetestChangeMode are shared by these callbacks and decide which dialog gets
 * shown or closed.
 */
package com.brivitor.user.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.geetest.sdk.GT3ConfigBean;
import com.brivitor.basic.GeetestConfigUtils;
import com.brivitor.basic.bean.VerifyCodeStyleBean;
import com.brivitor.basic.data.http.rxobserver.newserverapi.AbstractObserver;
import com.brivitor.basic.dialog.CommValidCodeDialog;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseTimeCountUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.user.R;
import com.brivitor.user.R2;
import com.brivitor.user.presenter.VerifyCodeContract;
import com.brivitor.user.presenter.impl.EmailPresenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请绑定邮箱 fragment
 */
public class ApplyBindEmailFragment extends BaseMvpFragment implements VerifyCodeContract.VerifyCodeView {
    /**
     * Set by ApplyBindEmailFragment_ViewBinding and nulled by its unbind, which is why later code
     * checks the views for null.
     */
    @BindView(R2.id.sms_code)
    EditText mEmailCode;
    @BindView(R2.id.apply_bind)
    Button mApply;
    @BindView(R2.id.tv_count_down)
    TextView mTvCountDown;
    /**
     * Passed as is to every presenter request, so it has to be set through setEmail before the
     * view starts.
     */
    private String email;
    private BaseTimeCountUtil timeCountUtil;
    /**
     * Rebuilt each time the image dialog opens; hideLoading and onRegisterResult act on the latest
     * instance.
     */
    private CommValidCodeDialog imageCodeDialog;
    private com.geetest.sdk.GT3GeetestUtils geetestManager;
    private GT3ConfigBean geetestConfig;
    /**
     * Turns true once the user leaves the slider for image codes and is not reset in this class,
     * so later style-3 answers open the image dialog.
     */
    private boolean geetestChangeMode = false;
    /**
     * True while the slider path is in use; hideLoading then shows the slider success dialog, and
     * showMessage and onRegisterResult close the slider.
     */
    private boolean geetestShown = false;

    /**
     * Delegates to createPresenter so a subclass can supply another VerifyCodePresenter; every
     * cast of mPresenter below relies on that type.
     */
    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_fragment_apply_bind_email;
    }

    @Override
    protected void inflateView(View rootView) {
        initViews(rootView);
    }

    /**
     * The Geetest helper is created before the first presenter call because initGeetest uses it;
     * the countdown starts at once, so resend stays disabled for the first 60 seconds.
     */
    private void initViews(View rootView) {
        geetestManager = new com.geetest.sdk.GT3GeetestUtils(mContext);
        sendEmailCode(false);
        startCountDown();
    }

    protected VerifyCodeContract.VerifyCodePresenter createPresenter() {
        return new EmailPresenter();
    }

    /**
     * Handles both bound views: R2 ids appear in the annotation, R ids in the comparison.
     */
    @OnClick({R2.id.apply_bind, R2.id.tv_count_down})
    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.apply_bind) {
            // Every click checks and submits; quick repeated taps are filtered by
            // isFastDoubleClick above.
            emailCode = mEmailCode.getText().toString();
            // Only an empty entry is rejected; a code of spaces passes and is submitted.
            if (emailCode.isEmpty() || "".equals(emailCode)) {
                ToastHelper.show(getResources().getString(R.string.user_must_fill_in_email_captcha));
            } else {
                submitEmailCode();
            }
        } else if (id == R.id.tv_count_down) {
            // Resend makes the same presenter call as on start, but with the dialog flag set.
            sendEmailCode(true);
        }
    }

    /**
     * Holds the last text read from the code field; submitEmailCode sends it with email.
     */
    private String emailCode;

    /**
     * 获取邮箱验证码
     */
    private void sendEmailCode(boolean showDialog) {
        // With no network it only shows a toast; the countdown started by initViews still runs.
        if (!AbstractNetworkHelper.isConnected(getActivity())) {
            ToastHelper.show(getResources().getString(R.string.user_no_available_network));
            return;
        }
        // Only forwards showDialog to the presenter's setProtocolChecked; anything after that is
        // left to the presenter.
        if (mPresenter != null) {
            ((VerifyCodeContract.VerifyCodePresenter) mPresenter).setProtocolChecked(showDialog);
        }

    }

    private void startCountDown() {
        // The view is null before binding and after unbind, so the countdown is skipped then.
        if (mTvCountDown == null) {
            return;
        }
        mTvCountDown.setVisibility(View.VISIBLE);
        mTvCountDown.setEnabled(false);
        mTvCountDown.setTextColor(getResources().getColor(R.color.basic_brivitor_text_copy));
        // Counts 60 * 1000 ms in 1000 ms steps, 60 one-second ticks with an S unit, passing
        // mTvCountDown for both view arguments.
        timeCountUtil = new BaseTimeCountUtil(BaseTimeCountUtil.SECOND, "S",
                mTvCountDown, mTvCountDown, 60 * 1000, 1000) {
            @Override
            protected void afFinish() {
                // The view may be unbound by the time the timer ends; otherwise the link turns
                // clickable again for a resend.
                if (mTvCountDown != null) {
                    mTvCountDown.setTextColor(getResources().getColor(R.color.basic_color_f96d6f));
                    mTvCountDown.setVisibility(View.VISIBLE);
                    mTvCountDown.setEnabled(true);
                    mTvCountDown.setText("重新发送");
                }

            }
        };
        timeCountUtil.start();
    }


    /**
     * Each call builds a new dialog; an empty entry only shows a toast, otherwise the code goes to
     * registerWithCode with empty slider fields and type 1.
     */
    private void showImageCodeDialog() {
        imageCodeDialog = new CommValidCodeDialog();
        imageCodeDialog.setOkClickeListener(new CommValidCodeDialog.OkClickeListener() {
            @Override
            public void onOkClicked(String code, View v) {
                if ("".equals(code)) {
                    ToastHelper.show("请填写图像验证码");
                    return;
                }
                ((VerifyCodeContract.VerifyCodePresenter) mPresenter).registerWithCode(email, code, "", "", "", 1);
            }
        });
        // Not cancelable, so it cannot be cancelled with back or an outside tap; hideLoading
        // dismisses it.
        imageCodeDialog.setCancelable(false);
        openDialog(ApplyBindEmailFragment.this, imageCodeDialog,
                imageCodeDialog.getArgumentsBundle("点击确认你将收到一个免费短信验证码", 8));
    }

    /**
     * Configures the Geetest helper with a listener for three events and starts its custom flow;
     * json is the first-step data, attached only when the slider button is pressed.
     */
    private void initGeetest(JSONObject json) {
        geetestConfig = GeetestConfigUtils.getGTDefaultConfigBean(new GeetestConfigUtils.GTResultListener() {
            @Override
            public void onDialogResult(String result) {
                // A missing key makes the parse throw; the error is only printed and no request is
                // sent.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String geetestChallenge = jsonObject.getString("geetest_challenge");
                    String geetestSecCode = jsonObject.getString("geetest_seccode");
                    String geetestValidate = jsonObject.getString("geetest_validate");
                    // Sends the three slider values with an empty image code and type 3, the
                    // counterpart of type 1 in showImageCodeDialog.
                    if (mPresenter != null) {
                        ((VerifyCodeContract.VerifyCodePresenter) mPresenter).registerWithCode(email, "",
                                geetestChallenge, geetestSecCode, geetestValidate, 3);
                    }
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }

            @Override
            public void onChangeVerifyMode() {
                // Switching modes closes the slider and sets geetestChangeMode, so later
                // showVerifyCode calls choose the image dialog.
                if (geetestManager != null) {
                    geetestManager.dismissGeetestDialog();
                }
                geetestChangeMode = true;
                geetestShown = false;
                // 这里或展示图形验证码
                showImageCodeDialog();
            }

            @Override
            public void onButtonClick() {
                // The json used here is the argument captured from initGeetest.
                try {
                    geetestConfig.setApi1Json(json);
                    geetestManager.getGeetest();
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        });
        geetestManager.init(geetestConfig);
        geetestManager.startCustomFlow();
    }
    

    private void submitEmailCode() {
        ((VerifyCodeContract.VerifyCodePresenter) mPresenter).sendVerifyCode(email, emailCode);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Shows the message, then closes the host activity, so any error ends this step.
     */
    @Override
    public void showError(String msg) {
        ToastHelper.show(msg);
        super.finishActivity();
    }

    @Override
    public void showToast(String msg) {
        ToastHelper.show(msg);
    }

    /**
     * Shows tips, then passes the code to UpdateApkUtil's isNeedUpdata check with this fragment's
     * manager.
     */
    @Override
    public void showCountdown(String tips, int code) {
        ToastHelper.show(tips);
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(code);
    }

    /**
     * Acts as the success path after a request: shows the slider success dialog if the slider was
     * used, closes the image dialog and restarts the 60-second countdown.
     */
    @Override
    public void hideLoading() {
        if (geetestShown) {
            geetestManager.showSuccessDialog();
        }
        if (imageCodeDialog != null) {
            imageCodeDialog.dismiss();
        }
        startCountDown();
    }

    /**
     * Closes an open slider before the message; the image dialog is left open.
     */
    @Override
    public void showMessage(String msg) {
        if (geetestManager != null && geetestShown) {
            geetestManager.dismissGeetestDialog();
        }
        ToastHelper.show(msg);
    }

    /**
     * Takes a fastjson object, unlike the org.json objects built for the Geetest data.
     */
    @Override
    public void onRegisterResult(com.alibaba.fastjson.JSONObject body) {
        if (geetestManager != null && geetestShown) {
            geetestManager.dismissGeetestDialog();
        }

        // An open image dialog is marked wrong, cleared, given a fresh image and refocused for
        // another try.
        if (imageCodeDialog != null) {
            imageCodeDialog.verifyError();
            imageCodeDialog.emptyImageCode();
            imageCodeDialog.setImageCode();
            imageCodeDialog.showSoftInput();
        }

        // Example: resultCode 1 with bizCode equal to VERFITY_CODE_IDENT_FAIL repeats the start-up
        // presenter call with the flag off; any other bizCode only shows resultInfo.
        int resultCode = body.getIntValue("resultCode");
        if (resultCode == 1) {
            int trueCode = body.getIntValue("bizCode");
            if (trueCode == AbstractObserver.VERFITY_CODE_IDENT_TIME_OUT
                    || trueCode == AbstractObserver.VERFITY_CODE_IDENT_FAIL
                    || trueCode == AbstractObserver.VERFITY_CODE_IDENT_ERROR) {
                if (mPresenter != null) {
                    ((VerifyCodeContract.VerifyCodePresenter) mPresenter).setProtocolChecked(false);
                }
            }
        }
        // fastjson's getString gives null when resultInfo is absent.
        ToastHelper.show(body.getString("resultInfo"));
    }

    @Override
    public void showVerifyCode(VerifyCodeStyleBean verifyCodeStyleBean, boolean showDialog) {
        // Without a style bean, the image dialog opens only when showDialog is set, and slider
        // mode is turned off.
        if (verifyCodeStyleBean == null) {
            if (showDialog) {
                showImageCodeDialog();
            }
            geetestShown = false;
            return;
        }

        // Style 3 uses the slider unless the user has switched to image codes; geetestShown is set
        // even when showDialog is false, so a later hideLoading will call showSuccessDialog.
        if (verifyCodeStyleBean.getVerifyCodeStyle() == 3 && !geetestChangeMode) {
            // 这里先滑动验证
            geetestShown = true;
            if (showDialog) {
                try {
                    JSONObject json = new JSONObject();
                    // The slider's first-step data; success is put as 1 on every call.
                    json.put("gt", verifyCodeStyleBean.getGt());
                    json.put("challenge", verifyCodeStyleBean.getChallenge());
                    json.put("success", 1);
                    json.put("new_captcha", verifyCodeStyleBean.isNewFailback());
                    // 初始化自定义获取验证码流程
                    initGeetest(json);
                } catch (JSONException e) {
                    // A failed put is printed and the slider is not started.
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        } else {
            // 这里或展示图形验证码
            if (showDialog) {
                showImageCodeDialog();
            }
            geetestShown = false;

        }
    }

    /**
     * Turns slider mode off; a true flag opens the image dialog directly.
     */
    @Override
    public void showNotice(String tips, boolean flag) {
        geetestShown = false;
        if (flag) {
            showImageCodeDialog();
        }
    }
}
