/*
 * Lets a signed-in user change their password by entering the old password, a new one and a
 * confirmation. Text watchers on the three fields keep the clear and visibility icons in step with
 * the text. They enable the submit button only while all three fields hold at least eight
 * characters after trimming. A click handler then validates the input and hands it to the
 * presenter, which reports back through the BindPhoneView callbacks: success logs the user out and
 * opens the login screen, while failure or error shows a message. The submitReady flag blocks a
 * second submission until one of those callbacks runs.
 */
package com.brivitor.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.xiaoneng.uiapi.Ntalker;

import com.alibaba.fastjson.JSONObject;
import com.billy.cc.core.component.CC;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.bizlibrary.uibase.activity.BaseMvpActivity;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.user.R;
import com.brivitor.user.R2;
import com.brivitor.user.presenter.ChangePasswordPresenter;
import com.brivitor.user.presenter.impl.ChangePasswordPresenterImpl;
import com.brivitor.user.view.BindPhoneView;

public class ChangePasswordActivity extends BaseMvpActivity implements BindPhoneView {
    /**
     * Set by the text watchers. Each flag is true while its field holds at least eight characters
     * after trimming, and the submit button is enabled only when all three are true.
     */
    private boolean oldPwdValid = false;
    private boolean newPwdValid = false;
    private boolean confirmPwdValid = false;
    /**
     * Cleared when a request is sent and set back by each presenter callback, so repeated clicks
     * during a pending request are ignored.
     */
    private boolean submitReady = true;
    ImageView customServiceView;

