/*
 * Shows the outcome of a red-coin top-up payment and, while that outcome is still pending, keeps
 * querying the order until it settles. getStartIntent packs the order id, pay mode code, initial
 * status and price into extras. onCreate reads them, asks the PaymentPresenter for the order, and
 * dispatchPayStatus picks the success, failure or paying layout from the initial status. Query
 * results come back through getOrderQuerySuccess, which refreshes the status and price. Only if a
 * Handler was created for a pending start does it schedule another query three seconds later;
 * onDestroy clears that Handler's queued work.
 */
package com.brivitor.transaction.purchase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.OrderConfirm;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.global.TransactionGlobalDataHolder;
import com.brivitor.basic.helper.pay.apay.biz.PayStatusUtil;
import com.brivitor.bizlibrary.uibase.activity.BaseMvpActivity;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.libcommon.uiutil.ActivityStackMgr;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.share.ShareInfo;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;
import com.brivitor.transaction.purchase.presenter.PaymentPresenter;
import com.brivitor.transaction.purchase.presenter.impl.OrderSharePresenter;
import com.brivitor.transaction.purchase.view.OrderQueryView;
import com.brivitor.transaction.util.TransactionJsonUtil;

import java.text.DecimalFormat;

/**
 * 红币充值支付结果页。
 */
public class RedCoinPayResultActivity extends BaseMvpActivity implements OrderQueryView {

    @BindView(R2.id.icon_msg_tip)
    ImageView iconMsgTip;
    @BindView(R2.id.tvPayStatus)
    TextView tvPayStatus;
    @BindView(R2.id.tvPayWay)
    TextView tvPayWay;
    @BindView(R2.id.tvPrice)
    TextView tvPrice;
    @BindView(R2.id.tvPriceDesc)
    TextView tvPriceDesc;
    @BindView(R2.id.layout_pay_normal_status)
    LinearLayout layoutPayNormalStatus;
    @BindView(R2.id.tv_back_home)
    TextView tvBackHome;
    @BindView(R2.id.tv_contact_service)
    TextView tvContactService;

    /**
     * 2 means success, 3 means failure, and any other value (the -1 default included) means still
     * paying; onViewClicked reads it to choose between retrying and going home.
     */
    private String payModeCode;
    private String orderId;
    /**
     * The amount is in cents. It starts from the intent extra and is replaced by each query
     * result's price.
     */
    private long orderPrice;
    private int payStatus;

