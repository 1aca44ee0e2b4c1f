/*
 * Runs a free-trial request screen: it shows a game list and a status line that come back from the
 * presenter, takes a voice code typed by the user, and sends the request. The send button calls
 * loadTryPlayList on the presenter, and the presenter's answers return through the AddGuideView
 * callbacks below. showVerifyCodeStyle then starts either a Geetest flow or an image-code dialog,
 * and both submit through submitTryPlayPad. The shared geetestUsed flag decides, in each result
 * callback, whether to close the Geetest dialog or to re-enable the tapped view and the image
 * dialog. After a code is sent, showItem builds a 60-second countdown and posts REFRESH_STATUS so
 * that handleMessage starts it.
 */
package com.brivitor.transaction.add.view.impl;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.brivitor.libcommon.commonutil.jsonutil.JsonUtils;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.uiutil.BaseTimeCountUtil;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.transaction.R;
import com.brivitor.transaction.add.adapter.GameListAdapter;
import com.brivitor.transaction.add.presenter2.ApplyTryPlayPresenter;
import com.brivitor.transaction.add.presenter.TryPlayPadPresenter;
import com.brivitor.transaction.add.view.AddGuideView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 免费试玩申请界面
 */

public class ApplyTryPlayPadFragment extends BaseViewAnimatorFragment implements BaseOuterHandler.IMsgCallback, AddGuideView {

