/*
 * Runs an account-authorization screen that only proceeds when started with the expected action
 * and a non-empty clientId. It reloads the last login from preferences on every resume and shows
 * it, or sends the user to LoginActivity once if no login is stored. The login button, the account
 * menu and the presenter callbacks carry the chosen path through a presenter request: a
 * stored-token transfer, a password login that ends in a signed bind, a WeChat code, or a QQ
 * token. Every exit goes through onThirdPartyLoginResult, which returns the authorization code or
 * the recorded error code and message as the activity result.
 */
package com.brivitor.user.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.brivitor.basic.bean.AccessTokenBean;
import com.brivitor.basic.bean.UserInfo;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.db.room.entity.UserEntity;
import com.brivitor.bizlibrary.uibase.activity.BaseMvpActivity;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.ClickChecker;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.LoadingUtils;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.user.R;
import com.brivitor.user.adapter.AuthLoginAccountAdapter;
import com.brivitor.user.bean.AuthLoginBean;
import com.brivitor.user.presenter.impl.ThirdLoginPresenter;
import com.brivitor.user.presenter.UserProfilePresenter;
import com.brivitor.user.thirdlogin.ThirdPartyLoginHelper;
import com.brivitor.user.view.ThirdLoginView;
import com.brivitor.user.widget.RecyclerPopupWindow;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the ThirdLoginView callbacks from the presenter; each one first returns early if the
 * activity is no longer alive.
 */
public class LoginAuthorizationActivity extends BaseMvpActivity implements ThirdLoginView {

    private static final String TAG = "LoginAuthorizationActivity";
    /**
     * Server-side login types sent with presenter requests. These differ from the stored loginType
     * (0 account, 1 WeChat, 2 QQ): here QQ is 1 and WeChat is 2.
     */
    private static final int SERVER_LOGIN_TYPE_QQ = 1;
    private static final int SERVER_LOGIN_TYPE_WX = 2;
    private static final int SERVER_LOGIN_TYPE_ACCOUNT = 3;
    public static final int SERVER_LOGIN_TYPE_ACCESS_TOKEN = 4;
    /**
     * Passed as the auth type on every bind or transfer request.
     */
    private static final String AUTH_TYPE_CODE = "code";

