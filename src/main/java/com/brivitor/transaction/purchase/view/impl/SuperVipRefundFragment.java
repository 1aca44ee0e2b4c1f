/*
 * Shows a super VIP refund screen for the pad named by the "padCode" intent extra, in one of two
 * modes chosen through setRefundMode before the view is built. In status mode it queries and
 * displays an existing refund's progress. In the other mode it queries a refund quote and lets the
 * user toggle auto renewal and submit a refund. Requests go through a SuperVipRefundPresenter, and
 * replies come back through the PurchaseSummaryView callbacks, which parse JSON into refundInfo
 * and bind it to the views. The flags autoRenewRequesting and applyRefundEnabled are raised before
 * a request and lowered by the callbacks, so a second change or submission is refused while one is
 * pending.
 */
package com.brivitor.transaction.purchase.view.impl;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.CommonJsonUtil;
import com.brivitor.basic.bean.RefundInfoBean;
import com.brivitor.basic.bean.StandardDto;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.http.NetworkInitor;
import com.brivitor.basic.helper.RollPollingHelper;
import com.brivitor.bizlibrary.uibase.dialog.BasicDialog;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;
import com.brivitor.transaction.purchase.dialog.AutoRechargeDialog;
import com.brivitor.transaction.purchase.dialog.RefundFeeDialog;
import com.brivitor.transaction.purchase.presenter.SuperVipRefundPresenter;
import com.brivitor.transaction.purchase.presenter.impl.RefundPresenterImpl;
import com.brivitor.transaction.purchase.view.PurchaseSummaryView;

import java.util.ArrayList;

public class SuperVipRefundFragment extends BaseMvpFragment implements PurchaseSummaryView {

    @BindView(R2.id.refund_state)
    TextView mRefundState;
    @BindView(R2.id.refund_state_bar)
    LinearLayout mRefundStateBar;
    @BindView(R2.id.refund_time)
    TextView mRefundTime;
    @BindView(R2.id.refund_time_bar)
    LinearLayout mRefundTimeBar;
    @BindView(R2.id.buy_time)
    TextView mBuyTime;
    @BindView(R2.id.using_time)
    TextView mUsingTime;
    @BindView(R2.id.reason_poundage)
    TextView mReasonPoundage;
    @BindView(R2.id.actual_refund_amount)
    TextView mActualRefundAmount;
    @BindView(R2.id.auto_recharge_svip)
    TextView mAutoRechargeSvip;
    @BindView(R2.id.auto_recharge_item)
    LinearLayout mAutoRechargeItem;
    @BindView(R2.id.refund_information)
    LinearLayout mRefundInformation;
    @BindView(R2.id.bank_name)
    TextView mBankName;
    @BindView(R2.id.payee)
    TextView mPayee;
    @BindView(R2.id.payment_account)
    TextView mPaymentAccount;
    @BindView(R2.id.payment_phone)
    TextView mPayPhone;
    @BindView(R2.id.apply_refund)
    TextView mApplyRefund;
    @BindView(R2.id.apply_refund_bar)
    LinearLayout mApplyRefundBar;

    /**
     * Last parsed reply; each successful load replaces it, and bindRefundInfo reads it.
     */
    private RefundInfoBean refundInfo;
    /**
     * Fee standards taken from refundInfo on bind and handed to RefundFeeDialog when the fee row
     * is tapped; null until the first bind.
     */
    private ArrayList<StandardDto> standardDtos;
    /**
     * Boxed, so setRefundMode must be called before inflateView runs; initData and bindRefundInfo
     * unbox it, and a null would throw.
     */
    private Boolean refundMode;
    private AutoRechargeDialog autoRechargeDialog;
    /**
     * Overwritten from the server's autoRenew value on bind, and by the dialog's choice just
     * before the change request is sent.
     */
    private boolean autoRenew = true; // 默认自动续期
    /**
     * Copied from refundInfo on bind; userPadId keys the auto-renew request and expired is passed
     * to the auto-renew dialog.
     */
    private int userPadId;
    private boolean expired;
    private String padCode;
    /**
     * True while an auto-renew change is in flight; onDiscountLoaded, onPriceError and
     * onPointsLoaded clear it.
     */
    private boolean autoRenewRequesting = false;
    /**
     * Cleared when the user confirms a refund and set again by onItemLoaded, onTotalError and
     * onTaxLoaded, so confirming twice sends one request.
     */
    private boolean applyRefundEnabled = true;

    @Override
    protected AbsPresenter initPresenter() {

        return createPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragment_refund_super_vip;
    }

    @Override
    protected void inflateView(View view) {
        initViews(view);
        initData();
    }

    private void initViews(View view) {

    }

    /**
     * padCode must be read before either query, since both pass it to the presenter.
     */
    private void initData() {
        padCode = getActivity().getIntent().getStringExtra("padCode");

        if (refundMode) {
            queryRefundStatus();
        } else {
            queryRefundInfo();
        }
    }

