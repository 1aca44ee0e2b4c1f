package com.brivitor.user.view.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.new_brivitor.NewPlayer;
import com.brivitor.basic.bean.CheckLoginRequestBean;
import com.brivitor.basic.bean.LoginBean;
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
import com.brivitor.user.activity.LoginNewUserActivity;
import com.brivitor.user.activity.RegisterActivity;
import com.brivitor.user.activity.RestorePasswordActivity;
import com.brivitor.user.component.UserLogoutNotifier;
import com.brivitor.user.manager.UserInfoManager;
import com.brivitor.user.oauth.BaiduLogin;
import com.brivitor.user.presenter.LoginNewUserPresenter;
import com.brivitor.user.presenter.impl.LoginPresenter;
import com.brivitor.user.thirdlogin.ThirdPartyLoginHelper;
import com.brivitor.user.view.LoginView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Adds an account (from the switch-account screen): password login, or WeChat, QQ or Baidu
 * sign-in. The new account becomes the signed-in one and the main screen opens.
 */
public class LoginNewUserFragment extends BaseMvpFragment implements LoginView {

    LinearLayout mLayoutBottom;
    ImageView mWeixin;
    ImageView mQq;
    ImageView mBaidu;
    LinearLayout mOther;
    AutoCompleteTextView mUserName;
    AutoCompleteTextView mPassword;
    CheckBox mShowPassWord;
    TextView mRestorePassword;
    Button mLogin;
    LinearLayout layoutContent;
    ProgressBar mProgressbar;
    RelativeLayout layoutAll;

    private String username = "";
    private String password = "";
    private DbFetcher dbFetcher;
    private ThirdPartyLoginHelper thirdPartyLoginHelper = new ThirdPartyLoginHelper();
    private WeixinLoginReceiver weixinReceiver;
    private BaseUiListener qqListener;
    private CommValidCodeDialog validCodeDialog;

