/*
 * Runs the order-payment screen: it loads an order, shows its price, coupon, order code, creation
 * time and expiry countdown, lists the pay modes with a per-mode auto-renewal choice, and starts
 * payment. A pull-to-refresh calls refreshOrder, whose presenter reply reaches onStatusResult;
 * while payResult is 0 that reply fills the screen through fillOrderInfo, and onPayResult then
 * builds the pay-mode list. Changing the pay mode or auto-renewal calls createPayOrder, and
 * onNotifyResult redraws prices from the reply. The pay button goes through pay, OldPayUtils and
 * launchPayController into BatchPayController. The listener, the broadcast receiver and the
 * dialogs record the outcome in payResult, and jumpToPayResult reads it to open the result screen.
 */
package com.brivitor.transaction.purchase.view.impl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.bean.OrderConfirm;
import com.brivitor.basic.bean.PayMode;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.http.NetworkInitor;
import com.brivitor.basic.global.BriviTorURL;
import com.brivitor.basic.global.TransactionGlobalDataHolder;
import com.brivitor.basic.helper.RollPollingHelper;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.basic.helper.pay.apay.biz.OldPayUtils;
import com.brivitor.basic.helper.pay.apay.biz.PayStatusUtil;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.dialog.BasicDialog;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.bizlibrary.widget.CustomGifHeader;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.libcommon.commonutil.jsonutil.JsonParser;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.LoadingUtils;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.MeasuredListView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.pay.BatchPayController;
import com.brivitor.pay.BatchPayListener;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;
import com.brivitor.transaction.purchase.activity.CouponsActivity;
import com.brivitor.transaction.purchase.activity.PayResultActivity;
import com.brivitor.transaction.purchase.activity.WalletActivity;
import com.brivitor.transaction.purchase.adapter.CommonPayModeAdapter;
import com.brivitor.transaction.purchase.dialog.RedBeanRemindDialog;
import com.brivitor.transaction.purchase.presenter.PayOrderViewPresenter;
import com.brivitor.transaction.purchase.presenter.impl.OrderDetailPresenter;
import com.brivitor.transaction.purchase.view.PurchasePayView;
import com.brivitor.transaction.util.TransactionJsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the presenter's view through PurchasePayView and receives outerHandler messages on the
 * main thread through IMsgCallback.
 */
public class PayOrderViewFragment extends BaseMvpFragment implements BaseOuterHandler.IMsgCallback, PurchasePayView {
    @BindView(2131427986)
    TextView mPackageName;
    @BindView(2131427987)
    TextView mPayState;
    @BindView(2131427940)
    TextView mOrderCode;
    @BindView(2131427942)
    TextView mOrderTime;
    @BindView(2131427538)
    TextView mCouponsNum;
    @BindView(2131427539)
    TextView mCouponsSell;
    @BindView(2131427642)
    TextView mGoodsPrice;
    @BindView(2131427567)
    TextView mDiscountAmount;
    @BindView(2131427991)
    MeasuredListView mPaymentMethod;

    @BindView(R2.id.pay)
    Button mPayBtn;
    @BindView(2131428689)
    XRefreshView mXRefreshView;
    @BindView(2131427601)
    TextView expired_time;//支付剩余时间
    @BindView(2131428009)
    ProgressBar mProgressBar;
    @BindView(R2.id.coupons_bar)
    RelativeLayout mCuponsBar;
    @BindView(2131427941)
    RelativeLayout mOrderCodeBar;
    @BindView(2131427943)
    RelativeLayout mOrderTimeBar;

    @BindView(2131427884)
    RelativeLayout mLoadLayout;
    @BindView(2131428242)
    TextView mLoadTv;
    @BindView(2131427883)
    AVLoadingIndicatorView mLoadGifView;

    @BindView(2131427857)
    LinearLayout llAutoRenewal;//自动续费

    @BindView(R2.id.iv_auto_renewal_check)
    ImageView ivAutoRenewalCheck;//自动续费


    @BindView(R2.id.tv_auto_renewal_protocol)
    TextView tvAutoRenewalProtocol;//自动续费

    @BindView(R2.id.tv_auto_renewal_tip)
    TextView tvAutoRenewalTip;

    /**
     * Coupon position passed to CouponsActivity: 0 when the order's default favourable type is
     * "2", and -1 when no coupon is chosen.
     */
    private int couponIndex;//-1不选中
    private String orderId;
    private String createTime;
    private int couponNum;
    private int goodId;
    private String bizType;

    private OrderConfirm orderConfirm;
    private CommonPayModeAdapter payModeAdapter;
    /**
     * Pay mode code stored by pay(); the pay callbacks and jumpToPayResult read it after the
     * request returns.
     */
    private String payModeCode;
    private String intentOrderId;

    private final List<PayMode> payModes = new ArrayList<>();
    private OrderCountDownTimer countDownTimer;
    private LoadingUtils loadingUtils;
    /**
     * These four codes are the msg.what values that handleMessage switches on; onTick and
     * onPayError post them through outerHandler.
     */
    private final int msgToast = 1;
    private final int msgPaySuccess = 4;
    private final int msgTimer = 2;
    private final int msgPayWap = 3;
    private String padCode;
    private String packageName;
    private String couponCode = "";
    /**
     * The -1 sentinel makes refreshPriceDisplay load the default coupon once. After that the field
     * mirrors the order's fee, and setAutoRenewal(true) forces it to 0.
     */
    private int favourableFee = -1; //优惠金额，-1表示尚未初始化
    /**
     * Index into payModes, or -1 while no mode is chosen. Most methods index payModes with it, so
     * it must be valid before auto-renewal or payment is used.
     */
    private int selectedPayIndex = -1;

