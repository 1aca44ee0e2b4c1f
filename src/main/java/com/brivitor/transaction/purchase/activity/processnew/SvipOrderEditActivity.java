package com.brivitor.transaction.purchase.activity.processnew;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.OrderConfirm;
import com.brivitor.basic.bean.PayMode;
import com.brivitor.basic.bean.PayRequestBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.basic.helper.pay.AmountUtils;
import com.brivitor.basic.helper.pay.apay.biz.PayHelper;
import com.brivitor.basic.helper.pay.apay.biz.PayUtils;
import com.brivitor.basic.helper.pay.apay.biz.PayUtils2;
import com.brivitor.bizlibrary.uibase.activity.BaseMvpActivity;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;
import com.brivitor.transaction.purchase.adapter.processnew.PaySelectionAdapter;
import com.brivitor.transaction.purchase.dialog.AutoRechargeDialog;
import com.brivitor.transaction.purchase.dialog.PaySelectionDialog;
import com.brivitor.transaction.purchase.helper.PayModeHelper;
import com.brivitor.transaction.purchase.helper.PurchaseHelper;
import com.brivitor.transaction.purchase.helper.PurchaseListUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 超级VIP（KVIP）订单填写页：填写收款银行账户、选择支付方式与到期续期方式，
 * 同意协议后下单并支付，支付结束后进入支付结果页。
 */
public class SvipOrderEditActivity extends BaseMvpActivity implements PayHelper.PayHelperCallback {
    /**
     * Extra keys shared by getStartIntent and onCreate. Both must use the same strings, or the
     * values come back as null, or as 0 for the price.
     */
    private static final String EXTRA_PAD_CODE = "padCode";
    private static final String EXTRA_GOODS_ID = "goodsId";
    private static final String EXTRA_COUPON_CODE = "couponCode";
    private static final String EXTRA_ORDER_PRICE = "orderPrice";

    @BindView(R2.id.scroll_view)
    ScrollView scrollView;
    @BindView(R2.id.edtvOpener)
    EditText edtvOpener;
    @BindView(R2.id.edtvBankNo)
    EditText edtvBankNo;
    @BindView(R2.id.edtvBankName)
    EditText edtvBankName;
    @BindView(R2.id.edtvSecurePwd)
    EditText edtvSecurePwd;
    @BindView(R2.id.edtvMobile)
    EditText edtvMobile;
    @BindView(R2.id.tvPayWay)
    public TextView tvPayWay;
    @BindView(R2.id.iconPayWay)
    public SimpleDraweeView iconPayWay;
    @BindView(R2.id.imgChooseState)
    ImageView mProtocolCheckBox;
    @BindView(R2.id.tvProtocol)
    TextView tvProtocol;
    @BindView(R2.id.tvOrderPrice)
    TextView tvOrderPrice;
    @BindView(R2.id.tvPayButton)
    TextView tvPayButton;
    @BindView(R2.id.auto_recharge_svip)
    TextView mAutoRechargeSvip;

    private String padCode;
    private String goodsId;
    private String couponCode;
    /**
     * 订单价（分）
     */
    private int orderPrice;
    private boolean agreementChecked = false;
    /**
     * 到期自动续期，默认开启
     */
    private boolean autoRenew = true;
    private List<PayMode> payModeList;
    private PurchaseHelper purchaseHelper = new PurchaseHelper();
    private PayHelper payHelper;

    /**
     * orderPrice is in fen. It is shown on the page and sent unchanged as the client price when
     * the order is placed.
     */
    public static Intent getStartIntent(Context context, String padCode, String goodsId, String couponCode, int orderPrice) {
        Intent intent = new Intent(context, SvipOrderEditActivity.class);
        intent.putExtra(EXTRA_PAD_CODE, padCode);
        intent.putExtra(EXTRA_GOODS_ID, goodsId);
        intent.putExtra(EXTRA_COUPON_CODE, couponCode);
        intent.putExtra(EXTRA_ORDER_PRICE, orderPrice);
        return intent;
    }

    @Override
    protected AbsPresenter initPresenter() {
        // No presenter. This page calls DataManager and PayUtils directly.
        return null;
    }

