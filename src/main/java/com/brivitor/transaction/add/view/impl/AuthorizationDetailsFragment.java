/*
 * Shows the details of one pad's authorization code, taken from the GrantListBean passed to
 * newInstance, and lets the user copy an unused code or cancel the grant. populateViews fills the
 * fields based on the code's status and picks the text for the confirm dialog. Confirming sends
 * cancelGrant with the pad code to the presenter. The canConfirm flag stops a second dialog from
 * opening while a request is pending, and each result callback resets it. backState decides
 * whether success returns to the main screen or reopens the authorization manage screen.
 */
package com.brivitor.transaction.add.view.impl;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.GrantListBean;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.bizlibrary.uibase.dialog.BasicDialog;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.ClipboardUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.transaction.R;
import com.brivitor.transaction.add.activity.AuthorizationManageActivity;
import com.brivitor.transaction.add.presenter2.GrantCancelPresenter;
import com.brivitor.transaction.add.presenter.GrantCancelPresenterImpl;
import com.brivitor.transaction.add.view.AddOrderView;

/**
 * 授权页面
 */

public class AuthorizationDetailsFragment extends BaseMvpFragment implements AddOrderView {
    Unbinder unbinder;

    @BindView(R.id.confirm_authorization)
    TextView mConfirm;

    @BindView(R.id.authorization_account)
    TextView mAuthorizationAccount;

    @BindView(R.id.authorization_code)
    TextView mAuthorizationCode;
    @BindView(R.id.pad_name)
    TextView mPadName;

    @BindView(R.id.pad_code)
    TextView mPadCode;

    @BindView(R.id.expire_time_name)
    TextView mExpireTimeName;

    @BindView(R.id.grant_authority)
    TextView mGrantAuthority;

    @BindView(R.id.pad_left_time)
    TextView mPadLeftTime;

    @BindView(R.id.grant_code_expire_time)
    TextView mGrantCodeExpireTime;

    @BindView(R.id.grant_code_state)
    TextView mGrantCodeState;

