package com.brivitor.user.view.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.new_brivitor.NewPlayer;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.AppHostUtil;
import com.brivitor.basic.GeetestConfigUtils;
import com.brivitor.basic.bean.AccessTokenBean;
import com.brivitor.basic.bean.CheckLoginRequestBean;
import com.brivitor.basic.bean.LoginBean;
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
import com.brivitor.basic.helper.StringUtil;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.user.R;
import com.brivitor.user.activity.LoginActivity;
import com.brivitor.user.activity.RegisterActivity;
import com.brivitor.user.activity.RestorePasswordActivity;
import com.brivitor.user.adapter.AccountAutoCompleteAdapter;
import com.brivitor.user.manager.UserInfoManager;
import com.brivitor.user.presenter.LoginPresenter;
import com.brivitor.user.presenter.impl.LoginPresenter2;
import com.brivitor.user.view.AccountVerifyView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Password login of LoginActivity: account history from the local user table, auth code then
 * signed-password check, image captcha or Geetest when the server asks for one. A successful login
 * stores the session and opens the main screen (or, for an outside app's authorization, returns).
 */
public class LoginFragment extends BaseMvpFragment implements AccountVerifyView {

    AutoCompleteTextView mUsernameText;
    ImageView mDeleteName;
    ImageView mArrowButton;
    AutoCompleteTextView mPasswordText;
    ImageView mDeletePwd;
    ImageView mPasswordVisible;
    FrameLayout mLoginLayout;
    TextView mLogin;
    TextView mForgetPasswordButton;
    LinearLayout mLayoutContent;
    RelativeLayout mLayoutTop;
    RelativeLayout mRlTitle;
    TextView mTvRegister;
    ImageView mIvLoading;
    LinearLayout mLayoutAll;
    TextView tvSwitchHost;
    ImageView mNetWork;
    ImageView mCustomerServiceView;
    View mAllPagerClick;

    private boolean fromThirdClientAuth = false;
    private boolean fillingFromHistory = false;
    private String username = "";
    private String password = "";
    private DbFetcher dbFetcher;
    private List<UserEntity> users;
    private AccountAutoCompleteAdapter accountAdapter;
    private Animation loadingAnim;
    private CommValidCodeDialog validCodeDialog;
    private GT3GeetestUtils geetestManager;
    private GT3ConfigBean geetestConfig;
    private boolean verifyModeChanged = false;
    private boolean geetestActive = false;
    private QqLoginListener qqListener = new QqLoginListener();

    @Override
    protected AbsPresenter initPresenter() {
        return new LoginPresenter2(fromThirdClientAuth);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_fragment_login;
    }

    public void setFromThirdClientAuth(boolean fromThirdClientAuth) {
        this.fromThirdClientAuth = fromThirdClientAuth;
    }

    /**
     * True fills the password of the last account as well as its name.
     */
    public void setFillingFromHistory(Boolean fillingFromHistory) {
        this.fillingFromHistory = fillingFromHistory != null && fillingFromHistory;
    }

    public QqLoginListener getQqListener() {
        return qqListener;
    }

    @Override
    protected void inflateView(View rootView) {
        ((LoginPresenter) mPresenter).init();
        dbFetcher = DataManager.instance().dbFetcher();
        geetestManager = new GT3GeetestUtils(mContext);
        loadingAnim = AnimationUtils.loadAnimation(mContext, R.anim.basic_anim_repeat_circle);
        loadingAnim.setInterpolator(new LinearInterpolator());
        tvSwitchHost.setVisibility(AppBuildConfig.DEBUG ? View.VISIBLE : View.GONE);
        if (fromThirdClientAuth) {
            mNetWork.setVisibility(View.GONE);
            mCustomerServiceView.setVisibility(View.GONE);
        }
        setUpAccountHistory();
    }

    private void setUpAccountHistory() {
        users = dbFetcher.queryUserInfoFromDatabase(mContext);
        if (users == null) {
            users = new ArrayList<>();
        }
        List<String> names = new ArrayList<>();
        List<String> passwords = new ArrayList<>();
        for (UserEntity user : users) {
            names.add(user.getUsername());
            passwords.add(StringHelper.convertMD5(user.getPassword()));
        }
        accountAdapter = new AccountAutoCompleteAdapter(mContext, R.layout.user_item_login_account, names,
                passwords, mUsernameText, mPasswordText, this, users) {
            @Override
            public void onAccountsChanged() {
                users = dbFetcher.queryUserInfoFromDatabase(mContext);
            }
        };
        accountAdapter.setClearListener(new AccountAutoCompleteAdapter.OnAccountsClearedListener() {
            @Override
            public void onClear() {
                mArrowButton.setVisibility(View.GONE);
            }
        });
        mUsernameText.setAdapter(accountAdapter);
        mUsernameText.setThreshold(Integer.MAX_VALUE);
        mUsernameText.setOnItemClickListener((parent, view, position, id) ->
                fillAccount(names.get(position), passwords.get(position)));
        mArrowButton.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
        String lastName = (String) CCSPUtil.get(mContext, "username", "");
        if (TextUtils.isEmpty(lastName) && !names.isEmpty()) {
            lastName = names.get(0);
        }
        mUsernameText.setText(lastName);
        if (fillingFromHistory) {
            mPasswordText.setText((String) CCSPUtil.get(mContext, "password", ""));
        }
    }

    /**
     * Puts an account of the history into the two fields.
     */
    public void fillAccount(String name, String pwd) {
        mUsernameText.setText(name);
        mUsernameText.setSelection(mUsernameText.length());
        mPasswordText.setText(pwd);
        mUsernameText.dismissDropDown();
    }

    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.login) {
            doLogin();
        } else if (id == R.id.delete_name) {
            mUsernameText.setText("");
            mPasswordText.setText("");
        } else if (id == R.id.delete_pwd) {
            mPasswordText.setText("");
        } else if (id == R.id.arrow) {
            accountAdapter.moveCurrentUserToFront();
        } else if (id == R.id.password_is_visible) {
            if (mPasswordText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                mPasswordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mPasswordVisible.setImageResource(R.drawable.user_icon_password_gone);
            } else {
                mPasswordText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mPasswordVisible.setImageResource(R.drawable.user_icon_password_visible);
            }
            mPasswordText.setSelection(mPasswordText.length());
        } else if (id == R.id.forget_password) {
            Intent intent = RestorePasswordActivity.buildIntentWithUserName(mContext, mUsernameText.getText().toString().trim());
            intent.putExtra("isFromThirdClientAuthLogin", fromThirdClientAuth);
            getActivity().startActivityForResult(intent, LoginActivity.REQUEST_CODE_RESTORE_PASSWORD);
        } else if (id == R.id.register) {
            Intent intent = RegisterActivity.getStartIntent(mContext, "login");
            intent.putExtra("isFromThirdClientAuthLogin", fromThirdClientAuth);
            getActivity().startActivityForResult(intent, LoginActivity.REQUEST_CODE_REGISTER);
        } else if (id == R.id.tv_switch_host) {
            new AlertDialog.Builder(getActivity())
                    .setItems(new String[]{AppBuildConfig.HOST_ADDRESS, "dev", "standard", "prodtest", "prod"},
                            (dialog, which) -> AppHostUtil.setManualHost(mContext, which))
                    .show();
        } else if (id == R.id.net_work) {
            GlobalJumpUtil.launchNetworkSpeed(mContext);
        } else if (id == R.id.btn_close) {
            ((LoginActivity) getActivity()).backLogin();
        }
    }

    private void doLogin() {
        InputMethodUtil.hideActivitySoftInput(getActivity());
        username = mUsernameText.getText().toString().trim();
        password = mPasswordText.getText().toString();
        if (StringUtil.isEmpty(username)) {
            ToastHelper.show(getString(R.string.user_must_fill_in_username));
            return;
        }
        if (StringUtil.isEmpty(password)) {
            ToastHelper.show(getString(R.string.user_must_fill_in_password));
            return;
        }
        if (!AbstractNetworkHelper.isConnected(mContext)) {
            ToastHelper.show(getString(R.string.user_no_available_network));
            return;
        }
        startLoad();
        ((LoginPresenter) mPresenter).loginByAccount(username, password);
    }

    /**
     * Results of the register and restore-password screens opened from here.
     */
    public void handleActivityResult(int requestCode, Intent data) {
        if (data == null) {
            return;
        }
        if (requestCode == LoginActivity.REQUEST_CODE_REGISTER) {
            if (data.getBooleanExtra(RegisterActivity.RESULT_INTENT_THIRD_REGISTER_LOGIN_SUCCESS, false)) {
                finishActivity();
                return;
            }
            fillAccount(data.getStringExtra("username"), data.getStringExtra("password"));
        } else if (requestCode == LoginActivity.REQUEST_CODE_RESTORE_PASSWORD) {
            mPasswordText.setText(data.getStringExtra("Password"));
        }
    }

    private CheckLoginRequestBean newRequest(String signPwd, String authCode) {
        CheckLoginRequestBean bean = new CheckLoginRequestBean();
        bean.setPadUnique(HttpConfig.CUID);
        bean.setUserName(username);
        bean.setSignPwd(signPwd);
        bean.setAuthCode(authCode);
        bean.setThirdType(0);
        bean.setFragment(this);
        return bean;
    }

    private void checkLogin(CheckLoginRequestBean bean) {
        startLoad();
        ((LoginPresenter) mPresenter).checkLogin(bean);
    }

    @Override
    public void onAccountTokenSuccess(String name, String rawPassword, AccessTokenBean token) {
        String signPwd = StringHelper.stringToMD5(StringHelper.stringToMD5(token.getUserId() + "##" + rawPassword)
                + token.getSignKey());
        checkLogin(newRequest(signPwd, token.getAuthCode()));
    }

    @Override
    public void onAccountLoginSuccess(LoginBean bean, int type) {
        endLoad();
        GlobalUtil.needGetBadge = true;
        int userId = (int) bean.getUserId();
        UserInfoManager.getInstance().setBindPhone(bean.getMobilePhone());
        CCSPUtil.put(mContext, "userBindPhone", TextUtils.isEmpty(bean.getMobilePhone()) ? "" : bean.getMobilePhone());
        UserInfoManager.getInstance().setFirstLogin(bean.getIsFirstLogin());
        UserInfoManager.getInstance().setThirdParty(type != 0);
        if (type == 0) {
            NewPlayer.javaUpdateLoginData(userId, username, bean.getSessionId());
            String storedPassword = StringHelper.convertMD5(password);
            if (isNewAccount(String.valueOf(userId))) {
                dbFetcher.insertNewUserIntoDataBase(mContext, new UserEntity(String.valueOf(userId), username, storedPassword));
            } else {
                dbFetcher.updateUseRloginTime(mContext, String.valueOf(userId), System.currentTimeMillis());
                dbFetcher.updateUserPassword(mContext, String.valueOf(userId), storedPassword);
            }
            CCSPUtil.put(mContext, "username", username);
            CCSPUtil.put(mContext, "password", password);
        } else {
            NewPlayer.javaUpdateLoginData(userId, "1", bean.getSessionId());
            CCSPUtil.put(mContext, "username", UserInfoManager.getInstance().getBindPhone());
            CCSPUtil.put(mContext, "password", "");
            CCSPUtil.put(mContext, "third_open_id", bean.getOpid());
        }
        CCSPUtil.put(mContext, "login_type", String.valueOf(type));
        CCSPUtil.put(mContext, "Auto_login", true);
        CCSPUtil.put(mContext, "userId", userId);
        CCSPUtil.put(mContext, "session_id", bean.getSessionId());
        CCSPUtil.put(mContext, "access_token", bean.getAccessToken());
        CCSPUtil.put(mContext, "refresh_token", bean.getRefreshToken());
        CCSPUtil.put(mContext, "is_apply", bean.getIsApplyTaste());
        CCSPUtil.put(mContext, "close_picture", bean.getIsClosePictureByDay());
        CCSPUtil.put(mContext, "PAD_ADS_NEED_SHOW" + userId, 1);
        GlobalUtil.needGetReceiveRedBean = true;
        GlobalUtil.needFindPadStatistic = true;
        GlobalUtil.needGetWenDaoTaskAward = true;
        GlobalUtil.needRefreshOneRequest = true;
        GlobalUtil.needRefreshPadList = true;
        GlobalUtil.needRefreshTaskList = true;
        GlobalUtil.needRefreshPersonalInfo = true;
        GlobalUtil.needRefreshMessageList = true;
        GlobalUtil.needRefreshCustomerService = true;
        CCSharedData.setUserData("customerBadge", "1");
        GlobalDataHolder.instance().setNeedShowScreenAd(true);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setResult(Activity.RESULT_OK);
        if (!fromThirdClientAuth) {
            GlobalJumpUtil.launchMain(mContext, "isFromLogin");
        }
        finishActivity();
    }

    private boolean isNewAccount(String userId) {
        for (UserEntity user : users) {
            if (userId.equals(user.getUserid())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onAccountFail(String msg) {
        endLoad();
        ToastHelper.show(msg);
    }

    @Override
    public void onAccountFailWithCode(String msg, String resultCode) {
        endLoad();
        ToastHelper.show(msg);
    }

    /**
     * The account name is not known to the server.
     */
    public void onAccountVerified() {
        ToastHelper.show("登录失败，该账号不存在");
    }

    @Override
    public void onAccountCleared() {
        ToastHelper.show("登录失败，密码不正确");
    }

    /**
     * Closes the captcha dialogs once the server has answered the check.
     */
    @Override
    public void onAccountTimeout() {
        if (validCodeDialog != null && validCodeDialog.getDialog() != null && validCodeDialog.getDialog().isShowing()) {
            validCodeDialog.dismiss();
        }
        if (geetestManager != null) {
            geetestManager.dismissGeetestDialog();
        }
    }

    @Override
    public void onAccountRetry() {
        onAccountTimeout();
        endLoad();
    }

    /**
     * The server wants a captcha with this check: ask which kind.
     */
    public void onImageCaptchaRequired(String signPwd, String authCode) {
        ((LoginPresenter) mPresenter).loginByPhone(signPwd, authCode);
    }

    @Override
    public void onAccountBindFail(String signPwd, String authCode) {
        endLoad();
        if (validCodeDialog != null && validCodeDialog.getDialog() != null && validCodeDialog.getDialog().isShowing()) {
            validCodeDialog.setImageCode();
            validCodeDialog.verifyError();
            validCodeDialog.emptyImageCode();
            validCodeDialog.showSoftInput();
        } else {
            showValidCodeDialog(signPwd, authCode);
        }
    }

    @Override
    public void onAccountUnbindFail(String signPwd, String authCode) {
        endLoad();
        if (geetestManager != null && geetestActive) {
            geetestManager.dismissGeetestDialog();
        }
        ((LoginPresenter) mPresenter).loginByPhone(signPwd, authCode);
    }

    @Override
    public void onVerifyCodeRequired(VerifyCodeStyleBean style, String signPwd, String authCode) {
        if (style != null && style.getVerifyCodeStyle() == 3 && !verifyModeChanged) {
            try {
                JSONObject api1 = new JSONObject();
                api1.put("gt", style.getGt());
                api1.put("challenge", style.getChallenge());
                api1.put("success", 1);
                api1.put("new_captcha", style.isNewFailback());
                geetestActive = true;
                startGeetest(api1, signPwd, authCode);
            } catch (JSONException e) {
                showValidCodeDialog(signPwd, authCode);
            }
        } else {
            geetestActive = false;
            showValidCodeDialog(signPwd, authCode);
        }
    }

    @Override
    public void onAccountCodeSent(String msg, String signPwd, String authCode) {
        geetestActive = false;
        showValidCodeDialog(signPwd, authCode);
    }

    private void showValidCodeDialog(final String signPwd, final String authCode) {
        endLoad();
        validCodeDialog = new CommValidCodeDialog();
        validCodeDialog.setOkClickeListener(new CommValidCodeDialog.OkClickeListener() {
            @Override
            public void onOkClicked(String code, View v) {
                if (StringUtil.isEmpty(code)) {
                    ToastHelper.show(getString(R.string.user_must_fill_in_image_captcha));
                    return;
                }
                CheckLoginRequestBean bean = newRequest(signPwd, authCode);
                bean.setValidCode(code);
                bean.setVerifyCodeStyle(1);
                checkLogin(bean);
            }
        });
        validCodeDialog.setCancelable(false);
        openDialog(this, validCodeDialog, validCodeDialog.getArgumentsBundle(null, 1));
    }

    private void startGeetest(final JSONObject api1, final String signPwd, final String authCode) {
        geetestConfig = GeetestConfigUtils.getGTDefaultConfigBean(new GeetestConfigUtils.GTResultListener() {
            @Override
            public void onDialogResult(String result) {
                com.alibaba.fastjson.JSONObject gt = com.alibaba.fastjson.JSONObject.parseObject(result);
                CheckLoginRequestBean bean = newRequest(signPwd, authCode);
                bean.setVerifyCodeStyle(3);
                bean.setChallenge(gt.getString("geetest_challenge"));
                bean.setSeccode(gt.getString("geetest_seccode"));
                bean.setValidate(gt.getString("geetest_validate"));
                checkLogin(bean);
            }

            @Override
            public void onChangeVerifyMode() {
                geetestManager.dismissGeetestDialog();
                verifyModeChanged = true;
                geetestActive = false;
                showValidCodeDialog(signPwd, authCode);
            }

            @Override
            public void onButtonClick() {
                geetestConfig.setApi1Json(api1);
                geetestManager.getGeetest();
            }
        });
        geetestManager.init(geetestConfig);
        geetestManager.startCustomFlow();
    }

    public void startLoad() {
        if (mIvLoading == null) {
            return;
        }
        mAllPagerClick.setVisibility(View.VISIBLE);
        mIvLoading.setVisibility(View.VISIBLE);
        mIvLoading.startAnimation(loadingAnim);
    }

    public void endLoad() {
        if (mIvLoading == null) {
            return;
        }
        mAllPagerClick.setVisibility(View.GONE);
        mIvLoading.setVisibility(View.GONE);
        mIvLoading.clearAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (geetestManager != null) {
            geetestManager.destory();
        }
    }

    /**
     * QQ sign-in result: logs in with the QQ open id and token (third type 2).
     */
    public class QqLoginListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            try {
                JSONObject json = (JSONObject) response;
                CheckLoginRequestBean bean = new CheckLoginRequestBean();
                bean.setPadUnique(HttpConfig.CUID);
                bean.setThirdType(2);
                bean.setQqopenid(json.getString("openid"));
                bean.setQqTocken(json.getString("access_token"));
                bean.setIsAuto("0");
                bean.setFragment(LoginFragment.this);
                checkLogin(bean);
            } catch (JSONException e) {
                ToastHelper.show("授权失败");
            }
        }

        @Override
        public void onError(UiError uiError) {
            ToastHelper.show("授权失败");
        }

        @Override
        public void onCancel() {
        }
    }
}