    @Override
    protected int getMainViewLayoutId() {
        return R.layout.transaction_activity_svip_order_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "填写订单");
        padCode = getIntent().getStringExtra(EXTRA_PAD_CODE);
        goodsId = getIntent().getStringExtra(EXTRA_GOODS_ID);
        couponCode = getIntent().getStringExtra(EXTRA_COUPON_CODE);
        // A missing price extra reads as 0, which is then both displayed and sent as clientPrice.
        orderPrice = getIntent().getIntExtra(EXTRA_ORDER_PRICE, 0);
        tvOrderPrice.setText(AmountUtils.fen2yuan(orderPrice));
        // The icon starts unchecked to match agreementChecked = false. Paying requires the user to
        // tick it.
        mProtocolCheckBox.setImageResource(R.drawable.basic_icon_un_choose);
        mAutoRechargeSvip.setText("自动续期");

        // Preselect a pay mode on entry so the user can pay without opening the selection dialog.
        // checkInput still refuses to go on while purchaseHelper.sCurrentPayMode is null.
        payModeList = PayModeHelper.getPayModes();
        String modeCode = PayUtils2.chooseServerOrCachedPayModeCode(this, payModeList);
        purchaseHelper.onPayWaySelected(this, PurchaseListUtils.findPayModeOrFirst(payModeList, modeCode));