    /**
     * Set while a createPayOrder or pay request is pending; setAutoRenewal and the pay-mode click
     * handler ignore input until a presenter or pay callback clears it.
     */
    private boolean payInProgress = false;

    // 存储了每个支付配置对应的自动续费状态
    // 存储“-1”表示初始状态，尚未设置
    // 存储“0”表示未选中自动续费
    // 存储“1”表示选中了自动续费
    private final HashMap<String, Integer> autoRenewalStates = new HashMap<>();

    /*
     * 支付结果，可能值：
     * 0：还未拉起微信sdk等；
     * 1：拉起sdk后；
     * 2：支付成功；
     * 3：支付失败；
     */
    private int payResult = 0;

    int tickCount = 0;

    /**
     * Delegates to createPresenter, so the presenter type can be changed by overriding one method.
     */
    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Arguments are empty; the order id and pad code come from the host activity's intent instead.
     */
    public static PayOrderViewFragment newInstance() {
        Bundle args = new Bundle();
        PayOrderViewFragment fragment = new PayOrderViewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Runs on the handler's thread, so views can be updated here. msgToast skips blank text.
     * msgTimer receives the remaining seconds in arg1. msgPayWap repeats the payment with the WAP
     * action, and msgPaySuccess only shows a toast.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case msgToast:
                String content = (String) msg.obj;
                if (!"".equals(content.trim())) {
                    ToastHelper.show(content);
                }
                break;
            case msgTimer:
                int remainTime = msg.arg1;
                Rlog.d("payThread", "timer:" + remainTime);
                // A tick whose seconds round down to 0 shows the expired text. Other values, for
                // example 900 seconds, are formatted by TimeUtil.getDate.
                if (remainTime == 0) {
                    expired_time.setText("订单已失效");
                } else {
                    String time = TimeUtil.getDate(remainTime);
                    expired_time.setText("支付剩余时间:" + time);
                }
                break;
            case msgPayWap:
                pay(OldPayUtils.WAP);
                break;
            case msgPaySuccess:
                ToastHelper.show("支付成功");
                break;
        }
    }

    /**
     * The receiver is registered here and unregistered in onDestroy, so it stays active for the
     * fragment's whole lifetime, not just while it is visible.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerPayResultReceiver();
    }

    private void registerPayResultReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("rf_action_ex_pay_result");
        // On Android 13 and later the receiver is registered with RECEIVER_NOT_EXPORTED, so it
        // only gets broadcasts sent from inside this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(payResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(payResultReceiver, filter);
        }
    }

    /**
     * Each start triggers the auto refresh, and the refresh listener calls refreshOrder. Returning
     * to the screen therefore always reloads the order.
     */
    @Override
    public void onStart() {
        super.onStart();
        mXRefreshView.setAutoRefresh(true);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragment_pay_order;
    }

    @Override
    protected void inflateView(View view) {
        // Clears any pending-request flag left from an earlier view, so a recreated view accepts
        // taps again.
        payInProgress = false;
        initViews();

        StatisticsHelper.statisticsStatInfo("PayOrderViewFragment", null);
    }

    /**
     * Does nothing until an order has loaded. Otherwise it stores the chosen coupon's fee on the
     * order and redraws the prices.
     */
    public void applyCouponFee(int choiceCouponPrice) {
        if (orderConfirm != null) {
            orderConfirm.setFavourableFee(choiceCouponPrice);
            Rlog.d("coupon", "回到支付订单：choiceCouponPrice——discountAmount" + choiceCouponPrice);
            refreshPriceDisplay();
        }
    }

    /**
     * Sets up the refresh header and the loading overlay, and routes every refresh to
     * refreshOrder.
     */
    private void initViews() {
        CustomGifHeader mCustomGifHeader = new CustomGifHeader(getActivity());
        mXRefreshView.setCustomHeaderView(mCustomGifHeader);
        mXRefreshView.setAutoRefresh(true);
        mXRefreshView.setMoveForHorizontal(true);
        tvAutoRenewalTip.setText("?");
        // Overlay shown during createPayOrder and pay requests; starLoad shows it and successLoad
        // hides it.
        loadingUtils = new LoadingUtils(mLoadLayout, null, mLoadTv, mLoadGifView, "支付中...") {
            @Override
            public void onSuccess() {

            }
        };

        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean pullDown) {
                refreshOrder();
            }
        });
    }

    /**
     * Requires orderConfirm to be non-null, since it is called right after parsing. The switch on
     * the business type sets the coupon bar, the header texts and bizType; bizType is "1" only for
     * wallet recharge. Types 0, 1 and 3 read padcode from the activity intent for the result
     * screen. Any other type leaves these views as they were.
     */
    private void fillOrderInfo() {
        switch (orderConfirm.getOrderBizType()) {
            case "0"://购买订单
                mCuponsBar.setVisibility(View.VISIBLE);

                bizType = null;
                padCode = getActivity().getIntent().getStringExtra("padcode");

                packageName = orderConfirm.getPackageName();
                mPackageName.setText(packageName);
                mPayState.setText("");
                break;
            case "1"://续费订单
                bizType = null;
                mCuponsBar.setVisibility(View.VISIBLE);
                padCode = getActivity().getIntent().getStringExtra("padcode");

                packageName = orderConfirm.getPackageName();
                mPackageName.setText(packageName);
                mPayState.setText("云手机续费");
                break;
            case "2"://账户充值
                bizType = "1";
                mCuponsBar.setVisibility(View.GONE);
                mPayState.setText("钱包充值");
                break;
            case "3"://VIP升级
                bizType = null;

                padCode = getActivity().getIntent().getStringExtra("padcode");
                packageName = orderConfirm.getPackageName();
                mPackageName.setText(packageName);
                mCuponsBar.setVisibility(View.GONE);
                mPayState.setText("VIP升级");
                break;
            case "5"://红币充值
                bizType = null;
                mCuponsBar.setVisibility(View.GONE);
                mPackageName.setText(orderConfirm.getPackageName());
                mPayState.setText("红币充值");
                break;
        }
        //倒计时
        if (countDownTimer == null) {
            Rlog.d("payThread", "orderConfirm.getExpiredTime():" + orderConfirm.getExpiredTime());
            countDownTimer = new OrderCountDownTimer(orderConfirm.getExpiredTime());
            countDownTimer.start();
        }

        orderId = orderConfirm.getOrderId();
        createTime = orderConfirm.getCreateTime();
        // Hides the order-code row when the order carries no id instead of showing an empty value.
        if (orderId != null) {
            mOrderCodeBar.setVisibility(View.VISIBLE);
            mOrderCode.setText(orderId);
        } else {
            mOrderCodeBar.setVisibility(View.GONE);
        }
        if (createTime != null) {
            mOrderTimeBar.setVisibility(View.VISIBLE);
            mOrderTime.setText(createTime);
        } else {
            mOrderTimeBar.setVisibility(View.GONE);
        }
        //display discount information
        couponNum = orderConfirm.getCouponNum();
        if (couponNum > 0) {
            mCouponsNum.setVisibility(View.VISIBLE);
            mCouponsNum.setText(couponNum + "张可用");
        } else {
            mCouponsNum.setVisibility(View.GONE);
        }
        // Called before the pay modes load. refreshOrder has just hidden the auto-renewal row, so
        // refreshPriceDisplay skips its auto-renewal branch and never indexes payModes with -1
        // here.
        refreshPriceDisplay();

        goodId = orderConfirm.getGoodId();
        // The goods-price request uses bizType set above, so the switch has to run first.
        requestGoodsPrice(goodId);

        // Replaced on every fillOrderInfo call. The last argument to CouponsActivity is true
        // unless auto-renewal is selected for the chosen mode, or when no mode is chosen yet.
        mCuponsBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (selectedPayIndex == -1) {
                    launchActivityForResult(CouponsActivity.getStartIntent(mContext, goodId, orderId, couponIndex, true), 1);
                } else {
                    launchActivityForResult(CouponsActivity.getStartIntent(mContext,
                            goodId, orderId, couponIndex,
                            autoRenewalStates.get(payModes.get(selectedPayIndex).getPayModeCode()) != 1), 1);
                }
                StatisticsHelper.statisticsStatInfo("click_order_coupon_old", null);
            }
        });
        // The double-click guard stops a second tap from starting a parallel payment before the
        // button is disabled inside pay.
        mPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                pay("");
                StatisticsHelper.statisticsStatInfo("click_order_pay_btn_old", null);
            }
        });
    }


    /**
     * Amounts are in cents. The float cast applies before the division, so 1990 shows as "¥19.9"
     * and not as a rounded integer. In every branch the span covers only the leading yen sign,
     * 12dp for the payable price and 10dp for the struck-through original.
     */
    private void refreshPriceDisplay() {
        if (orderConfirm == null) {
            return;
        }
        mDiscountAmount.setText("");
        mGoodsPrice.setText("");
        mCouponsSell.setVisibility(View.GONE);
        // 自动续费选中了，不支持优惠券
        if (llAutoRenewal.isShown() && payModes != null && autoRenewalStates.get(payModes.get(selectedPayIndex).getPayModeCode()) == 1) {
            // 初次续费价不为0的话，展示续费价格；否则，继续展示原价格
            if (orderConfirm.getRenewalPrice() != 0) {
                // With auto-renewal on, a non-zero renewal price is shown beside the
                // struck-through real fee. The early return below skips the coupon logic, since
                // coupons and auto-renewal are exclusive.
                SpannableString price = new SpannableString("\u00A5" + (float) orderConfirm.getRenewalPrice() / 100);
                price.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mDiscountAmount.setText(price);

                SpannableString priceReal = new SpannableString("\u00A5" + (float) orderConfirm.getRealFee() / 100);
                priceReal.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                priceReal.setSpan(new StrikethroughSpan(), 0, priceReal.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mGoodsPrice.setText(priceReal);
            } else {
                SpannableString price = new SpannableString("\u00A5" + (float) orderConfirm.getPrice() / 100);
                price.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mDiscountAmount.setText(price);
            }

            return;
        }

        // Runs only on the first redraw. It takes the server's default coupon code and selects
        // coupon 0 if the default discount is of type "2".
        if (favourableFee == -1) {//初始化默认代金券
            couponCode = orderConfirm.getDefaultCouponCode();
            if ("2".equals(orderConfirm.getFavourableType())) {
                couponIndex = 0;
            } else {
                couponIndex = -1;
            }
        }
        // Example: price 1500, real fee 2000, favourable fee 500, type "2". This shows ¥15.0, a
        // struck-through ¥20.0 and "-¥：5.0". Other discount types show the prices but no coupon
        // line.
        favourableFee = orderConfirm.getFavourableFee();
        if (favourableFee != 0) {//显示优惠价格
            if ("2".equals(orderConfirm.getFavourableType())) {
                mCouponsSell.setText("-¥：" + (float) favourableFee / 100);
                mCouponsSell.setVisibility(View.VISIBLE);
            }
            SpannableString price = new SpannableString("\u00A5" + (float) orderConfirm.getPrice() / 100);
            price.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mDiscountAmount.setText(price);

            SpannableString priceReal = new SpannableString("\u00A5" + (float) orderConfirm.getRealFee() / 100);
            priceReal.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            priceReal.setSpan(new StrikethroughSpan(), 0, priceReal.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mGoodsPrice.setText(priceReal);
        } else {
            // With no discount, only the plain price is shown, and the original-price and coupon
            // fields stay empty after being cleared above.
            SpannableString price = new SpannableString("\u00A5" + (float) orderConfirm.getPrice() / 100);
            price.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mDiscountAmount.setText(price);
        }
    }

    /**
     * Handles taps bound by view id, behind one shared double-tap guard. The coupon and pay
     * branches repeat what the listeners set in fillOrderInfo do.
     */
    @OnClick({R2.id.coupons_bar, R2.id.pay, R2.id.iv_auto_renewal_check, R2.id.tv_auto_renewal_tip, R2.id.tv_auto_renewal_protocol})
    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.coupons_bar) {
            if (orderConfirm == null) {
                return;
            }

            // Reads goodId from the order, not from the field, so it works before fillOrderInfo
            // has stored it.
            int goodId = orderConfirm.getGoodId();
            if (selectedPayIndex == -1) {
                launchActivityForResult(CouponsActivity.getStartIntent(mContext, goodId, orderId, couponIndex, true), 1);
            } else {
                launchActivityForResult(CouponsActivity.getStartIntent(mContext,
                        goodId, orderId, couponIndex,
                        autoRenewalStates.get(payModes.get(selectedPayIndex).getPayModeCode()) != 1), 1);
            }
            StatisticsHelper.statisticsStatInfo("click_order_coupon_old", null);
        } else if (view.getId() == R.id.pay) {
            pay("");
            StatisticsHelper.statisticsStatInfo("click_order_pay_btn_old", null);
        } else if (view.getId() == R.id.iv_auto_renewal_check) {
            // 为1表示自动续费当前是选中状态，此时再点击，取消选中
            if (autoRenewalStates.get(payModes.get(selectedPayIndex).getPayModeCode()) == 1) {
                setAutoRenewal(false, selectedPayIndex);
                StatisticsHelper.statisticsStatInfo("click_order_auto_renewal_old", new JSONObject().fluentPut("switch", "false"));
            } else { // 否则，选中自动续费
                setAutoRenewal(true, selectedPayIndex);
                StatisticsHelper.statisticsStatInfo("click_order_auto_renewal_old", new JSONObject().fluentPut("switch", "true"));
            }
        } else if (view.getId() == R.id.tv_auto_renewal_protocol) {
            GlobalJumpUtil.launchWeb(mContext, "red_finger_web", "自动续费服务协议", "https://www.cloudphone.example/agreement/auto-renew.html", true);
            StatisticsHelper.statisticsStatInfo("click_order_protocol_link_old", null);
        } else if (view.getId() == R.id.tv_auto_renewal_tip) {
            openDialog(this, new RedBeanRemindDialog(), null);
        }
    }

    /**
     * Callers must set selectedPayIndex to newIndex first: turning it on stores the state under
     * newIndex, while turning it off and the request both use selectedPayIndex. Turning it on also
     * drops the coupon, with fee 0, index -1 and an empty code. The call is ignored while a
     * request is pending. Otherwise it shows the overlay and sets payInProgress until a presenter
     * callback clears it.
     */
    private void setAutoRenewal(boolean bSet, int newIndex) {
        if (payInProgress) {
            return;
        }
        llAutoRenewal.setVisibility(View.VISIBLE);
        tvAutoRenewalProtocol.setVisibility(View.VISIBLE);
        if (bSet) {
            ivAutoRenewalCheck.setImageResource(R.drawable.basic_icon_choose);
            autoRenewalStates.put(payModes.get(newIndex).getPayModeCode(), 1);
            // 优惠券相关设置
            favourableFee = 0;
            couponIndex = -1;
            couponCode = "";
            mCouponsSell.setVisibility(View.GONE);
        } else {
            ivAutoRenewalCheck.setImageResource(R.drawable.basic_icon_un_choose);
            autoRenewalStates.put(payModes.get(selectedPayIndex).getPayModeCode(), 0);
        }
        loadingUtils.starLoad("");
        payInProgress = true;
        ((PayOrderViewPresenter) mPresenter).createPayOrder(orderId, payModes.get(selectedPayIndex).getPayModeCode(), couponCode, autoRenewalStates.get(payModes.get(selectedPayIndex).getPayModeCode()));
    }

    /**
     * clickAction is "" from the pay button and OldPayUtils.WAP when handleMessage retries. With
     * no mode chosen it only shows a toast. Otherwise it disables the button, shows the overlay,
     * and resets payResult to 0 before the request.
     */
    private void pay(final String clickAction) {
        if (selectedPayIndex == -1) {
            ToastHelper.show(getResources().getString(R.string.transaction_must_select_pay_mode));
        } else {
            if (this.mPayBtn != null) {
                mPayBtn.setClickable(false);
                mPayBtn.setBackgroundResource(R.drawable.basic_bg_fillet_gray);
            }
            loadingUtils.starLoad("支付中...");
            payInProgress = true;
            payModeCode = payModes.get(selectedPayIndex).getPayModeCode();
            // The stored auto-renewal state for the mode is sent with the request; -1 means no
            // choice was made yet.
            final int autoRenewal = autoRenewalStates.get(payModes.get(selectedPayIndex).getPayModeCode());

            payResult = 0;
            // The instance is not kept; its three callbacks below report the request's outcome.
            new OldPayUtils(couponCode, orderId, payModeCode, clickAction, "", autoRenewal) {

                @Override
                protected void success(JSONObject resultInfo, String payResultStr) {
                    // The callback can arrive after the screen has gone. These checks stop the
                    // code before views are touched, and isDestroyed exists only from API 17.
                    if (mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                    if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT) {
                        if (mActivity.isDestroyed()) {
                            return;
                        }
                    }
                    if (!isAdded() || isRemoving() || isDetached()) {
                        return;
                    }
                    if (mPayBtn != null) {
                        mPayBtn.setClickable(true);
                        mPayBtn.setBackgroundResource(R.drawable.base_bg_fillet_gradual_red);
                    }
                    loadingUtils.successLoad();
                    payInProgress = false;
                    // The stored payModeCode and autoRenewal are passed on so the controller uses
                    // the values from the moment of the tap.
                    launchPayController(payResultStr, PayOrderViewFragment.this.payModeCode, autoRenewal, resultInfo);
                }

                @Override
                protected void errorCode(JSONObject jsonObject) {
                    // Resets the overlay and the flag before the activity check, so they are
                    // cleared even when the screen is gone.
                    loadingUtils.successLoad();
                    payInProgress = false;
                    if (getActivity() == null) {
                        return;
                    }
                    if (mPayBtn != null) {
                        mPayBtn.setClickable(true);
                        mPayBtn.setBackgroundResource(R.drawable.base_bg_fillet_gradual_red);
                    }
                    // Only wallet payments record a failure status. resultCode 2 offers a recharge
                    // in WalletActivity for this order; any other code shows the message and opens
                    // the result screen with status 3.
                    if (PayOrderViewFragment.this.payModeCode != null && PayOrderViewFragment.this.payModeCode.equals("RF_WALLET")) {
                        payResult = 3;
                        if (2 == jsonObject.getIntValue("resultCode")) {
                            BasicDialog dialog = new BasicDialog();
                            dialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                                @Override
                                public void onOkClicked() {
                                    launchActivity(WalletActivity.getStartIntent(mContext, WalletActivity.PAY_ORDER, orderId));
                                }
                            });
                            openDialog(PayOrderViewFragment.this, dialog,
                                    dialog.getArgumentsBundle(11, "钱包余额不足，是否前往充值", null, null, null, "确定", "取消"));
                        } else {
                            ToastHelper.show(jsonObject.getString("resultInfo"));
                            jumpToPayResult(null);
                        }
                    } else {
                        ToastHelper.show(jsonObject.getString("resultInfo"));
                    }

                    // A session timeout sends the user to login and closes this screen. Any other
                    // code is passed to the update check.
                    if (SessionUtil.isSessionTimeout(mContext, jsonObject)) {
                        GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
                        PayOrderViewFragment.super.finishActivity();
                        return;
                    } else {
                        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(jsonObject.getInteger("resultCode"));
                    }
                }

                @Override
                protected void failure(String msg) {
                    payResult = 3;
                    if (mPayBtn != null) {
                        mPayBtn.setClickable(true);
                        mPayBtn.setBackgroundResource(R.drawable.base_bg_fillet_gradual_red);
                    }
                    loadingUtils.successLoad();
                    payInProgress = false;
                    ToastHelper.show(msg);
                }
            };

        }
    }

    /**
     * Every mode except the wallet first shows a dialog that cannot be dismissed, which the user
     * confirms after paying outside the app. For BAIDU_PAY with auto-renewal, a signing page may
     * open instead of the payment. payResult becomes 1 before pay() so later status checks treat
     * the order as started.
     */
    private void launchPayController(String payOrderResult, final String payModeCode, final int autoRenewal, final JSONObject payOrderFullData) {
        if (!payModeCode.equals("RF_WALLET")) {
            showPayingDialog();
        }

        final BatchPayController batchPayController = new BatchPayController(payOrderResult, payModeCode, AppBuildConfig.CHANNEL_ID, orderId);
        if (payModeCode.equals("BAIDU_PAY")) {
            batchPayController.setAutoRenewal(autoRenewal);
            // 百度签署协议
            if (launchSignWebIfNeeded(payOrderFullData)) {
                payResult = 1;
                return;
            }
        }

        // Success raises the global refresh flags and sets status 2. The wallet then queries the
        // order, which reaches jumpToPayResult because payResult is no longer 0.
        batchPayController.setListener(new BatchPayListener() {
            @Override
            public void onPayResult(String payMode, String msg) {
                GlobalUtil.needRefreshPersonalInfo = true;
                GlobalUtil.needRefreshPadList = true;
                TransactionGlobalDataHolder.instance().setNeedCloseDrawer(true);
                payResult = 2;
                if ("RF_WALLET".equals(payMode)) {
                    ToastHelper.show(msg);
                    queryOrderStatus();
                } else {
                    ToastHelper.show("支付成功");
                }
            }

            @Override
            public void openPayPage(Activity activity, String url) {
                GlobalJumpUtil.launchAliPayWeb(activity, null, BriviTorURL.ALI_PAY_NO_INSTALL_TO_WEB_URL, url);
            }

            @Override
            public void onPayError(String payMode, String errorMsg, String clickAction) {
                // PAY_TO_WAP posts msgPayWap, and handleMessage calls pay(OldPayUtils.WAP) again.
                // Any other error records status 3 and shows the message, or a default text.
                if (!TextUtils.isEmpty(clickAction) && "PAY_TO_WAP".equals(clickAction)) {
                    outerHandler.sendEmptyMessage(msgPayWap);
                } else {
                    payResult = 3;
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastHelper.show(errorMsg);
                    } else {
                        ToastHelper.show("支付失败");
                    }
                }
            }
        });
        payResult = 1;
        batchPayController.pay(getActivity(), payOrderFullData);
    }

    /**
     * Returns true only after it has opened the signing page. That needs auto-renewal on for the
     * selected mode, and resultInfo.clientAction equal to "sign". Any exception while reading the
     * nested object is logged and counts as false.
     */
    private boolean launchSignWebIfNeeded(JSONObject payOrderFullData) {
        if (autoRenewalStates.get(payModes.get(selectedPayIndex).getPayModeCode()) != 1) {
            return false;
        }

        try {
            if (payOrderFullData == null || payOrderFullData.getJSONObject("resultInfo") == null) {
                return false;
            }
            String signWebUrl = payOrderFullData.getJSONObject("resultInfo").getString("submitUrl");
            if (!"sign".equals(payOrderFullData.getJSONObject("resultInfo").getString("clientAction"))) {
                return false;
            }
            GlobalJumpUtil.launchWeb(mContext, "third_party_web", null, signWebUrl, true);
        } catch (Exception e) {
            Rlog.e("PayOrderViewFragment", "服务器数据异常");
            return false;
        }
        return true;
    }

    private void showPayingDialog() {
        BasicDialog dialog = new BasicDialog();
        // Not cancelable, so leaving the dialog always goes through onPayDialogConfirmed.
        dialog.setCancelable(false);
        dialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
            @Override
            public void onOkClicked() {
                onPayDialogConfirmed();
            }
        });
        openDialog(this, dialog, dialog.getArgumentsBundle(11, "请支付完成后点击确定", null, null, null, "确定", null));
    }

    /**
     * A status of 3 or 4 goes straight to the result screen with that status. Any other value asks
     * the server for the real order status.
     */
    private void onPayDialogConfirmed() {
        if (payResult == 3 || payResult == 4) {
            jumpToPayResult(null);
        } else {
            queryOrderStatus();
        }
    }

    /**
     * The progress bar shown here is hidden again by onStatusResult, onStatusError and
     * onSignResult.
     */
    private void queryOrderStatus() {
        if (mPresenter != null) {
            ((PayOrderViewPresenter) mPresenter).loadPayOrder(orderId);
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The same callback serves two phases. While payResult is 0 the reply is parsed as order
     * details and fills the screen. After payment has started it goes to the result screen.
     */
    @Override
    public void onStatusResult(JSONObject resultInfo) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (payResult == 0) {
            orderConfirm = TransactionJsonUtil.parseOrderConfirm(resultInfo);
            fillOrderInfo();
        } else {
            jumpToPayResult(resultInfo);
        }
    }

    /**
     * A failed query during loading only shows a toast. After payment has started it opens the
     * result screen using payResult as the status.
     */
    @Override
    public void onStatusError(String msg) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        ToastHelper.show(msg);
        if (payResult != 0) {
            jumpToPayResult(null);
        }
    }

    @Override
    public void onSignResult(JSONObject jsonObject) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }

        // A session timeout wins over the result screen. The toast below runs in every branch,
        // even after finishing.
        if (SessionUtil.isSessionTimeout(mContext, jsonObject)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            PayOrderViewFragment.super.finishActivity();
        } else if (payResult != 0) {
            jumpToPayResult(null);
        }
        ToastHelper.show(jsonObject.getString("resultInfo"));
    }

    /**
     * Collects the extras for PayResultActivity and then closes this activity. pay_status comes
     * from the parsed details when resultInfo is given, otherwise from payResult; for example,
     * null after a wallet error gives 3. The pad code from the details replaces the intent's one,
     * and their price is used only when the current order price is 0.
     */
    private void jumpToPayResult(JSONObject resultInfo) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        Intent intent = new Intent(getActivity(), PayResultActivity.class);
        int orderPrice = 0;
        int padStatus;
        OrderConfirm orderDetailResult = null;
        if (orderConfirm != null) {
            orderPrice = orderConfirm.getPrice();
        }
        if (resultInfo != null) {
            orderDetailResult = TransactionJsonUtil.parseOrderConfirm(resultInfo);
            padStatus = PayStatusUtil.parsePayStatus(orderDetailResult);
        } else {
            padStatus = payResult;
        }
        String temPadCode = null != padCode ? padCode : "";
        if (orderDetailResult != null && !TextUtils.isEmpty(orderDetailResult.getPadCode())) {
            temPadCode = orderDetailResult.getPadCode();
            if (orderPrice == 0 && orderDetailResult.getPrice() != 0) {
                orderPrice = orderDetailResult.getPrice();
            }
        }
        intent.putExtra("padCode", temPadCode);
        intent.putExtra("pay_mode_code", payModeCode);
        intent.putExtra("pay_status", padStatus);
        intent.putExtra("order_price", orderPrice);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_detail", orderDetailResult);
        intent.putExtras(bundle);
        startActivity(intent);
        finishActivity();
    }

    /**
     * Uses bizType from fillOrderInfo. onPayError repeats this request after switching the base
     * URL.
     */
    private void requestGoodsPrice(int goodId) {
        if (mPresenter != null) {
            ((PayOrderViewPresenter) mPresenter).cancelPayOrder(bizType, goodId);
        }
    }

    //直接修改订单价格，不请求接口
    public void setOrderPrice(int price) {
        // Does not redraw; the new price appears on the next refreshPriceDisplay.
        if (orderConfirm != null) {
            orderConfirm.setPrice(price);
        }
    }

    /**
     * Sent with the next createPayOrder or pay request.
     */
    public void setCouponCode(String cuponCode) {
        couponCode = cuponCode;
    }

    public void setCouponIndex(int index) {
        couponIndex = index;
    }

    //如果选择了优惠券传优惠券的type
    public void setFavourableType(String type) {
        // Read by refreshPriceDisplay to decide whether to show the coupon line.
        if (orderConfirm != null) {
            orderConfirm.setFavourableType(type);
        }
    }

    /**
     * Sets the status that the dialog confirmation, the status callbacks and jumpToPayResult read.
     */
    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }

    /**
     * Needs a loaded order. It fills the shared payModes list in place, creating the adapter once
     * and only notifying it afterwards. Every reload resets all auto-renewal states to -1 and
     * selects the mode flagged as default; when several are flagged, the last one wins.
     */
    @Override
    public void onPayResult(JSONObject orderConfirmResult) {
        if (orderConfirm == null) {
            return;
        }
        TransactionJsonUtil.parsePayModes(orderConfirmResult, payModes);
        if (payModeAdapter == null) {
            payModeAdapter = new CommonPayModeAdapter(mContext, payModes, orderConfirm.getWalletAmount(), orderConfirm.getAutoRenewal());
        } else {
            payModeAdapter.notifyDataSetChanged();
        }
        // 初始化自动续费的状态
        for (int i = 0; i < payModes.size(); i++) {
            // 自动续费初始状态都为-1
            autoRenewalStates.put(payModes.get(i).getPayModeCode(), -1);
            String isDefaultChoice = payModes.get(i).getIsDefault();
            if (isDefaultChoice != null && "1".equals(isDefaultChoice)) {
                selectedPayIndex = i;
                payModeAdapter.setSelectedIndex(selectedPayIndex);
                // Auto-renewal is set up only if both the order and the default mode support it.
                // setAutoRenewal then sends createPayOrder with the mode's preset choice, unless a
                // request is still pending.
                if (orderConfirm.getAutoRenewal() == 1) {
                    // 该机型支持自动续费，并且该支付方式支持自动续费，自动续费模块才显示
                    if (payModes != null && payModes.get(i).getAutoRenewal() == 1) {
                        if (payModes.get(selectedPayIndex).isAutoRenewalSelected()) {
                            setAutoRenewal(true, i);
                        } else {
                            setAutoRenewal(false, i);
                        }
                    }
                }
            }
        }
        payModeAdapter.setWalletBalance(orderConfirm.getWalletAmount());
        mPaymentMethod.setAdapter(payModeAdapter);
        // Ignores taps while a request is pending or before the views and data exist. After
        // selecting the row, each branch sends a new createPayOrder. Where auto-renewal applies: a
        // missing state means off, 1 stays on, and -1 takes the mode's preset; anything else means
        // off. Otherwise the row is hidden and the order is re-created with the stored state.
        mPaymentMethod.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (payInProgress || null == payModes || payModeAdapter == null || orderConfirm == null
                        || llAutoRenewal == null || tvAutoRenewalProtocol == null || position >= payModes.size()) {
                    return;
                }
                selectedPayIndex = position;
                payModeAdapter.setSelectedIndex(selectedPayIndex);
                payModeAdapter.notifyDataSetChanged();
                if (orderConfirm.getAutoRenewal() == 1 && payModes.get(position).getAutoRenewal() == 1) {
                    llAutoRenewal.setVisibility(View.VISIBLE);
                    tvAutoRenewalProtocol.setVisibility(View.VISIBLE);
                    if (autoRenewalStates.get(payModes.get(selectedPayIndex).getPayModeCode()) == null) {
                        setAutoRenewal(false, position);
                    } else if (autoRenewalStates.get(payModes.get(selectedPayIndex).getPayModeCode()) == 1) {
                        setAutoRenewal(true, position);
                    } else if (autoRenewalStates.get(payModes.get(selectedPayIndex).getPayModeCode()) == -1 && payModes.get(position).isAutoRenewalSelected()) {
                        setAutoRenewal(true, position);
                    } else {
                        setAutoRenewal(false, position);
                    }
                } else {
                    llAutoRenewal.setVisibility(View.GONE);
                    tvAutoRenewalProtocol.setVisibility(View.GONE);
                    loadingUtils.starLoad("");
                    payInProgress = true;
                    if (mPresenter != null) {
                        ((PayOrderViewPresenter) mPresenter).createPayOrder(orderId, payModes.get(selectedPayIndex).getPayModeCode(), couponCode, autoRenewalStates.get(payModes.get(selectedPayIndex).getPayModeCode()));
                    }
                }
                // The bounds check lets the statistics call run safely after any of the branches
                // above.
                if (payModes != null && selectedPayIndex >= 0 && selectedPayIndex < payModes.size()) {
                    String payModeCode = payModes.get(selectedPayIndex).getPayModeCode();
                    StatisticsHelper.statisticsStatInfo("click_order_pay_mode_old", new JSONObject().fluentPut("payMode", payModeCode));
                }
            }
        });
    }

    /**
     * Looks for a working base URL with RollPollingHelper. On success it stores the URL and
     * repeats the goods-price request; with no success listener result, nothing is retried.
     */
    @Override
    public void onPayError(String msg) {
        new RollPollingHelper(mContext, new RollPollingHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String baseurl) {
                NetworkInitor.setBaseUrl(mContext, baseurl);
                requestGoodsPrice(goodId);
            }
        }, null);
    }

    @Override
    public void onChannelResult(JSONObject resultInfo) {
        // Stops at a session timeout before reading resultCode for the update check.
        if (SessionUtil.isSessionTimeout(mContext, resultInfo)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            PayOrderViewFragment.super.finishActivity();
            return;
        }
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(resultInfo.getInteger("resultCode"));
    }

    /**
     * A null reply only releases the pending flag. Otherwise the nested resultInfo supplies the
     * price, fee and type, with 0 or "" when they are missing. Example: orderPrice 2990 and
     * favourableFee 0 show ¥29.9 with no discount. A price of 0 keeps the old price, but the fee
     * and type are always overwritten.
     */
    @Override
    public void onNotifyResult(JSONObject resultInfo) {
        loadingUtils.successLoad();
        if (resultInfo == null) {
            payInProgress = false;
            return;
        }
        JSONObject channelData = resultInfo.getJSONObject("resultInfo");
        if (channelData != null && orderConfirm != null) {
            int price = JsonParser.parserInteger(channelData.getInteger("orderPrice"), 0);
            // This local value only goes into the order; the field of the same name is updated
            // when refreshPriceDisplay runs below.
            int favourableFee = JsonParser.parserInteger(channelData.getInteger("favourableFee"), 0);
            String favourableType = JsonParser.parserString(channelData.getString("favourableType"), "");
            if (price != 0) {
                orderConfirm.setPrice(price);
            }
            orderConfirm.setFavourableFee(favourableFee);
            orderConfirm.setFavourableType(favourableType);
        }
        refreshPriceDisplay();
        payInProgress = false;
    }

    @Override
    public void onChannelError(String msg) {
        loadingUtils.successLoad();
        payInProgress = false;
        ToastHelper.show("网络连接失败");
    }

    /**
     * Has no return after a timeout, so the overlay and flag are cleared in both cases.
     */
    @Override
    public void onConfirmResult(JSONObject resultInfo) {
        if (SessionUtil.isSessionTimeout(mContext, resultInfo)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            PayOrderViewFragment.super.finishActivity();
        }
        loadingUtils.successLoad();
        payInProgress = false;
    }

    /**
     * Takes the expiry in seconds, converts it to milliseconds, and ticks once per second. Each
     * tick posts msgTimer so the text is set through handleMessage.
     */
    private class OrderCountDownTimer extends CountDownTimer {

        // 参数以秒为单位
        public OrderCountDownTimer(long millisInFuture) {
            super(millisInFuture * 1000, 1000);
            Rlog.d("payThread", "millisInFuture:" + millisInFuture);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Rlog.d("payThread", "onTick:" + millisUntilFinished);
            if (null == outerHandler) {
                return;
            }
            tickCount++;
            Message message = outerHandler.obtainMessage();
            message.what = msgTimer;
            // The cast applies to millisUntilFinished before the division, so 59999 ms becomes 59
            // seconds; the int holds up to about 24 days.
            message.arg1 = (int) millisUntilFinished / 1000;
            outerHandler.sendMessage(message);
        }

        @Override
        public void onFinish() {
            Rlog.d("payThread", "onFinish");
        }
    }

    /**
     * Cancels and clears the timer so fillOrderInfo starts a fresh one. It reloads using the
     * orderId from the activity intent and hides the auto-renewal row until the pay modes arrive
     * again.
     */
    public void refreshOrder() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (getActivity() != null) {
            intentOrderId = getActivity().getIntent().getStringExtra("orderId");
            if (mPresenter != null) {
                ((PayOrderViewPresenter) mPresenter).refreshPayOrders(mXRefreshView, intentOrderId);
            }
            if (llAutoRenewal != null && tvAutoRenewalProtocol != null) {
                llAutoRenewal.setVisibility(View.GONE);
                tvAutoRenewalProtocol.setVisibility(View.GONE);
            }
        }
    }

    protected PayOrderViewPresenter createPresenter() {
        return new OrderDetailPresenter();
    }

    /**
     * The handler calls this fragment's handleMessage. Field initializers run during construction,
     * so it exists before any timer tick.
     */
    private BaseOuterHandler<PayOrderViewFragment> outerHandler = new BaseOuterHandler<>(this);


    /**
     * Cancels the timer and pending messages so nothing updates dead views, and unregisters the
     * receiver registered in onCreate.
     */
    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (outerHandler != null) {
            outerHandler.removeCallbacksAndMessages(null);
        }
        if (mActivity != null) {
            mActivity.unregisterReceiver(payResultReceiver);
        }
        super.onDestroy();
    }

    /**
     * Listens for the in-app pay-result broadcast. Result 1 sets status 2; cancel (3) and every
     * other value set 3 with a toast. It only records the status; the dialog confirmation or a
     * status callback then acts on it.
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT) {
                if (mActivity.isDestroyed()) {
                    return;
                }
            }
            int result = intent.getIntExtra("rf_data_ex_pay_result", 0);
            if (result == 1) {
                payResult = 2;
                ToastHelper.show("支付成功");
            } else if (result == 3) {
                payResult = 3;
                ToastHelper.show("支付取消");
            } else {
                payResult = 3;
                String msg = intent.getStringExtra("rf_data_ex_pay_msg");
                if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.show(msg);
                } else {
                    ToastHelper.show("支付失败");
                }
            }
        }
    };

}