    private void queryRefundStatus() {
        ((SuperVipRefundPresenter) mPresenter).queryRefundStatus(padCode);
    }

    private void queryRefundInfo() {
        ((SuperVipRefundPresenter) mPresenter).queryRefundInfo(padCode);
    }

    /**
     * Amounts are divided by 100f before display, so a fee of 1250 shows as 12.5 followed by the
     * unit text, and 1200 shows as 12.0.
     */
    private void bindRefundInfo() {
        mUsingTime.setText(refundInfo.getUseDay() + "天");
        mReasonPoundage.setText(refundInfo.getSvipRealFee() / 100f + "元");
        mActualRefundAmount.setText(refundInfo.getReturnFee() / 100f + "元");
        mBuyTime.setText(refundInfo.getBuyTime());
        mBankName.setText(refundInfo.getBankName());
        mPayee.setText(refundInfo.getBankUsername());
        mPayPhone.setText(refundInfo.getContactPhone());
        mPaymentAccount.setText(refundInfo.getBankCard());
        standardDtos = refundInfo.getStandardDtos();
        userPadId = refundInfo.getUserPadId();
        expired = refundInfo.isExpire();

        // Status mode hides the submit bar and auto-renew row and shows the status and apply-time
        // rows; quote mode does the reverse and also reveals the bank details block.
        if (refundMode) {
            mApplyRefundBar.setVisibility(View.GONE);
            mAutoRechargeItem.setVisibility(View.GONE);
            mRefundStateBar.setVisibility(View.VISIBLE);
            mRefundTimeBar.setVisibility(View.VISIBLE);

            mRefundTime.setText(refundInfo.getRefundApplyTime());

            // Each known status code maps to fixed text; a code outside -1 to 5 matches no case
            // and leaves the status text as it was.
            switch (refundInfo.getRefundStatus()) {
                case 2:
                    mRefundState.setText("退款申请受理中");
                    break;
                case 3:
                    mRefundState.setText("退款申请资料审核中");
                    break;
                case 4:
                    mRefundState.setText("退款成功");
                    break;
                case 0:
                    mRefundState.setText("退款申请已取消");
                    break;
                case -1:
                    mRefundState.setText("退款申请被退回");
                    break;
                case 1:
                    mRefundState.setText("退款申请已提交");
                    break;
                case 5:
                    mRefundState.setText("系统发起退款申请");
                    break;
            }
        } else {
            mRefundInformation.setVisibility(View.VISIBLE);
            mRefundTimeBar.setVisibility(View.GONE);
            mRefundStateBar.setVisibility(View.GONE);
            mAutoRechargeItem.setVisibility(View.VISIBLE);

            // Only the exact string "1" counts as auto renewal on; null or any other value shows
            // the off text and sets autoRenew false, which the dialog then starts from.
            if (refundInfo.getAutoRenew() == null || !"1".equals(refundInfo.getAutoRenew())) {
                mAutoRechargeSvip.setText("不自动续期");
                autoRenew = false;
            } else {
                mAutoRechargeSvip.setText("自动续期");
                autoRenew = true;
            }
        }
    }