    private RecyclerView gameListView;
    private TextView statusText, applyGameView, smsTimeView, toastView;
    private EditText smsCodeInput;
    private Button sendSmsButton;
    /**
     * The only message handleMessage acts on; it is sent from showItem to start the countdown.
     */
    private static final int REFRESH_STATUS = 1;
    /**
     * Null until showItem creates it, so a REFRESH_STATUS message must not be handled before
     * showItem has run.
     */
    private BaseTimeCountUtil countTimer;
    private BasicDialog dialog;
    private ProgressBar progressBar;
    /**
     * Cleared and set to null in onDestroy, so posts made after that are skipped by the null
     * checks.
     */
    private BaseOuterHandler<ApplyTryPlayPadFragment> handler = new BaseOuterHandler<>(this);
    private GT3GeetestUtils geetestHelper;
    private GT3ConfigBean geetestConfig;
    private CommValidCodeDialog imageCodeDialog;
    /**
     * Set only by onChangeVerifyMode and never reset in this class, so once the user leaves
     * Geetest, every later style-3 answer falls through to the image-code dialog.
     */
    private boolean verifyModeChanged = false;
    /**
     * True only while the Geetest path is active; result callbacks read it to choose between
     * closing the Geetest dialog and resetting the image dialog.
     */
    private boolean geetestUsed = false;

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        switch (msg.what) {
            case REFRESH_STATUS:
                getCountTimer().start();
                break;
            default:
                break;
        }
    }

    private BaseTimeCountUtil getCountTimer() {
        return countTimer;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.transaction_fragment_view_animator;
    }

    @SuppressLint("InflateParams")
    @Override
    public void inflateView(View rootView) {
        super.inflateView(rootView);
        // The form is inflated with no parent, bound, and its list request sent before it is added
        // to content_container inside the base layout.
        View view = View.inflate(mContext, R.layout.transaction_fragment_add_game_test_pad, null);
        // Created once per inflate and released with destory in onDestroy.
        geetestHelper = new GT3GeetestUtils(mContext);
        bindViews(view);
        requestGameList();
        ((ViewGroup) mRootView.findViewById(R.id.content_container)).addView(view);
    }

    @Override
    public int getRefreshContainer() {
        return R.id.refresh_container;
    }

    private void requestGameList() {
        ((ApplyTryPlayPresenter) mPresenter).refreshPadList();
    }

    private void showGameList(List<String> games) {
        // Each call builds a new adapter, so a second successful load replaces the whole list
        // instead of appending to it.
        GameListAdapter adapter = new GameListAdapter(mContext, games);
        // Two columns, scrolling vertically.
        gameListView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        gameListView.setAdapter(adapter);
    }

    @Override
    protected void loadPage() {
        ((ApplyTryPlayPresenter) mPresenter).bindLoadManager(mDataLoadManager);
    }

    @Override
    protected int getRequestCount() {
        return 1;
    }

    private void bindViews(View rootView) {
        statusText = rootView.findViewById(R.id.status);
        applyGameView = rootView.findViewById(R.id.apply_game);
        smsCodeInput = rootView.findViewById(R.id.et_sms_code);
        toastView = rootView.findViewById(R.id.tv_game_toast);
        sendSmsButton = rootView.findViewById(R.id.send_sms_code_game);
        smsTimeView = rootView.findViewById(R.id.sms_time);
        progressBar = rootView.findViewById(R.id.progress);
        gameListView = rootView.findViewById(R.id.recyclerview_game_list);
        setClickListeners();
    }

    private void setClickListeners() {
        sendSmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops taps that come too close together, so one press cannot send two code
                // requests.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (null != mPresenter) {
                    ((ApplyTryPlayPresenter) mPresenter).loadTryPlayList();
                }
            }
        });
        applyGameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                final String code = smsCodeInput.getText().toString();
                // An empty field stops here with a toast and nothing is sent to the presenter.
                if ("".equals(code) || code.isEmpty()) {
                    ToastHelper.show("请输入语音验证码");
                    return;
                }

                // The prefix is added before the check, so only the ABI name decides the result:
                // for an ABI such as "x86" the confirm dialog is shown first, and for
                // "armeabi-v7a" the request goes straight through.
                String abi = "CPU_ABI: " + Build.CPU_ABI;
                if (!abi.contains("armeabi")) {
                    String willCpuModelNormal = getResources().getString(R.string.transaction_will_cpu_model_normal_pad);
                    dialog = new BasicDialog();
                    dialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                        @Override
                        public void onOkClicked() {
                            // code and view are captured as finals, so the request uses the text
                            // as it was when apply was tapped, even if the field changes while the
                            // dialog is open.
                            submitApply(code, view);
                        }
                    });
                    openDialog(ApplyTryPlayPadFragment.this, dialog,
                            dialog.getArgumentsBundle(11,
                                    willCpuModelNormal, null, null, null,
                                    "确定", "取消"));
                } else {
                    submitApply(code, view);
                }
            }
        });
    }

    private void showImageCodeDialog() {
        // A new dialog replaces the field each time, and later callbacks reach only the latest
        // one.
        imageCodeDialog = new CommValidCodeDialog();
        imageCodeDialog.setOkClickeListener(new CommValidCodeDialog.OkClickeListener() {
            @Override
            public void onOkClicked(String imgCode, View v) {
                // An empty image code shows a toast and leaves the dialog open with its button
                // still enabled.
                if ("".equals(imgCode)) {
                    ToastHelper.show("请填写图像验证码");
                    return;
                }
                // The OK button stays disabled until showItem, showSubmitItem or showItemError
                // re-enables it.
                v.setClickable(false);
                ((ApplyTryPlayPresenter) mPresenter).submitTryPlayPad(v, imgCode, "4", "", "", "", 1);
            }
        });
        // Not cancelable, so the dialog can only be closed by its own buttons or by the result
        // callbacks.
        imageCodeDialog.setCancelable(false);
        openDialog(ApplyTryPlayPadFragment.this, imageCodeDialog,
                imageCodeDialog.getArgumentsBundle("点击确认你将收到一个免费语音验证码电话",
                        9));
    }

    private void startGeetest(final JSONObject json) {
        // json is the first-step payload built in showVerifyCodeStyle; it is given to the config
        // only when the Geetest button is pressed, not when the flow starts.
        geetestConfig = GeetestConfigUtils.getGTDefaultConfigBean(new GeetestConfigUtils.GTResultListener() {
            @Override
            public void onDialogResult(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // If any of the three keys is missing, getString throws, the exception is
                    // printed, and nothing is submitted.
                    String challenge = json.getString("geetest_challenge");
                    String seccode = json.getString("geetest_seccode");
                    String validate = json.getString("geetest_validate");
                    if (mPresenter != null) {
                        ((ApplyTryPlayPresenter) mPresenter).submitTryPlayPad(null, "", "0", challenge, seccode, validate, 3);
                    }
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }

            }

            @Override
            public void onChangeVerifyMode() {
                if (geetestHelper != null) {
                    geetestHelper.dismissGeetestDialog();
                }
                // Both flags change before the image dialog opens, so a later style-3 answer does
                // not restart Geetest and the callbacks treat the image dialog as active.
                verifyModeChanged = true;
                geetestUsed = false;
                showImageCodeDialog();
            }

            @Override
            public void onButtonClick() {
                try {
                    geetestConfig.setApi1Json(json);
                    geetestHelper.getGeetest();
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        });
        // init must come before startCustomFlow so that the flow runs with the listener above.
        geetestHelper.init(geetestConfig);
        geetestHelper.startCustomFlow();
    }

    private void submitApply(String code, View view) {
        // The button stays disabled until a callback that receives this view sets it clickable
        // again, as showCheckItem and showItemMessage do.
        view.setClickable(false);
        ((ApplyTryPlayPresenter) this.mPresenter).showPadDetail(view, code);
    }

    @Override
    public void onLoadSuccess(com.alibaba.fastjson.JSONObject json) {
        // Hidden on success and on failure alike.
        progressBar.setVisibility(View.GONE);
        List<String> games = JsonUtils.getStringList(String.valueOf(json), "resultInfo", null);
        // An empty list hides the hint and leaves any list already shown in place. JsonUtils is
        // given null as its default, so a missing list is treated as empty.
        if (games == null || games.size() < 1) {
            toastView.setVisibility(View.GONE);
        } else {
            toastView.setVisibility(View.VISIBLE);
            showGameList(games);
        }
    }

    @Override
    public void onLoadFailed(String message) {
        progressBar.setVisibility(View.GONE);
        ToastHelper.show(message);
    }

    @Override
    public void onRefreshSuccess(com.alibaba.fastjson.JSONObject json) {
        progressBar.setVisibility(View.GONE);
        // A refresh puts the status text in place and enables both buttons again.
        statusText.setText(json.getString("resultInfo"));
        sendSmsButton.setClickable(true);
        applyGameView.setClickable(true);
    }

    @Override
    public void onCheckSuccess(com.alibaba.fastjson.JSONObject json) {
        progressBar.setVisibility(View.GONE);
        // A timed-out session sends the user to login and ends the activity before any view is
        // touched.
        if (SessionUtil.isSessionTimeout(mContext, json)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
            return;
        }
        statusText.setText(json.getString("resultInfo"));
        // Both buttons are disabled and restyled so that the status shown cannot be acted on again
        // from this screen.
        sendSmsButton.setClickable(false);
        applyGameView.setClickable(false);
        sendSmsButton.setBackgroundResource(R.drawable.basic_bg_fillet_gray_f7);
        sendSmsButton.setTextColor(getResources().getColor(R.color.text_describe_general));
        applyGameView.setBackgroundResource(R.drawable.basic_bg_fillet_brown);
        applyGameView.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onSubmitSuccess(com.alibaba.fastjson.JSONObject json) {
    }

    @Override
    public void onSubmitFailed(String message) {
        // The failure message is shown as it arrives from the presenter.
        progressBar.setVisibility(View.GONE);
        ToastHelper.show(message);
    }

    @Override
    public void showItem(com.alibaba.fastjson.JSONObject json, View view) {
        // On the Geetest path the success dialog is shown; otherwise the image button is
        // re-enabled and the image dialog closed, and when neither applies only the toast is
        // shown.
        if (geetestHelper != null && geetestUsed) {
            geetestHelper.showSuccessDialog();
        } else if (view != null && imageCodeDialog != null) {
            view.setClickable(true);
            imageCodeDialog.dismiss();
        }
        ToastHelper.show(json.getString("resultInfo"));
        // The countdown lasts 60000 ms and ticks every 1000 ms, which gives 60 ticks on the send
        // button and the time label.
        countTimer = new BaseTimeCountUtil(BaseTimeCountUtil.SECOND, "秒后可重新获取", sendSmsButton, smsTimeView, 60000, 1000) {
            @Override
            protected void afFinish() {

            }
        };
        // Sets the button label used by the timer.
        countTimer.setText("获取语音验证码");
        Message msg = new Message();
        msg.what = REFRESH_STATUS;
        // After onDestroy the handler is null, so no message is sent and the timer never starts.
        if (null != handler) {
            handler.sendMessage(msg);
        }
    }

    @Override
    public void showItemMessage(String message, View view, String tag) {
        // The message and tag are not used; only the view is re-enabled, so the view must not be
        // null.
        view.setClickable(true);
    }

    @Override
    public void showCheckItem(com.alibaba.fastjson.JSONObject json, View view) {
        view.setClickable(true);
        ToastHelper.show(json.getString("resultInfo"));
        InputMethodUtil.hideActivitySoftInput(getActivity());
        GlobalJumpUtil.launchMain(mContext);
        // Both refresh flags are set before the activity finishes, so the next screen can reload
        // its data.
        GlobalUtil.needRefreshPadList = true;
        GlobalUtil.needRefreshPersonalInfo = true;
        super.finishActivity();
    }

    @Override
    public void showItemError(String errorMessage, View view) {
        if (geetestHelper != null && geetestUsed) {
            geetestHelper.dismissGeetestDialog();
        } else if (view != null) {
            view.setClickable(true);
        }
    }

    @Override
    public void showSubmitItem(com.alibaba.fastjson.JSONObject json, View view) {
        if (geetestHelper != null && geetestUsed) {
            geetestHelper.dismissGeetestDialog();
        } else if (view != null && imageCodeDialog != null) {
            view.setClickable(true);
            imageCodeDialog.verifyError();
            imageCodeDialog.emptyImageCode();
            imageCodeDialog.setImageCode();
            imageCodeDialog.showSoftInput();
        }
        int resultCode = json.getIntValue("resultCode");
        // Only resultCode 1 together with one of these three bizCodes calls loadTryPlayList again.
        // For example, bizCode 1102055 starts a new request, while 1102057 only shows the toast
        // below.
        if (resultCode == 1) {
            int bizCode = json.getIntValue("bizCode");
            if (bizCode == 1102054 || bizCode == 1102055 || bizCode == 1102056) {
                if (geetestHelper != null && geetestUsed) {
                    geetestHelper.dismissGeetestDialog();
                }
                if (mPresenter != null) {
                    ((ApplyTryPlayPresenter) mPresenter).loadTryPlayList();
                }
            }
        }
        ToastHelper.show(json.getString("resultInfo"));
    }

    @Override
    public void showRefreshItem(com.alibaba.fastjson.JSONObject json, View view) {
        view.setClickable(true);
        // The view is re-enabled before the session check, so it is clickable even when the
        // activity is about to close.
        if (SessionUtil.isSessionTimeout(mContext, json)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
            return;
        }
        ToastHelper.show(json.getString("resultInfo"));
        final Integer resultCode = json.getInteger("resultCode");
        // getInteger may return null when resultCode is absent; the value is passed to the update
        // check unchanged.
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(resultCode);
    }

    @Override
    public void showVerifyCodeStyle(VerifyCodeStyleBean verifyCodeStyleBean) {
        // With no style information, the image-code dialog is used.
        if (verifyCodeStyleBean == null) {
            geetestUsed = false;
            showImageCodeDialog();
            return;
        }
        // Geetest is used only for style 3 and only if the user has not switched away from it
        // before.
        if (verifyCodeStyleBean.getVerifyCodeStyle() == 3 && !verifyModeChanged) {
            try {
                JSONObject json = new JSONObject();
                json.put("gt", verifyCodeStyleBean.getGt());
                json.put("challenge", verifyCodeStyleBean.getChallenge());
                // success is always sent as 1.
                json.put("success", 1);
                json.put("new_captcha", verifyCodeStyleBean.isNewFailback());
                // The flag is set before startGeetest so that callbacks fired during the flow
                // already see the Geetest path.
                geetestUsed = true;
                startGeetest(json);
            } catch (JSONException e) {
                SystemPrintUtil.out(e.getMessage());
            }
        } else {
            geetestUsed = false;
            showImageCodeDialog();
        }
    }

    @Override
    public void onCheckFailed(String message) {
        // A failed check falls back to the image-code dialog.
        geetestUsed = false;
        showImageCodeDialog();
    }

    /**
     * Called by initPresenter; a subclass can override it to supply a different presenter.
     */
    protected ApplyTryPlayPresenter createPresenter() {
        return new TryPlayPadPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled and pending messages are removed so that no tick or start runs
        // against a destroyed view.
        if (null != countTimer) {
            countTimer.cancel();
        }
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (null != geetestHelper) {
            geetestHelper.destory();
        }
    }
}