    @Override
    protected AbsPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_fragment_login_new_user;
    }

    @Override
    protected void inflateView(View rootView) {
        dbFetcher = DataManager.instance().dbFetcher();
        mShowPassWord.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mPassword.setInputType(isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mPassword.setSelection(mPassword.length());
        });
        weixinReceiver = new WeixinLoginReceiver();
        thirdPartyLoginHelper.registerAuthReceiver(getActivity(), weixinReceiver);
    }

    public BaseUiListener getQqListener() {
        return qqListener;
    }

    public void openRegister() {
        getActivity().startActivityForResult(RegisterActivity.getStartIntent(mContext, "login"),
                LoginNewUserActivity.REQUEST_CODE_REGISTER);
    }

    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.login) {
            doLogin();
        } else if (id == R.id.restore_password) {
            getActivity().startActivityForResult(RestorePasswordActivity.buildIntentWithUserName(mContext,
                    mUserName.getText().toString().trim()), LoginNewUserActivity.REQUEST_CODE_RESTORE_PASSWORD);
        } else if (id == R.id.weixin) {
            thirdPartyLoginHelper.loginWeChat(getActivity());
        } else if (id == R.id.qq) {
            qqListener = new BaseUiListener();
            ((LoginNewUserActivity) getActivity()).getTencent().login(getActivity(), "get_user_info", qqListener);
        } else if (id == R.id.baidu) {
            BaiduLogin.getInstance().login(getActivity(), new BaiduLogin.Listener() {
                @Override
                public void onComplete(String code) {
                    CheckLoginRequestBean bean = thirdPartyRequest(4);
                    bean.setOpid(code);
                    checkLogin(bean);
                }

                @Override
                public void onCancel() {
                    ToastHelper.show("授权取消");
                }
            });
        }
    }

    private void doLogin() {
        InputMethodUtil.hideActivitySoftInput(getActivity());
        username = mUserName.getText().toString().trim();
        password = mPassword.getText().toString();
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
        mProgressbar.setVisibility(View.VISIBLE);
        ((LoginNewUserPresenter) mPresenter).login(this, username, password);
    }

    private CheckLoginRequestBean thirdPartyRequest(int thirdType) {
        CheckLoginRequestBean bean = new CheckLoginRequestBean();
        bean.setPadUnique(HttpConfig.CUID);
        bean.setThirdType(thirdType);
        bean.setIsAuto("0");
        bean.setFragment(this);
        return bean;
    }

    private void checkLogin(CheckLoginRequestBean bean) {
        mProgressbar.setVisibility(View.VISIBLE);
        ((LoginNewUserPresenter) mPresenter).checkLogin(bean);
    }

    /**
     * Results of the register and restore-password screens opened from here.
     */
    public void handleActivityResult(int requestCode, Intent data) {
        if (data == null) {
            return;
        }
        if (requestCode == LoginNewUserActivity.REQUEST_CODE_REGISTER) {
            if (data.getBooleanExtra(RegisterActivity.RESULT_INTENT_THIRD_REGISTER_LOGIN_SUCCESS, false)) {
                finishActivity();
                return;
            }
            mUserName.setText(data.getStringExtra("username"));
            mPassword.setText(data.getStringExtra("password"));
        } else if (requestCode == LoginNewUserActivity.REQUEST_CODE_RESTORE_PASSWORD) {
            mPassword.setText(data.getStringExtra("Password"));
        }
    }

    @Override
    public void onLoginSuccess(LoginBean bean, int loginType) {
        mProgressbar.setVisibility(View.GONE);
        if (validCodeDialog != null && validCodeDialog.getDialog() != null && validCodeDialog.getDialog().isShowing()) {
            validCodeDialog.dismiss();
        }
        GlobalUtil.needGetBadge = true;
        int userId = (int) bean.getUserId();
        UserInfoManager.getInstance().setBindPhone(bean.getMobilePhone());
        CCSPUtil.put(mContext, "userBindPhone", TextUtils.isEmpty(bean.getMobilePhone()) ? "" : bean.getMobilePhone());
        UserInfoManager.getInstance().setFirstLogin(bean.getIsFirstLogin());
        UserInfoManager.getInstance().setThirdParty(loginType != 0);
        if (loginType == 0) {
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
        CCSPUtil.put(mContext, "login_type", String.valueOf(loginType));
        CCSPUtil.put(mContext, "Auto_login", true);
        CCSPUtil.put(mContext, "userId", userId);
        CCSPUtil.put(mContext, "session_id", bean.getSessionId());
        CCSPUtil.put(mContext, "access_token", bean.getAccessToken());
        CCSPUtil.put(mContext, "refresh_token", bean.getRefreshToken());
        CCSPUtil.put(mContext, "is_apply", bean.getIsApplyTaste());
        CCSPUtil.put(mContext, "close_picture", bean.getIsClosePictureByDay());
        CCSPUtil.put(mContext, "PAD_ADS_NEED_SHOW" + userId, 1);
        UserLogoutNotifier.notifyLogout(mContext);
        GlobalUtil.needRefreshOneRequest = true;
        GlobalUtil.needRefreshPadList = true;
        GlobalUtil.needRefreshPersonalInfo = true;
        GlobalUtil.needRefreshMessageList = true;
        GlobalUtil.needRefreshCustomerService = true;
        CCSharedData.setUserData("customerBadge", "1");
        GlobalDataHolder.instance().setNeedShowScreenAd(true);
        GlobalJumpUtil.launchMain(mContext);
        finishActivity();
    }

    private boolean isNewAccount(String userId) {
        List<UserEntity> users = dbFetcher.queryUserInfoFromDatabase(mContext);
        if (users != null) {
            for (UserEntity user : users) {
                if (userId.equals(user.getUserid())) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onLoginFail(String message) {
        mProgressbar.setVisibility(View.GONE);
        ToastHelper.show(message);
    }

    @Override
    public void onLoginError(String message) {
        mProgressbar.setVisibility(View.GONE);
        ToastHelper.show(message);
    }

    /**
     * The server wants an image captcha with this check (the two values are the signed password
     * and the auth code of the check).
     */
    @Override
    public void onLoginFailWithCode(final String signPwd, final String authCode) {
        mProgressbar.setVisibility(View.GONE);
        validCodeDialog = new CommValidCodeDialog();
        validCodeDialog.setOkClickeListener(new CommValidCodeDialog.OkClickeListener() {
            @Override
            public void onOkClicked(String code, View v) {
                if (StringUtil.isEmpty(code)) {
                    ToastHelper.show(getString(R.string.user_must_fill_in_image_captcha));
                    return;
                }
                CheckLoginRequestBean bean = new CheckLoginRequestBean();
                bean.setUserName(username);
                bean.setSignPwd(signPwd);
                bean.setAuthCode(authCode);
                bean.setValidCode(code);
                bean.setVerifyCodeStyle(1);
                bean.setFragment(LoginNewUserFragment.this);
                checkLogin(bean);
            }
        });
        validCodeDialog.setCancelable(false);
        openDialog(this, validCodeDialog, validCodeDialog.getArgumentsBundle(null, 1));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (weixinReceiver != null && getActivity() != null) {
            thirdPartyLoginHelper.unregisterAuthReceiver(getActivity(), weixinReceiver);
            weixinReceiver = null;
        }
    }

    /**
     * The WeChat sign-in code, broadcast as "authlogin" by the WeChat entry activity.
     */
    class WeixinLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            CheckLoginRequestBean bean = thirdPartyRequest(1);
            bean.setWeixinCode(intent.getStringExtra("weixin_code"));
            checkLogin(bean);
        }
    }

    /**
     * QQ sign-in result: logs in with the QQ open id and token.
     */
    public class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            try {
                JSONObject json = (JSONObject) response;
                CheckLoginRequestBean bean = thirdPartyRequest(2);
                bean.setQqopenid(json.getString("openid"));
                bean.setQqTocken(json.getString("access_token"));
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