    @BindView(R.id.authorization_account_bar)
    RelativeLayout mAuthorizationAccountBar;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.copy_code)
    ImageView mCopyCode;


    /**
     * Replaced by a new dialog on each confirm tap.
     */
    private BasicDialog dialog;
    private GrantListBean grantBean;
    /**
     * Set in populateViews: by status "0" or "1", then overridden when the pad type is "2". For
     * any other status it stays null unless the pad type is "2".
     */
    private String confirmMessage;
    /**
     * Set to false when a cancel request is sent and back to true in onLoadSuccess, cancelGrant
     * and onSubmitSuccess, so at most one request is pending.
     */
    private Boolean canConfirm = true;

    private ClipboardManager clipboardManager;
    /**
     * 标记是否直接返回首页
     */
    private Boolean backState;

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * backState is unboxed by putBoolean, so a null value throws NullPointerException here.
     */
    public static AuthorizationDetailsFragment newInstance(GrantListBean bean, Boolean backState) {
        Bundle args = new Bundle();
        args.putSerializable("GrantListBean", bean);
        args.putBoolean("backState", backState);
        AuthorizationDetailsFragment fragment = new AuthorizationDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragment_authorization_code_details;
    }

    @Override
    protected void inflateView(View rootView) {
        bindViews(rootView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the arguments written by newInstance, so the fragment must be created through it.
        // getBoolean gives false if the key is missing.
        grantBean = (GrantListBean) getArguments().getSerializable("GrantListBean");
        backState = getArguments().getBoolean("backState");

        // With no bean the views stay empty and the progress bar keeps showing.
        if (grantBean == null) {
            return;
        }
        populateViews();
    }

    private void populateViews() {
        if (grantBean == null) {
            return;
        }
        mPadName.setText(grantBean.getPadName());
        mPadCode.setText(grantBean.getPadCode());

        mPadLeftTime.setText(grantBean.getLeftOnlineTime() + "");


        // Without an inner grant record the method returns before the progress bar is hidden, so
        // it stays visible.
        if (grantBean.getGrantBean() == null) {
            return;
        }

        mAuthorizationCode.setText(grantBean.getGrantBean().getmGrantCode());

        String grantOperate = grantBean.getGrantBean().getmGrantOperate();
        // A null value is mapped to "" so the switch does not throw; any value other than "1" or
        // "2" leaves the authority text unchanged.
        switch (grantOperate == null ? "" : grantOperate) {
            case "1":
                mGrantAuthority.setText("可控制");
                break;
            case "2":
                mGrantAuthority.setText("仅观看");
                break;
        }

        // "0" shows the copy icon and hides the account row; "1" does the reverse and shows the
        // masked account and the grant expiry. Any other status changes neither.
        switch (grantBean.getGrantBean().getmGrantCodeStatus()) {
            case "0":
                mGrantCodeState.setText("未使用");
                mCopyCode.setVisibility(View.VISIBLE);
                mAuthorizationAccountBar.setVisibility(View.GONE);
                mGrantCodeExpireTime.setText(grantBean.getGrantBean().getmGrantCodeExpireTime());
                confirmMessage = "确认清除授权码？";
                mConfirm.setText("清除授权码");
                break;
            case "1":
                mGrantCodeState.setText("已使用");
                mCopyCode.setVisibility(View.GONE);
                mAuthorizationAccountBar.setVisibility(View.VISIBLE);
                String account = grantBean.getGrantBean().getmGrantAccount();
                Rlog.d("authorization", "account:" + account);

                if (!TextUtils.isEmpty(account)) {
                    // The four characters at positions 3 to 6 are replaced with stars:
                    // "13812345678" becomes "138****5678".
                    account = account.replace(account.substring(3, 7), "****");
                    mAuthorizationAccount.setText(account);
                } else {
                    mAuthorizationAccount.setText("");
                }
                mExpireTimeName.setText(getResources().getString(R.string.transaction_grant_expire_time));
                mGrantCodeExpireTime.setText(grantBean.getGrantBean().getmGrantExpireTime());
                confirmMessage = "确认取消授权码？";
                break;
        }
        // Checked after the status switch, so for pad type "2" this message wins over either
        // status message.
        if ("2".equals(grantBean.getGrantBean().getGrantPadType())) {
            confirmMessage = "是否确认取消授权并通知授权用户";
        }
        mProgressBar.setVisibility(View.GONE);
    }


    @OnClick({R.id.confirm_authorization, R.id.copy_code})
    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        // The confirm dialog opens only while no cancel request is pending. Otherwise the tap is
        // ignored.
        if (id == R.id.confirm_authorization) {
            if (canConfirm) {
                dialog = new BasicDialog();
                dialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                    @Override
                    public void onOkClicked() {
                        mProgressBar.setVisibility(View.VISIBLE);
                        // Cleared before the request, so taps made while it runs do nothing.
                        canConfirm = false;
                        clearGrantCode();
                    }
                });
                dialog.setCancelable(false);
                openDialog(AuthorizationDetailsFragment.this, dialog,
                        dialog.getArgumentsBundle(11,
                                confirmMessage,
                                null, null, null,
                                "确定", "取消"));
            }
        } else if (id == R.id.copy_code) {
            if (getActivity() != null) {
                // Copies the raw code, not any masked text.
                ClipboardUtil.copy2Board(getActivity(), grantBean.getGrantBean().getmGrantCode());
                ToastHelper.show("已经复制到剪贴板");
            }
        }
    }

    /**
     * 清除授权码
     */
    private void clearGrantCode() {
        ((GrantCancelPresenter) mPresenter).cancelGrant(grantBean.getPadCode());
    }

    @Override
    public void onLoadSuccess(JSONObject json) {
        ToastHelper.show(json.getString("resultInfo"));
        canConfirm = true;
        mProgressBar.setVisibility(View.GONE);
        // backState is always set by onActivityCreated before any request can be made, so unboxing
        // it here cannot meet a null.
        if (backState) {
            GlobalJumpUtil.launchMain(mContext);
            // The pad list is flagged for refresh so the main screen reloads it after this
            // activity finishes.
            GlobalUtil.needRefreshPadList = true;
            super.finishActivity();
        } else {
            // On this branch the current activity is not finished.
            launchActivity(AuthorizationManageActivity.getStartIntent(mContext, true));
        }
    }

    @Override
    public void cancelGrant(String errorMsg) {
        mProgressBar.setVisibility(View.GONE);
        canConfirm = true;
        ToastHelper.show(getResources().getString(R.string.basic_connect_to_server_fail));
    }

    @Override
    public void onSubmitSuccess(JSONObject json) {
        mProgressBar.setVisibility(View.GONE);
        canConfirm = true;
        // The flag and spinner are reset before the session check, so they are correct even when
        // the user is sent to login.
        if (SessionUtil.isSessionTimeout(mContext, json)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
            return;
        }
        ToastHelper.show(json.getString("resultInfo"));
        // The resultCode, which may be null, is passed to the update check after the toast.
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(json.getInteger("resultCode"));
    }

    /**
     * Called by initPresenter; clearGrantCode casts mPresenter to GrantCancelPresenter, so an
     * override must return that type.
     */
    protected GrantCancelPresenter createPresenter() {
        return new GrantCancelPresenterImpl();
    }

    private void bindViews(View rootView) {
    }
}
