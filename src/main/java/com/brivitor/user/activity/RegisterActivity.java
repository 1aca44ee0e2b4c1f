/*
 * Hosts the registration fragment and decides whether the screen was opened from a third-party
 * client's auth login. That flag is taken from the intent first and the saved state second. It
 * hides the network-speed and customer-service buttons and is passed to the fragment. Back
 * navigation works in two stages: while the fragment shows its verification step, back returns to
 * the form. Otherwise the activity finishes, relaunching the welcome screen when the source extra
 * is "welcome". It also creates a Tencent QQ instance, forwards activity results to the fragment's
 * QQ listener, and logs out an existing QQ session when the intent asks.
 */
package com.brivitor.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.user.R;
import com.brivitor.user.dialog.UserPromptDialog;
import com.brivitor.user.view.impl.RegisterFragment;
import com.tencent.tauth.Tencent;
import com.viewanno.LaunchActivity;

@LaunchActivity(activityName = "RegisterActivity")
public class RegisterActivity extends BaseLayoutActivity {

    /**
     * Created in onCreate before any click handler is installed, so back handling and result
     * forwarding can use it directly.
     */
    private RegisterFragment registerFragment;

    public static final String RESULT_INTENT_USERNAME_TAG = "username";
    public static final String RESULT_INTENT_PASSWORD_TAG = "password";
    //第三方快速登陆是否注册后登陆成功
    public static final String RESULT_INTENT_THIRD_REGISTER_LOGIN_SUCCESS = "is_login_success_after_register";
    /**
     * Key of a boolean extra; when it is true and the QQ session is valid, onCreate logs that
     * session out.
     */
    public static final String QQ_OUT = "resultCode";

    private ImageView customServiceView;

    private Tencent tencent;
    /**
     * Saved in onSaveInstanceState, so a recreated activity keeps the same reduced toolbar and
     * fragment mode.
     */
    private boolean isFromThirdClientAuthLogin;

    public Tencent getTencent() {
        return tencent;
    }

    public static final String SOURCE = "source";

    /**
     * The source tag is read back in backRegister to choose where to go after finishing.
     */
    public static Intent getStartIntent(Context source, String forRegister) {
        Intent intent = new Intent(source, RegisterActivity.class);
        intent.putExtra(SOURCE, forRegister);
        return intent;
    }

    /**
     * The user name is read in onCreate and preset into the fragment's username field.
     */
    public static Intent getStartIntent(Context source, String userName,String forRegister) {
        Intent intent = new Intent(source, RegisterActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra(SOURCE, forRegister);
        intent.putExtra("userName", userName);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpToolBar(R.id.title, "");
        findViewById(R.id.toolbar).setBackgroundColor(getResources().getColor(R.color.basic_white));
        isFromThirdClientAuthLogin = getIntent().getBooleanExtra("isFromThirdClientAuthLogin", false);
        // The intent flag wins; the saved value is consulted only when the intent says false.
        if (!isFromThirdClientAuthLogin && savedInstanceState != null) {
            isFromThirdClientAuthLogin = savedInstanceState.getBoolean("isFromThirdClientAuthLogin");
        }
        if (!isFromThirdClientAuthLogin) {
            setUpNetworkView();
            setUpCustomService();
        }
        // The mode is set on the fragment before it is attached, so it takes effect from the first
        // layout.
        registerFragment = new RegisterFragment();
        registerFragment.setFromLogin(isFromThirdClientAuthLogin);
        setUpFragment(registerFragment);

        if ((getIntent() != null) && (getIntent().getExtras() !=null)){

            // Defaults to an empty string, so the fragment receives "" whenever extras exist
            // without a user name.
            String incomingPhoneNum = getIntent().getExtras().getString("userName", "");
            registerFragment.setPresetUsername(incomingPhoneNum);
        }


        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 防止快速点击
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }

                InputMethodUtil.hideActivitySoftInput(RegisterActivity.this);

                // During verification the toolbar back asks for confirmation first. The dialog's
                // cancel path calls onBackPressed, which returns to the form rather than
                // finishing.
                if (registerFragment.isVerificationShowing()) {
                    final UserPromptDialog dlg = new UserPromptDialog();
                    dlg.setonCancelClickedListener(new UserPromptDialog.CancelClickListener() {

                        @Override
                        public void onCancelClick() {
                            RegisterActivity.this.onBackPressed();
                        }
                    });

                    if (!dlg.isVisible()) {
                        openDialog(dlg, dlg.getArgumentsBundle(getResources().getString(R.string.user_prompt_title), getResources().getString(R.string.user_prompt_register_back), "继续注册", "返回"));
                    }
                }

                else {
                    RegisterActivity.this.onBackPressed();
                }
            }
        });

        //qq登录
        try {
            // If creation throws, the error is only printed and tencent stays null, which the
            // session check below tolerates.
            tencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", getApplicationContext());

        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }

        //退出登录解除其他登录
        boolean isRelogin = getIntent().getBooleanExtra(QQ_OUT, false);

        // Logs out only when an instance exists, its session is still valid and the caller
        // requested it.
        if (tencent != null && tencent.isSessionValid() && isRelogin)

        {
            tencent.logout(mContext);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("isFromThirdClientAuthLogin", isFromThirdClientAuthLogin);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only after the fragment has started a QQ login and exposed its
        // listener; the static call delivers the auth outcome to that listener.
        RegisterFragment.QqLoginListener qqListener = registerFragment.getQqListener();
        if (qqListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
            tencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes the verification step; the next one reaches backRegister.
        if (registerFragment.isVerificationShowing()) {
            registerFragment.switchToVerification(false);
        }

        else {
            backRegister();
        }
    }

    public void backRegister() {
        InputMethodUtil.hideActivitySoftInput(RegisterActivity.this);
        String source = getIntent().getStringExtra(SOURCE);
        // Only "welcome" triggers a relaunch; every other source simply finishes.
        switch (source) {
            case "welcome":
                GlobalJumpUtil.launchWelcome(mContext);
                break;

            default:
                break;
        }
        finish();
    }

    /**
     * Called only outside the third-party flow, because the network button stays hidden there.
     */
    private void setUpNetworkView() {
        View netView  = findViewById(R.id.net_work);
        netView.setVisibility(View.VISIBLE);
        netView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // 防止快速点击
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }

                GlobalJumpUtil.launchNetworkSpeed(mContext);
            }
        });
    }
    private void setUpCustomService() {
            customServiceView = (ImageView) findViewById(R.id.custom_service);
            customServiceView.setVisibility(View.VISIBLE);
            customServiceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 防止快速点击
                if (ClickUtil.isFastDoubleClick()){
                    return;
                }
                InputMethodUtil.hideActivitySoftInput(RegisterActivity.this);
                GlobalJumpUtil.launchServiceCenter(mContext);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshCustomServiceBadge();

    }

    /**
     * Runs on every resume so the icon follows changes made elsewhere; in the third-party flow
     * customServiceView is never set, so nothing changes.
     */
    private void refreshCustomServiceBadge() {
        Object badgeObj = CCSharedData.getUserData("customerBadge");
        // If the stored value prints as "0", the badged drawable is shown; a missing value or any
        // other string such as "3" shows the plain icon.
        if (null != badgeObj && "0".equals(badgeObj.toString())) {
            if (null != customServiceView) {
                customServiceView.setImageResource(R.drawable.basic_icon_custom_service_with_badge);
            }
        }

        else{
            if (null != customServiceView) {
                customServiceView.setImageResource(R.drawable.base_icon_custom_service);
            }
        }
    }

}
