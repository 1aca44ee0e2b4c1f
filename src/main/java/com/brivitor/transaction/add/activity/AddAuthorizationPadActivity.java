/*
 * Lets the user enter an authorization code, accept an agreement and submit the code through a
 * GrantPadPresenter, adding a captcha step when the server calls for one. On create it asks the
 * presenter whether a captcha is needed, and onLoadSuccess then stores the image-captcha URL and
 * sets needValidCode. Pressing apply either submits directly or asks for the captcha style, and
 * showVerifyCodeStyle then picks either a Geetest flow (style 3) or the image-code dialog. Each
 * submit path calls getPadByGrantCode with a different last argument: 0 for a plain submit, 1 with
 * an image code, and 3 with Geetest values. The AddDeviceView callbacks react to the results by
 * going to the main screen, the login screen or back into the captcha flow.
 */
package com.brivitor.transaction.add.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.GeetestConfigUtils;
import com.brivitor.basic.bean.VerifyCodeStyleBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.dialog.CommValidCodeDialog;
import com.brivitor.basic.helper.StringUtil;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.bizlibrary.uibase.activity.BaseMvpActivity;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.sys.KeyBoardHelper;
import com.brivitor.libcommon.uiutil.FragmentUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;
import com.brivitor.transaction.add.dialog.AuthorizationDialog;
import com.brivitor.transaction.add.presenter2.GrantPadPresenter;
import com.brivitor.transaction.add.presenter.GrantPadPresenterImpl;
import com.brivitor.transaction.add.view.AddDeviceView;
import com.viewanno.LaunchActivity;

import org.json.JSONException;
import org.json.JSONObject;

@LaunchActivity(activityName = "AddAuthorizationPadActivity")
public class AddAuthorizationPadActivity extends BaseMvpActivity implements AddDeviceView {

    /**
     * Filled in by AddAuthorizationPadActivity_ViewBinding. Its trimmed text is the authorization
     * code sent by every submit path.
     */
    @BindView(R2.id.authorization_code)
    EditText mInputCode;
    @BindView(R2.id.brivitor_agreement)
    TextView mTvAgreement;
    /**
     * Apply is enabled only while this is checked and the code field is non-empty, and apply
     * clicks are ignored while it is unchecked.
     */
    @BindView(R2.id.is_agree_ctrl)
    CheckBox mIsAgreeCtrl;
    @BindView(R2.id.contetn)
    LinearLayout mContent;
    @BindView(R2.id.apply)
    Button mApply;
    /**
     * Its bottom margin follows the soft keyboard height through keyBoardListener, so the form
     * stays above the keyboard.
     */
    @BindView(R2.id.authorization_fragmentContainer)
    LinearLayout authorizationFragmentContainer;

    /**
     * Tapping rl_up_down_show hides this arrow and reveals mRlHintContent; nothing in this class
     * hides the hint again.
     */
    @BindView(R2.id.iv_up_down_show)
    ImageView mIvUpDownShow;
    @BindView(R2.id.rl_hint_content)
    RelativeLayout mRlHintContent;

    private AuthorizationDialog authorizationDialog;
    private KeyBoardHelper keyBoardHelper;
    /**
     * Set once the user switches away from Geetest and never reset, so from then on
     * showVerifyCodeStyle always uses the image-code dialog for this activity instance.
     */
    private boolean verifyModeChanged = false;
    //验证码
    private boolean needValidCode = false;

    private CommValidCodeDialog validCodeDialog;
    private GT3GeetestUtils geetestHelper;
    private GT3ConfigBean gtConfigBean;
    /**
     * Built as the stored hostUrl (default AppBuildConfig.HOST_ADDRESS) plus "/fingerauth" plus
     * the path the server returns. Here it only acts as a gate: while it is null or empty,
     * showValidCodeDialog returns without showing anything.
     */
    private String validCodeUrl;
    /**
     * True while Geetest is the active captcha, so the result callbacks know whether to confirm or
     * close the Geetest dialog.
     */
    private boolean geetestVerifying = false;


    /**
     * Heights below 250 are ignored. For example, a reported height of 120 leaves the margin
     * unchanged, while 800 lifts the container by 800.
     */
    private KeyBoardHelper.OnKeyBoardStatusChangeListener keyBoardListener = new KeyBoardHelper.OnKeyBoardStatusChangeListener() {//监听键盘
        @Override
        public void onKeyBoardPop(int keyBoardHeight) {
            if (keyBoardHeight < 250) {
                return;
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) authorizationFragmentContainer.getLayoutParams();
            layoutParams.bottomMargin = keyBoardHeight;
            authorizationFragmentContainer.setLayoutParams(layoutParams);
        }

        @Override
        public void onKeyBoardClose(int oldKeyBoardHeight) {
            // The margin is reset to 0 whatever the old height was, so a pop that was ignored
            // leaves nothing to undo.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) authorizationFragmentContainer.getLayoutParams();
            layoutParams.bottomMargin = 0;
            authorizationFragmentContainer.setLayoutParams(layoutParams);
        }
    };

