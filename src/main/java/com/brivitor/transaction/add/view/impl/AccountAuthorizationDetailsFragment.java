/*
 * Shows the details of one pad authorization grant and lets the user cancel it. A GrantListBean
 * and a back flag arrive through the arguments Bundle built by newInstance, and onActivityCreated
 * reads them and fills the views. Tapping the confirm view opens a dialog whose OK button shows
 * the progress bar and asks the GrantCancelPresenter from initPresenter to cancel the grant by pad
 * code. The JSON result callbacks hide the progress bar, toast resultInfo, and on success close
 * the activity and open the next screen.
 */
package com.brivitor.transaction.add.view.impl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;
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
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;
import com.brivitor.transaction.add.activity.AuthorizationManageActivity;
import com.brivitor.transaction.add.presenter2.GrantCancelPresenter;
import com.brivitor.transaction.add.presenter.GrantCancelPresenterImpl;
import com.brivitor.transaction.add.view.AddOrderView;

public class AccountAuthorizationDetailsFragment extends BaseMvpFragment implements AddOrderView {

    @BindView(R2.id.progress)
    ProgressBar mProgressBar;
    @BindView(R2.id.confirm_authorization)
    TextView mConfirm;
    @BindView(R2.id.pad_name)
    TextView mPadName;
    @BindView(R2.id.pad_code)
    TextView mPadCode;
    @BindView(R2.id.pad_left_time)
    TextView mPadLeftTime;
    @BindView(R2.id.authorization_title)
    TextView mAuthorizationTitle;
    @BindView(R2.id.authorization_account)
    TextView mAuthorizationAccount;
    @BindView(R2.id.tv_grant_authority)
    TextView mGrantAuthority;
    @BindView(R2.id.tv_grant_expire_time)
    TextView mExpireTime;
    /**
     * Grant being shown; null until onActivityCreated reads it, and it stays null if the arguments
     * lack it.
     */
    private GrantListBean grantListBean;
    Unbinder unbinder;
    private BasicDialog dialog;
    /**
     * Chooses where onLoadSuccess goes: true returns to the main screen, false opens the
     * authorization manager.
     */
    private Boolean backState;

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragment_account_authorization_details;
    }

    @Override
    protected void inflateView(View viewGroup) {

    }


    /**
     * Both values are stored under the exact keys onActivityCreated reads back, so renaming a key
     * on only one side loses the value.
     */
    public static AccountAuthorizationDetailsFragment newInstance(GrantListBean bean, Boolean backState) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("GrantListBean", bean);
        bundle.putSerializable("backState", backState);
        AccountAuthorizationDetailsFragment fragment = new AccountAuthorizationDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        grantListBean = (GrantListBean) getArguments().getSerializable("GrantListBean");
        // getBoolean returns false when null was stored, so a null backState argument behaves as
        // false.
        backState = getArguments().getBoolean("backState");
        // Without a grant, nothing is filled in and the progress bar keeps its layout visibility.
        if (grantListBean == null) {
            return;
        }
        showDetails();
    }

    private void showDetails() {
        mProgressBar.setVisibility(View.GONE);
        mPadName.setText(grantListBean.getPadName());
        mPadCode.setText(grantListBean.getPadCode());
        mPadLeftTime.setText(grantListBean.getLeftOnlineTime() + "");
        // Without a grant bean, the account, expiry, title and authority views keep their layout
        // text.
        if (grantListBean.getGrantBean() == null) {
            return;
        }
        mAuthorizationAccount.setText(grantListBean.getGrantBean().getmGrantAccount());
        mExpireTime.setText(grantListBean.getGrantBean().getmGrantExpireTime());
        // Type "2" picks the first title; any other value picks the second, including null,
        // because "2".equals(null) is false.
        if ("2".equals(grantListBean.getGrantBean().getGrantPadType())) {
            mAuthorizationTitle.setText(R.string.transaction_yet_account_authorization);
        } else {
            mAuthorizationTitle.setText(R.string.transaction_be_account_authorization);
        }
        String grantOperate = grantListBean.getGrantBean().getmGrantOperate();
        // Null is mapped to an empty string because switching on a null String throws
        // NullPointerException; values other than "1" and "2" leave the authority text unchanged.
        switch (grantOperate == null ? "" : grantOperate){
            case "1":
                mGrantAuthority.setText("可控制");
                break;
            case "2":
                mGrantAuthority.setText("仅观看");
                break;
        }
    }


    private void cancelAuthorization() {
        // The cast holds because initPresenter returns the GrantCancelPresenter built by
        // createPresenter; no request is sent before a grant has been loaded.
        if (mPresenter != null && grantListBean != null) {
            ((GrantCancelPresenter) mPresenter).cancelGrant(grantListBean.getPadCode());
        }

    }


    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void onLoadSuccess(JSONObject object) {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
        String resultInfo = object.getString("resultInfo");
        ToastHelper.show(resultInfo);
        // The hosting activity is closed first, and the branch below then chooses the next screen.
        super.finishActivity();
        if (backState){
            GlobalJumpUtil.launchMain(mContext);
            // Only the main-screen branch raises the global refresh flag; the manager branch
            // instead passes true to getStartIntent.
            GlobalUtil.needRefreshPadList = true;
            super.finishActivity();
        }else {
            launchActivity(AuthorizationManageActivity.getStartIntent(mContext,true));
        }

    }

    @Override
    public void cancelGrant(String msg) {
        // Only hides the progress bar; msg is not displayed.
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSubmitSuccess(JSONObject object) {
        // A timed-out session goes to login with result code "-1" and returns early, so no update
        // check, progress change or toast happens.
        if (SessionUtil.isSessionTimeout(mContext, object)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
            return;
        }
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(object.getInteger("resultCode"));
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
        String resultInfo = object.getString("resultInfo");
        ToastHelper.show(resultInfo);
    }

    /**
     * Protected so a subclass can supply a different GrantCancelPresenter; initPresenter returns
     * whatever this method builds.
     */
    protected GrantCancelPresenter createPresenter() {
        return new GrantCancelPresenterImpl();
    }


    @OnClick(R2.id.confirm_authorization)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.confirm_authorization) {
            dialog = new BasicDialog();
            dialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                @Override
                public void onOkClicked() {
                    // The progress bar stays visible from the OK tap until a result callback hides
                    // it.
                    mProgressBar.setVisibility(View.VISIBLE);
                    cancelAuthorization();
                }
            });
            dialog.setCancelable(false);
            String content = null;
            // Uses the same type "2" test as showDetails to choose the prompt, and a missing grant
            // bean gets the plain prompt.
            if (grantListBean.getGrantBean() != null
                    && ("2").equals(grantListBean.getGrantBean().getGrantPadType())) {
                content = "是否确认取消授权并通知授权用户";
            } else {
                content = "确定取消授权？";
            }
            // Passes the prompt and the OK and cancel labels; the remaining slots are left null.
            openDialog(this, dialog, dialog.getArgumentsBundle(
                    11, content, null, null
                    , null, "确定", "取消"));
        }
    }
}
