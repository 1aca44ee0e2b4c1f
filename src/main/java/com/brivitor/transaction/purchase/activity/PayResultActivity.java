/*
 * Shows a payment's outcome and, while the result is unknown, polls the order status.
 * loadIntentData reads the status extra: 2 goes straight to the success path, 3 to the failure
 * path, and anything else shows "paying" and posts queryRunnable, which asks the presenter to load
 * the order. getOrderQuerySuccess maps the server's orderPayStatus to success or failure, or
 * reposts the query after QUERY_DELAY_MS. Success also asks the presenter to check the payment,
 * and the share callbacks can swap in the share layout with a built link. Leaving through back,
 * close or the result button goes through exitToMain.
 */
package com.brivitor.transaction.purchase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.OrderConfirm;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.global.TransactionGlobalDataHolder;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.activity.BaseMvpActivity;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.ActivityStackMgr;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.share.ShareInfo;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.presenter.PaymentPresenter;
import com.brivitor.transaction.purchase.presenter.impl.OrderSharePresenter;
import com.brivitor.transaction.purchase.view.OrderQueryView;
import com.viewanno.LaunchActivity;

import java.text.DecimalFormat;

@LaunchActivity(activityName = "PayResultActivity")
public class PayResultActivity extends BaseMvpActivity implements OrderQueryView {
    /**
     * Values of the server's orderPayStatus field. These differ from the page's payStatus codes,
     * which are 2 and 3.
     */
    public final static int SDK_ORDER_STATUS_PAYING = 0;
    public final static int SDK_ORDER_STATUS_SUCCESS = 1;
    public final static int SDK_ORDER_STATUS_FAIL = 2;
    private static final String SHARE_PAY_SCENE = "sharePay";
    /**
     * Wait between two order queries while the server still reports neither success nor failure.
     */
    private static final int QUERY_DELAY_MS = 3000;

    @BindView(2131428051)
    Button mResultBtn;
    @BindView(2131427461)
    TextView mBtnCustomService;
    @BindView(2131427673)
    ImageView iconClose;
    @BindView(2131427453)
    Button btnShare;
    @BindView(2131428458)
    TextView tvPayWay;
    @BindView(2131428462)
    TextView tvPrice;
    @BindView(2131427679)
    ImageView iconMsgTip;
    @BindView(2131428457)
    TextView tvPayStatus;
    @BindView(2131427822)
    LinearLayout layoutPayNormalStatus;
    @BindView(2131427823)
    LinearLayout layoutPaySuccessWithShare;
    @BindView(2131428464)
    TextView tvPriceDesc;

    private int orderPayStatus;
    /**
     * Chooses the result button's action: go to the main screen on success, or just finish on
     * failure.
     */
    private boolean paySuccess;
    private String padCode;

    private ShareInfo shareInfo;

    /**
     * Amount in cents; it is shown divided by 100. It starts from the "order_price" extra and is
     * replaced by totalFee from each query reply.
     */
    private int orderPrice;
    // page state from the "pay_status" extra: 2 = succeeded, 3 = failed, anything else = still paying
    private int payStatus;
    private String payModeCode;

    /**
     * Created only when the page starts in the paying state, so every use checks it for null.
     */
    private Handler handler;

    private OrderConfirm orderConfirm;
    /**
     * When false, the result and service buttons are hidden in onCreate, and the success and
     * failure views leave them hidden.
     */
    private boolean useV2Flow = true;

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_activity_pay_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stored flow version defaults to "v2" when nothing is saved, so the v2 layout is the
        // default.
        String type = (String) CCSPUtil.get(mContext, "purchase_process_buy_flow_version", "v2");
        if ("v2".equals(type)) {
            useV2Flow = true;
        } else {
            useV2Flow = false;
            mResultBtn.setVisibility(View.GONE);
            mBtnCustomService.setVisibility(View.GONE);
        }

        // Must run after useV2Flow is set, because the success and failure views read it.
        loadIntentData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any queued query so that no poll runs after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void loadIntentData() {
        padCode = getIntent().getStringExtra("padCode");
        // A missing extra gives -1, which falls into the paying branch and starts polling.
        payStatus = getIntent().getIntExtra("pay_status", -1);
        payModeCode = getIntent().getStringExtra("pay_mode_code");
        orderPrice = getIntent().getIntExtra("order_price", 0);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If the order detail is absent, queryRunnable sends no query and the page stays on
            // "paying".
            orderConfirm = (OrderConfirm) bundle.getSerializable("order_detail");
        }

