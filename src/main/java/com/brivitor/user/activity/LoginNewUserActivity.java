/*
 * Hosts the new-user login fragment inside a shared layout, adds a toolbar action that opens the
 * fragment's registration flow, and sets up the Baidu and Tencent login helpers. Results from
 * launched activities go first to the Baidu helper and then to the Tencent SDK when the fragment
 * has a QQ listener. They reach the fragment itself only when the result is RESULT_OK.
 */
package com.brivitor.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.user.R;
import com.brivitor.user.oauth.BaiduLogin;
import com.brivitor.user.view.impl.LoginNewUserFragment;
import com.tencent.tauth.Tencent;

public class LoginNewUserActivity extends BaseLayoutActivity {

    public static final String GO_MAIN_TAG = "go_main";
    public static final int REQUEST_CODE_REGISTER = 0x1;
    public static final int REQUEST_CODE_RESTORE_PASSWORD = 0x2;

    private LoginNewUserFragment loginFragment;

    /**
     * isOtherLogin is stored under GO_MAIN_TAG as a boxed Boolean, so a null argument puts a null
     * extra in the intent.
     */
    public static Intent getStartIntent(Context context, Boolean isOtherLogin) {
        Intent intent = new Intent(context, LoginNewUserActivity.class);
        intent.putExtra(GO_MAIN_TAG, isOtherLogin);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "登录");
        BaiduLogin.getInstance().init(SingletonHolder.APPLICATION);
        TextView textView = findViewById(R.id.tv_function);
        textView.setTextColor(getColor(R.color.basic_brivitor_side_red));
        textView.setText("注册");
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap that arrives too soon after the previous one is ignored, so
                // registration is not opened twice.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (loginFragment != null) {
                    loginFragment.openRegister();
                }
            }
        });
        loginFragment = new LoginNewUserFragment();
        setUpFragment(loginFragment);
        // tencent is assigned only here, so getTencent returns null until onCreate has run.
        tencent = Tencent.createInstance("101883880", getApplicationContext());
    }

    private Tencent tencent;

    @Override
    protected boolean useCustomLayout() {
        return true;
    }

    public Tencent getTencent() {
        return tencent;
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before the default back handling closes the activity or pops its
        // back stack.
        InputMethodUtil.hideActivitySoftInput(this);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 回调
        BaiduLogin.getInstance().onActivityResult(requestCode, resultCode, data);
        // This relies on loginFragment having been set in onCreate. Both Tencent calls are skipped
        // when the fragment has no QQ listener.
        LoginNewUserFragment.BaseUiListener listener = loginFragment.getQqListener();
        if (listener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
            tencent.onActivityResult(requestCode, resultCode, data);
        }
        // Cancelled or failed results reach only the SDK helpers above, never
        // handleActivityResult.
        if (resultCode == Activity.RESULT_OK) {
            loginFragment.handleActivityResult(requestCode, data);
        }
    }
}