    @OnClick({R2.id.refund_fee, R2.id.auto_recharge_svip, R2.id.apply_refund})
    public void onViewClicked(View view) {
        // Drops rapid repeat taps so the same dialog is not opened twice.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.refund_fee) {
            RefundFeeDialog refundFeeDialog = new RefundFeeDialog();
            openDialog(SuperVipRefundFragment.this, refundFeeDialog, refundFeeDialog.createArguments(standardDtos));
        } else if (id == R.id.auto_recharge_svip) {
            AutoRechargeDialog autoRechargeDialog = new AutoRechargeDialog();
            autoRechargeDialog.setAutoRechargeListener(new AutoRechargeDialog.AutoRechargeListener() {
                @Override
                public void onAutoRenewChanged(boolean checked) {
                    // A second change is refused while one is pending. autoRenew takes the new
                    // choice before the request, so the result callbacks can either confirm it or
                    // restore the label.
                    if (autoRenewRequesting) {
                        ToastHelper.show("请求中，请勿重复点击");
                        return;
                    }
                    autoRenewRequesting = true;

                    autoRenew = checked;

                    ((SuperVipRefundPresenter) mPresenter).setAutoRenew(userPadId, autoRenew);
                }
            });

            Bundle bundle = autoRechargeDialog.createArguments(autoRenew, expired);

            // Skips showing over a finishing or destroyed activity; isDestroyed exists only from
            // API 17, hence the version check.
            if (!(autoRechargeDialog.isAdded() || autoRechargeDialog.isVisible())) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getActivity().isDestroyed()) {
                    return;
                }
                // Arguments and target are attached only while this fragment is visible; otherwise
                // the dialog is still shown, but without them.
                if (bundle != null && isVisible() && !(autoRechargeDialog.isVisible()) && !(autoRechargeDialog.isAdded()) && !(autoRechargeDialog.isRemoving())) {
                    autoRechargeDialog.setArguments(bundle);
                    autoRechargeDialog.setTargetFragment(this, -1);
                }
                autoRechargeDialog.show(getFragmentManager(), autoRechargeDialog.getClass().getSimpleName());
            }
        } else if (id == R.id.apply_refund) {
            final BasicDialog basicDialog = new BasicDialog();
            basicDialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                @Override
                public void onOkClicked() {

                    // The flag drops before submitting, so a second OK press while the request is
                    // pending does nothing; a result callback raises it again.
                    if (applyRefundEnabled) {
                        applyRefundEnabled = false;
                        submitRefund();
                    }
                }
            });
            openDialog(SuperVipRefundFragment.this,
                    basicDialog, basicDialog.getArgumentsBundle(11,
                            mContext.getResources().getString(R.string.transaction_apply_for_a_refund),
                            null, null, null,
                            "确定", "取消"
                    )
            );
        }
    }

    private void submitRefund() {
        ((SuperVipRefundPresenter) mPresenter).applyRefund(padCode);
    }

    /**
     * initPresenter returns this value and every query casts mPresenter to
     * SuperVipRefundPresenter, so an override must return that type.
     */
    protected SuperVipRefundPresenter createPresenter() {
        return new RefundPresenterImpl();
    }

    public void setRefundMode(Boolean refundMode) {
        this.refundMode = refundMode;
    }

    /**
     * A null parse result leaves the screen as it was.
     */
    @Override
    public void onSummaryLoaded(JSONObject jsonObject) {
        refundInfo = CommonJsonUtil.parseSuperVipRefund(jsonObject);
        if (refundInfo != null) {
            bindRefundInfo();
        }
    }

    @Override
    public void onSummaryError(String msg) {
        // RollPollingHelper is given a callback that switches the network base URL to the one it
        // finds and then re-runs the status query.
        new RollPollingHelper(mContext, new RollPollingHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String newUrl) {
                NetworkInitor.setBaseUrl(mContext, newUrl);
                queryRefundStatus();
            }
        }, null);
    }

    @Override
    public void onSummaryExtra(JSONObject jsonObject) {
        // A session-timeout reply opens login with result code "-1" and closes the activity; any
        // other reply is ignored here.
        if (SessionUtil.isSessionTimeout(mContext, jsonObject)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finishActivity();
        }
    }

    @Override
    public void onTotalLoaded(JSONObject jsonObject) {
        refundInfo = CommonJsonUtil.parseSuperVipRefund(jsonObject);
        if (refundInfo != null) {
            bindRefundInfo();
        }
    }

    @Override
    public void onSummaryExtraError(String msg) {
        // Same recovery as onSummaryError, but the retry re-runs the refund quote query instead of
        // the status query.
        new RollPollingHelper(mContext, new RollPollingHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String newUrl) {
                NetworkInitor.setBaseUrl(mContext, newUrl);
                queryRefundInfo();
            }
        }, null);
    }

    @Override
    public void onPriceLoaded(JSONObject jsonObject) {
        if (SessionUtil.isSessionTimeout(mContext, jsonObject)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finishActivity();
        }
    }

    @Override
    public void onItemLoaded(JSONObject jsonObject) {
        // Re-enables submitting, shows the server's resultInfo text and marks the pad list for
        // refresh; it closes with RESULT_OK only while still attached to an activity.
        applyRefundEnabled = true;
        ToastHelper.show(jsonObject.getString("resultInfo"));
        GlobalUtil.needRefreshPadList = true;
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            finishActivity();
        }
    }

    @Override
    public void onTotalError(String msg) {
        // Re-enabling lets the user confirm again after the error toast.
        applyRefundEnabled = true;
        ToastHelper.show(msg);
    }

    @Override
    public void onTaxLoaded(JSONObject jsonObject) {
        // The flag is reset first so it is restored even when the reply sends the user to login.
        applyRefundEnabled = true;
        if (SessionUtil.isSessionTimeout(mContext, jsonObject)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finishActivity();
        } else {
            ToastHelper.show(jsonObject.getString("resultInfo"));
        }
    }

    @Override
    public void onDiscountLoaded(JSONObject jsonObject) {
        // Clears the pending flag and labels the row with autoRenew, the value just requested.
        autoRenewRequesting = false;
        if (autoRenew) {
            mAutoRechargeSvip.setText("自动续期");
        } else {
            mAutoRechargeSvip.setText("不自动续期");
        }
        ToastHelper.show(jsonObject.getString("resultInfo"));
    }

    @Override
    public void onPriceError(String msg) {
        // Clears the pending flag and labels the row with the opposite of autoRenew, which is the
        // state before the change was requested.
        autoRenewRequesting = false;
        if (autoRenew) {
            mAutoRechargeSvip.setText("不自动续期");
        } else {
            mAutoRechargeSvip.setText("自动续期");
        }
        ToastHelper.show("网络连接超时，请重试");
    }

    @Override
    public void onPointsLoaded(JSONObject jsonObject) {
        // Clears the pending flag only; the label is left as it is.
        autoRenewRequesting = false;
    }
}
