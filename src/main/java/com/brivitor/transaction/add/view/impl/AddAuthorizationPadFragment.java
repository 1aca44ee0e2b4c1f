/*
 * Lets the user enter an authorization code, tick the agreement box and submit the code through a
 * GrantPadPresenter, then reacts to the presenter's callbacks. On inflate it installs a keyboard
 * listener that lifts the form container by the keyboard height. It then asks the presenter
 * whether a valid code is needed, without waiting for any user action. Submission goes through
 * onViewClicked, which validates the input before calling getPadByGrantCode. Responses come back
 * through onSubmitSuccess, onRefreshSuccess and onCheckSuccess: a session timeout sends the user
 * to login, and a successful check flags the pad list for refresh and opens the main screen.
 */
package com.brivitor.transaction.add.view.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.bean.VerifyCodeStyleBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.sys.KeyBoardHelper;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;
import com.brivitor.transaction.add.dialog.AuthorizationDialog;
import com.brivitor.transaction.add.presenter2.GrantPadPresenter;
import com.brivitor.transaction.add.presenter.GrantPadPresenterImpl;
import com.brivitor.transaction.add.view.AddDeviceView;

/**
 * 添加授权运营码通过授权码授权界面
 */
@Deprecated
public class AddAuthorizationPadFragment extends BaseMvpFragment implements AddDeviceView {
    @BindView(R2.id.authorization_code)
    EditText mInputCode;
    @BindView(R2.id.brivitor_agreement)
    TextView mTvAgreement;
    @BindView(R2.id.is_agree_ctrl)
    CheckBox mIsAgreeCtrl;
    @BindView(R2.id.contetn)
    LinearLayout mContent;
    @BindView(R2.id.apply)
    Button mApply;
    @BindView(R2.id.authorization_fragmentContainer)
    LinearLayout authorizationFragmentContainer;
    private AuthorizationDialog authorizationDialog;

    @Override
    protected AbsPresenter initPresenter() {
        // Delegates to the protected factory so a subclass can supply another presenter; the
        // result must be a GrantPadPresenter because later calls cast mPresenter to that type.
        return isGrantNeedValidCode();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragment_add_authorization_pad;
    }


    @Override
    protected void inflateView(View rootView) {
        initViews(rootView);
        // The helper is created and started before the listener is attached, and keyBoardListener
        // already exists here because it is set by a field initializer.
        keyBoardHelper = new KeyBoardHelper(getActivity());
        keyBoardHelper.onCreate();
        keyBoardHelper.setOnKeyBoardStatusChangeListener(keyBoardListener);
        // Queries the presenter as soon as the view is built, with no user action needed.
        requestAuthorizationInfo();
    }

    private void requestAuthorizationInfo() {
        ((GrantPadPresenter) mPresenter).isGrantNeedValidCode();
    }

    @OnClick({R2.id.brivitor_agreement, R2.id.apply})
    public void onViewClicked(View view) {
        // Drops a tap that ClickUtil judges too soon after the previous one, before any other
        // check runs.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        // Only the apply button has handling here. The input is trimmed, so a code made only of
        // spaces counts as empty and shows a toast without submitting.
        if (view.getId() == R.id.apply) {
            if (mInputCode.getText().toString().trim().isEmpty()) {
                ToastHelper.show("授权码不能为空");
                return;
            }
            // With a non-empty code, submission also needs the agreement box ticked; otherwise a
            // toast is shown and nothing is sent.
            if (mIsAgreeCtrl.isChecked()) {
                submitAuthorizationCode();
            } else {
                //没有勾选，不能提交
                ToastHelper.show("需要同意协议");
                return;
            }
        }
    }

    private void submitAuthorizationCode() {
        // The trimmed code is the only real argument: the four other string parameters are passed
        // empty and the last one is 1.
        String inputCode = mInputCode.getText().toString().trim();
        ((GrantPadPresenter) mPresenter).getPadByGrantCode(inputCode, "", "", "", "", 1);
    }

    @Override
    public void onSubmitSuccess(JSONObject retvel) {
        // A timed-out session shows the server's resultInfo, opens login with result code "-1" and
        // closes this activity, skipping the update check.
        if (SessionUtil.isSessionTimeout(mContext, retvel)) {
            ToastHelper.show(retvel.getString("resultInfo"));
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
            return;
        }

        // Otherwise the response's resultCode is passed to UpdateApkUtil's isNeedUpdata.
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(retvel.getInteger("resultCode"));

    }

