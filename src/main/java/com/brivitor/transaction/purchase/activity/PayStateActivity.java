/*
 * Shows the state of a wallet recharge order after payment and lets the user refresh it, contact
 * support or move on. onCreate reads the order code and the optional originating order id from the
 * launching Intent, prepares the spinner animation and then calls queryOrderState. That call hides
 * the result views and asks the presenter for the state. The presenter answers through one of
 * three PurchaseInfoView callbacks. On success, fillOrderInfo maps the order status to one of
 * three layouts, each of which toggles the same shared button and hint views. Button clicks all go
 * through onViewClicked, which branches on the view id.
 */
package com.brivitor.transaction.purchase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.basic.manager.XnSdkManger;
import com.brivitor.bizlibrary.uibase.activity.BaseMvpActivity;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.ActivityStackMgr;
import com.brivitor.libcommon.uiutil.VisibilityUtil;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;
import com.brivitor.transaction.bean.WalletRechargeOrderStateBean;
import com.brivitor.transaction.purchase.presenter.PayStatePresenter;
import com.brivitor.transaction.purchase.presenter.impl.WalletChargeStatePresenter;
import com.brivitor.transaction.purchase.view.PurchaseInfoView;
import com.brivitor.transaction.util.TransactionJsonUtil;

/**
 * @describe 充值状态
 */

public class PayStateActivity extends BaseMvpActivity<PayStatePresenter> implements PurchaseInfoView {
    @BindView(R2.id.back)
    ImageView mBack;
    @BindView(R2.id.pay_state_icon)
    ImageView mStateIcon;
    @BindView(R2.id.status_text)
    TextView mStateText;
    @BindView(R2.id.money)
    TextView mMoney;
    @BindView(R2.id.order_code)
    TextView mOrderID;
    @BindView(R2.id.time)
    TextView mOrderCreateTime;
    @BindView(R2.id.status_layout)
    LinearLayout mStateLayout;
    @BindView(R2.id.tv_custom_service)
    TextView mCustomerService;
    @BindView(R2.id.custom_service_layout)
    LinearLayout mCustomServiceLayout;
    @BindView(R2.id.go_to_wallet_button_fail_state)
    Button mGoBackWalletFail;
    @BindView(R2.id.go_to_wallet_button_success_state)
    TextView mGoBackWalletSuccess;
    @BindView(R2.id.go_to_add_pad_order_button_success_state)
    TextView mGoBackPadRechareOrderSuccess;
    @BindView(R2.id.success_button_layout)
    LinearLayout mSuccessButtonLayout;
    @BindView(R2.id.total_button_layout)
    LinearLayout mTotalButtonLayout;
    @BindView(R2.id.text_hint)
    TextView mTextHint;
    @BindView(R2.id.load_layout)
    RelativeLayout mLoadLayout;
    @BindView(R2.id.text_hint_waiting)
    TextView mWaitingTextHint;
    @BindView(R2.id.waiting_refresh_button)
    TextView mWaitRefreshButton;
    /**
     * Key used for the state query and shown as the order number; it is read once in onCreate and
     * reused by every refresh.
     */
    private String orderCode;
    /**
     * Id of the order that led to this recharge. It is null when none was passed, and it decides
     * both the label and the action of the success-state order button.
     */
    private String fromOrderId;
    /**
     * Built in initViews and started only by showLoadingState, so initViews must run before the
     * first state query.
     */
    private Animation rotateAnimation;

    @Override
    protected AbsPresenter initPresenter() {
        // Delegates to createPresenter so the presenter type can be swapped by overriding one
        // method.
        return createPresenter();
    }

    /**
     * The extra keys written here must match the ones onCreate reads back.
     */
    public static Intent getStartIntent(Context context, String order, String Type,String orderId) {
        Intent intent = new Intent(context, PayStateActivity.class);
        intent.putExtra("orderCode", order);
        intent.putExtra("Type", Type);
        intent.putExtra("fromOrderId",orderId);
        return intent;
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_activity_pay_state;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Missing extras leave these fields null; queryOrderState passes orderCode to the
        // presenter as it is.
        orderCode = intent.getStringExtra("orderCode");
        fromOrderId=intent.getStringExtra("fromOrderId");
        setUpToolBar(R.id.title, "充值状态");
        initViews();
        // The query comes after initViews, because a loading result starts rotateAnimation.
        queryOrderState();
    }