        // payHelper must exist before its receiver is registered. onDestroy also relies on it
        // being set here.
        payHelper = new PayHelper(this, padCode, this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("rf_action_ex_pay_result");
        registerReceiver(payHelper.wxPayReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate. If the two are not kept together,
        // Android reports a leaked receiver, or throws when an unregistered receiver is removed.
        unregisterReceiver(payHelper.wxPayReceiver);
        super.onDestroy();
    }

    @OnClick({R2.id.tvPayWay, R2.id.imgChooseState, R2.id.tvProtocol, R2.id.tvPayButton, R2.id.auto_recharge_item})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tvPayWay) {
            // The dialog gets the label now shown in tvPayWay and the same payModeList used at
            // startup. A pick goes through purchaseHelper, just like the initial selection.
            new PaySelectionDialog().show(getSupportFragmentManager(), tvPayWay.getText().toString(), payModeList,
                    new PaySelectionAdapter.PaySelectionListener() {
                        @Override
                        public void onPaySelected(PayMode payMode) {
                            purchaseHelper.onPayWaySelected(SvipOrderEditActivity.this, payMode);
                        }
                    });
        } else if (id == R.id.imgChooseState) {
            // Toggling only flips the flag and the icon. Nothing is sent until the pay button is
            // tapped.
            agreementChecked = !agreementChecked;
            mProtocolCheckBox.setImageResource(agreementChecked ? R.drawable.basic_icon_choose : R.drawable.basic_icon_un_choose);
        } else if (id == R.id.tvProtocol) {
            GlobalJumpUtil.launchWeb(mContext, "vip_agreement");
        } else if (id == R.id.auto_recharge_item) {
            AutoRechargeDialog dialog = new AutoRechargeDialog();
            dialog.setAutoRechargeListener(new AutoRechargeDialog.AutoRechargeListener() {
                @Override
                public void onAutoRenewChanged(boolean renew) {
                    autoRenew = renew;
                    mAutoRechargeSvip.setText(renew ? "自动续期" : "不自动续期");
                }
            });
            // The dialog starts from the current autoRenew. Its callback updates both the flag and
            // the label, and the flag is later sent as svipAutoRenewal.
            openDialog(dialog, dialog.createArguments(autoRenew, false));
        } else if (id == R.id.tvPayButton) {
            // submitOrder reads sCurrentPayMode without a null check, so it must run only after
            // checkInput passes.
            if (checkInput()) {
                submitOrder();
            }
        }
    }

    /**
     * 收款账户各项必填，手机号格式正确，且已同意协议、已选支付方式
     */
    private boolean checkInput() {
        // Checks run in field order and stop at the first failure, so a tap shows only one toast.
        if (TextUtils.isEmpty(edtvOpener.getText().toString().trim())) {
            ToastHelper.show("开户姓名不能为空");
            return false;
        }
        if (TextUtils.isEmpty(edtvBankNo.getText().toString().trim())) {
            ToastHelper.show("收款账号不能为空");
            return false;
        }
        if (TextUtils.isEmpty(edtvBankName.getText().toString().trim())) {
            ToastHelper.show("收款银行不能为空");
            return false;
        }
        if (TextUtils.isEmpty(edtvSecurePwd.getText().toString().trim())) {
            ToastHelper.show("安全密码不能为空");
            return false;
        }
        if (!StringHelper.isMobileNO(edtvMobile.getText().toString().trim())) {
            ToastHelper.show("输入的联系电话不正确");
            return false;
        }
        if (!agreementChecked) {
            ToastHelper.show("请阅读并同意超级VIP协议");
            return false;
        }
        if (purchaseHelper.sCurrentPayMode == null) {
            ToastHelper.show(getResources().getString(R.string.transaction_must_select_pay_mode));
            return false;
        }
        return true;
    }

    /**
     * 下单：带收款账户信息请求支付网关，成功后由 PayHelper 调起支付渠道
     */
    private void submitOrder() {
        // The pay button stays unclickable until success or failure re-enables it. This stops
        // repeated taps from sending several orders while a request is in flight.
        showLoading("请稍候");
        tvPayButton.setClickable(false);
        payHelper.onGateWayRequestStart();
        PayRequestBean bean = new PayRequestBean();
        // userId is stored as an int with a default of 0. Session and token default to empty
        // strings.
        bean.setUserId(String.valueOf((int) CCSPUtil.get(mContext, "userId", 0)));
        bean.setSessionId((String) CCSPUtil.get(mContext, "session_id", ""));
        bean.setAccessToken((String) CCSPUtil.get(mContext, "access_token", ""));
        bean.setGoodsId(goodsId);
        bean.setGoodsNum("1");
        bean.setPadCodes(padCode);
        bean.setCouponCode(couponCode);
        bean.setPayModeCode(purchaseHelper.sCurrentPayMode.getPayModeCode());
        bean.setBizType("0");
        bean.setOrderType("0");
        // clientPrice is the fen amount displayed on this page. A price mismatch is reported
        // through onPurchasePriceMismatchError below.
        bean.setClientPrice(orderPrice);
        // Fields are sent trimmed, the same values checkInput validated.
        bean.setBankUsername(edtvOpener.getText().toString().trim());
        bean.setBankCard(edtvBankNo.getText().toString().trim());
        bean.setBankName(edtvBankName.getText().toString().trim());
        bean.setSecurePwd(edtvSecurePwd.getText().toString().trim());
        bean.setContractPhone(edtvMobile.getText().toString().trim());
        // On is sent as 1, off as 0.
        bean.setSvipAutoRenewal(autoRenew ? 1 : 0);
        new PayUtils(bean) {
            @Override
            protected void success(JSONObject jo, PayRequestBean newBean) {
                // The result can arrive after the page is closed. Returning early avoids touching
                // destroyed views.
                if (!LifeCycleChecker.isActivitySurvival(SvipOrderEditActivity.this)) {
                    return;
                }
                stopLoading();
                tvPayButton.setClickable(true);
                JSONObject response = jo.getJSONObject("response");
                // A missing "response" object gives an empty paymentId instead of a
                // NullPointerException.
                String paymentId = response == null ? "" : response.getString("paymentId");
                payHelper.onGatewayV2Success(newBean.getOs(), newBean.getPayModeCode(), 0, jo, paymentId, orderPrice, true);
            }

            @Override
            protected void onPurchasePriceMismatchError() {
                // Routed through failure, so a mismatch also stops loading, re-enables the button
                // and notifies payHelper.
                failure(getResources().getString(R.string.transaction_confirm_order_price_error_string));
            }

            @Override
            protected void failure(String msg) {
                if (!LifeCycleChecker.isActivitySurvival(SvipOrderEditActivity.this)) {
                    return;
                }
                stopLoading();
                tvPayButton.setClickable(true);
                ToastHelper.show(msg);
                // Pairs with onGateWayRequestStart in submitOrder. payHelper is told of both the
                // success and the failure outcome.
                payHelper.onGatewayV2Fail();
            }
        };
    }

    /**
     * 支付后查询订单状态，结果交给 PayHelper 打开支付结果页
     */
    @Override
    public void getOrderStatus(final String orderId) {
        showLoading("请稍候");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        DataManager.instance().findOrderStatus(String.valueOf(userId), sessionId, accessToken, orderId)
                .subscribe(new ObjectObserver("orderQuery", JSONObject.class) {
                    @Override
                    protected void onSuccess(Object object) {
                        stopLoading();
                        JSONObject jo = (JSONObject) object;
                        OrderConfirm confirm = new OrderConfirm();
                        confirm.setOrderId(orderId);
                        // With no body, the biz type defaults to "0" and the status to 0 rather
                        // than failing.
                        confirm.setOrderBizType(jo == null ? "0" : jo.getString("orderBizType"));
                        confirm.setOrderStatus(jo == null ? 0 : jo.getIntValue("orderPayStatus"));
                        payHelper.onOrderDetailSuccess(confirm);
                    }

                    @Override
                    protected void onErrorCode(String code) {
                        stopLoading();
                        // The error code itself is used as the toast text.
                        ToastHelper.show(code);
                        payHelper.onOrderDetailFail();
                    }
                });
    }
}
