/*
 * Lets the user enter an activation code and apply it to one of their pads, picked from a
 * drop-down list, then reacts to the presenter's callbacks. inflateView wires the input watcher,
 * the keyboard listener and the captcha helper, then loadPadList asks the presenter whether a
 * check code is needed and requests the pad list. showDevice filters the returned pads into
 * padList and builds the selection popup. Pressing apply submits at once, or first asks the
 * presenter for a verification style, which leads to the Geetest flow or the image-code dialog.
 * Each submission goes through checkActivationCodeContinuePad with mode 0 (plain), 1 (image code)
 * or 3 (Geetest).
 */
package com.brivitor.transaction.add.view.impl;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.geetest.sdk.GT3ConfigBean;
import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.GeetestConfigUtils;
import com.brivitor.basic.adapter.DeviceSelectAdapter;
import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.bean.VerifyCodeStyleBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.dialog.CommValidCodeDialog;
import com.brivitor.basic.helper.PadLevelHelper;
import com.brivitor.basic.helper.StringUtil;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.bizlibrary.uibase.dialog.BasicDialog;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.sys.KeyBoardHelper;
import com.brivitor.libcommon.uiutil.BaseTimeCountUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;
import com.brivitor.transaction.add.dialog.TimingDialog;
import com.brivitor.transaction.add.presenter2.PadActivationPresenter;
import com.brivitor.transaction.add.presenter.PadActivationPresenterImpl;
import com.brivitor.transaction.add.view.AddVerifyCodeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationPadContinueFragment extends BaseMvpFragment implements AddVerifyCodeView {
    @BindView(R2.id.activation_code)
    EditText mActivationCode;
    @BindView(R2.id.progress)
    ProgressBar mProgress;
    @BindView(R2.id.select_device_name)
    TextView mSelectDeviceName;
    @BindView(R2.id.select_device_level)
    ImageView mSelectDeviceLevel;
    @BindView(R2.id.ll_select_device)
    LinearLayout mSelectDeviceView;
    @BindView(R2.id.iv_up_down_show)
    ImageView mIvUpDownShow;
    @BindView(R2.id.rl_hint_content)
    RelativeLayout mRlHintContent;
    @BindView(R2.id.apply)
    Button mApply;

    /**
     * Holds only the eligible pads accepted by showDevice. The adapter's selected position indexes
     * into this list, so every submit path first checks that size is greater than that position.
     */
    private List<PadBean> padList = new ArrayList<>();
    private BasicDialog cpuWarnDialog;
    private CommValidCodeDialog validCodeDialog;
    private TimingDialog timingDialog;
    private ProgressBar loadingBar;
    /**
     * Full image-captcha address, built as the stored host plus "/fingerauth" plus the server
     * path. showImageCodeDialog does nothing while this is empty.
     */
    private String validCodeUrl;
    /**
     * The trimmed input captured when apply is pressed. Later image-code and Geetest submissions
     * reuse this value rather than rereading the field.
     */
    private String activationCode;
    private BaseTimeCountUtil countDownTimer;
    private KeyBoardHelper keyBoardHelper;
    /**
     * Set once the user leaves the Geetest dialog for another mode. From then on, a style-3 reply
     * is routed to the image-code dialog instead of Geetest.
     */
    private boolean verifyModeSwitched = false;

    private View popupContentView;
    private RecyclerView deviceListView;
    private DeviceSelectAdapter deviceAdapter;

    private PopupWindow devicePopup;
    /**
     * Set when a refresh reply carries bizCode 1102057. Once true, apply asks the presenter for a
     * verification style instead of submitting directly.
     */
    private boolean needImageCode = false;
    private com.geetest.sdk.GT3GeetestUtils geetestManager;
    private GT3ConfigBean geetestConfig;
    /**
     * True while a Geetest challenge is in progress. The failure and refresh callbacks use it to
     * decide whether the Geetest dialog must be dismissed.
     */
    private boolean geetestActive = false;


    @Override
    protected AbsPresenter initPresenter() {
        // Goes through the protected factory below, so a subclass can supply another presenter.
        // Every later call casts mPresenter to PadActivationPresenter and relies on that type.
        return isActivitionNeedValidCode();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragment_activation_pad_continue;
    }

    @Override
    protected void inflateView(View rootView) {
        // The keyboard helper is created here, and onDestroy calls onDestory on it, so onDestroy
        // relies on this method having run.
        keyBoardHelper = new KeyBoardHelper(getActivity());
        keyBoardHelper.onCreate();
        keyBoardHelper.setOnKeyBoardStatusChangeListener(keyBoardListener);

        geetestManager = new com.geetest.sdk.GT3GeetestUtils(mContext);
        mActivationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text callbacks can arrive after the fragment is detached, and getResources would
                // then fail. The method returns early in that case.
                if (getContext() == null || !isAdded() || !LifeCycleChecker.isFragmentSurvival(ActivationPadContinueFragment.this)) {
                    return;
                }
                // Apply is only enabled while the field holds text. The empty check in
                // onViewClicked still matters, because input made only of spaces enables the
                // button but trims to empty.
                if (TextUtils.isEmpty(s.toString())) {
                    mApply.setBackground(getResources().getDrawable(R.drawable.base_bg_filley_gradual_gray_5dp));
                    mApply.setEnabled(false);
                } else {
                    mApply.setBackground(getResources().getDrawable(R.drawable.base_bg_fillet_gradual_red));
                    mApply.setEnabled(true);
                }
            }
        });
        // padList is still empty at this point, so this call returns at once. The popup is really
        // built when showDevice calls getDeviceList again after the list arrives.
        getDeviceList();
        loadPadList();
    }

    private void getDeviceList() {
        // With no pads, no popup is created and devicePopup stays null, so tapping the selector
        // does nothing.
        if (padList == null || padList.size() == 0) {
            return;
        }
        popupContentView = LayoutInflater.from(mContext).inflate(R.layout.transaction_list_device_select, null, false);
        deviceListView = popupContentView.findViewById(R.id.list);
        deviceAdapter = new DeviceSelectAdapter(mContext, padList);
        deviceAdapter.setSelectDrawable(R.drawable.transaction_icon_net_woek_select_device);
        deviceAdapter.setSelectTextColor(R.color.basic_white);
        deviceListView.setAdapter(deviceAdapter);
        deviceListView.setLayoutManager(new LinearLayoutManager(mContext));
        // After a pick, the popup closes and the header is redrawn from the adapter's new selected
        // position.
        deviceAdapter.setDeviceSelectListener(new DeviceSelectAdapter.DeviceSelectListener() {
            @Override
            public void onSelectPosition(int position) {
                if (!LifeCycleChecker.isFragmentSurvival(ActivationPadContinueFragment.this) || !ActivationPadContinueFragment.this.isAdded()) {
                    return;
                }
                if (devicePopup != null && devicePopup.isShowing()) {
                    devicePopup.dismiss();
                }
                refreshSelectedDevice();
            }
        });

        // The popup shows at most five rows plus top and bottom padding. With rows of 135 px,
        // padding of 20 px and 7 pads, the height is 5 × 135 + 40 = 715 px; with 3 pads it is 3 ×
        // 135 + 40 = 445 px.
        int popHeight = 0;
        if (padList.size() > 5) {
            //设置弹窗高度
            int itemHeight = getResources().getDimensionPixelSize(R.dimen.px_135);
            int margin = getResources().getDimensionPixelSize(R.dimen.padding_larger) * 2;
            popHeight = itemHeight * 5 + margin;
        } else {
            //设置弹窗高度
            int itemHeight = getResources().getDimensionPixelSize(R.dimen.px_135);
            int margin = getResources().getDimensionPixelSize(R.dimen.padding_larger) * 2;
            popHeight = itemHeight * padList.size() + margin;
        }
        // The last argument makes the popup focusable, so touches outside it dismiss it.
        devicePopup = new PopupWindow(popupContentView, ViewGroup.LayoutParams.MATCH_PARENT, popHeight, true);
        refreshSelectedDevice();
    }

    private void refreshSelectedDevice() {
        if (deviceAdapter == null || (padList == null || padList.size() == 0)) {
            return;
        }
        if (mSelectDeviceName == null || mSelectDeviceLevel == null) {
            return;
        }
        // Reads the selection from the adapter rather than keeping a copy, so the header always
        // matches the adapter.
        int selectPosition = deviceAdapter.getSelectPosition();
        if (padList.size() > selectPosition) {
            PadBean devicesBean = padList.get(selectPosition);
            String deviceName = devicesBean.getPadName();
            if (deviceName != null) {
                // Limits the shown name to a width budget of 16. Characters from space to 'z' cost
                // 1 and all others cost 2. For ten ASCII characters followed by four wide ones,
                // the cost reaches 16 after the third wide character and the fourth would make 18,
                // so the first 13 characters are shown.
                int k = 0;
                for (int i = 0; i < deviceName.length(); i++) {
                    char h = deviceName.charAt(i);
                    if (h >= ' ' && h <= 'z') {
                        k++;
                    } else {
                        k += 2;
                    }
                    if (k > 16) {
                        break;
                    }

                    // The text is set on each accepted character. An empty or null name therefore
                    // leaves the previous label in place.
                    String showName = deviceName.substring(0, i + 1);
                    mSelectDeviceName.setText(showName);
                }
            }
            // Grade strings outside the six cases leave whatever icon was set before, but the icon
            // is still made visible. A null grade would throw here, because a switch on a String
            // dereferences it.
            switch (devicesBean.getPadGrade()) {
                case "5":
                    mSelectDeviceLevel.setImageResource(R.drawable.basic_icon_pad_gvip);
                    break;
                case "1":
                    mSelectDeviceLevel.setImageResource(PadLevelHelper.getVipPadIconWithText(devicesBean.getPadType()));
                    break;
                case "2":
                    mSelectDeviceLevel.setImageResource(R.drawable.basic_icon_pad_experience);
                    break;
                case "3":
                    mSelectDeviceLevel.setImageResource(R.drawable.basic_icon_pad_super_vip);
                    break;
                case "4":
                    mSelectDeviceLevel.setImageResource(R.drawable.basic_icon_pad_game);
                    break;
                case "6":
                    mSelectDeviceLevel.setImageResource(R.drawable.basic_icon_pad_kvip);
                    break;
            }
            mSelectDeviceLevel.setVisibility(View.VISIBLE);
        }
    }

    private void loadPadList() {
        ((PadActivationPresenter) mPresenter).isActivitionNeedValidCode();
        padList.clear();
        // 获取可续费列表
        ((PadActivationPresenter) mPresenter).getDeviceList();
    }

    @OnClick({R2.id.ll_select_device, R2.id.apply, R2.id.rl_up_down_show})
    public void onViewClicked(View view) {
        // A rapid second tap is dropped, so a double press cannot send the activation request
        // twice.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.apply) {
            activationCode = mActivationCode.getText().toString().trim();
            if (activationCode.isEmpty()) {
                ToastHelper.show("请输入激活码");
                return;
            }
            if (padList.size() <= 0) {
                ToastHelper.show("您当前没有云手机");
                return;
            }
            // The prefix does not affect the check. Any ABI string without "armeabi", such as x86,
            // triggers the warning dialog first.
            String CPU_ABI = "CPU_ABI: " + Build.CPU_ABI;
            if (!CPU_ABI.contains("armeabi")) {
                String message = getResources().getString(R.string.transaction_will_cpu_model_activation_pad);
                cpuWarnDialog = new BasicDialog();
                cpuWarnDialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                    @Override
                    public void onOkClicked() {
                        // Confirming the warning continues exactly as the branch without a warning
                        // does below.
                        if (needImageCode && mPresenter != null) {
                            ((PadActivationPresenter) mPresenter).verifyCodeStyle(true);
                        } else {
                            mProgress.setVisibility(View.VISIBLE);
                            submitActivation();
                        }
                    }
                });
                openDialog(this, cpuWarnDialog, cpuWarnDialog.getArgumentsBundle(11, message, null, null, null, "确定", "取消"));
            } else {
                // Once needImageCode is set, the presenter must first report a verification style,
                // and showVerifyCodeStyle then decides between Geetest and the image code.
                if (needImageCode && mPresenter != null) {
                    ((PadActivationPresenter) mPresenter).verifyCodeStyle(true);
                } else {
                    mProgress.setVisibility(View.VISIBLE);
                    submitActivation();
                }
            }
        } else if (id == R.id.ll_select_device) {
            // Opens the list directly under the selector row, but only when the popup has been
            // built and is not already open.
            if (devicePopup != null && !devicePopup.isShowing()) {
                devicePopup.showAsDropDown(mSelectDeviceView, 0, 0);
            }
        } else if (id == R.id.rl_up_down_show) {

            // Swaps the arrow for the hint panel. Nothing here turns it back.
            mIvUpDownShow.setVisibility(View.INVISIBLE);
            mRlHintContent.setVisibility(View.VISIBLE);
        }
    }

    private void showImageCodeDialog() {
        // Without a captcha address the dialog cannot load an image, so nothing is shown.
        if (TextUtils.isEmpty(validCodeUrl) || !LifeCycleChecker.isFragmentSurvival(ActivationPadContinueFragment.this) || !isAdded()) {
            return;
        }
        validCodeDialog = new CommValidCodeDialog();
        validCodeDialog.setOkClickeListener(new CommValidCodeDialog.OkClickeListener() {
            @Override
            public void onOkClicked(String imageValidCode, View view) {
                // An empty entry keeps the dialog open with a toast. Otherwise the dialog closes
                // and the code is sent with mode 1 for the pad selected at that moment.
                if (StringUtil.isEmpty(imageValidCode)) {
                    ToastHelper.show(getResources().getString(R.string.basic_must_fill_in_image_captcha));
                } else {
                    validCodeDialog.dismiss();
                    if (mPresenter != null && (padList != null && deviceAdapter != null && padList.size() > deviceAdapter.getSelectPosition())) {
                        String padCode = padList.get(deviceAdapter.getSelectPosition()).getPadCode();
                        ((PadActivationPresenter) mPresenter).checkActivationCodeContinuePad(activationCode, imageValidCode, padCode, "", "", "", 1);
                    }
                }
            }
        });
        // The dialog cannot be dismissed with back. It closes only through its own buttons or a
        // successful entry.
        validCodeDialog.setCancelable(false);
        openDialog(this, validCodeDialog, validCodeDialog.getArgumentsBundle(null, 11));
        validCodeDialog.emptyImageCode();
        validCodeDialog.showSoftInput();
    }

    private void verifyCodeStyle(boolean needBindPhone) {
        // Only a true argument opens the image-code dialog.
        if (!needBindPhone) {
            return;
        }
        showImageCodeDialog();
    }

    private void startGeetestVerify(JSONObject configJSON) {
        // The listener drives the whole Geetest flow. onButtonClick passes the prepared challenge
        // JSON and fetches the puzzle, onDialogResult submits the solved puzzle, and
        // onChangeVerifyMode falls back to the image code.
        geetestConfig = GeetestConfigUtils.getGTDefaultConfigBean(new GeetestConfigUtils.GTResultListener() {

            @Override
            public void onDialogResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws if any of the three fields is missing. The catch below then
                    // only prints the message, and nothing is submitted.
                    String challenge = jsonObject.getString("geetest_challenge");
                    String seccode = jsonObject.getString("geetest_seccode");
                    String validate = jsonObject.getString("geetest_validate");
                    if (mPresenter != null && (padList != null && deviceAdapter != null && padList.size() > deviceAdapter.getSelectPosition())) {
                        String padCode = padList.get(deviceAdapter.getSelectPosition()).getPadCode();
                        ((PadActivationPresenter) mPresenter).checkActivationCodeContinuePad(activationCode, "", padCode, challenge, seccode, validate, 3);
                    }
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }

            @Override
            public void onButtonClick() {
                try {
                    geetestConfig.setApi1Json(configJSON);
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
                // Setting this flag keeps later style-3 replies in showVerifyCodeStyle from
                // reopening Geetest.
                verifyModeSwitched = true;
                geetestActive = false;
                verifyCodeStyle(true);
            }
        });
        // The config must be given to the manager before the custom flow starts, because the
        // flow's callbacks read from it.
        geetestManager.init(geetestConfig);
        geetestManager.startCustomFlow();
    }

    private void submitActivation() {
        // When the guard fails, for example with a selection past the end of the list, nothing is
        // sent and the progress bar shown by the caller stays visible.
        if (mPresenter != null && padList != null && deviceAdapter != null && padList.size() > deviceAdapter.getSelectPosition()) {
            String padCode = padList.get(deviceAdapter.getSelectPosition()).getPadCode();
            Rlog.d("activation", "续费云手机：" + padCode);
            ((PadActivationPresenter) mPresenter).checkActivationCodeContinuePad(activationCode, "", padCode, "", "", "", 0);
        }
    }

    private void requestSmsCode(final Button resendButton, final ProgressBar loadingBar, final TextView tvTiming) {
        ((PadActivationPresenter) mPresenter).getActivationVoiceSms(resendButton, loadingBar, tvTiming, activationCode);
    }

    private void submitWithCaptcha(String smsCode) {
        ((PadActivationPresenter) mPresenter).applyActivationPad(activationCode, smsCode);
    }

    @Override
    public void onLoadSuccess(com.alibaba.fastjson.JSONObject resultBean) {
        // 保存图形验证码地址
        mProgress.setVisibility(View.GONE);
        // Stores the captcha address for a later image-code dialog and hides the progress bar.
        validCodeUrl = CCSPUtil.get(mContext, "hostUrl", AppBuildConfig.HOST_ADDRESS) + "/fingerauth" + resultBean.getString("validCodeUrl");
    }

    @Override
    public void onLoadFailed(String msg) {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void onSubmitSuccess(com.alibaba.fastjson.JSONObject resultBean) {
        mProgress.setVisibility(View.GONE);
        // An expired session sends the user to login and closes this screen. Any other reply goes
        // to the update check with its resultCode.
        if (SessionUtil.isSessionTimeout(mContext, resultBean)) {
            InputMethodUtil.hideActivitySoftInput(getActivity());
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
        } else {
            UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(resultBean.getInteger("resultCode"));
        }
    }

    @Override
    public void onCheckSuccess(com.alibaba.fastjson.JSONObject resultBean) {
        // 续费成功的回调
        GlobalUtil.needRefreshPadList = true;
        ToastHelper.show(resultBean.getString("resultInfo"));
        mProgress.setVisibility(View.GONE);
        try {
            InputMethodUtil.hideActivitySoftInput(getActivity());
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        super.finishActivity();
        GlobalJumpUtil.launchMain(mContext);
    }

    @Override
    public void onSubmitFailed(String msg) {
        // 提交失败的回调
        if (geetestManager != null && geetestActive) {
            geetestManager.dismissGeetestDialog();
            geetestActive = false;
        }
        mProgress.setVisibility(View.GONE);
        ToastHelper.show(getResources().getString(R.string.basic_connect_to_server_fail));
    }

    @Override
    public void onRefreshSuccess(com.alibaba.fastjson.JSONObject resultBean) {
        try {
            mProgress.setVisibility(View.GONE);
            if (geetestManager != null && geetestActive) {
                geetestManager.dismissGeetestDialog();
            }
            // Only resultCode 1 together with bizCode 1102057 takes this branch. It switches to
            // captcha mode, refreshes the image address when one is given, and asks for the
            // verification style. Every other reply falls through to the session and update
            // handling.
            if (1 == resultBean.getInteger("resultCode")) {
                int bizCode = resultBean.getIntValue("bizCode");
                if (bizCode != 1102054 && bizCode != 1102055 && bizCode != 1102056 && bizCode == 1102057) {
                    needImageCode = true;
                    if (resultBean.getString("validCodeUrl") != null) {
                        validCodeUrl = CCSPUtil.get(mContext, "hostUrl", AppBuildConfig.HOST_ADDRESS) + "/fingerauth" + resultBean.getString("validCodeUrl");
                    }
                    if (mPresenter != null) {
                        ((PadActivationPresenter) mPresenter).verifyCodeStyle(true);
                    }
                    return;
                }
            }
            if (SessionUtil.isSessionTimeout(mContext, resultBean)) {
                GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
                super.finishActivity();
            } else {
                ToastHelper.show(resultBean.getString("resultInfo"));
                UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(resultBean.getInteger("resultCode"));
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public void startCountdown(com.alibaba.fastjson.JSONObject resultBean, final Button resendButton, final ProgressBar loadingBar, final TextView tvTiming) {
        // 开始计时
        loadingBar.setVisibility(View.GONE);
        resendButton.setVisibility(View.GONE);
        // Counts down 120000 ms in 1000 ms steps, which is 120 ticks shown in tvTiming. When it
        // finishes, the timer text is hidden and the resend button returns.
        countDownTimer = new BaseTimeCountUtil(BaseTimeCountUtil.SECOND, "秒后可重新获取", null, tvTiming, 120000, 1000) {
            @Override
            protected void afFinish() {
                tvTiming.setVisibility(View.GONE);
                resendButton.setVisibility(View.VISIBLE);
            }
        };
        // Each call replaces the stored timer, and onDestroy cancels the one held in this field.
        countDownTimer.start();
    }

    @Override
    public void showCountdownError(String msg, final Button resendButton, final ProgressBar loadingBar, final TextView tvTiming) {
        // On error the resend button comes back at once, so the user can retry without waiting.
        loadingBar.setVisibility(View.GONE);
        resendButton.setVisibility(View.VISIBLE);
        ToastHelper.show(msg);
    }

    @Override
    public void resetCountdown(com.alibaba.fastjson.JSONObject resultBean, final Button resendButton, final ProgressBar loadingBar, final TextView tvTiming) {
        ToastHelper.show(resultBean.getString("resultInfo"));
        loadingBar.setVisibility(View.GONE);
        resendButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBindSuccess(com.alibaba.fastjson.JSONObject resultBean) {
        // 续费成功的回调
        GlobalUtil.needRefreshPadList = true;
        ToastHelper.show(resultBean.getString("resultInfo"));
        mProgress.setVisibility(View.GONE);
        if (timingDialog != null) {
            timingDialog.dismiss();
        }
        try {
            InputMethodUtil.hideActivitySoftInput(getActivity());
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        super.finishActivity();
        GlobalJumpUtil.launchMain(mContext);
    }

    @Override
    public void onBindFailed(String msg) {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void onUnbindSuccess(com.alibaba.fastjson.JSONObject resultBean) {
        mProgress.setVisibility(View.GONE);
        // An expired session leaves before the update check. Both other branches show resultInfo
        // and reach the update check at the end.
        if (SessionUtil.isSessionTimeout(mContext, resultBean)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
            return;
        } else if (resultBean.getString("validCodeUrl") == null) {
            ToastHelper.show(resultBean.getString("resultInfo"));
        } else {
            // 如果返回了图形验证码地址,说明需要输入图形验证码
            ToastHelper.show(resultBean.getString("resultInfo"));
            validCodeUrl = CCSPUtil.get(mContext, "hostUrl", AppBuildConfig.HOST_ADDRESS) + "/fingerauth" + resultBean.getString("validCodeUrl");
            // When the image dialog is still open, it is marked wrong, given a new image and
            // cleared in place. Otherwise the presenter is asked for the style again, which
            // reopens a dialog.
            if (validCodeDialog != null && validCodeDialog.getDialog() != null && validCodeDialog.getDialog().isShowing()) {
                validCodeDialog.verifyError();
                validCodeDialog.setImageCode();
                validCodeDialog.emptyImageCode();
                validCodeDialog.showSoftInput();
            } else if (mPresenter != null) {
                ((PadActivationPresenter) mPresenter).verifyCodeStyle(true);
            }
        }
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(resultBean.getInteger("resultCode"));
    }

    // ============================================= MVP METHOD ====================================
    @Override
    public void showDevice(DeviceBean list) {
        // 显示设备列表的回调
        List<PadBean> tempPadList = list.getPadList();
        // Throws if the bean's list is null. Null entries inside the list are skipped.
        int tempPadListSize = tempPadList.size();
        for (int i = 0; i < tempPadListSize; i++) {
            PadBean padBean = tempPadList.get(i);
            if (padBean != null) {
                Rlog.d("activation", "padList:" + tempPadList.get(i).getPadName() + "等级：" + tempPadList.get(i).getPadGrade());
                // Keeps only pads whose grant status is not "2" and whose grade is "5", "1" or
                // "6". Other pads never appear in the selector.
                if (!"2".equals(padBean.getPadGrantStatus())) {
                    if ("5".equals(padBean.getPadGrade())) {
                        padList.add(padBean);
                    } else if ("1".equals(padBean.getPadGrade())) {
                        padList.add(padBean);
                    } else if ("6".equals(padBean.getPadGrade())) {
                        padList.add(padBean);
                    }
                }
            }
        }
        // Rebuilds the adapter and popup over the filtered list and shows the first selection in
        // the header.
        getDeviceList();
    }

    @Override
    public void showVerifyCodeStyle(VerifyCodeStyleBean verifyCodeStyleBean, boolean needBindPhone) {
        //验证方式返回 - 显示
        if (mProgress != null)
            mProgress.setVisibility(View.GONE);
        // A missing style falls back to the image-code dialog.
        if (verifyCodeStyleBean == null) {
            geetestActive = false;
            verifyCodeStyle(true);
            return;
        }
        // Style 3 starts Geetest unless the user has already switched away from it. When
        // needBindPhone is false, the challenge is marked active but not started.
        if (verifyCodeStyleBean.getVerifyCodeStyle() == 3 && !verifyModeSwitched) {
            verifyCodeStyle(false);
            geetestActive = true;
            if (!needBindPhone)
                return;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("gt", verifyCodeStyleBean.getGt());
                jsonObject.put("challenge", verifyCodeStyleBean.getChallenge());
                // These four fields form the challenge JSON that onButtonClick later hands to the
                // Geetest config.
                jsonObject.put("success", 1);
                jsonObject.put("new_captcha", verifyCodeStyleBean.isNewFailback());
                startGeetestVerify(jsonObject);
            } catch (JSONException e) {
                SystemPrintUtil.out(e.getMessage());
            }
        } else {
            geetestActive = false;
            verifyCodeStyle(true);
        }
    }

    @Override
    public void onRefreshFailed(String info) {
        //验证方式检查接口 -- 失败
        if (mProgress != null)
            mProgress.setVisibility(View.GONE);
        // If the style check fails, the image-code dialog is used.
        geetestActive = false;
        verifyCodeStyle(true);
    }

    protected PadActivationPresenter isActivitionNeedValidCode() {
        return new PadActivationPresenterImpl();
    }

    private KeyBoardHelper.OnKeyBoardStatusChangeListener keyBoardListener = new KeyBoardHelper.OnKeyBoardStatusChangeListener() {
        @Override
        public void onKeyBoardPop(int keyBoardHeight) {
            // Height reports below 250 are ignored, and the apply button keeps its current layout.
            if (keyBoardHeight < 250) {
                return;
            }
            //键盘弹起
            android.view.ViewGroup.MarginLayoutParams lp = (android.view.ViewGroup.MarginLayoutParams) mApply.getLayoutParams();
            mApply.setLayoutParams(lp);
        }

        @Override
        public void onKeyBoardClose(int oldKeyBoardHeight) {
            //键盘关闭
            android.view.ViewGroup.MarginLayoutParams lp = (android.view.ViewGroup.MarginLayoutParams) mApply.getLayoutParams();
            // Restores the apply button's bottom margin to padding_double once the keyboard is
            // gone.
            lp.bottomMargin = (int) getResources().getDimension(R.dimen.padding_double);
            mApply.setLayoutParams(lp);
        }
    };

    @Override
    public void onCheckFailed(String s) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that it does not tick into views that are being destroyed.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        keyBoardHelper.onDestory();
        // Releases the Geetest manager, which was created in inflateView with this fragment's
        // context.
        if (geetestManager != null) {
            geetestManager.destory();
        }
    }
}
