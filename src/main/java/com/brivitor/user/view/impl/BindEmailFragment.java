/*
 * Collects an email address, checks that it is filled in and well formed, and then makes the user
 * pass a challenge before asking the presenter to call registerAccount. The challenge is either an
 * image-code dialog (mode 1) or a Geetest captcha (mode 3). The presenter's view callbacks drive
 * the rest. showVerifyCode and showNotice pick the mode through geetestRequired and
 * verifyModeChanged. hideLoading, showError and onRegisterResult end an attempt. The canSend flag
 * and the send button's clickable state together block overlapping submissions, and a successful
 * bind posts the email to the parent handler.
 */
package com.brivitor.user.view.impl;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.sys.KeyBoardHelper;
import com.brivitor.libcommon.uiutil.ActivityStackMgr;
import com.brivitor.libcommon.uiutil.LoadingUtils;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.user.R;
import com.brivitor.user.activity.LoginActivity;
import com.brivitor.user.presenter.RegisterContract;
import com.brivitor.user.presenter.impl.ValidCodePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class BindEmailFragment extends BaseMvpFragment
        implements RegisterContract.RegisterContractView {

    /**
     * These views are injected by BindEmailFragment_ViewBinding when the layout is bound and set
     * back to null by its unbind, which is why later callbacks check mSend for null.
     */
    @BindView(R.id.email)
    EditText mEmail;
    @BindView(R.id.send_email)
    Button mSend;
    @BindView(R.id.load_gif_view)
    AVLoadingIndicatorView mLoadGifView;
    @BindView(R.id.text_hint)
    TextView mLoadTv;
    @BindView(R.id.load_layout)
    RelativeLayout mLoadLayout;

    /**
     * Drives the loading overlay built from the three loading views; onDestroy sets it to null, so
     * hideLoading2 checks before use.
     */
    private LoadingUtils loadingUtils;
    private CommValidCodeDialog validCodeDialog;
    private KeyBoardHelper keyBoardHelper;
    private String email;
    /**
     * Cleared when a send starts and set back to true by validation failures, dialog dismissal,
     * hideLoading, showError and onRegisterResult.
     */
    private Boolean canSend = true;
    /**
     * Optional; when it is unset, hideLoading skips posting the success message.
     */
    private Handler parentHandler;

    /**
     * onDestroy clears any callbacks pending on this handler.
     */
    private Handler delayHandler = new Handler();

    /**
     * 是否由极验转图文验证码
     */
    private boolean verifyModeChanged = false;

    /**
     * 是否需要极验验证
     */
    private boolean geetestRequired = false;

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_fragment_bind_email;
    }

    @Override
    protected void inflateView(View view) {
        // KeyBoardHelper needs an Activity, so without one nothing is set up here, including the
        // loading overlay and the Geetest helper.
        if (getActivity() == null) {
            return;
        }
        // The empty onSuccess means that hiding the overlay through successLoad triggers no extra
        // action.
        loadingUtils = new LoadingUtils(mLoadLayout, null, mLoadTv, mLoadGifView, "") {
            @Override
            public void onSuccess() {
            }
        };

        keyBoardHelper = new KeyBoardHelper(getActivity());
        keyBoardHelper.onCreate();
        keyBoardHelper.setOnKeyBoardStatusChangeListener(keyBoardListener);

        // Created once and reused by showGeetestVerify, hideLoading, showError and
        // onRegisterResult, then destroyed in onDestroy.
        geetestHelper = new GT3GeetestUtils(mContext);

        // Starts the overlay while the presenter is told setAgreementChecked(false);
        // showVerifyCode and showNotice each end it through hideLoading2.
        if (mPresenter != null) {
            loadingUtils.starLoad("加载中");
            ((RegisterContract.RegisterContractPresenter) mPresenter).setAgreementChecked(false);
        }
    }

    /**
     * initPresenter delegates here, and the whole class casts mPresenter to
     * RegisterContractPresenter, so an override must return that type.
     */
    protected RegisterContract.RegisterContractPresenter createPresenter() {
        return new ValidCodePresenter();
    }

    /**
     * Each call creates a new dialog and replaces validCodeDialog, so later dismiss and reset
     * calls act on the most recent one.
     */
    private void showImageCodeDialog() {
        validCodeDialog = new CommValidCodeDialog();
        validCodeDialog.setOkClickeListener(new CommValidCodeDialog.OkClickeListener() {
            @Override
            public void onOkClicked(String code, View v) {
                // An empty entry keeps the dialog open with a toast and sends no request.
                if ("".equals(code)) {
                    ToastHelper.show("请填写图像验证码");
                    return;
                }
                // canSend is released before the request rather than after the reply; the trailing
                // 1 marks the image-code path, where Geetest uses 3.
                canSend = true;
                ((RegisterContract.RegisterContractPresenter) mPresenter).registerAccount(email, code, "", "", "", 1);
            }
        });
        // Closing the dialog turns the send button and the send gate back on.
        validCodeDialog.setonDismissListener(new CommValidCodeDialog.onDismissListener() {
            @Override
            public void onDismiss() {
                canSend = true;
                if (mSend != null) {
                    mSend.setClickable(true);
                }
            }
        });
        validCodeDialog.setCancelable(false);
        openDialog(this, validCodeDialog, validCodeDialog.getArgumentsBundle(
                "点击确认你将收到一个免费短信验证码"
                , 8));
    }

    private GT3GeetestUtils geetestHelper;
    private GT3ConfigBean geetestConfig;

    /**
     * jsonObject holds the first-step data built in showVerifyCode; it is passed to the SDK only
     * when the user presses the Geetest button, in onButtonClick.
     */
    private void showGeetestVerify(final JSONObject jsonObject) {
        geetestConfig = GeetestConfigUtils.getGTDefaultConfigBean(new GeetestConfigUtils.GTResultListener() {
            @Override
            public void onDialogResult(String result) {
                //在dialog的onResult中处理数据
                try {
                    // A parse failure or a missing key is only logged, so no register request is
                    // made for that result.
                    JSONObject res_json = new JSONObject(result);

                    String challenge = res_json.getString("geetest_challenge");
                    String seccode = res_json.getString("geetest_seccode");
                    String validate = res_json.getString("geetest_validate");
                    if (mPresenter != null) {
                        ((RegisterContract.RegisterContractPresenter) mPresenter)
                                .registerAccount(email, "", challenge, seccode, validate, 3);
                    }

                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }

            /**
             * 点击验证切换图形验证码
             */
            @Override
            public void onChangeVerifyMode() {

                // The switch is sticky, because verifyModeChanged is never set back to false in
                // this class, so showVerifyCode keeps choosing the image dialog even when style 3
                // comes again.
                if (geetestHelper != null) {
                    geetestHelper.dismissGeetestDialog();
                }
                verifyModeChanged = true;
                geetestRequired = false;
                showImageCodeDialog();

            }

            @Override
            public void onButtonClick() {
                try {
                    geetestConfig.setApi1Json(jsonObject);
                    geetestHelper.getGeetest();
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        });

        geetestHelper.init(geetestConfig);
        geetestHelper.startCustomFlow();

    }


    /**
     * Send handler: it validates the email, then either opens the image-code dialog or, when
     * Geetest is required, releases the button and calls setAgreementChecked(true) on the
     * presenter.
     */
    @OnClick(R.id.send_email)
    public void onViewClicked(View view) {
        // 防双击
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.send_email) {

            // The button is disabled before the canSend check so a repeated tap is blocked; the
            // empty-email and bad-format branches below turn both the button and canSend back on.
            mSend.setClickable(false);

            if (!canSend) {
                return;
            }
            canSend = false;
            //获取邮箱文本内容
            email = mEmail.getText().toString();
            //判断邮箱是否为空
            if (email.isEmpty() || "".equals(email)) {
                ToastHelper.show(getResources().getString(R.string.user_must_fill_in_email));
                canSend = true;
                mSend.setClickable(true);
            } else {
                //判断输入的邮箱是否正确
                if (!StringHelper.emailFormat(email)) {
                    ToastHelper.show(getResources().getString(R.string.user_check_email_number));
                    canSend = true;
                    mSend.setClickable(true);
                } else {
                    if (mPresenter == null) {
                        return;
                    }

                    // Example: after showVerifyCode saw style 3, geetestRequired is true, so no
                    // dialog opens here and the presenter is called instead; for any other style
                    // the image dialog opens.
                    if (!geetestRequired || null == mPresenter) {
                        showImageCodeDialog();
                    } else {
                        canSend = true;
                        mSend.setClickable(true);
                        //展示
                        ((RegisterContract.RegisterContractPresenter) mPresenter).setAgreementChecked(true);
                    }
                }
            }
        }
    }

    public void setParentHandler(Handler handler) {
        parentHandler = handler;
    }

    private KeyBoardHelper.OnKeyBoardStatusChangeListener keyBoardListener
            = new KeyBoardHelper.OnKeyBoardStatusChangeListener() {


        @Override
        public void onKeyBoardPop(int keyBoardHeight) {
            // Reported heights below 250 return without touching the button's layout.
            if (keyBoardHeight < 250) {
                return;
            }
            ViewGroup.MarginLayoutParams sendMargin = (ViewGroup.MarginLayoutParams) mSend.getLayoutParams();
            mSend.setLayoutParams(sendMargin);
        }

        @Override
        public void onKeyBoardClose(int keyBoardHeight) {
            // isAdded guards getResources, which needs an attached fragment; the button's bottom
            // margin is reset to padding_double.
            if (isAdded()) {
                ViewGroup.MarginLayoutParams sendMargin = (ViewGroup.MarginLayoutParams) mSend.getLayoutParams();
                sendMargin.bottomMargin = (int) getResources().getDimension(R.dimen.padding_double);
                mSend.setLayoutParams(sendMargin);
            }
        }
    };

    private void hideLoading2() {
        if (loadingUtils != null) {
            loadingUtils.successLoad();
        }
    }

    /**
     * Success callback: on the Geetest path it also ends loading and shows the SDK success dialog,
     * then closes any image dialog, posts a message with what 2 and the email to the parent
     * handler, and releases the send gate.
     */
    @Override
    public void hideLoading() {
        if (geetestRequired) {
            loadingUtils.successLoad();
            geetestHelper.showSuccessDialog();
        }
        if (validCodeDialog != null) {
            validCodeDialog.dismiss();
        }
        Message message = new Message();
        message.what = 2;
        message.obj = email;
        if (parentHandler != null) {
            parentHandler.sendMessage(message);
        }

        hideLoading2();
        canSend = true;
        if (mSend != null) {
            mSend.setClickable(true);
        }
    }

    /**
     * Error callback: it closes the Geetest dialog only on the Geetest path, shows the message,
     * and turns the send button and canSend back on.
     */
    @Override
    public void showError(String errMsg) {
        if (geetestHelper != null && geetestRequired) {
            geetestHelper.dismissGeetestDialog();
        }
        ToastHelper.show(errMsg);
        hideLoading2();
        canSend = true;
        mSend.setClickable(true);
    }

    /**
     * Resets any image dialog for a new attempt by marking the error, clearing the field, loading
     * a new image and showing the keyboard, then either redirects to login on session timeout or
     * shows resultInfo.
     */
    @Override
    public void onRegisterResult(com.alibaba.fastjson.JSONObject jsonObject) {

        if (geetestHelper != null && geetestRequired) {
            geetestHelper.dismissGeetestDialog();
        }

        if (validCodeDialog != null) {
            validCodeDialog.verifyError();
            validCodeDialog.emptyImageCode();
            validCodeDialog.setImageCode();
            validCodeDialog.showSoftInput();
        }

        // For resultCode 1 with bizCode VERFITY_CODE_IDENT_TIME_OUT, _FAIL or _ERROR, the
        // presenter is sent false.
        if (jsonObject.getIntValue("resultCode") == 1) {
            int bizCode = jsonObject.getIntValue("bizCode");
            if ((bizCode == AbstractObserver.VERFITY_CODE_IDENT_TIME_OUT
                    || bizCode == AbstractObserver.VERFITY_CODE_IDENT_FAIL
                    || bizCode == AbstractObserver.VERFITY_CODE_IDENT_ERROR) && mPresenter != null) {
                ((RegisterContract.RegisterContractPresenter) mPresenter).setAgreementChecked(false);
            }
        }
        hideLoading2();
        // On session timeout it pops the activity stack back to this class name, opens
        // LoginActivity and finishes the host, and it returns without turning the send button back
        // on.
        if (SessionUtil.isSessionTimeout(mContext, jsonObject)) {
            ActivityStackMgr.getInstance().exitToActivity(BindEmailFragment.this.getClass().getName());
            launchActivity(LoginActivity.getStartIntent(mContext, "-1", "welcome"));
            super.finishActivity();
            return;
        }
        ToastHelper.show(jsonObject.getString("resultInfo"));
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(jsonObject.getInteger("resultCode"));
        canSend = true;
        mSend.setClickable(true);
    }

    /**
     * Chooses the verification mode. geetestRequired is set on every branch so a later
     * onViewClicked follows the choice, while disRegistTime only decides whether a dialog opens
     * now. Example: style 3 with verifyModeChanged false sets geetestRequired to true and, if
     * disRegistTime is true, starts Geetest.
     */
    @Override
    public void showVerifyCode(VerifyCodeStyleBean styleBean, boolean disRegistTime) {

        hideLoading2();

        if (styleBean == null) {
            if (disRegistTime) {
                showImageCodeDialog();
            }
            geetestRequired = false;
            return;
        }

        if (styleBean.getVerifyCodeStyle() == 3
                && !verifyModeChanged) {//极验验证
            geetestRequired = true;

            if (disRegistTime) {

                try {
                    // Builds the first-step JSON for the SDK: gt and challenge come from the bean,
                    // success is fixed at 1, and new_captcha comes from isNewFailback.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("gt", styleBean.getGt());
                    jsonObject.put("challenge", styleBean.getChallenge());
                    jsonObject.put("success", 1);
                    jsonObject.put("new_captcha", styleBean.isNewFailback());
                    showGeetestVerify(jsonObject);
                } catch (JSONException e) {
                    // A JSON error is only logged, which leaves geetestRequired true with no
                    // dialog shown.
                    SystemPrintUtil.out(e.getMessage());
                }
            }

        } else {//图文验证
            if (disRegistTime) {
                showImageCodeDialog();
            }
            geetestRequired = false;
        }

    }

    /**
     * geetestRequired is cleared whatever the value of isLogin; the image dialog opens only when
     * isLogin is true.
     */
    @Override
    public void showNotice(String noticeMsg, boolean isLogin) {
        hideLoading2();
        geetestRequired = false;
        if (isLogin) {
            showImageCodeDialog();
        }
    }

    /**
     * Releases the keyboard listener, pending handler callbacks, the loading overlay and the
     * Geetest helper.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        keyBoardHelper.onDestory();
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        if (loadingUtils != null) {
            loadingUtils.stopLoad();
            loadingUtils = null;
        }
        if (geetestHelper != null) {
            geetestHelper.destory();
        }
    }
}
