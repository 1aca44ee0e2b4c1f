/*
 * Shows the auto-renewal detail of one pad and lets the user turn auto-renewal on or off. The pad
 * is identified by the pad code in the launching intent. onCreate binds the views, starts the
 * loading overlay and asks the presenter for the detail. Results come back through the
 * OrderCallbackView methods: onOrderSuccess parses the payload into padBean and redraws, and the
 * error callbacks reset the switch from padBean's status. Toggling goes through setAutoRenewal,
 * with a confirmation dialog before any cancel, and two of the success callbacks reload the
 * detail. Back navigation returns to the pad list by launching it again.
 */
package com.brivitor.transaction.purchase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.bizlibrary.uibase.activity.BaseMvpActivity;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.libcommon.uiutil.LoadingUtils;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;
import com.brivitor.transaction.purchase.bean.AutoRenewalPadBean;
import com.brivitor.transaction.purchase.dialog.CancelAutoRenewalDialog;
import com.brivitor.transaction.purchase.presenter.AutoRenewalPadDetailPresenter;
import com.brivitor.transaction.purchase.presenter.impl.AutoRenewalPadDetailPresenterImpl;
import com.brivitor.transaction.purchase.view.OrderCallbackView;

public class AutoRenewalPadDetailActivity extends BaseMvpActivity implements OrderCallbackView {

    /**
     * Used as the intent extra key for the pad code; createIntent writes it and onCreate reads it.
     */
    private final static String TAG = "AUTO_RENEWAL_PAD_TAG";
    @BindView(R2.id.switch_auto_renewal)
    ImageView switchAutoRenewal;
    @BindView(R2.id.tv_renewal_name)
    TextView tvRenewalName;
    @BindView(R2.id.tv_next_pay_amount)
    TextView tvNextPayAmount;
    @BindView(R2.id.tv_next_pay_date)
    TextView tvNextPayDate;
    @BindView(R2.id.tv_pay_mode)
    TextView tvPayMode;
    @BindView(R2.id.ll_renewal_set)
    LinearLayout llRenewalSet;
    @BindView(R2.id.rl_auto_renewal_rights)
    RelativeLayout rlAutoRenewalRights;
    @BindView(R2.id.rl_auto_switch)
    RelativeLayout rlAutoSwitch;
    @BindView(R2.id.load_layout)
    RelativeLayout mLoadLayout;
    @BindView(R2.id.load_gif_view)
    AVLoadingIndicatorView mLoadGifView;
    @BindView(R2.id.text_hint)
    TextView mTextHintView;
    @BindView(R2.id.btn_refresh)
    TextView mBtnRefresh;
    @BindView(R2.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R2.id.iv_no_signal)
    ImageView ivNoSignal;
    private LoadingUtils loadingUtils;
    /**
     * Pad code from the launching intent, sent with every load, cancel and activate request; it is
     * null if the intent lacks the extra.
     */
    private String padCode;
    /**
     * Last detail parsed in onOrderSuccess and null until the first successful load, which is why
     * onViewClicked checks it. A status of "1" is treated as auto-renewal on.
     */
    private AutoRenewalPadBean padBean;

    @Override
    protected boolean useNewStyleToobar() {
        return true;
    }

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Builds the only intent shape onCreate understands: the pad code stored under TAG.
     */
    public static Intent createIntent(Context context, String padCode) {
        Intent intent = new Intent(context, AutoRenewalPadDetailActivity.class);
        intent.putExtra(TAG, padCode);
        return intent;
    }