    private static final int POLL_DELAY_MS = 3000;
    private OrderConfirm orderConfirm;
    /**
     * Created only when the screen opens in the paying state, so a non-null handler is what lets
     * getOrderQuerySuccess keep polling.
     */
    private Handler handler;
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // Clearing every pending callback first keeps at most one poll queued.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            // Queries only after a result has set orderConfirm, and then uses that result's order
            // id rather than the intent's orderId.
            if (mPresenter != null && orderConfirm != null) {
                ((PaymentPresenter) mPresenter).loadPaymentInfo(orderConfirm.getOrderId());
            }
        }
    };

    @Override
    protected AbsPresenter initPresenter() {
        // Delegating lets a subclass swap the presenter by overriding createPresenter; every query
        // call casts mPresenter to PaymentPresenter.
        return createPresenter();
    }

    /**
     * The extra keys must match those read in onCreate and dispatchPayStatus. A payStatus of 2
     * opens on success, 3 opens on failure, and anything else starts polling.
     */
    public static Intent getStartIntent(Context context, String orderId, String payModeCode, int payStatus, long orderPrice) {
        Intent intent = new Intent(context, RedCoinPayResultActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("payModeCode", payModeCode);
        intent.putExtra("payStatus", payStatus);
        intent.putExtra("orderPrice", orderPrice);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_activity_red_coin_pay_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra("orderId");
        payModeCode = getIntent().getStringExtra("payModeCode");
        orderPrice = getIntent().getLongExtra("orderPrice", 0L);
        // Sends the first query directly; any later ones come from pollRunnable.
        if (mPresenter != null) {
            ((PaymentPresenter) mPresenter).loadPaymentInfo(orderId);
        }
        setupContactService();
        dispatchPayStatus();
    }

    private void setupContactService() {
        SpannableString sa1 = new SpannableString("对订单有疑问？请咨询");
        sa1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.basic_brivitor_text_copy)), 0, sa1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString sa2 = new SpannableString("在线客服");
        sa2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.basic_brivitor_bg_red_dark)), 0, sa2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sa2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                GlobalJumpUtil.launchMainServiceCenter(RedCoinPayResultActivity.this);
            }
        }, 0, sa2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvContactService.setText(sa1);
        tvContactService.append(sa2);
        // Without LinkMovementMethod the ClickableSpan on the service link would receive no taps.
        tvContactService.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void dispatchPayStatus() {
        // A missing extra yields -1, which falls through to the paying branch and starts polling.
        payStatus = getIntent().getIntExtra("payStatus", -1);
        if (payStatus == 2) {
            showPaySuccessStatus();
        } else if (payStatus == 3) {
            showPayFailStatus();
        } else {
            showPayingStatus();
            handler = new Handler();
            // The first run does nothing until a query result has set orderConfirm; after that,
            // getOrderQuerySuccess reposts it with a delay.
            handler.post(pollRunnable);
        }
    }

    private void showPaySuccessStatus() {
        if (!LifeCycleChecker.isActivitySurvival(this) || layoutPayNormalStatus == null) {
            return;
        }
        layoutPayNormalStatus.setVisibility(View.VISIBLE);
        iconMsgTip.setImageResource(R.drawable.transaction_icon_pay_success_new);
        tvPayStatus.setText("支付成功");
        // Marks the red-coin balance as needing a refresh through a global flag.
        GlobalUtil.needRefreshRedCoinBalance = true;
        updatePayWayText();
        updatePriceDisplay(true);
        tvBackHome.setText(R.string.transaction_back_home);
        tvBackHome.setVisibility(View.VISIBLE);
        tvContactService.setVisibility(View.GONE);
    }

    private void showPayingStatus() {
        layoutPayNormalStatus.setVisibility(View.VISIBLE);
        iconMsgTip.setImageResource(R.drawable.transaction_icon_paying_new);
        tvPayStatus.setText("支付中");
        updatePayWayText();
        updatePriceDisplay(false);
        tvBackHome.setVisibility(View.GONE);
        tvContactService.setVisibility(View.GONE);
    }

    private void showPayFailStatus() {
        if (!LifeCycleChecker.isActivitySurvival(this) || layoutPayNormalStatus == null) {
            return;
        }
        layoutPayNormalStatus.setVisibility(View.VISIBLE);
        iconMsgTip.setImageResource(R.drawable.transaction_icon_pay_fail_new);
        // Forcing 3 matters when the failure comes from getOrderQueryFail, which leaves payStatus
        // untouched: the button then reads retry, and onViewClicked reopens PayOrderActivity.
        payStatus = 3;
        tvPayStatus.setText("支付失败");
        updatePayWayText();
        updatePriceDisplay(false);
        tvBackHome.setText(R.string.transaction_retry_pay);
        tvBackHome.setVisibility(View.VISIBLE);
        tvContactService.setVisibility(View.VISIBLE);
    }

    /**
     * 根据支付状态切换「订单金额」/「实际支付」标签，并刷新金额数值（单位为分，显示为元）。
     */
    private void updatePriceDisplay(boolean paySuccess) {
        if (tvPrice == null) {
            return;
        }
        if (paySuccess) {
            tvPriceDesc.setText("实际支付(元)");
        } else {
            tvPriceDesc.setText("订单金额(元)");
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Dividing by 100f converts cents to yuan; for example, 1999 becomes 19.99 and 5 becomes
        // 0.05.
        String priceStr = decimalFormat.format(orderPrice / 100f);
        tvPrice.setText(priceStr);
    }

    private void updatePayWayText() {
        if (TextUtils.isEmpty(payModeCode) || tvPayWay == null) {
            return;
        }
        // An unknown code leaves tvPayWay with the text the layout gave it.
        switch (payModeCode) {
            case "TENPAY":
                tvPayWay.setText("微信");
                break;
            case "ALIPAY":
                tvPayWay.setText("支付宝");
                break;
            case "UNIONPAY_PAY":
                tvPayWay.setText("银联");
                break;
            case "BAIDU_PAY":
                tvPayWay.setText("百度钱包");
                break;
            case "RF_WALLET":
                tvPayWay.setText("钱包");
                break;
            default:
                break;
        }
    }

    @OnClick({R2.id.icon_close, R2.id.tv_back_home})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.icon_close) {
            // Also asks the activity stack manager to finish the screen named
            // RedCoinRechargeActivity, as onBackPressed does.
            ActivityStackMgr.getInstance().finishActivityByName("RedCoinRechargeActivity");
            finish();
        } else if (id == R.id.tv_back_home) {
            // On failure, the button reopens payment for the same order with an empty third
            // argument; any other status, pending included, returns to the main screen.
            if (payStatus == 3) {
                launchActivity(PayOrderActivity.getStartIntent(mContext, orderId, ""));
                finish();
            } else {
                backToMain();
            }
        }
    }

    private void backToMain() {
        // The drawer-close flag is set before the main screen is launched.
        TransactionGlobalDataHolder.instance().setNeedCloseDrawer(true);
        GlobalJumpUtil.launchMain(mContext, "", false);
    }

    private void handlePaySuccess() {
        showPaySuccessStatus();
    }

    protected PaymentPresenter createPresenter() {
        return new OrderSharePresenter();
    }

    @Override
    public void getOrderQuerySuccess(JSONObject data) {
        OrderConfirm orderConfirm = TransactionJsonUtil.parseOrderConfirm(data);
        // Returning here skips rescheduling, so a result that cannot be parsed ends polling.
        if (orderConfirm == null) {
            return;
        }
        this.orderConfirm = orderConfirm;
        payStatus = PayStatusUtil.parsePayStatus(orderConfirm);
        // 用查询结果中的订单价格覆盖初始值。
        orderPrice = orderConfirm.getPrice();
        // Status 2 or 3 stops polling; any other value reposts pollRunnable after POLL_DELAY_MS
        // (3000 ms).
        if (2 == payStatus) {
            handlePaySuccess();
        } else if (3 == payStatus) {
            showPayFailStatus();
        } else if (handler != null) {
            handler.postDelayed(pollRunnable, POLL_DELAY_MS);
        }
    }

    @Override
    public void getOrderQueryFail() {
        // A failed query shows the failure layout and schedules no further poll.
        showPayFailStatus();
    }

    @Override
    public void onBackPressed() {
        ActivityStackMgr.getInstance().finishActivityByName("RedCoinRechargeActivity");
        finish();
    }

    /**
     * The share callbacks of OrderQueryView are left empty; this screen acts only on the
     * order-query ones.
     */
    @Override
    public void getOrderShareInfoSuccess(JSONObject data) {

    }

    @Override
    public void getShareInfoSuccess(ShareInfo shareInfo, String functionId) {

    }

    @Override
    public void getShareInfoErrorCode(String message) {

    }
}