        if (payStatus == 2) {
            trackGroupBuyStats();
        } else if (payStatus == 3) {
            showPayFailed();
        } else {
            showPaying();
            handler = new Handler();
            // The first query is posted without delay; later ones are spaced by QUERY_DELAY_MS.
            handler.post(queryRunnable);
        }
    }

    private void showPaySuccess() {
        // Query replies can arrive after the activity has died or its views were unbound, so the
        // method returns before touching views.
        if (!LifeCycleChecker.isActivitySurvival(this) || layoutPayNormalStatus == null) {
            return;
        }

        layoutPayNormalStatus.setVisibility(View.VISIBLE);
        layoutPaySuccessWithShare.setVisibility(View.GONE);

        iconMsgTip.setImageResource(R.drawable.transaction_icon_checked_blue);
        if (useV2Flow) {
            mBtnCustomService.setVisibility(View.GONE);
            mResultBtn.setText("返回首页");
            mResultBtn.setVisibility(View.VISIBLE);
            // Order business type "0" changes the button label; the click handler and
            // trackGroupBuyStats test the same type.
            if (orderConfirm != null && "0".equals(orderConfirm.getOrderBizType())) {
                mResultBtn.setText("查看新购云手机");
            }
        }

        tvPayStatus.setText("支付成功");
        paySuccess = true;
        JSONObject customParam = new JSONObject();
        if (null != mContext) {
            // Purchase intent and source are attached to the event only when both are set (-99 and
            // an empty string mean unset). Both are reset afterwards, so a later result cannot
            // report them again.
            int intent = (int) CCSPUtil.get(mContext, "purchase_type", -99);
            String from = (String) CCSPUtil.get(mContext, "purchase_from", "");
            if (intent != -99 && !TextUtils.isEmpty(from)) {
                customParam.put("intent", intent);
                customParam.put("from", from);
                customParam.put("time", System.currentTimeMillis());
                Rlog.d("PayResult", "customParam : " + customParam);
            }
            CCSPUtil.put(mContext, "purchase_type", -99);
            CCSPUtil.put(mContext, "purchase_from", "");
        }
        // The event is sent even when customParam is empty.
        StatisticsHelper.statisticsStatInfo("ShowPayResultSuccess", customParam);
        updatePayWayText();
        updatePriceDisplay(true);
        // Saves the pay mode of the last successful payment.
        CCSPUtil.put(this, "last_successful_pay_mode_code", payModeCode);
    }

    private void showSuccessWithShare() {
        // Has no liveness check of its own; getShareInfoSuccess checks before calling it.
        if (layoutPayNormalStatus == null) {
            return;
        }

        layoutPayNormalStatus.setVisibility(View.GONE);
        layoutPaySuccessWithShare.setVisibility(View.VISIBLE);
        CCSPUtil.put(this, "last_successful_pay_mode_code", payModeCode);
    }

    private void showPaying() {
        // No null guard here, unlike the other views; it is reached only from loadIntentData
        // during onCreate.
        layoutPayNormalStatus.setVisibility(View.VISIBLE);
        layoutPaySuccessWithShare.setVisibility(View.GONE);

        iconMsgTip.setImageResource(R.drawable.transaction_icon_paying);
        mBtnCustomService.setVisibility(View.GONE);
        tvPayStatus.setText("支付中");
        mResultBtn.setVisibility(View.GONE);
        updatePayWayText();
        updatePriceDisplay(false);
    }

    private void showPayFailed() {
        if (!LifeCycleChecker.isActivitySurvival(this) || layoutPayNormalStatus == null) {
            return;
        }

        layoutPayNormalStatus.setVisibility(View.VISIBLE);
        layoutPaySuccessWithShare.setVisibility(View.GONE);

        iconMsgTip.setImageResource(R.drawable.transaction_icon_warning);
        tvPayStatus.setText("支付失败");
        if (useV2Flow) {
            mBtnCustomService.setText(Html.fromHtml("对订单有疑问？请咨询<font color='#FF0000'><u>在线客服</u></font>"));
            mBtnCustomService.setVisibility(View.VISIBLE);
            mResultBtn.setText("重新支付");
            mResultBtn.setVisibility(View.VISIBLE);
        }
        paySuccess = false;
        JSONObject customParam = new JSONObject();
        if (null != mContext) {
            int intent = (int) CCSPUtil.get(mContext, "purchase_type", -99);
            // Defaults to null, not "" as in showPaySuccess. TextUtils.isEmpty treats both the
            // same.
            String from = (String) CCSPUtil.get(mContext, "purchase_from", null);
            if (intent != -99 && !TextUtils.isEmpty(from)) {
                customParam.put("intent", intent);
                customParam.put("from", from);
                customParam.put("time", System.currentTimeMillis());
                Rlog.d("PayResult", "customParam : " + customParam);
            }
            CCSPUtil.put(mContext, "purchase_type", -99);
            CCSPUtil.put(mContext, "purchase_from", "");
        }

        StatisticsHelper.statisticsStatInfo("ShowPayResultFailed", customParam);
        updatePayWayText();
        updatePriceDisplay(false);
    }

    /**
     * The flag only picks the label, "amount actually paid" or "order amount". Both show
     * orderPrice in yuan, e.g. 1999 becomes "19.99" and 0 becomes "0.00".
     */
    private void updatePriceDisplay(boolean paySuccessBoolean) {
        if (tvPrice == null) {
            return;
        }

        if (paySuccessBoolean) {
            tvPriceDesc.setText("实际支付(元)");
        } else {
            tvPriceDesc.setText("订单金额(元)");
        }

        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String fPrice = decimalFormat.format(orderPrice / 100f);
        tvPrice.setText(fPrice);
    }

    private void updatePayWayText() {
        // Unknown pay mode codes leave the pay-way text as it was.
        if (TextUtils.isEmpty(payModeCode) || tvPayWay == null) {
            return;
        }
        switch (payModeCode) {
            case "ALIPAY":
                tvPayWay.setText("支付宝");
                break;
            case "TENPAY":
                tvPayWay.setText("微信");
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

    @OnClick({2131427673, 2131427453, 2131428051, 2131427461})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.icon_close) {
            exitToMain();
            finish();
        } else if (viewId == R.id.btnShare) {
            // shareInfo is set only by getShareInfoSuccess, so a tap before that reply does
            // nothing.
            if (shareInfo != null) {
                StatisticsHelper.statisticsStatInfo("click_share_pay_result", null);
                Intent intent = new Intent();
                intent.putExtra("shareInfo", shareInfo);
                GlobalJumpUtil.launchShareAsyc(mContext, intent);
            }
        } else if (viewId == R.id.result_btn) {
            // On success, business type "0" also sets flags that switch the default group and
            // renew state, then the app goes to the main screen. On failure the button reads "pay
            // again" and just finishes, returning to the previous screen.
            if (paySuccess) {
                if (orderConfirm != null && "0".equals(orderConfirm.getOrderBizType())) {
                    GlobalUtil.needSwitchDefaultGroup = true;
                    GlobalUtil.needSwitchRenewStatus = true;
                }

                exitToMain();
                finish();
            } else {
                finish();
            }
        } else if (viewId == R.id.btn_custom_service) {
            GlobalJumpUtil.launchMainServiceCenter(mContext);
        }
    }

    private void exitToMain() {
        // Sets refresh flags for the main screen, which it then launches with history cleared of
        // the purchase screens.
        GlobalUtil.needRefreshPadList = true;
        GlobalUtil.needRefreshPersonalInfo = true;
        TransactionGlobalDataHolder.instance().setNeedCloseDrawer(true);

        // The pad code is passed only when payStatus is 2, whether it came from the extra or from
        // a successful query.
        if (2 == payStatus) {
            GlobalJumpUtil.launchMain(mContext, padCode == null ? "" : padCode, true);
        } else {
            GlobalJumpUtil.launchMain(mContext, "", true);
        }
        // Closes the purchase flow screens by name, so back navigation does not return into them.
        ActivityStackMgr.getInstance().finishActivityByName("PurchaseActivity");
        ActivityStackMgr.getInstance().finishActivityByName("SvipOrderEditActivity");
        ActivityStackMgr.getInstance().finishActivityByName("WebActivity");
    }

    private void trackGroupBuyStats() {
        // Sets the same refresh flags as exitToMain and shows success. It then asks the presenter
        // to check the payment for the order, if one is known.
        GlobalUtil.needRefreshPersonalInfo = true;
        GlobalUtil.needRefreshPadList = true;
        TransactionGlobalDataHolder.instance().setNeedCloseDrawer(true);

        showPaySuccess();
        if (mPresenter != null && orderConfirm != null) {
            ((PaymentPresenter) mPresenter).checkPayment(orderConfirm.getOrderId());
        }

        // Stored pay info is reported only when it is non-empty. Business type "0" also sets
        // needSwitchAllGroup and logs "group_buy_pads"; type "1" logs "group_renew_pads".
        String payInfo = (String) CCSPUtil.get(this, "key_save_pay_info", "");
        if (orderConfirm != null && "0".equals(orderConfirm.getOrderBizType())) {
            GlobalUtil.needSwitchAllGroup = true;
            if (!TextUtils.isEmpty(payInfo)) {
                StatisticsHelper.statisticsStatInfo("group_buy_pads", new JSONObject().fluentPut("payInfo", payInfo));
            }
        } else if (orderConfirm != null && "1".equals(orderConfirm.getOrderBizType())) {
            if (!TextUtils.isEmpty(payInfo)) {
                StatisticsHelper.statisticsStatInfo("group_renew_pads", new JSONObject().fluentPut("payInfo", payInfo));
            }
        }
    }

    /**
     * initPresenter returns this object, and every cast to PaymentPresenter in this class relies
     * on its type.
     */
    protected PaymentPresenter createPresenter() {
        return new OrderSharePresenter();
    }

    private Runnable queryRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler != null) {
                // Clears any queued repeats first, so at most one query is pending at a time.
                handler.removeCallbacksAndMessages(null);
            }

            if (mPresenter != null && orderConfirm != null) {
                ((PaymentPresenter) mPresenter).loadPaymentInfo(orderConfirm.getOrderId());
            }
        }
    };

    @Override
    public void getOrderQuerySuccess(JSONObject data) {
        try {
            orderPayStatus = data.getIntValue("orderPayStatus");
            orderPrice = data.getIntValue("totalFee");
        } catch (Exception e) {
            // If parsing throws, the order is treated as failed and the price falls back to the
            // order detail's price.
            orderPayStatus = SDK_ORDER_STATUS_FAIL;
            orderPrice = orderConfirm.getPrice();
            SystemPrintUtil.out(e.getMessage());
        }

        // trackGroupBuyStats runs before payStatus becomes 2. Its views do not read payStatus;
        // only exitToMain does, later.
        if (SDK_ORDER_STATUS_SUCCESS == orderPayStatus) {
            trackGroupBuyStats();
            payStatus = 2;
        } else if (SDK_ORDER_STATUS_FAIL == orderPayStatus) {
            showPayFailed();
            payStatus = 3;
        } else {
            // Any status other than 1 or 2, such as 0 (paying), queues another query after 3000
            // ms. Polling continues while the server keeps reporting such a status.
            if (handler != null) {
                handler.postDelayed(queryRunnable, QUERY_DELAY_MS);
            }
        }
    }

    @Override
    public void getOrderQueryFail() {
        // A failed query shows the failure view but leaves payStatus as it was, so exitToMain
        // still launches the main screen without a pad code.
        showPayFailed();
    }

    @Override
    public void getOrderShareInfoSuccess(JSONObject data) {
        try {
            int shareStatus = data.getIntValue("shareStatus");
            String shareCode = data.getString("shareCode");
            // Only share status 1 leads to a payment submission, using the sharePay scene and the
            // returned share code.
            if (shareStatus == 1 && mPresenter != null) {
                ((PaymentPresenter) mPresenter).submitPayment(SHARE_PAY_SCENE, shareCode);
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public void getShareInfoSuccess(ShareInfo shareInfo, String shareCode) {
        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return;
        }

        // The share layout is shown even when shareInfo is null; the share button then does
        // nothing.
        showSuccessWithShare();
        this.shareInfo = shareInfo;
        if (shareInfo == null) {
            return;
        }

        // 组装分享链接
        if (!TextUtils.isEmpty(shareCode)) {
            String shareLinkUrl = shareInfo.getShareLinkUrl();
            if (!TextUtils.isEmpty(shareLinkUrl)) {
                // Example with stored userId 42 and share code "ab": link "/s" becomes
                // "/s?shareCode=ab&userId=42", and "/s?a=1" becomes
                // "/s?a=1&shareCode=ab&userId=42".
                if (shareLinkUrl.contains("?")) {
                    // Appended with "&", since the link already holds a query.
                    shareLinkUrl += "&shareCode=" + shareCode;
                } else {
                    shareLinkUrl += ("?shareCode=" + shareCode);
                }
                // Stored userId defaults to 0, which is then appended as userId=0.
                int userId = (int) CCSPUtil.get(this, "userId", 0);
                shareLinkUrl += ("&userId=" + userId);
                shareInfo.setShareLinkUrl(shareLinkUrl);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The base call finishes this screen; exitToMain then opens the main screen and closes the
        // purchase screens.
        super.onBackPressed();
        exitToMain();
    }

    @Override
    public void getShareInfoErrorCode(String errorCode) {

    }

}