    @Override
    protected boolean useCustomLayout() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_activity_auto_renewal_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_activity_auto_renewal_detail);
        // Binding must follow setContentView so the annotated fields resolve against the inflated
        // layout; every later view access depends on it.
        ButterKnife.bind(this);
        padCode = getIntent().getStringExtra(TAG);
        setUpToolBar(R.id.title, "");
        // Content stays hidden until refreshView shows it, and onOrderError uses this hidden state
        // to tell a failed first load from a failed reload.
        mLlContent.setVisibility(View.GONE);
        // The loading helper must exist before loadData runs, otherwise loadData skips the loading
        // overlay.
        initLoadingUtils();
        loadData();
        // The switch stays disabled until refreshView has real data to show, so it cannot be
        // toggled on an empty screen.
        switchAutoRenewal.setEnabled(false);
    }

    protected AutoRenewalPadDetailPresenter createPresenter() {
        return new AutoRenewalPadDetailPresenterImpl();
    }

    /**
     * Shared by the first load, the refresh button and the reloads after a change. It starts the
     * loading overlay and hides the no-signal image before requesting, so an earlier failure does
     * not linger.
     */
    protected void loadData() {
        if (loadingUtils != null) {
            loadingUtils.starLoad();
            ivNoSignal.setVisibility(View.GONE);
        }
        ((AutoRenewalPadDetailPresenter) mPresenter).loadDetail(padCode);
    }

    /**
     * Maps the wanted state to a request: false cancels renewal for padCode and true activates it.
     * The switch is not changed here; it is redrawn from server data or reset by the callbacks.
     */
    private void setAutoRenewal(boolean isAutoRenewal) {
        if (!isAutoRenewal) {
            ((AutoRenewalPadDetailPresenter) mPresenter).cancelRenewal(padCode);
        } else {
            ((AutoRenewalPadDetailPresenter) mPresenter).activateRenewal(padCode);
        }
    }

    /**
     * Both sections are hidden first so that a reload which changes the status does not leave the
     * old section showing. Then exactly one is shown: the renewal settings when the status is "1",
     * the auto-renewal rights panel otherwise.
     */
    private void refreshView() {
        rlAutoRenewalRights.setVisibility(View.GONE);
        llRenewalSet.setVisibility(View.GONE);
        rlAutoSwitch.setVisibility(View.VISIBLE);
        mLlContent.setVisibility(View.VISIBLE);
        switchAutoRenewal.setEnabled(true);
        switchAutoRenewal.setSelected("1".equals(padBean.getStatus()) ? true : false);
        // The title gets the pad name once data exists; onCreate left it empty.
        setUpToolBar(R.id.title, padBean.getPadName());
        if ("1".equals(padBean.getStatus())) {
            llRenewalSet.setVisibility(View.VISIBLE);
            // An empty field keeps whatever text the layout or an earlier load put there.
            if (!padBean.getGoodsName().isEmpty()) {
                tvRenewalName.setText(padBean.getGoodsName());
            }
            if (!padBean.getNextRenewalPriceString().isEmpty()) {
                tvNextPayAmount.setText(padBean.getNextRenewalPriceString());
            }
            if (!padBean.getNextRenewalTime().isEmpty()) {
                tvNextPayDate.setText(padBean.getNextRenewalTime());
            }
            // Pay-mode codes other than these three leave the pay-mode text unchanged.
            if ("BAIDU_PAY".equals(padBean.getPayMode())) {
                tvPayMode.setText("百度钱包");
            } else if ("TENPAY".equals(padBean.getPayMode())) {
                tvPayMode.setText("微信");
            } else if ("ALIPAY".equals(padBean.getPayMode())) {
                tvPayMode.setText("支付宝");
            }
        } else {
            rlAutoRenewalRights.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onOrderSuccess(JSONObject jsonObject) {
        if (loadingUtils != null) {
            loadingUtils.successLoad();
            ivNoSignal.setVisibility(View.GONE);
        }
        padBean = JSONObject.toJavaObject(jsonObject.getJSONObject("resultInfo"), AutoRenewalPadBean.class);
        if (padBean != null) {
            refreshView();
        }
    }

    @Override
    public void onOrderError(String msg) {
        ToastHelper.show(msg);
        if (loadingUtils != null) {
            if (mLlContent.getVisibility() == View.GONE) {
                ivNoSignal.setVisibility(View.VISIBLE);
                loadingUtils.failureLoad("加载数据失败哦");
            } else {
                mLoadLayout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onPaySuccess(JSONObject jsonObject) {
        // A timed-out session sends the user to login and closes this screen; the return keeps the
        // result toast from showing.
        if (SessionUtil.isSessionTimeout(mContext, jsonObject)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finish();
            return;
        }
        ToastHelper.show(jsonObject.getString("resultInfo"));
    }

    @Override
    public void onQuerySuccess(JSONObject jsonObject) {
        ToastHelper.show(jsonObject.getString("resultInfo"));
        loadData();
    }

    @Override
    public void onPayError(String msg) {
        if (switchAutoRenewal != null) {
            switchAutoRenewal.setSelected("1".equals(padBean.getStatus()) ? true : false);
        }
        ToastHelper.show(msg);
    }

    @Override
    public void onCouponSuccess(JSONObject jsonObject) {
        if (SessionUtil.isSessionTimeout(mContext, jsonObject)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finish();
            return;
        }
        // Same switch reset as in the error callbacks, done after the session check.
        if (switchAutoRenewal != null) {
            switchAutoRenewal.setSelected("1".equals(padBean.getStatus()) ? true : false);
        }
        ToastHelper.show(jsonObject.getString("resultInfo"));
    }

    @Override
    public void onDetailSuccess(JSONObject jsonObject) {
        ToastHelper.show(jsonObject.getString("resultInfo"));
        loadData();
    }

    @Override
    public void onQueryError(String msg) {
        if (switchAutoRenewal != null) {
            switchAutoRenewal.setSelected("1".equals(padBean.getStatus()) ? true : false);
        }
        ToastHelper.show(msg);
    }

    @Override
    public void onExtraSuccess(JSONObject jsonObject) {
        if (SessionUtil.isSessionTimeout(mContext, jsonObject)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finish();
            return;
        }
        if (switchAutoRenewal != null) {
            switchAutoRenewal.setSelected("1".equals(padBean.getStatus()) ? true : false);
        }
        ToastHelper.show(jsonObject.getString("resultInfo"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        launchActivity(AutoRenewalPadListActivity.createIntent(mContext));
    }

    @OnClick(R2.id.switch_auto_renewal)
    public void onViewClicked() {
        if (padBean != null) {
            if ("1".equals(padBean.getStatus())) {  //取消自动续费
                CancelAutoRenewalDialog cancelAutoRenewalDialog = new CancelAutoRenewalDialog();
                cancelAutoRenewalDialog.setOnConfirmCancelListener(new CancelAutoRenewalDialog.OnConfirmCancelListener() {
                    @Override
                    public void onConfirmCancel() {
                        setAutoRenewal(false);
                    }
                });
                cancelAutoRenewalDialog.setOnKeepRenewalListener(new CancelAutoRenewalDialog.OnKeepRenewalListener() {
                    @Override
                    public void onKeepRenewal() {
                        switchAutoRenewal.setSelected(true);
                    }
                });
                openDialog(cancelAutoRenewalDialog, null);
                return;
            }
            setAutoRenewal(true);
        }

    }

    private void initLoadingUtils() {
        // The success hook is empty because onOrderSuccess redraws the screen itself. The refresh
        // button retries through loadData, which restarts the loading state.
        loadingUtils = new LoadingUtils(mLoadLayout, null, mTextHintView, mLoadGifView, mBtnRefresh, null) {
            @Override
            public void onSuccess() {
            }
        };

        mBtnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }
}