    @Override
    protected boolean useCustomLayout() {
        return true;
    }

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * The intent carries no extras; the screen reads nothing from its caller.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, AddAuthorizationPadActivity.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragment_add_authorization_pad;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "获取授权云手机");

        keyBoardHelper = new KeyBoardHelper(this);
        keyBoardHelper.onCreate();
        keyBoardHelper.setOnKeyBoardStatusChangeListener(keyBoardListener);

        // Created here so that startGeetestVerify and the result callbacks have a helper to use;
        // onDestroy releases it.
        geetestHelper = new GT3GeetestUtils(mContext);
        mInputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Mirrors the checkbox listener below, so the button reflects both inputs whichever
            // one changes last. The text is not trimmed here, so spaces alone enable the button,
            // but apply's trimmed check then rejects them.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString()) && mIsAgreeCtrl.isChecked()) {
                    mApply.setBackground(getResources().getDrawable(R.drawable.base_bg_fillet_gradual_red));
                    mApply.setEnabled(true);
                } else {
                    mApply.setBackground(getResources().getDrawable(R.drawable.base_bg_filley_gradual_gray_5dp));
                    mApply.setEnabled(false);
                }
            }
        });
        mIsAgreeCtrl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && !(TextUtils.isEmpty(mInputCode.getText().toString()))) {
                    mApply.setBackground(getResources().getDrawable(R.drawable.base_bg_fillet_gradual_red));
                    mApply.setEnabled(true);
                } else {
                    mApply.setBackground(getResources().getDrawable(R.drawable.base_bg_filley_gradual_gray_5dp));
                    mApply.setEnabled(false);
                }
            }
        });

        // Asked at start-up so that needValidCode can be set before the first apply.
        requestAuthorizationInfo();
    }


    /**
     * The keyboard is hidden first, and a failure there is only logged so that back still works.
     * The isFinishing check skips the default back handling once the activity is already closing.
     */
    @Override
    public void onBackPressed() {
        try {
            InputMethodUtil.hideActivitySoftInput(this);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        if (!isFinishing()) {
            super.onBackPressed();
        }

    }

    //获取授权是否需要验证码
    private void requestAuthorizationInfo() {
        //授权码是否需要验证码
        ((GrantPadPresenter) mPresenter).isGrantNeedValidCode();
    }


    /**
     * Bound by the ViewBinding to the agreement text, the apply button and the hint toggle. Fast
     * double clicks are dropped before any branch runs.
     */
    @OnClick({R2.id.brivitor_agreement, R2.id.apply, R2.id.rl_up_down_show})
    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.brivitor_agreement) {
            authorizationDialog = new AuthorizationDialog();
            FragmentManager fm = getSupportFragmentManager();
            // Opens the agreement dialog, passing the agreement title and the liability text
            // strings as its arguments.
            FragmentUtil.openDialog(fm, authorizationDialog, authorizationDialog.getArgumentsBundle(getResources().getString(R.string.transaction_brivitor_agreement),
                    getResources().getString(R.string.transaction_grant_liability_agreement)));
        } else if (i == R.id.apply) {
            // The check is on trimmed text, so a code made only of spaces is rejected with a
            // toast.
            if (mInputCode.getText().toString().trim().isEmpty()) {
                ToastHelper.show("授权码不能为空");
                return;
            }
            if (mIsAgreeCtrl.isChecked()) {
                // When a captcha is required, the presenter is asked for the captcha style and the
                // answer is handled in showVerifyCodeStyle. Otherwise the code is submitted with
                // no captcha data.
                if (needValidCode && mPresenter != null) {
                    ((GrantPadPresenter) mPresenter).verifyCodeStyle(true);
                } else {
                    submitAuthorizationCode();
                }
            }
        } else if (i == R.id.rl_up_down_show) {
            mIvUpDownShow.setVisibility(View.INVISIBLE);
            mRlHintContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Plain submit: the image-code and Geetest arguments are empty and the last argument is 0.
     */
    private void submitAuthorizationCode() {
        String authorizationCode = mInputCode.getText().toString().trim();
        ((GrantPadPresenter) mPresenter).getPadByGrantCode(authorizationCode, "", "", "", "", 0);
    }

    //弹出验证码对话框
    private void showValidCodeDialog() {
        // With no captcha URL from the server, no dialog is shown and the submit stops here.
        if (TextUtils.isEmpty(validCodeUrl)) {
            return;
        }
        validCodeDialog = new CommValidCodeDialog();
        // An empty image code keeps the dialog open with a toast. Otherwise the dialog closes and
        // the code is submitted with the image code and last argument 1.
        validCodeDialog.setOkClickeListener(new CommValidCodeDialog.OkClickeListener() {
            @Override
            public void onOkClicked(String code, View view) {
                if (StringUtil.isEmpty(code)) {
                    ToastHelper.show(getResources().getString(R.string.basic_must_fill_in_image_captcha));
                    return;
                }
                validCodeDialog.dismiss();
                String authorizationCode = mInputCode.getText().toString().trim();
                ((GrantPadPresenter) mPresenter).getPadByGrantCode(authorizationCode, code, "", "", "", 1);
            }
        });
        // As a DialogFragment that is not cancelable, it cannot be dismissed with back or an
        // outside tap.
        validCodeDialog.setCancelable(false);
        openDialog(validCodeDialog, validCodeDialog.getArgumentsBundle(null, 10));
        validCodeDialog.emptyImageCode();
        validCodeDialog.showSoftInput();
    }

    /**
     * Every caller in this class passes true, so in practice this always opens the image-code
     * dialog; false returns without effect.
     */
    private void verifyCodeStyle(boolean verifyCodeStyleModeChangeFlag) {
        if (!verifyCodeStyleModeChangeFlag) {
            return;
        }
        showValidCodeDialog();
    }

    /**
     * Builds a Geetest config whose listener submits the three Geetest values with last argument
     * 3, then starts the custom flow. The api1 JSON from showVerifyCodeStyle is given to the
     * config only when the user taps the Geetest button.
     */
    private void startGeetestVerify(final JSONObject object) {
        gtConfigBean = GeetestConfigUtils.getGTDefaultConfigBean(new GeetestConfigUtils.GTResultListener() {
            @Override
            public void onDialogResult(String result) {
                try {
                    // If the result lacks any of the three keys, a JSONException is thrown and
                    // caught below, so nothing is submitted.
                    JSONObject jsonObject = new JSONObject(result);
                    String challenge = jsonObject.getString("geetest_challenge");
                    String seccode = jsonObject.getString("geetest_seccode");
                    String validate = jsonObject.getString("geetest_validate");
                    if (mPresenter != null) {
                        String authorizationCode = mInputCode.getText().toString().trim();
                        ((GrantPadPresenter) mPresenter).getPadByGrantCode(authorizationCode, "", challenge, seccode, validate, 3);
                    }
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }

            @Override
            public void onButtonClick() {
                try {
                    gtConfigBean.setApi1Json(object);
                    geetestHelper.getGeetest();
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }

            }

            // Switching mode closes the Geetest dialog, sets verifyModeChanged so that later style
            // answers skip Geetest, and falls back to the image-code dialog.
            @Override
            public void onChangeVerifyMode() {
                if (geetestHelper != null) {
                    geetestHelper.dismissGeetestDialog();
                }
                verifyModeChanged = true;
                geetestVerifying = false;
                //授权码需要验证码
                verifyCodeStyle(true);
            }
        });
        geetestHelper.init(gtConfigBean);
        geetestHelper.startCustomFlow();
    }


    /**
     * Any load success is taken to mean a captcha is needed; the URL is stored and later apply
     * clicks go through the captcha flow.
     */
    @Override
    public void onLoadSuccess(com.alibaba.fastjson.JSONObject response) {
        validCodeUrl = CCSPUtil.get(mContext, "hostUrl", AppBuildConfig.HOST_ADDRESS) + "/fingerauth" + response.getString("validCodeUrl");
        needValidCode = true;
    }

    @Override
    public void onLoadFailed(String json) {

    }

    /**
     * On session timeout it shows resultInfo, opens login with result code "-1" and closes this
     * screen. Otherwise resultCode is passed to UpdateApkUtil.isNeedUpdata.
     */
    @Override
    public void onSubmitSuccess(com.alibaba.fastjson.JSONObject response) {
        if (SessionUtil.isSessionTimeout(mContext, response)) {
            ToastHelper.show(response.getString("resultInfo"));
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finish();
        } else {
            UpdateApkUtil.getInstance(getSupportFragmentManager()).isNeedUpdata(response.getInteger("resultCode"));
        }
    }

    /**
     * Success path: confirms the Geetest dialog if it was in use, toasts resultInfo, hides the
     * keyboard, opens the main screen, sets GlobalUtil.needRefreshPadList and finishes.
     */
    @Override
    public void onCheckSuccess(com.alibaba.fastjson.JSONObject jsonObject) {
        if (geetestHelper != null && geetestVerifying) {
            geetestHelper.showSuccessDialog();
        }
        ToastHelper.show(jsonObject.getString("resultInfo"));
        try {
            InputMethodUtil.hideActivitySoftInput(AddAuthorizationPadActivity.this);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        GlobalJumpUtil.launchMain(AddAuthorizationPadActivity.this.mContext);
        GlobalUtil.needRefreshPadList = true;
        AddAuthorizationPadActivity.this.finish();
    }

    /**
     * Closes an active Geetest dialog and shows the generic connection-failure string rather than
     * msg.
     */
    @Override
    public void onSubmitFailed(String msg) {
        if (geetestHelper != null && geetestVerifying) {
            geetestHelper.dismissGeetestDialog();
        }
        ToastHelper.show(getResources().getString(R.string.basic_connect_to_server_fail));
    }

    /**
     * Null responses are ignored, and any active Geetest dialog is closed first. Only resultCode 1
     * with bizCode GRANT_CODE_NEED_VALITY restarts the captcha: it sets needValidCode, refreshes
     * the URL when one is sent, asks for the captcha style and returns.
     */
    @Override
    public void onRefreshSuccess(com.alibaba.fastjson.JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        if (geetestHelper != null && geetestVerifying) {
            geetestHelper.dismissGeetestDialog();
        }
        int resultCode = jsonObject.getInteger("resultCode");
        if (resultCode == 1) {
            int bizCode = jsonObject.getIntValue("bizCode");
            final int GRANT_CODE_INVALID = 1102054;
            final int GRANT_CODE_EXPIRE = 1102055;
            final int GRANT_CODE_ALREADY_GET = 1102056;
            //需要验证码
            final int GRANT_CODE_NEED_VALITY = 1102057;
            // The invalid, expired and already-taken codes fall through to the generic handling
            // below. For example, bizCode 1102055 with resultCode 1 and no session timeout reaches
            // the final else and toasts the server's resultInfo.
            if (bizCode != GRANT_CODE_INVALID && bizCode != GRANT_CODE_EXPIRE &&
                    bizCode != GRANT_CODE_ALREADY_GET) {
                if (bizCode == GRANT_CODE_NEED_VALITY) {
                    needValidCode = true;
                    if (jsonObject.getString("validCodeUrl") != null) {
                        validCodeUrl = CCSPUtil.get(mContext, "hostUrl", AppBuildConfig.HOST_ADDRESS) + "/fingerauth" + jsonObject.getString("validCodeUrl");
                    }
                    if (mPresenter != null) {
                        ((GrantPadPresenter) mPresenter).verifyCodeStyle(true);
                    }
                    return;
                }
            }
        }


        // -8888 shows the maintenance string instead of resultInfo. Otherwise a session timeout
        // goes to login without a toast, unlike onSubmitSuccess.
        if (resultCode == -8888) {
            ToastHelper.show(getResources().getString(R.string.base_server_in_maintenance));
        } else {
            if (SessionUtil.isSessionTimeout(mContext, jsonObject)) {
                GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
                finish();
            } else {
                ToastHelper.show(jsonObject.getString("resultInfo"));
                UpdateApkUtil.getInstance(getSupportFragmentManager()).isNeedUpdata(jsonObject.getInteger("resultCode"));
            }
        }
    }

    /**
     * A null bean, a style other than 3, or style 3 after a mode change opens the image-code
     * dialog. Style 3 marks Geetest as active. Only when needValidCode is true does it build the
     * api1 JSON (gt, challenge, success 1, new_captcha) and start Geetest; with false nothing is
     * shown.
     */
    @Override
    public void showVerifyCodeStyle(VerifyCodeStyleBean verifyCodeStyleBean, boolean needValidCode) {
        if (verifyCodeStyleBean == null) {
            geetestVerifying = false;
            verifyCodeStyle(true);
            return;
        }
        if (verifyCodeStyleBean.getVerifyCodeStyle() == 3 && !verifyModeChanged) {
            geetestVerifying = true;
            if (needValidCode) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("gt", verifyCodeStyleBean.getGt());
                    jsonObject.put("challenge", verifyCodeStyleBean.getChallenge());
                    jsonObject.put("success", 1);
                    jsonObject.put("new_captcha", verifyCodeStyleBean.isNewFailback());
                    startGeetestVerify(jsonObject);
                } catch (JSONException e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        } else {
            geetestVerifying = false;
            verifyCodeStyle(true);
        }
    }

    /**
     * A failed check falls back to the image-code dialog and turns Geetest handling off.
     */
    @Override
    public void onCheckFailed(String errorMessage) {
        geetestVerifying = false;
        verifyCodeStyle(true);
    }

    @Override
    public int getMainViewLayoutId() {
        return 0;
    }

    /**
     * Releases the Geetest helper created in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (geetestHelper != null) {
            geetestHelper.destory();
        }
        if (geetestHelper != null) {
            geetestHelper.destory();
        }
    }

    /**
     * initPresenter returns this, and every cast of mPresenter to GrantPadPresenter in this class
     * expects a GrantPadPresenter.
     */
    protected GrantPadPresenter createPresenter() {
        return new GrantPadPresenterImpl();
    }
}
