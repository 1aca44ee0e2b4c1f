/*
 * Shows the login screen by hosting a LoginFragment and deciding, at creation, whether this is a
 * normal login or a login started by another app's auth request. onCreate reads that mode and the
 * password-state flag from the saved state or the launch intent, clears cached login data,
 * configures the fragment and can sign out of an existing QQ session. Results from launched
 * screens come back through onActivityResult: QQ results go to the fragment's QQ listener, and
 * successful results go to the fragment. Back presses go through backLogin, which may reopen the
 * welcome screen depending on the launch source.
 */
package com.brivitor.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.helper.push.UMengManager;
import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.user.R;
import com.brivitor.user.view.impl.LoginFragment;
import com.tencent.tauth.Tencent;
import com.viewanno.LaunchActivity;

/**
 * 打开登录页面
 */
@LaunchActivity(activityName = "LoginActivity")
public class LoginActivity extends BaseLayoutActivity {

    /**
     * Request codes for screens opened from login; successful results carrying them are passed to
     * the fragment.
     */
    public static final int REQUEST_CODE_REGISTER = 0x1;

    public static final int REQUEST_CODE_RESTORE_PASSWORD = 0x2;

    /**
     * Extra key read by backLogin to choose whether to reopen the welcome screen.
     */
    public static final String SOURCE = "source";

    public static final String RESULT_CODE = "resultCode";

    /**
     * When this extra is true and the QQ session is still valid, onCreate logs out of QQ.
     */
    public static final String QQ_OUT = "key_qq_out";

    public static final String PASSWORD_STATE = "ps";

    /**
     * Null until onCreate fills it, so a value from saved state takes priority over the intent
     * extra.
     */
    public Boolean ps;

    public LoginFragment mLoginFragment;
    private boolean isFromThirdClientAuthLogin = false;

    private Tencent tencent;

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_not_have_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is true if either the intent or the saved state says so.
        isFromThirdClientAuthLogin = getIntent().getBooleanExtra("isFromThirdClientAuthLogin", false);
        if (!isFromThirdClientAuthLogin && savedInstanceState != null) {
            isFromThirdClientAuthLogin = savedInstanceState.getBoolean("isFromThirdClientAuthLogin");
        }
        // Must run after the flag is known, because the flag decides whether the stored user is
        // deleted.
        resetLoginState();

        if (!isFromThirdClientAuthLogin) {
            // Setting the result early means the caller receives RESULT_OK even if the user leaves
            // without logging in.
            setResult(RESULT_OK);
        }

        mLoginFragment = new LoginFragment();
        mLoginFragment.setFromThirdClientAuth(isFromThirdClientAuthLogin);
        if (savedInstanceState != null) {
            ps = savedInstanceState.getBoolean(PASSWORD_STATE);
        }
        // Saved state always yields a non-null value here, so the intent is read only on a fresh
        // start.
        if (ps == null) {
            ps = getIntent().getBooleanExtra(PASSWORD_STATE, false);
        }
        mLoginFragment.setFillingFromHistory(ps);
        setUpFragment(mLoginFragment);
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        boolean flag = getIntent().getBooleanExtra(QQ_OUT, false);
        if (tencent != null && tencent.isSessionValid() && flag) {
            tencent.logout(getApplicationContext());
        }
    }

    public static Intent getStartIntent(Context mContext, Boolean ps) {
        Intent intent = new Intent(mContext, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PASSWORD_STATE, ps);
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent getStartIntent(Context mContext, String resultCode, String source) {
        Intent intent = new Intent(mContext, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(SOURCE, source);
        bundle.putString(RESULT_CODE, resultCode);
        intent.putExtras(bundle);
        return intent;
    }


    @Override
    protected void onResume() {
        super.onResume();
        UMengManager.getInstance(mContext).setLoginBranch(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isFromThirdClientAuthLogin", isFromThirdClientAuthLogin);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        if (outState != null) {
            outState.putBoolean(PASSWORD_STATE, ps);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // QQ results are handed to the SDK only while the fragment has a listener for them.
        LoginFragment.QqLoginListener listener = mLoginFragment.getQqListener();
        if (listener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
            tencent.onActivityResult(requestCode, resultCode, data);
        }

        // All other results are forwarded only on success.
        if (resultCode == RESULT_OK) {
            mLoginFragment.handleActivityResult(requestCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        backLogin();
    }

    public void backLogin() {
        InputMethodUtil.hideActivitySoftInput(this);
        String src = getIntent().getStringExtra(SOURCE);
        // For example, source "welcome" or "settings" launches the welcome screen before
        // finishing, while null or any other value just finishes.
        if ("welcome".equals(src) || "settings".equals(src)) {
            GlobalJumpUtil.launchWelcome(mContext);
        }
        finish();
    }

    /**
     * 第一次登陆、登出情况 清空 登陆标志 及需要的一些个人信息的标志位
     */
    private void resetLoginState() {
        Rlog.d("deviceFragment", "LoginActivity resetLoginState");
        // These flags make other screens reload their data after the next login.
        GlobalUtil.needRefreshOneRequest = true;
        GlobalUtil.needRefreshPadList = true;
        GlobalUtil.needRefreshTaskList = true;
        GlobalUtil.needRefreshPersonalInfo = true;
        // The stored user is kept when logging in for another app's auth request.
        if (!isFromThirdClientAuthLogin) {
            DataManager.instance().getSpFetcher().deleteUser();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