    @Override
    protected AbsPresenter initPresenter() {
        // Delegates to createPresenter so a subclass can supply another ChangePasswordPresenter;
        // submitChange casts mPresenter to that type.
        return createPresenter();
    }

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "");
        findViewById(R.id.toolbar).setBackgroundColor(getResources().getColor(R.color.basic_white));
        // Both calls dereference bound view fields, so they must run after those fields have been
        // set.
        bindTextWatchers();
        initCustomService();
    }

    @BindView(R2.id.change_password)
    Button mChangePassword;

    @BindView(R2.id.delete_pwd)
    ImageView mDeletePwd;
    @BindView(R2.id.delete_pwd_confirm)
    ImageView mDeletePwdConfirm;
    @BindView(R2.id.old_delete_pwd)
    ImageView mOldDeletePwd;
    @BindView(R2.id.password_is_visible)
    ImageView mPasswordVisible;

    @BindView(R2.id.old_password_is_visible)
    ImageView mOldPasswordVisible;
    @BindView(R2.id.password_is_visible_confirm)
    ImageView mPasswordVisibleConfirm;
    @BindView(R2.id.old_password)
    AutoCompleteTextView mOldPassword;
    @BindView(R2.id.password)
    AutoCompleteTextView mNewPassword;
    @BindView(R2.id.password_confirm)
    AutoCompleteTextView mAgainNewPassword;

    private String oldPwd;
    private String newPwd;
    private String confirmPwd;

    private void initCustomService() {
        customServiceView = findViewById(R.id.custom_service);
        customServiceView.setVisibility(View.VISIBLE);
        customServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a tap that follows another too quickly, then hides the keyboard before
                // opening the service center.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                InputMethodUtil.hideActivitySoftInput(ChangePasswordActivity.this);
                GlobalJumpUtil.launchMainServiceCenter(mContext);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the icon reflects the shared customerBadge value even if
        // another screen changed it meanwhile.
        refreshCustomServiceIcon();
    }

    private void refreshCustomServiceIcon() {
        Object customerBadge = CCSharedData.getUserData("customerBadge");
        // A stored value of "0" selects the icon with a badge. Null or any other value, such as
        // the "1" written after a successful change, selects the plain icon.
        if (null != customerBadge && "0".equals(customerBadge.toString())) {

            if (null != customServiceView) {
                customServiceView.setImageResource(R.drawable.basic_icon_custom_service_with_badge);
            }

        } else {
            if (null != customServiceView) {
                customServiceView.setImageResource(R.drawable.base_icon_custom_service);

            }
        }
    }

    /* 设置内容 */
    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    protected int getMainViewLayoutId() {
        return R.layout.user_fragment_change_password;
    }

    @OnClick({R2.id.change_password, R2.id.delete_pwd, R2.id.password_is_visible,
            R2.id.old_delete_pwd, R2.id.old_password_is_visible, R2.id.delete_pwd_confirm,
            R2.id.password_is_visible_confirm
    })
    public void onViewClicked(View view) {
        // Shared handler for the submit button and the six clear and visibility icons, which are
        // told apart by view id.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.change_password) {
            oldPwd = mOldPassword.getText().toString();
            newPwd = mNewPassword.getText().toString();
            confirmPwd = mAgainNewPassword.getText().toString();
            // Checks run in this order and stop at the first failure with one toast. They are: old
            // password empty, new password empty, confirmation different from the new password,
            // then a new password that StringHelper.checkPassWordNO rejects.
            if ("".equals(oldPwd)) {
                ToastHelper.show(getResources().getString(R.string.user_must_fill_in_old_password));
                return;
            }
            if ("".equals(newPwd)) {
                ToastHelper.show(getResources().getString(R.string.user_must_fill_in_password));
                return;
            }
            // Exact comparison, so "abcd1234" and "abcd1234 " count as different.
            if (!newPwd.equals(confirmPwd)) {
                ToastHelper.show(getResources().getString(R.string.user_password_and_confirm_inconsistent));
                return;
            }
            if (!StringHelper.checkPassWordNO(newPwd)) {
                ToastHelper.show(getResources().getString(R.string.user_check_password_number));
                return;
            }

            // Only the first valid click since the last callback submits; submitReady stays false
            // until the presenter answers.
            if (submitReady) {
                submitReady = false;
                //这里提交
                submitChange(oldPwd, newPwd, confirmPwd);
            } else {
                return;
            }
        } else if (id == R.id.delete_pwd) {
            // Each icon acts on its own field: delete icons clear that field's text, and eye icons
            // switch it between hidden and shown password text.
            clearInput(mNewPassword, mPasswordVisible);
        } else if (id == R.id.password_is_visible) {
            togglePasswordVisibility(mNewPassword, mPasswordVisible);
        } else if (id == R.id.old_delete_pwd) {
            clearInput(mOldPassword, mOldPasswordVisible);
        } else if (id == R.id.old_password_is_visible) {
            togglePasswordVisibility(mOldPassword, mOldPasswordVisible);
        } else if (id == R.id.delete_pwd_confirm) {
            clearInput(mAgainNewPassword, mPasswordVisibleConfirm);
        } else if (id == R.id.password_is_visible_confirm) {
            togglePasswordVisibility(mAgainNewPassword, mPasswordVisibleConfirm);
        }
    }

    /**
     * Three watchers of the same shape. Each updates its field's icons and validity flag, and
     * enables the button only when the other two flags are already true.
     */
    private void bindTextWatchers() {
        mOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateIconVisibility(mOldPassword, mOldPasswordVisible, mOldDeletePwd);
                // Example: typing "abc12345" (8 characters) sets oldPwdValid, and if the other two
                // flags are true the button turns on. Deleting one character drops the length to
                // 7, which disables the button and clears the flag.
                if (mOldPassword.getText().toString().trim().length() >= 8) {
                    oldPwdValid = true;
                    if (newPwdValid && confirmPwdValid) {
                        enableSubmitButton();
                    }
                } else {
                    // Disables without looking at the other flags, since any field under eight
                    // characters is enough to block submission.
                    disableSubmitButton();
                    oldPwdValid = false;
                }
            }
        });
        mNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateIconVisibility(mNewPassword, mPasswordVisible, mDeletePwd);
                if (mNewPassword.getText().toString().trim().length() >= 8) {
                    newPwdValid = true;
                    if (oldPwdValid && confirmPwdValid) {
                        enableSubmitButton();
                    }
                } else {
                    disableSubmitButton();
                    newPwdValid = false;
                }
            }
        });
        mAgainNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateIconVisibility(mAgainNewPassword, mPasswordVisibleConfirm, mDeletePwdConfirm);
                if (mAgainNewPassword.getText().toString().trim().length() >= 8) {
                    confirmPwdValid = true;
                    if (newPwdValid && oldPwdValid) {
                        enableSubmitButton();
                    }
                } else {
                    disableSubmitButton();
                    confirmPwdValid = false;
                }
            }
        });
    }

    /**
     * The eye icon is hidden for empty text and shown otherwise, and the delete icon follows the
     * same rule when present. Example: text "" gives both GONE, while text "a" gives both VISIBLE.
     */
    private void updateIconVisibility(AutoCompleteTextView input, ImageView eyeIcon, ImageView deleteIcon) {
        if (input == null) return;
        if (input != null && input.getText().toString().length() == 0) {
            eyeIcon.setVisibility(View.GONE);
        } else {
            eyeIcon.setVisibility(View.VISIBLE);
        }
        if (deleteIcon == null) return;
        if (input != null && input.getText().toString().length() > 0) {
            deleteIcon.setVisibility(View.VISIBLE);
        } else {
            deleteIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The background drawable changes along with the enabled state, so the button's look matches
     * whether it accepts clicks.
     */
    private void enableSubmitButton() {
        mChangePassword.setEnabled(true);
        mChangePassword.setBackgroundResource(R.drawable.user_bg_fillet_red_side_white);
    }

    private void disableSubmitButton() {
        mChangePassword.setEnabled(false);
        mChangePassword.setBackgroundResource(R.drawable.basic_bg_fillet_brown);
    }

    private void submitChange(String oldPwd, String newPwd, String confirmPwd) {
        ((ChangePasswordPresenter) mPresenter).changePassword(oldPwd, newPwd, confirmPwd);
    }

    /**
     * The eye is made visible first, but setText("") then fires the field's watcher. The watcher
     * sees empty text and hides both the eye and the delete icon, so both end up GONE.
     */
    private void clearInput(AutoCompleteTextView input, ImageView eye) {
        if (input == null || eye == null) return;

        eye.setVisibility(View.VISIBLE);
        input.setText("");
    }

    private void togglePasswordVisibility(AutoCompleteTextView input, ImageView eye) {
        if (input == null || eye == null) return;

        // 144: visible password text, 129: hidden password text
        if (input.getInputType() == 144) {
            input.setInputType(129);
            eye.setImageResource(R.drawable.user_icon_password_gone);
            // Moves the cursor to the end of the text after the input type change; both branches
            // do this.
            input.setSelection(input.getText().length());
        } else {
            input.setInputType(144);
            eye.setImageResource(R.drawable.user_icon_password_visible);
            input.setSelection(input.getText().length());
        }
    }

    @Override
    public void onBindPhoneSuccess() {
        ToastHelper.show("修改密码成功,需要重新登录");
        //切换登录状态
        Rlog.e("tao_game", "loginOut changePwdSuccess:");
        // Sends the "tao_game_login_out" purpose to the WebViewComponent through CC with action
        // "tao_game_fragment", synchronously via call().
        CC.obtainBuilder("WebViewComponent").setActionName("tao_game_fragment").setContext(mContext).addParam("purpose_name", "tao_game_login_out").build().call();
        //登出
        Ntalker.getBaseInstance().logout();
        CCSPUtil.put(mContext, "Auto_login", false);
        //切换
        GlobalUtil.needRefreshPersonalInfo = true;
        GlobalUtil.needRefreshPadList = true;
        GlobalUtil.needRefreshTaskList = true;
        GlobalUtil.needRefreshMessageList = true;
        GlobalUtil.needRefreshCustomerService = true;
        CCSharedData.setUserData("customerBadge", "1");
        launchActivity(LoginActivity.getStartIntent(mContext, "-1", "welcome"));
        setResult(RESULT_OK);
        finish();
        // Reset after finish(), keeping the rule that every presenter callback releases the submit
        // lock.
        submitReady = true;
    }

    @Override
    public void onBindPhoneFail(String data) {
        // Shows the message passed by the presenter and lets the user submit again.
        ToastHelper.show(data);
        submitReady = true;
    }

    @Override
    public void onBindPhoneError(JSONObject response) {
        // On a session timeout this opens the login screen and finishes, yet execution continues
        // to show resultInfo and pass resultCode on below.
        if (SessionUtil.isSessionTimeout(mContext, response)) {
            launchActivity(LoginActivity.getStartIntent(mContext, "-1", "welcome"));
            finish();
        }
        ToastHelper.show(response.getString("resultInfo"));
        UpdateApkUtil.getInstance(getSupportFragmentManager()).isNeedUpdata(response.getInteger("resultCode"));
        submitReady = true;
    }

    /**
     * Protected factory used by initPresenter; the returned object must implement
     * ChangePasswordPresenter for the cast in submitChange to succeed.
     */
    protected ChangePasswordPresenter createPresenter() {
        return new ChangePasswordPresenterImpl();
    }
}