    @BindView(R.id.login)
    Button btnLogin;
    @BindView(R.id.rl_user_info)
    RelativeLayout rlUserInfo;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.imgv_user_icon)
    ImageView imgvUserIcon;
    @BindView(R.id.imgv_icon_tip)
    ImageView imgvIconTip;
    @BindView(R.id.imgvArrow)
    ImageView imgvArrow;
    @BindView(R.id.imgv_title_line)
    ImageView imgvTitleLine;
    @BindView(R.id.imgv_red_logo)
    ImageView imgvRedLogo;
    @BindView(R.id.load_view)
    RelativeLayout mLoadLayout;
    @BindView(R.id.load_gif)
    AVLoadingIndicatorView mLoadGifView;
    @BindView(R.id.load_tv)
    TextView mLoadTv;

    /**
     * Locally saved accounts. When the current login is not a password login, the entry for the
     * current userId is removed so it is not listed twice.
     */
    private List<UserEntity> userEntities;
    // 本地保存的登录方式: 0 账号, 1 微信, 2 QQ
    private int loginType;
    private String sessionId;
    private String savedPassword;
    private String accessToken;
    private int userId = 0;
    private LoadingUtils loadingUtils;
    private String clientId = "";
    private RecyclerPopupWindow accountPopup;
    private String password;
    private String username;
    /**
     * Credentials the login button uses for a password login; selecting an account from the menu
     * overwrites them.
     */
    private String savedUsername;
    private String refreshToken;
    private String userAvatar;
    private String userNickname;
    private String thirdOpenId;
    private QqAuthListener qqListener = new QqAuthListener();
    private ThirdPartyLoginHelper thirdLoginHelper;
    private WxAuthReceiver wxReceiver;
    /**
     * Reported by onThirdPartyLoginResult on back press or when the activity finishes without a
     * user; failure callbacks overwrite both values.
     */
    private int errorCode = 1;// 1 是用户取消

    private String errorMsg = "登录取消";
    /**
     * Set once LoginActivity has been launched, so the next resume without a stored user finishes
     * with an error instead of opening the login page again.
     */
    private boolean loginRedirected = false;
    /**
     * True only while a WeChat authorization this activity started is waiting for its code; the
     * receiver ignores broadcasts otherwise.
     */
    private boolean wxLoginPending = false;
    private AccountSelectListener accountSelectListener = new AccountSelectListener();

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_activity_login_authorization;
    }

    private void initFresco() {
        try {
            // Any exception from initialization is only printed, so startup continues either way.
            Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                    .setDownsampleEnabled(true)
                    .build());
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so Fresco is ready before the base class sets up the
        // screen.
        initFresco();
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String action = intent.getAction();
        clientId = intent.getStringExtra("clientId");

        // Without the expected action and a clientId there is nobody to return a result to, so the
        // activity finishes straight away.
        if ("com.brivitor.business.thridpartylogin".equals(action) && !TextUtils.isEmpty(clientId)) {
            initViews();
            thirdLoginHelper = new ThirdPartyLoginHelper();
            wxReceiver = new WxAuthReceiver();
            // The receiver is registered only in this branch, so onDestroy unregisters it only
            // when thirdLoginHelper was created here.
            thirdLoginHelper.registerAuthReceiver(this, wxReceiver);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preferences are re-read on every resume, which picks up a login made in LoginActivity
        // while this screen was paused.
        loadSavedUser();
        // A stored login needs a username or a third-party openId plus a loginType other than -1;
        // showing it also clears loginRedirected.
        if ((!TextUtils.isEmpty(username) || !TextUtils.isEmpty(thirdOpenId)) && loginType != -1) {
            showAccountInfo(userId, username, userAvatar, loginType);
            loginRedirected = false;
        } else {
            if (!loginRedirected) {
                launchLoginPage();
            } else {
                // The user has already been sent to the login page once and returned without
                // logging in, so the stored error is returned.
                onThirdPartyLoginResult(null, errorCode, errorMsg);
            }
        }
    }

    /**
     * 去登录页面
     */
    private void launchLoginPage() {
        tvUserName.setText("");
        imgvIconTip.setImageResource(R.drawable.user_icon_tip_brivitor);
        imgvUserIcon.setImageResource(R.drawable.basic_icon_avatar_unlogin);
        ToastHelper.show("请先在红手指专业版客户端登录！");
        Intent intent = LoginActivity.getStartIntent(LoginAuthorizationActivity.this, false);
        intent.putExtra("isFromThirdClientAuthLogin", true);
        launchActivity(intent);
        // Set after the launch so the following onResume can tell that the login page has already
        // been tried.
        loginRedirected = true;
    }

    private void initViews() {
        setUpToolBar(R.id.title, "");
        imgvTitleLine.setVisibility(View.GONE);
        imgvArrow.setVisibility(View.VISIBLE);
        findViewById(R.id.title).setVisibility(View.GONE);
        loadingUtils = new LoadingUtils(mLoadLayout, null, mLoadTv, mLoadGifView, "") {
            @Override
            public void onSuccess() {

            }

        };
    }

    /**
     * 读取本地登陆过的所有的用户的信息;总是显示上次登陆过的账号
     */
    private void loadSavedUser() {
        // Each missing key falls back to its default, so a fresh install reads userId 0, empty
        // strings and loginType -1.
        userId = (int) CCSPUtil.get(this, "userId", 0);
        username = (String) CCSPUtil.get(this, "username", "");
        password = (String) CCSPUtil.get(this, "password", "");
        accessToken = (String) CCSPUtil.get(this, "access_token", "");
        refreshToken = (String) CCSPUtil.get(this, "refresh_token", "");
        sessionId = (String) CCSPUtil.get(this, "session_id", "");
        userAvatar = (String) CCSPUtil.get(this, "user_avatar", "");
        userNickname = (String) CCSPUtil.get(this, "user_nickname", "");
        savedUsername = username;
        savedPassword = password;
        thirdOpenId = (String) CCSPUtil.get(mContext, "third_open_id", "");
        // The login type is stored as a string; "-1" means no login has been stored.
        loginType = Integer.valueOf((String) CCSPUtil.get(mContext, "login_type", "-1"));
        userEntities = DataManager.instance().dbFetcher().queryUserInfoFromDatabase(this);
        // A null database result becomes an empty list so the index-based code below and in the
        // menu can rely on size().
        if (null == userEntities) {
            userEntities = new ArrayList<>(0);
        }
        // Must run after userId and loginType are loaded, because both decide which entry is
        // removed.
        removeCurrentUserEntity();
    }

    private void removeCurrentUserEntity() {
        // Password logins (type 0) keep their own entry in the list, because getUserIconUrl looks
        // up the avatar there.
        if (userId != 0 && loginType != 0) {
            if (userEntities.size() > 0) {
                int index = -1;
                for (int i = 0; i < userEntities.size(); i++) {
                    UserEntity entity = userEntities.get(i);
                    if (null != entity && String.valueOf(userId).equals(entity.getUserid())) {
                        index = i;
                        break;
                    }
                }
                // Only the first matching entry is removed.
                if (index != -1) {
                    userEntities.remove(index);
                }
            }
        }
    }

    private String getUserIconUrl(int userId, int loginType) {
        String iconUrl = "";
        // An icon is looked up only for password logins with a non-zero userId; in every other
        // case the result is an empty string.
        if (loginType == 0) {
            if (userId != 0) {
                for (UserEntity entity : userEntities) {
                    if (null == entity) {
                        continue;
                    }
                    // Stored ids are strings and are parsed for the comparison; the first match
                    // wins, and a null icon becomes "".
                    if (Integer.valueOf(entity.getUserid()) == userId) {
                        iconUrl = entity.getIconurl();
                        if (null == iconUrl) {
                            iconUrl = "";
                        }
                        break;
                    }
                }
            }
        }
        return iconUrl;
    }

    private void showAccountInfo(int userId, String userName, String userAvatar, int loginType) {
        // The avatar passed in takes priority; only when it is empty does the saved-account list
        // supply one.
        imgvUserIcon.setImageURI(Uri.parse(TextUtils.isEmpty(userAvatar) ? getUserIconUrl(userId, loginType) : userAvatar));
        if (loginType == 1) {
            imgvIconTip.setImageResource(R.drawable.user_icon_tip_wx);
        } else if (loginType == 2) {
            imgvIconTip.setImageResource(R.drawable.user_icon_tip_qq);
        } else {
            imgvIconTip.setImageResource(R.drawable.user_icon_tip_brivitor);
        }
        tvUserName.setText(userName);
        // The fields hold the stored login, so a call from onResume with those same values counts
        // as the same account (type 0) or the same third-party login (type 1 or 2).
        boolean isSameAccount = ((this.userId == userId) && (loginType == 0) && (this.loginType == 0));
        boolean isSameThirdParty = ((loginType == this.loginType) && (this.loginType != 0));
        // Profile data is requested only when the name or avatar is missing and the account shown
        // is the stored one, using the stored token and session.
        if ((TextUtils.isEmpty(userAvatar) || TextUtils.isEmpty(userName))
                && (isSameAccount || isSameThirdParty)) {
            ((UserProfilePresenter) mPresenter).saveUserInfo(userId, accessToken, sessionId);
        }
    }

    @OnClick({R.id.login, R.id.imgvArrow})
    public void onClick(View v) {
        // Repeated taps within ClickChecker's interval are dropped, so one tap starts at most one
        // request.
        if (ClickChecker.instance().tooFast(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.login) {
            onLoginClick();
        } else if (R.id.imgvArrow == id) {
            showAccountMenu();
        }
    }

    private void showAccountMenu() {
        if (accountPopup == null) {
            // The popup is created once and reused, but a new adapter is built on each open so it
            // reflects the current list and login type.
            accountPopup = new RecyclerPopupWindow(this, Color.parseColor("#DEDEDE"));
        }
        AuthLoginAccountAdapter adapter = new AuthLoginAccountAdapter(this, userEntities, accountSelectListener);
        adapter.setCurrentAccount(loginType, username, userAvatar);
        accountPopup.showBelow(rlUserInfo, adapter);
    }

    private void onLoginClick() {
        // Types outside 0 to 2, including -1 when nothing is stored, do nothing.
        switch (loginType) {
            case 0:
                loginWithPassword(savedUsername, savedPassword);
                break;
            case 1:
                startWxLogin();
                break;
            case 2:
                startQqLogin();
                break;
            default:
                break;
        }
    }

    private void startWxLogin() {
        // tryLoginByType returns false when it has already sent a stored-token transfer, in which
        // case no new WeChat authorization is started.
        if (tryLoginByType(1)) {
            if (thirdLoginHelper != null) {
                // The helper's return value decides whether the receiver will accept the next
                // WeChat code.
                wxLoginPending = thirdLoginHelper.loginWeChat(this);
            }
        }
    }

    private void startQqLogin() {
        if (tryLoginByType(2)) {
            if (thirdLoginHelper != null) {
                thirdLoginHelper.loginQq(this, qqListener);
            }
        }
    }

    private void loginWithPassword(String username, String password) {
        if (mPresenter != null) {
            // Loading is shown only when a request is actually sent; with a null presenter the
            // call does nothing.
            loadingUtils.starLoad("正在获取授权");
            ((UserProfilePresenter) mPresenter).updateNickname(username, password);
        }
    }

    private void showSelectedAccount(String userName, String userPwd, String userIcon) {
        // Kept so accessTokenSuccess can sign with the password of the account chosen from the
        // menu.
        savedUsername = userName;
        savedPassword = userPwd;
        imgvUserIcon.setImageURI(Uri.parse(userIcon == null ? "" : userIcon));
        tvUserName.setText(userName);
        imgvIconTip.setImageResource(R.drawable.user_icon_tip_brivitor);
    }

    /**
     * 尝试登录,并因上一个账号 传递服务器上次登陆的信息
     */
    private boolean tryLoginByType(int type) {
        // A stored token can be reused only when the requested type matches the stored third-party
        // type and the token, session and userId are all present.
        if ((loginType != 0) && (loginType == type)) {//如果之前登录的是第三方登录
            if ((!TextUtils.isEmpty(accessToken)) && (!TextUtils.isEmpty(sessionId))) {
                if (userId != 0) {
                    if (mPresenter != null) {
                        ((UserProfilePresenter) mPresenter).transferDevice(clientId, SERVER_LOGIN_TYPE_ACCESS_TOKEN, AUTH_TYPE_CODE, String.valueOf(userId), accessToken, refreshToken, sessionId);
                    }
                    // Returns false even when the presenter is null; the caller then starts no
                    // authorization.
                    return false;
                }
            }
        }
        // True means the caller must run a new third-party authorization.
        return true;
    }

    protected UserProfilePresenter createPresenter() {
        return new ThirdLoginPresenter();
    }

    @Override
    public void accessTokenSuccess(String accessToken, String sessionId, AccessTokenBean accessTokenObj) {
        // Skipped if the activity has already finished, for example after a back press.
        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return;
        }
        if (this.mPresenter == null) {
            return;
        }
        // The sign is MD5(MD5(userId + "##" + savedPassword) + signKey); for userId 42 and
        // password "p" the inner input is "42##p", and the second hash is taken over the first
        // hash followed by the server's sign key.
        String combineStr = accessTokenObj.getUserId() + "##" + savedPassword;
        String preHashValue = StringHelper.stringToMD5(combineStr);
        String accountAuthTokenSign = StringHelper.stringToMD5(preHashValue + accessTokenObj.getSignKey());
        ((UserProfilePresenter) mPresenter).bindDeviceWithCode(clientId, SERVER_LOGIN_TYPE_ACCOUNT, AUTH_TYPE_CODE, accessToken, accountAuthTokenSign);
    }

    /**
     * 获取 accessToken 接口失败
     *
     * @param error_msg
     */
    @Override
    public void accessTokenFail(String error_msg) {
        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return;
        }
        // Hides loading and records error code 2, so a later back press reports this failure
        // rather than a cancel.
        ToastHelper.show(error_msg);
        loadingUtils.successLoad();
        errorCode = 2;
        errorMsg = "账号登录口令获取失败";
    }

    @Override
    public void onGetThirdLoginAuthCodeSuccess(AuthLoginBean authLoginBean) {
        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return;
        }
        ToastHelper.show("登录成功");
        // Error code 0 with the code marks success; this call also finishes the activity.
        onThirdPartyLoginResult(authLoginBean.getAuthorizationCode(), 0, "");
        loadingUtils.successLoad();
    }

    /**
     * 获取授权码失败;错误码为 1100001 且上次是第三方登录时重新发起第三方授权
     *
     * @param error
     * @param msg
     */
    @Override
    public void onGetThirdLoginAuthCodeFailed(int error, String msg) {
        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return;
        }
        // Token, refresh token and session are re-read from preferences, so a later tryLoginByType
        // uses whatever is stored now.
        accessToken = (String) CCSPUtil.get(this, "access_token", "");
        refreshToken = (String) CCSPUtil.get(this, "refresh_token", "");
        sessionId = (String) CCSPUtil.get(this, "session_id", "");
        // For code 1100001 after a WeChat or QQ login, a new authorization is started directly,
        // without the stored-token path that just failed.
        if (1100001 == error) {
            if (loginType == 1 || loginType == 2) {
                if (thirdLoginHelper != null) {
                    if (loginType == 1) {
                        wxLoginPending = thirdLoginHelper.loginWeChat(this);
                    } else {
                        thirdLoginHelper.loginQq(this, qqListener);
                    }
                }
                // Returns without a toast and without hiding loading, because the new
                // authorization keeps the flow going.
                return;
            }
        }
        ToastHelper.show("登录失败: " + msg);
        loadingUtils.successLoad();
        // Any other error is shown, and its code and message are kept for the result.
        errorCode = error;
        errorMsg = msg;
    }

    @Override
    public void findUserInfoSuccess(int enrichUserId, UserInfo userInfo) {
        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return;
        }
        if (userInfo == null) {
            return;
        }
        // A stored username is kept; the server nickname is used only when none is stored.
        if (!TextUtils.isEmpty(username)) {
            tvUserName.setText(username);
        } else {
            username = userInfo.getNickName();
            tvUserName.setText(username);
        }
        // A null image URL becomes "" so later emptiness checks and showSelectedAccount do not
        // receive null.
        userAvatar = userInfo.getImageUrl() == null ? "" : userInfo.getImageUrl();
        if (!TextUtils.isEmpty(userAvatar)) {
            imgvUserIcon.setImageURI(Uri.parse(userAvatar));
        }
        // Fills the icon into the in-memory list so the account menu can show it.
        updateEntityIcon(enrichUserId, userInfo);
    }

    private void updateEntityIcon(int enrichUserId, UserInfo userInfo) {
        // Only the first matching entity with an empty icon is filled in; matches that already
        // have an icon are left unchanged.
        for (UserEntity entity : userEntities) {
            if (null == entity) {
                continue;
            }
            if (Integer.valueOf(entity.getUserid()) == enrichUserId) {
                if (TextUtils.isEmpty(entity.getIconurl()) && !TextUtils.isEmpty(userInfo.getImageUrl())) {
                    entity.setIconurl(userInfo.getImageUrl());
                    break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The QQ SDK result returns through onActivityResult and is forwarded so qqListener gets
        // called.
        if (thirdLoginHelper != null) {
            thirdLoginHelper.onQqActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call super; it always returns the current error code and message as the
        // result and finishes.
        onThirdPartyLoginResult(null, errorCode, errorMsg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // thirdLoginHelper is non-null only when onCreate registered the receiver.
        if (thirdLoginHelper != null) {
            thirdLoginHelper.unregisterAuthReceiver(this, wxReceiver);
        }
    }

    public void onThirdPartyLoginResult(String autnCode, int errorCode, String errorMsg) {
        // The launching intent is reused as the result data. The result is always RESULT_OK, so
        // callers read errorCode, where 0 means success and a null authorizationCode means
        // failure.
        Intent intent = getIntent();
        intent.putExtra("errorCode", errorCode);
        intent.putExtra("errorMsg", errorMsg);
        intent.putExtra("authorizationCode", autnCode);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * QQ授权登录回调
     */
    class QqAuthListener implements IUiListener {
        public QqAuthListener() {
        }

        @Override
        public void onComplete(Object o) {
            // QQ calls this listener back; it does nothing once the activity is no longer alive.
            if (!LifeCycleChecker.isActivitySurvival(LoginAuthorizationActivity.this)) {
                return;
            }
            try {
                // A missing key throws JSONException, which is only printed, so no request is sent
                // and loading is not started.
                String accessToken = ((JSONObject) o).getString("access_token");
                String openID = ((JSONObject) o).getString("openid");
                String expiresIn = ((JSONObject) o).getString("expires_in");
                Rlog.d(TAG, "QqAuthLoginListener, openid=" + openID + ", expires_in=" + expiresIn);
                // The QQ openid and token are sent as server login type 1; an empty token sends
                // nothing.
                if (mPresenter != null && !TextUtils.isEmpty(accessToken)) {
                    ((UserProfilePresenter) mPresenter).unbindDevice(clientId, SERVER_LOGIN_TYPE_QQ,
                            AUTH_TYPE_CODE, openID, accessToken);
                }
                // Loading starts even when no request was sent above.
                loadingUtils.starLoad("正在获取授权");
            } catch (JSONException e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }

        @Override
        public void onError(UiError uiError) {
            // Error and cancel only hide loading; errorCode and errorMsg keep their previous
            // values.
            loadingUtils.successLoad();
        }

        @Override
        public void onCancel() {
            loadingUtils.successLoad();
        }
    }

    private class AccountSelectListener implements AuthLoginAccountAdapter.AccountSelectCallback {
        @Override
        public void onAccountSelected(int position) {
            // Positions depend on the stored login type; the layout is the one
            // AuthLoginAccountAdapter receives via setCurrentAccount.
            accountPopup.dismiss();
            // For a WeChat login, position 0 is the current WeChat account, 1 to size are saved
            // accounts and size+1 is QQ; with 3 accounts, position 2 picks entity index 1 and
            // position 4 picks QQ.
            if (loginType == 1) {
                if (position == 0) {
                    startWxLogin();
                    showAccountInfo(0, username, userAvatar, 1);
                } else {
                    // Picking the other third-party login starts its authorization without
                    // updating the shown account.
                    if (position == (userEntities.size() + 1)) {
                        startQqLogin();
                    } else {
                        // Position is offset by one because row 0 is the current third-party
                        // account; the stored password goes through convertMD5 before login.
                        UserEntity entity = userEntities.get(position - 1);
                        showSelectedAccount(entity.getUsername(), StringHelper.convertMD5(entity.getPassword()),
                                entity.getIconurl());
                        loginWithPassword(entity.getUsername(), StringHelper.convertMD5(entity.getPassword()));
                    }
                }
            } else if (loginType == 2) {
                if (position == 0) {
                    startQqLogin();
                    showAccountInfo(0, username, userAvatar, 2);
                } else {
                    if (position == (userEntities.size() + 1)) {
                        startWxLogin();
                    } else {
                        UserEntity entity = userEntities.get(position - 1);
                        showSelectedAccount(entity.getUsername(),
                                StringHelper.convertMD5(entity.getPassword()), entity.getIconurl());
                        loginWithPassword(entity.getUsername(),
                                StringHelper.convertMD5(entity.getPassword()));
                    }
                }
            } else {
                // For a password login or no login, rows 0 to size-1 are saved accounts, row size
                // is WeChat and anything beyond is QQ.
                if (position < userEntities.size()) {
                    UserEntity entity = userEntities.get(position);
                    showSelectedAccount(entity.getUsername(),
                            StringHelper.convertMD5(entity.getPassword()), entity.getIconurl());
                    loginWithPassword(entity.getUsername(),
                            StringHelper.convertMD5(entity.getPassword()));
                } else if (position == userEntities.size()) {
                    startWxLogin();
                } else {
                    startQqLogin();
                }
            }
        }
    }

    class WxAuthReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive after the activity has finished are ignored.
            if (!LifeCycleChecker.isActivitySurvival(LoginAuthorizationActivity.this)) {
                return;
            }
            if (!wxLoginPending) {
                return;
            }
            // Only whether a code arrived is logged, not the code itself.
            String wxCode = intent.getStringExtra("weixin_code");
            Rlog.d(TAG, "WxAuthLoginReceiver, wxCode received = " + !TextUtils.isEmpty(wxCode));
            // The WeChat code is sent as server login type 2; an empty code sends nothing.
            if (mPresenter != null && !TextUtils.isEmpty(wxCode)) {
                ((UserProfilePresenter) mPresenter).bindDevice(clientId, SERVER_LOGIN_TYPE_WX,
                        AUTH_TYPE_CODE, wxCode);
            }
            loadingUtils.starLoad("正在获取授权");
            // Cleared after one broadcast, so a duplicate code does not send a second bind
            // request.
            wxLoginPending = false;
        }
    }
}
