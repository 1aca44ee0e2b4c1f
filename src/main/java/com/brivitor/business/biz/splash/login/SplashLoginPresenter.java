/*
 * Drives automatic login on the splash screen from credentials saved in preferences, and every
 * completed path ends by handing off to the main screen. autoLogin loads the saved values, then
 * startAutoLogin checks the version, the auto-login flag, the credentials and the login type. Type
 * 0 chains loginWithAuthCode, onAuthCodeSuccess, buildAndCheckLogin and checkLogin, while types 1,
 * 2 and 4 call checkLogin directly. On success the session, tokens and per-user flags are stored.
 * On failure any non-empty message is shown and the saved user is deleted. The model calls these
 * public methods back, and they share the credential fields and startTime.
 */
package com.brivitor.business.biz.splash.login;

import android.text.TextUtils;

import com.gc.new_brivitor.NewPlayer;
import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.bean.AccessTokenBean;
import com.brivitor.basic.bean.CheckLoginRequestBean;
import com.brivitor.basic.bean.LoginBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.global.GlobalDataHolder;
import com.brivitor.basic.global.HttpConfig;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.business.activity.SplashActivity;
import com.brivitor.libcommon.aesc.TripleDesUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class SplashLoginPresenter extends BaseActBizPresenter {

    /**
     * Start time of the flow, used only to log elapsed milliseconds in the callbacks.
     */
    private long startTime = 0;
    /**
     * Becomes true only when gotoMain actually jumps, which requires the host activity to still be
     * alive. isJumped exposes it.
     */
    private boolean jumped = false;

    private String username;
    private String password;
    private String thirdOpenId;


    @Override
    protected BaseActBizModel getBizModel() {
        return createBizModel();
    }

    /**
     * getBizModel delegates here, so a subclass can override this to supply another
     * SplashLoginModel.
     */
    protected SplashLoginModel createBizModel() {
        return new SplashLoginModel();
    }

    public boolean isJumped() {
        return jumped;
    }

    /**
     * Credentials must be loaded first, because startAutoLogin reads username and thirdOpenId and
     * the success callbacks reuse username and password.
     */
    public void autoLogin() {
        loadSavedCredentials();
        startAutoLogin();
    }

    private void loadSavedCredentials() {
        this.username = (String) CCSPUtil.get(mHostActivity, "username", "");
        this.password = (String) CCSPUtil.get(mHostActivity, "password", "");
        this.thirdOpenId = (String) CCSPUtil.get(mHostActivity, "third_open_id", "");
    }

    public void startAutoLogin() {
        startTime = System.currentTimeMillis();
        Rlog.d("SplashLogic", "自动登录流程 autoLogin start time:" + startTime);
        // A stored version name that differs from the current one, including none stored (empty
        // default), skips auto-login entirely.
        boolean bSameVersion = AppBuildConfig.VERSION_NAME.equals(
                (String) CCSPUtil.get(mHostActivity, "versionName", ""));
        if (!bSameVersion) {
            Rlog.d("SplashLogic", "!isSameVersion");
            gotoMain();
            return;
        }

        boolean needAutoLogin = (boolean) CCSPUtil.get(mHostActivity, "Auto_login", false);
        if (!needAutoLogin) {
            Rlog.d("SplashLogic", "无需自动登录");
            gotoMain();
            return;
        }

        // When both identifiers are empty there is nothing to log in with, so the saved user is
        // deleted before leaving.
        if (TextUtils.isEmpty(username) && TextUtils.isEmpty(thirdOpenId)) {
            DataManager.instance().getSpFetcher().deleteUser();
            Rlog.d("SplashLogic", "SplashActivity_autoLogin   TextUtils.isEmpty(username");
            gotoMain();
            return;
        }

        // The default is "0", so the empty check below only fires when an empty string was
        // actually stored.
        String loginType = (String) CCSPUtil.get(mHostActivity, "login_type", "0");

        if (TextUtils.isEmpty(loginType)) {
            Rlog.d("SplashLogic", "TextUtils.isEmpty(loginType)");
            gotoMain();
            return;
        }
        Rlog.d("SplashLogic", "autoLogin：loginType：" + loginType);

        // 0 is the username/password login. Types 1, 2 and 4 send thirdOpenId as opid, and type 2
        // also sends it as qqopenid, each with isAuto "1". Any other value, such as "3", goes
        // straight to main.
        switch (loginType) {
            case "0":
                if (null != mModel) {
                    Rlog.d("SplashLogic", "mModel.authCode(mSavedUsername)");
                    ((SplashLoginModel) mModel).loginWithAuthCode(username);
                }
                break;
            case "1": {
                CheckLoginRequestBean request = new CheckLoginRequestBean();
                request.setPadUnique(HttpConfig.CUID);
                request.setOpid(String.valueOf(thirdOpenId));
                request.setThirdType(1);
                request.setIsAuto("1");
                if (null != mModel) {
                    ((SplashLoginModel) mModel).checkLogin(request);
                }
            }
            break;
            case "2": {
                CheckLoginRequestBean request = new CheckLoginRequestBean();
                request.setPadUnique(HttpConfig.CUID);
                request.setQqopenid(String.valueOf(thirdOpenId));
                request.setOpid(String.valueOf(thirdOpenId));
                request.setThirdType(2);
                request.setIsAuto("1");
                if (null != mModel) {
                    ((SplashLoginModel) mModel).checkLogin(request);
                }
            }
            break;

            case "4":
                CheckLoginRequestBean request = new CheckLoginRequestBean();
                request.setPadUnique(HttpConfig.CUID);
                request.setOpid(String.valueOf(thirdOpenId));
                request.setThirdType(4);
                request.setIsAuto("1");
                if (null != mModel) {
                    ((SplashLoginModel) mModel).checkLogin(request);
                }
                break;
            default:
                gotoMain();
                break;
        }


    }


    /**
     * The sign key from the auth-code response becomes the challenge code that is mixed into the
     * password hash.
     */
    public void onAuthCodeSuccess(AccessTokenBean data) {
        String challengeCode = data.getSignKey();
        int userId = data.getUserId();
        String authCode = data.getAuthCode();
        Rlog.d("SplashLogic", "自动登录流程  authCodeSuccess 耗时:" + (System.currentTimeMillis() - startTime));
        buildAndCheckLogin(challengeCode, userId, username, password, authCode);
    }

    /**
     * An empty message, as sent from onFunction, skips the toast.
     */
    public void onAuthCodeFail(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastHelper.show(message);
        }
        Rlog.d("SplashLogic", "自动登录流程  authCodeFail 耗时:" + (System.currentTimeMillis() - startTime));
        // Failure always deletes the saved user before moving on, whatever the message.
        DataManager.instance().getSpFetcher().deleteUser();
        gotoMain();
    }

    /**
     * thirdType comes from the request that succeeded. A non-zero value means a third-party login,
     * which passes "1" instead of the password to NewPlayer and saves the returned opid.
     */
    public void onCheckLoginSuccess(LoginBean datas, int thirdType) {
        GlobalUtil.needGetBadge = true;
        String sessionId = datas.getSessionId();
        String accessToken = datas.getAccessToken();
        String refreshToken = datas.getRefreshToken();
        int userId = (int) datas.getUserId();
        if (thirdType != 0) {
            CCSharedData.setUserData("is_third_party", true);
            NewPlayer.javaUpdateLoginData(userId, "1", sessionId);
            CCSPUtil.put(mHostActivity, "third_open_id", datas.getOpid());
        } else {
            CCSharedData.setUserData("is_third_party", false);
            NewPlayer.javaUpdateLoginData(userId, password, sessionId);
        }

        String bindPhoneSuccess = datas.getMobilePhone();
        if (!TextUtils.isEmpty(bindPhoneSuccess)) {
            CCSPUtil.put(mHostActivity, "userBindPhone", bindPhoneSuccess);
            CCSharedData.setUserData("user_bind_phone", bindPhoneSuccess);
        } else {
            // A missing phone is stored as an empty string in both places, which clears any
            // earlier value.
            CCSharedData.setUserData("user_bind_phone", "");
            CCSPUtil.put(mHostActivity, "userBindPhone", "");
        }
        int closePicture = datas.getIsClosePictureByDay();
        CCSharedData.setUserData("is_fist_login", datas.getIsFirstLogin());

        GlobalUtil.needGetWenDaoTaskAward = true;
        GlobalUtil.needRefreshMessageList = true;
        GlobalUtil.needRefreshCustomerService = true;
        CCSharedData.setUserData("customerBadge", "1");

        int isApply = datas.getIsApplyTaste();
        CCSPUtil.put(mHostActivity, "is_apply", isApply);

        // username and password are written back exactly as loaded. For third-party logins they
        // are whatever was saved before, possibly empty.
        CCSPUtil.put(mHostActivity, "username", username);
        CCSPUtil.put(mHostActivity, "password", password);
        CCSPUtil.put(mHostActivity, "userId", userId);
        CCSPUtil.put(mHostActivity, "session_id", sessionId);
        CCSPUtil.put(mHostActivity, "access_token", accessToken);
        CCSPUtil.put(mHostActivity, "refresh_token", refreshToken);
        CCSPUtil.put(mHostActivity, "close_picture", closePicture);
        // PAD_ADS_NEED_SHOW is set to 1 for this user on every successful login.
        CCSPUtil.put(mHostActivity, "PAD_ADS_NEED_SHOW" + userId, 1);
        GlobalUtil.needGetReceiveRedBean = true;
        // FIRSTLOGIN+userId holds a login time. A value of 0 means none was stored, so the current
        // time is saved and ISFIRSTSHOWAD is set to 1. Otherwise both are refreshed only when
        // LongToDate gives different strings for now and for the stored time, for example when the
        // stored time falls on an earlier day.
        long handleTime = (long) CCSPUtil.get(mHostActivity, "FIRSTLOGIN" + userId, 0L);
        if (handleTime == 0) {
            CCSPUtil.put(mHostActivity, "FIRSTLOGIN" + userId, System.currentTimeMillis());
            CCSPUtil.put(mHostActivity, "ISFIRSTSHOWAD" + userId, 1);
        } else {
            String CurrentTime = TimeUtil.LongToDate(System.currentTimeMillis());
            String handle = TimeUtil.LongToDate(handleTime);
            if (!CurrentTime.equals(handle)) {
                CCSPUtil.put(mHostActivity, "FIRSTLOGIN" + userId, System.currentTimeMillis());
                CCSPUtil.put(mHostActivity, "ISFIRSTSHOWAD" + userId, 1);
            }
        }
        Rlog.d("SplashLogic", "自动登录流程  checkLoginSuccess 耗时:" + (System.currentTimeMillis() - startTime));
        // Set only on this success path, just before leaving the splash screen.
        GlobalDataHolder.instance().setAutoLoginSuccess(true);
        gotoMain();
    }

    /**
     * Same ending as onAuthCodeFail: an optional toast, then the saved user is deleted, then the
     * jump to main.
     */
    public void onCheckLoginFail(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastHelper.show(message);
        }
        DataManager.instance().getSpFetcher().deleteUser();
        gotoMain();
    }

    /**
     * Every end of the flow comes here. If the activity is no longer alive, nothing happens and
     * jumped stays false.
     */
    private void gotoMain() {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }
        jumped = true;
        ((SplashActivity) mHostActivity).jump2Main();
    }

    /**
     * For example, userId 42 and password "p" give the source "42##p". Its MD5 has challengeCode
     * appended and is hashed again.
     */
    private void buildAndCheckLogin(String challengeCode, int userId, String username, String password, String authCode) {
        // signed password: MD5(MD5(userId + "##" + password) + challengeCode)
        String source = userId + "##" + password;
        String pwdMd5 = TripleDesUtil.stringToMD5(source);
        pwdMd5 += challengeCode;
        String passwordMd5 = TripleDesUtil.stringToMD5(pwdMd5);

        requestCheckLogin(username, passwordMd5, authCode);
    }

    /**
     * The password parameter here is the signed hash, not the stored password. No third type is
     * set on this request, so onCheckLoginSuccess receives whatever getThirdType() returns for a
     * fresh bean.
     */
    private void requestCheckLogin(String username, String password, String authCode) {
        CheckLoginRequestBean loginRequestBean = new CheckLoginRequestBean();
        loginRequestBean.setUserName(username);
        loginRequestBean.setSignPwd(password);
        loginRequestBean.setAuthCode(authCode);

        if (null != mModel) {
            Rlog.d("SplashLogic", "checkLogin");
            ((SplashLoginModel) mModel).checkLogin(loginRequestBean);
        }
    }
}