    @Override
    public void onCheckSuccess(JSONObject retvel) {
        ToastHelper.show(retvel.getString("resultInfo"));
        // Hiding the soft keyboard may throw; the failure is swallowed so the jump to the main
        // screen still happens.
        try {
            InputMethodUtil.hideActivitySoftInput(getActivity());
        } catch (Exception ex) {
        }
        GlobalJumpUtil.launchMain(mContext);
        // Sets the global flag so the pad list is reloaded, then finishes this activity.
        GlobalUtil.needRefreshPadList = true;
        super.finishActivity();
    }

    @Override
    public void onCheckFailed(String msg) {
    }

    @Override
    public void onSubmitFailed(String msg) {
        // Every failure shows the generic connect-to-server message from resources; the msg
        // argument is not displayed.
        ToastHelper.show(getResources().getString(R.string.basic_connect_to_server_fail));
    }

    @Override
    public void onRefreshSuccess(JSONObject retvel) {
        // resultCode must be present, since intValue is called on it directly. A value of -8888
        // shows the maintenance message and returns before the session and update checks.
        if (retvel.getInteger("resultCode").intValue() == -8888) {
            //服务器维护
            ToastHelper.show(getResources().getString(R.string.base_server_in_maintenance));
            return;
        }
        if (SessionUtil.isSessionTimeout(mContext, retvel)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
            return;
        }
        // Both branches show resultInfo. When validCodeUrl is present, a full URL is also built
        // from the stored hostUrl (defaulting to AppBuildConfig.HOST_ADDRESS), then "/fingerauth",
        // then that path.
        String validCodeUrl = retvel.getString("validCodeUrl");
        if (validCodeUrl == null) {
            ToastHelper.show(retvel.getString("resultInfo"));
        } else {
            ToastHelper.show(retvel.getString("resultInfo"));
            String codeUrlPrefix = CCSPUtil.get(mContext, "hostUrl", AppBuildConfig.HOST_ADDRESS);
            String codeUrl = codeUrlPrefix + "/fingerauth" + retvel.getString("validCodeUrl");
        }
        // Reached only when the response was neither maintenance nor a session timeout.
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(retvel.getInteger("resultCode"));
    }

    @Override
    public void onLoadSuccess(JSONObject result) {
        String codeUrlPrefix = CCSPUtil.get(mContext, "hostUrl", AppBuildConfig.HOST_ADDRESS);
        String codeUrl = codeUrlPrefix + "/fingerauth" + result.getString("validCodeUrl");
    }

    @Override
    public void onLoadFailed(String error) {
    }

    private void initViews(View v) {
    }

    /**
     * Protected factory used by initPresenter; overriding it changes the presenter that the whole
     * fragment talks to.
     */
    protected GrantPadPresenter isGrantNeedValidCode() {
        return new GrantPadPresenterImpl();
    }

    @Override
    public void showVerifyCodeStyle(VerifyCodeStyleBean codeStyleBean, boolean isFromAddDevice) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private KeyBoardHelper keyBoardHelper;
    /**
     * Moves the form container above the soft keyboard by changing its bottom margin; its layout
     * params must be MarginLayoutParams for the casts to hold.
     */
    private KeyBoardHelper.OnKeyBoardStatusChangeListener keyBoardListener = new KeyBoardHelper.OnKeyBoardStatusChangeListener() {
        @Override
        public void onKeyBoardPop(int keyBoardHeight) {

            // Heights under 250 are ignored and leave the margin as it is: for example, 180 does
            // nothing, while 600 sets bottomMargin to 600.
            if (keyBoardHeight < 250) {
                return;
            }
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) authorizationFragmentContainer.getLayoutParams();
            params.bottomMargin = keyBoardHeight;
            authorizationFragmentContainer.setLayoutParams(params);
        }

        @Override
        public void onKeyBoardClose(int oldKeyBoardHeight) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) authorizationFragmentContainer.getLayoutParams();
            // Closing always resets the margin to 0, whatever the old height was.
            params.bottomMargin = 0;
            authorizationFragmentContainer.setLayoutParams(params);
        }
    };


}