    protected PayStatePresenter createPresenter() {
        return new WalletChargeStatePresenter();
    }

    private void initViews() {
        // A linear interpolator gives the loading icon a constant rotation speed instead of easing
        // in and out at each cycle.
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.basic_rotate);
        LinearInterpolator linearInterpolator = new LinearInterpolator();//线性
        rotateAnimation.setInterpolator(linearInterpolator);
        // Only a null id selects the purchase label. The click handler instead tests with
        // TextUtils.isEmpty, so an empty string gets the order label here but the purchase action
        // there.
        if(fromOrderId==null){
            mGoBackPadRechareOrderSuccess.setText("购买云手机");
        }else {
            mGoBackPadRechareOrderSuccess.setText("返回订单");
        }
    }

    @Override
    protected boolean useCustomLayout() {
        return true;
    }

    @OnClick({R2.id.back, R2.id.custom_service, R2.id.go_to_wallet_button_fail_state, R2.id.go_to_wallet_button_success_state, R2.id.go_to_add_pad_order_button_success_state, R2.id.waiting_refresh_button})
    public void onViewClicked(View view) {
        // This is a second guard on top of the binding's debouncing listener, so a quick repeat
        // tap is ignored before any navigation starts.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.back) {
            // Marks personal info as stale so the screen this navigates to can reload the balance.
            GlobalUtil.needRefreshPersonalInfo = true;
            Intent mIntent=WalletActivity.getStartIntent(mContext,WalletActivity.PAY_ORDER,fromOrderId);
            launchActivity(mIntent);
            // The wallet screen is relaunched first and then any WalletActivity found on the stack
            // by name is finished, along with this screen.
            ActivityStackMgr.getInstance().finishActivityByName("WalletActivity");
            finish();
        } else if (i == R.id.custom_service) {
            // Logs the support chat SDK in when the app user is logged in and logs it out
            // otherwise, so the chat never runs under a previous identity.
            if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {
                XnSdkManger.getInstance().login(mContext);
            } else {
                XnSdkManger.getInstance().loginOut();
            }
            XnSdkManger.getInstance().startChat(this, "YOUR_CHAT_SETTING_ID");
        } else if (i == R.id.go_to_wallet_button_fail_state) {
            GlobalUtil.needRefreshPersonalInfo = true;
            Intent mIntent=WalletActivity.getStartIntent(mContext,WalletActivity.PAY_ORDER,fromOrderId);
            launchActivity(mIntent);
            finish();
        } else if (i == R.id.go_to_wallet_button_success_state) {
            GlobalUtil.needRefreshPersonalInfo = true;
            Intent mIntent=WalletActivity.getStartIntent(mContext,WalletActivity.PAY_ORDER,fromOrderId);
            launchActivity(mIntent);
            finish();
        } else if (i == R.id.go_to_add_pad_order_button_success_state) {
            //已经支付的情況
            if (TextUtils.isEmpty(fromOrderId)){
                // With no originating order, the user is sent into the purchase flow and the entry
                // is logged. With one, finishing alone returns to the screen beneath this one.
                GlobalUtil.needRefreshPersonalInfo = true;
                StatisticsHelper.statisticsStatInfo("PayStateToNewPayProcess", null);
                GlobalJumpUtil.launchPurchase(mContext, "PayStatusBuyVip");
            }
            finish();
        } else if (i == R.id.waiting_refresh_button) {
            // The refresh button reruns the whole query, so the loading layout replaces the result
            // until the presenter answers again.
            queryOrderState();
        }
    }

    public void queryOrderState() {
        // Everything the result states may show is hidden first, so only the loading layout is
        // visible while the request is pending.
        VisibilityUtil.setGone(mCustomServiceLayout, mStateLayout, mTotalButtonLayout, mWaitRefreshButton, mWaitingTextHint);
        mLoadLayout.setVisibility(View.VISIBLE);
        mTextHint.setText("正在加载。。。");
        mPresenter.loadPayState(orderCode);
    }

    @Override
    public void onInfoLoaded(JSONObject data) {
        // The state layout is shown even when parsing gives null; in that case fillOrderInfo is
        // skipped and the fields are left unchanged.
        WalletRechargeOrderStateBean walletRechargeOrderStateBean = TransactionJsonUtil.parseWalletRechargeOrderState(data);
        mLoadLayout.setVisibility(View.GONE);
        mStateLayout.setVisibility(View.VISIBLE);
        if (walletRechargeOrderStateBean != null)
            fillOrderInfo(walletRechargeOrderStateBean);
    }

    @Override
    public void onInfoError(String erroInfo) {
        // An error keeps the loading area visible, puts the message in its hint and offers the
        // refresh button as the way to retry.
        mLoadLayout.setVisibility(View.VISIBLE);
        mTextHint.setText(erroInfo);
        mStateLayout.setVisibility(View.GONE);
        mWaitRefreshButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInfoExtraLoaded(JSONObject data) {
        // On session timeout the login screen is launched and finish is called, but the lines
        // below still run and update this screen.
        if (SessionUtil.isSessionTimeout(mContext, data)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finish();
        }
        mLoadLayout.setVisibility(View.VISIBLE);
        // The server's resultInfo text is shown as the hint, and resultCode is then passed to the
        // update checker, which decides whether an app update is required.
        mTextHint.setText(data.getString("resultInfo"));
        mStateLayout.setVisibility(View.GONE);
        mWaitRefreshButton.setVisibility(View.VISIBLE);
        UpdateApkUtil.getInstance(getSupportFragmentManager()).isNeedUpdata(data.getInteger("resultCode"));
    }

    //填充订单信息
    private void fillOrderInfo(WalletRechargeOrderStateBean walletRechargeOrderStateBean) {
        int money = walletRechargeOrderStateBean.getOrderPrice();
        // The price is treated as cents, and integer division drops the remainder: 1999 displays
        // as "19" followed by the currency suffix. A price of zero or less shows an empty field.
        if (money > 0) mMoney.setText(money / 100 + "元");
        else mMoney.setText("");
        mOrderID.setText(orderCode);
        String orderCreateTime = walletRechargeOrderStateBean.getCreateTime();
        mOrderCreateTime.setText(orderCreateTime);
        String orderStatusStr = walletRechargeOrderStateBean.getOrderStatusStr();
        mStateText.setText(orderStatusStr);
        String orderStatus = walletRechargeOrderStateBean.getOrderStatus();
        // An empty status shows a data-error hint and returns before any state layout is chosen,
        // so the button layouts stay hidden from queryOrderState.
        if (TextUtils.isEmpty(orderStatus)) {
            mLoadLayout.setVisibility(View.VISIBLE);
            mTextHint.setText("获取数据错误");
            return;
        }
        // "0" and "1" are pending and keep the spinner running; "10" is success.
        switch (orderStatus) {
            case "0":
            case "1":
                showLoadingState();
                break;
            case "10":
                showSuccessState();
                break;
            // Any other status, including unknown codes, is shown as a failure.
            default:
                showFailState();
                break;
        }
    }

    private void showFailState() {
        // The fail and success states clear the animation so the icon stops spinning when a
        // pending order resolves.
        mStateIcon.clearAnimation();
        mStateIcon.setImageResource(R.drawable.transaction_icon_pay_state_fail);
        VisibilityUtil.setVisible(mTotalButtonLayout, mCustomServiceLayout, mGoBackWalletFail);
        VisibilityUtil.setGone(mSuccessButtonLayout, mWaitRefreshButton, mWaitingTextHint);
    }

    private void showSuccessState() {
        mStateIcon.clearAnimation();
        mStateIcon.setImageResource(R.drawable.transaction_icon_pay_state_success);
        mTotalButtonLayout.setVisibility(View.VISIBLE);
        mSuccessButtonLayout.setVisibility(View.VISIBLE);
        VisibilityUtil.setGone(mCustomServiceLayout, mGoBackWalletFail, mWaitRefreshButton, mWaitingTextHint);
    }

    private void showLoadingState() {
        mTotalButtonLayout.setVisibility(View.GONE);
        mCustomServiceLayout.setVisibility(View.GONE);
        mStateIcon.setImageResource(R.drawable.transaction_icon_pay_state_loading);
        // Clearing before starting restarts the rotation cleanly when repeated refreshes still
        // return a pending state.
        mStateIcon.clearAnimation();
        mStateIcon.startAnimation(rotateAnimation);
        mWaitRefreshButton.setVisibility(View.VISIBLE);
        mWaitingTextHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Any WalletActivity left on the stack is closed before the default back handling, so back
        // does not land on a stale wallet screen.
        ActivityStackMgr.getInstance().finishActivityByName("WalletActivity");
        super.onBackPressed();
    }
}
