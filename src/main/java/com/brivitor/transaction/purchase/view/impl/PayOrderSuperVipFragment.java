/*
 * Drives the super VIP purchase screen. It shows the price and the payment methods, collects payee
 * bank details and a security password, and pays for either an existing order passed in the
 * launching intent or a new one it asks the presenter to create. Requests to the presenter start
 * from the click and input handlers, and the answers come back through the PurchaseOrderView
 * callbacks. Several of those callbacks hand the server response to BatchPayController or the
 * Baidu wallet SDK, then show a dialog whose confirmation checks the result. The payStatus field
 * is written by the SDK callbacks and the registered broadcast receiver, and it decides whether
 * the result page opens at once or after another server query.
 */
package com.brivitor.transaction.purchase.view.impl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pay.PayCallBack;
import com.baidu.wallet.api.BaiduWallet;
import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.bean.OrderConfirm;
import com.brivitor.basic.bean.PayMode;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.http.NetworkInitor;
import com.brivitor.basic.global.BriviTorURL;
import com.brivitor.basic.global.TransactionGlobalDataHolder;
import com.brivitor.basic.helper.RollPollingHelper;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.basic.helper.pay.apay.biz.PayStatusUtil;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.dialog.BasicDialog;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.sys.ApkUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.MeasuredListView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.pay.BatchPayController;
import com.brivitor.pay.BatchPayListener;
import com.brivitor.transaction.R;
import com.brivitor.transaction.add.model.BankAccountInfo;
import com.brivitor.transaction.purchase.activity.PayResultActivity;
import com.brivitor.transaction.purchase.adapter.CommonPayModeAdapter;
import com.brivitor.transaction.purchase.dialog.AutoRechargeDialog;
import com.brivitor.transaction.purchase.presenter.PayOrderSuperVipPresenter;
import com.brivitor.transaction.purchase.presenter.impl.SuperVipPayPresenterImpl;
import com.brivitor.transaction.purchase.view.PurchaseOrderView;
import com.brivitor.transaction.util.TransactionJsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The host activity's intent must carry goods_price, goods_id and, optionally, order_id.
 * readIntentExtras reads them from getActivity().getIntent() during inflateView, so they cannot be
 * supplied through the fragment's own arguments.
 */
public class PayOrderSuperVipFragment extends BaseMvpFragment implements BaseOuterHandler.IMsgCallback, PurchaseOrderView {
    /**
     * Values of what for messages that the Baidu wallet callback sends to handler; handleMessage
     * turns each one into a toast.
     */
    private static final int CALL_BACK_PAY_SUCCESS = 2;
    private static final int CALL_BACK_PAYING = 1;
    @BindView(R.id.pay_mode_lv)
    MeasuredListView mPayModeLv;
    @BindView(R.id.pay)
    TextView mPayBtn;

    @BindView(R.id.collection_bank)
    EditText mCollectionBank;
    @BindView(R.id.collection_account)
    EditText mCollectionAccount;
    @BindView(R.id.account_holder_name)
    EditText mAccountHolderName;
    @BindView(R.id.phone_number)
    EditText mPhoneNumber;
    @BindView(R.id.security_password)
    EditText mSecurityPassword;
    @BindView(R.id.agreement_text)
    TextView mSuperVipAgreement;
    @BindView(R.id.agreement_bar)
    LinearLayout mAgreementBar;
    @BindView(R.id.goods_price)
    TextView mGoodsPrice;
    @BindView(R.id.check_box)
    CheckBox mCheckBox;
    @BindView(R.id.auto_recharge_svip)
    TextView mAutoRechargeSvip;
    /**
     * Created once, on the first pay-mode response, around payModeList. Later responses parse into
     * the same list and bind this same adapter again.
     */
    private CommonPayModeAdapter payModeAdapter;
    // 默认为自动续费
    private boolean autoRenew = true;
    private AutoRechargeDialog autoRechargeDialog;
    /**
     * The value -1 means that no method is chosen. validateInput rejects -1, which keeps
     * confirmPay from indexing payModeList with it.
     */
    int selectedPayModeIndex = -1;//当前选中是哪个支付方式

    /**
     * Starts true. onCreateOrderSuccess sets it to false when the server returns a non-null bank
     * name, after which validateInput lets the five text fields be empty; a non-empty phone must
     * still look like a mobile number.
     */
    private Boolean inputRequired = true;
    private String accountHolder;
    private String bankAccount;
    private String bankName;
    private String phoneNumber;
    private String securityPassword;
    /**
     * Set by confirmPay from the selected mode and also sent to PayResultActivity. The channel
     * request methods pass their own literal code strings rather than reading this field.
     */
    private String payModeCode;


    /**
     * Final, so the adapter and the item click listener keep referring to the same list that
     * TransactionJsonUtil.parsePayModes fills.
     */
    private final List<PayMode> payModeList = new ArrayList<>();
    /**
     * The confirm-order dialog built in confirmPay; the response callbacks call requestComplete on
     * it when it exists.
     */
    private BasicDialog dialog;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * Delivers the Baidu wallet results to handleMessage and runs the delayed payOrder from
     * onCreateOrderSuccessWithTip; onDestroy clears it and sets it to null.
     */
    private BaseOuterHandler<PayOrderSuperVipFragment> handler = new BaseOuterHandler<>(this);
    /**
     * Comes from the intent's order_id extra, or from onCreateOrderSuccessWithTip once a new order
     * exists. A non-empty value switches confirmPay from submitting an order to paying one.
     */
    private String orderId;
    private BankAccountInfo accountInfo;
    /**
     * Payment progress as this file sets it: 0 is reset when a payment starts, 1 means waiting, 2
     * means success, and 3 means failed or cancelled. onPayFinished also treats 4 as final, and
     * setPayStatus lets callers write any value.
     */
    private int payStatus = 0;
    private int goodsId;
    /**
     * Price in hundredths of the shown unit: 1990 displays as 19.9元 and reaches the result page as
     * the int 1990.
     */
    private float goodsPrice;

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragment_pay_super_vip_order;
    }

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Shows the toast for a Baidu wallet result. Success uses fixed text, while CALL_BACK_PAYING
     * carries its text in msg.obj, for both the waiting and the cancelled outcome.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case CALL_BACK_PAY_SUCCESS:
                ToastHelper.show("支付成功");
                break;
            case CALL_BACK_PAYING:
                String message = (String) msg.obj;
                ToastHelper.show(message);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerPayResultReceiver();
    }

    private void registerPayResultReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("rf_action_ex_pay_result");
        // From Android 13 the export flag can be given, and RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps from reaching payResultReceiver. Older versions take no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(payResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(payResultReceiver, filter);
        }
    }

    /**
     * Restores the cached payee fields before readIntentExtras may disable them for an existing
     * order, then records a page-view statistic.
     */
    @Override
    protected void inflateView(View view) {
        //读取用户的收款信息
        restoreCachedInfo();
        readIntentExtras();
        StatisticsHelper.statisticsStatInfo("PayOrderSuperVipFragment", null);
    }

    /**
     * Each key is a prefix plus the stored userId, with 0 as the default. For userId 42 the
     * account is read from SVIP_Account42, and a missing value becomes an empty string. The
     * security password is neither restored nor cached.
     */
    private void restoreCachedInfo() {
        String account = (String) CCSPUtil.get(mContext, "SVIP_Account" + CCSPUtil.get(mContext, "userId", 0), "");
        String bank = (String) CCSPUtil.get(mContext, "SVIP_Bank" + CCSPUtil.get(mContext, "userId", 0), "");
        String holder = (String) CCSPUtil.get(mContext, "SVIP_Holdername" + CCSPUtil.get(mContext, "userId", 0), "");
        String phoneNumber = (String) CCSPUtil.get(mContext, "SVIP_Phonenum" + CCSPUtil.get(mContext, "userId", 0), "");
        mCollectionAccount.setText(account);
        mCollectionBank.setText(bank);
        mAccountHolderName.setText(holder);
        mPhoneNumber.setText(phoneNumber);
        // The watchers are attached only after the setText calls, so restoring the values does not
        // write them back to the same keys.
        bindInputWatchers();
    }

    /**
     * 绑定监听器
     */
    private void bindInputWatchers() {
        // Each of the four watchers stores the full untrimmed text on every edit, under the same
        // prefixed key that restoreCachedInfo reads. Clearing a field therefore stores an empty
        // string, and the userId is looked up again on each change.
        mCollectionAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                CCSPUtil.put(mContext, "SVIP_Account" + CCSPUtil.get(mContext, "userId", 0), content);
            }
        });
        mCollectionBank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                CCSPUtil.put(mContext, "SVIP_Bank" + CCSPUtil.get(mContext, "userId", 0), content);
            }
        });

        mAccountHolderName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                CCSPUtil.put(mContext, "SVIP_Holdername" + CCSPUtil.get(mContext, "userId", 0), content);
            }
        });

        mPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                CCSPUtil.put(mContext, "SVIP_Phonenum" + CCSPUtil.get(mContext, "userId", 0), content);
            }
        });
    }

    private void readIntentExtras() {
        // goods_price and goods_id default to 0 when the extras are absent.
        goodsPrice = getActivity().getIntent().getFloatExtra("goods_price", 0);
        orderId = getActivity().getIntent().getStringExtra("order_id");
        goodsId = getActivity().getIntent().getIntExtra("goods_id",0);
        // The payee details of an existing order are not editable here, so all five inputs are
        // disabled and the presenter's loadSuperVipInfo is called.
        if (!TextUtils.isEmpty(orderId)) {
            mCollectionAccount.setEnabled(false);
            mCollectionBank.setEnabled(false);
            mAccountHolderName.setEnabled(false);
            mPhoneNumber.setEnabled(false);
            mSecurityPassword.setEnabled(false);
            queryOrderDetail();
        }
        Rlog.d("addPad"," goods_price.setText((goodsPrice / 100f) + \"元\"); :"+ goodsPrice);
        // Float division followed by string concatenation: goodsPrice 1990 gives 19.9元 and 2000
        // gives 20.0元.
        mGoodsPrice.setText((goodsPrice/100f + "元"));
        // Pay modes are requested whether or not an order id was given.
        loadPayModes();
    }

    private void queryOrderDetail() {
        // Does nothing while no presenter exists; the same null guard comes before every presenter
        // call below.
        if (mPresenter== null){
            return;
        }
        ((PayOrderSuperVipPresenter)mPresenter).loadSuperVipInfo();
    }

    /**
     * Lets callers overwrite payStatus, which onPayFinished and openPayResultPage read.
     */
    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    //加载支持的支付方式
    private void loadPayModes() {
        // Passes the literal "1" and goodsId to buySuperVip. onPayInfoError calls this method
        // again after switching the base URL.
        if (mPresenter== null){
            return;
        }
        ((PayOrderSuperVipPresenter)mPresenter).buySuperVip("1",goodsId);

    }

    /**
     * One handler serves four views. ClickUtil.isFastDoubleClick drops a click that follows the
     * previous one too quickly, so a double tap does not open two confirm dialogs or two
     * auto-renew dialogs.
     */
    @OnClick({R.id.pay, R.id.agreement_text, R.id.agreement_bar,R.id.auto_recharge_svip})
    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.pay) {
            confirmPay();
            StatisticsHelper.statisticsStatInfo("click_svip_order_pay_btn_old", null);// 友盟统计
        } else if (viewId == R.id.agreement_text) {
            GlobalJumpUtil.launchWeb(mContext, "vip_agreement");
            StatisticsHelper.statisticsStatInfo("click_svip_order_protocol_link_old", null);// 友盟统计
        } else if (viewId == R.id.agreement_bar) {
            // A tap anywhere on the agreement bar flips the checkbox, and the new state is logged.
            if (mCheckBox.isChecked()) {
                mCheckBox.setChecked(false);
            } else {
                mCheckBox.setChecked(true);
            }
            StatisticsHelper.statisticsStatInfo("click_svip_order_protocol_switch_old", new JSONObject().fluentPut("switch", mCheckBox.isChecked()));// 友盟统计;
        } else if (viewId == R.id.auto_recharge_svip) {
            // A new dialog is built on each click and seeded by createArguments with the current
            // autoRenew. Its listener writes the choice back to autoRenew, which submitPayOrder
            // later sends, and updates the label.
            AutoRechargeDialog autoRechargeDialog = new AutoRechargeDialog();
            autoRechargeDialog.setAutoRechargeListener(new AutoRechargeDialog.AutoRechargeListener() {
                @Override
                public void onAutoRenewChanged(boolean autoRenew) {
                    PayOrderSuperVipFragment.this.autoRenew = autoRenew;
                    if (autoRenew)
                        mAutoRechargeSvip.setText("自动续期");
                    else
                        mAutoRechargeSvip.setText("不自动续期");
                    StatisticsHelper.statisticsStatInfo("click_svip_order_auto_renewal_old", new JSONObject().fluentPut("switch", autoRenew));// 友盟统计;
                }
            });

            Bundle bundle = autoRechargeDialog.createArguments(autoRenew, false);

            if (autoRechargeDialog.isAdded() || autoRechargeDialog.isVisible()) {//检查重复
                return;
            }
            // The click is dropped while the activity is finishing or destroyed, because a dialog
            // cannot be shown then. isDestroyed exists only from API 17.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (getActivity().isDestroyed()) {
                    return;
                }
            }
            // Arguments and the target fragment are attached only while this fragment is visible;
            // the dialog is shown in either case.
            if (bundle != null && isVisible() && !autoRechargeDialog.isVisible() && !autoRechargeDialog.isAdded() && !autoRechargeDialog.isRemoving()) {
                autoRechargeDialog.setArguments(bundle);
                autoRechargeDialog.setTargetFragment(this, -1);
            }
            autoRechargeDialog.show(getFragmentManager(), autoRechargeDialog.getClass().getSimpleName());
        }
    }

    /**
     * 支付界面确认支付按钮
     */

    private void confirmPay() {

        // A visible progress bar means a request or a payment is already running, so a second pay
        // tap is ignored.
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            return;
        }

        //输入信息不为空则支付
        if (validateInput()) {
            //初始化支付方式码
            payModeCode = payModeList.get(selectedPayModeIndex).getPayModeCode();

            // The title says pay order when an order id exists and submit order otherwise; the OK
            // listener repeats the same check when it is pressed.
            String title;
            if (orderId != null && !TextUtils.isEmpty(orderId)) {//订单存在,则支付
                title = getResources().getString(R.string.transaction_confirm_pay_order);
            } else {
                title = getResources().getString(R.string.transaction_confirm_submitting_order);
            }
            dialog = new BasicDialog();
            dialog.setOkClickeListener(new BasicDialog.OkClickeListener() {

                @Override
                public void onOkClicked() {
                    // This progress bar stays up until a response callback or the no-WeChat branch
                    // hides it, and it blocks further confirmPay calls in the meantime.
                    mProgressBar.setVisibility(View.VISIBLE);
                    if (orderId != null && !TextUtils.isEmpty(orderId)) {
                        payOrder(orderId, payModeCode);
                    } else {
                        submitPayOrder(goodsId,payModeCode, bankAccount, bankName, accountHolder, phoneNumber, securityPassword, autoRenew);
                    }
                    StatisticsHelper.statisticsStatInfo("click_svip_order_confirm_submit_old", null);// 友盟统计
                    dialog.dismiss();
                }
            });

            // Not cancelable, so the dialog closes only through its buttons; OK dismisses it after
            // starting the request.
            dialog.setCancelable(false);
            openDialog(this, dialog, dialog.getArgumentsBundle(11, title, null, null, null, "确定", "取消"));
        }
    }

    /**
     * 点击支付或者提交订单按钮的时
     * 检测是否输入了收款方式的相关信息
     */
    private boolean validateInput() {
        /**
         * 收款账号
         */
        bankAccount = mCollectionAccount.getText().toString().trim();
        // Each text field is trimmed and stored in its member before its check, so the values
        // submitted later are the trimmed ones. The checks run in screen order and stop at the
        // first failure with a toast.
        if (TextUtils.isEmpty(bankAccount) && inputRequired) {
            ToastHelper.show("收款账号不能为空");
            return false;
        }
        /**
         * 收款银行
         */
        bankName = mCollectionBank.getText().toString().trim();
        if (TextUtils.isEmpty(bankName) && inputRequired) {
            ToastHelper.show("收款银行不能为空");
            return false;
        }
        /**
         * 账号持有人姓名
         */
        accountHolder = mAccountHolderName.getText().toString().trim();
        if (TextUtils.isEmpty(accountHolder) && inputRequired) {
            ToastHelper.show("开户姓名不能为空");
            return false;
        }
        /**
         * 收款人手机号码
         */
        phoneNumber = mPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)  && inputRequired) {
            ToastHelper.show("联系电话不能为空");
            return false;
        }
        // This format check ignores inputRequired, so a typed but malformed number is rejected
        // even when the fields are optional.
        if (!TextUtils.isEmpty(phoneNumber) && !StringHelper.isMobileNO(phoneNumber)) {//用户输入了手机号，但手机号格式不正确
            ToastHelper.show("输入的联系电话不正确");
            return false;
        }

        /**
         * 收款安全密码
         */
        securityPassword = mSecurityPassword.getText().toString().trim();
        if (TextUtils.isEmpty(securityPassword) && inputRequired) {
            ToastHelper.show("安全密码不能为空");
            return false;
        }

        /**
         * 检测是否同意超级VIP协议
         */
        if (!mCheckBox.isChecked()) {
            ToastHelper.show("请阅读并同意超级VIP协议");
            return false;
        }

        // Like the agreement check, the pay-mode check applies whatever inputRequired is.
        if (selectedPayModeIndex == -1) {//没有选择支付方式
            ToastHelper.show(getResources().getString(R.string.transaction_must_select_pay_mode));
            return false;
        }
        return true;
    }

    /**
     * 提交订单时
     * 携带超级VIP续费购买的信息
     *
     * @param payModeCode   支付方式码
     * @param bankAccount   收款账号
     * @param bankName      收款银行
     * @param accountHolder 开户姓名
     * @param phoneNumber   联系电话
     */
    private void submitPayOrder(int goodsId, String payModeCode, String bankAccount, String bankName, String accountHolder, String phoneNumber, String securityPassword, boolean autoRenew) {
        // Sends the validated fields and autoRenew to submitSuperVipOrder.
        // onCreateOrderSuccessWithTip is the callback in this class that stores a new orderId and
        // then pays it.
        if (mPresenter== null){
            return;
        }
        ((PayOrderSuperVipPresenter)mPresenter).submitSuperVipOrder(payModeCode,goodsId,bankAccount,bankName,accountHolder,phoneNumber,securityPassword,autoRenew);
    }

    /**
     * 按订单号和支付方式发起支付
     */
    private void payOrder(String orderID, String payModeCode) {
        payByMode(mContext, payModeCode, orderID);
    }

    /**
     * 根据支付方式调用不同的支付渠道
     *
     * @param context     上下文
     * @param payModeCode 支付方式(ALIPAY/TENPAY/BAIDU_PAY/UNIONPAY_PAY)
     */
    public void payByMode(Context context, String payModeCode, String orderId) {
        // payStatus is cleared first so that a result from an earlier attempt does not steer
        // onPayFinished. An unknown code falls through to default and starts nothing, which leaves
        // the progress bar from confirmPay visible.
        payStatus = 0;//重置支付状态
        switch (payModeCode) {
            case "TENPAY":
                payByTenpay(context, orderId);
                break;
            case "ALIPAY":
                payByAlipay(context, orderId);
                break;
            case "UNIONPAY_PAY":
                payWithUnionPay(orderId);
                break;
            case "BAIDU_PAY":
                payWithBaidu(orderId);
                break;
            default:
                break;
        }
    }

    /**
     * 选择百度钱包渠道支付
     */
    public void payWithBaidu(String orderId) {
        requestBaiduPay(orderId);
    }

    public void requestBaiduPay(String orderId) {

        // Calls querySuperVipPrice with the order id and BAIDU_PAY. onDiscountSuccess is the
        // callback in this class that passes a response string to BaiduWallet.doPay.
        if (mPresenter== null){
            return;
        }
        ((PayOrderSuperVipPresenter)mPresenter).querySuperVipPrice(orderId, "BAIDU_PAY");
    }

    /**
     * 选择支付宝渠道支付
     */
    public void payByAlipay(Context context, String orderId) {
        // Takes the SDK path when the Alipay app package is installed and the wap path otherwise.
        // Both call the presenter with ALIPAY and differ only in the sdk or wap argument and the
        // method called.
        if (ApkUtil.isApkInstalled(context, "com.eg.android.AlipayGphone")) {//检测当前手机是否支持支付宝渠道
            requestAlipaySdkPay(orderId);
        } else {//不支持支付宝渠道
            requestAlipayWapPay(orderId);
        }
    }

    /**
     * 选择微信支付时
     */
    public void payByTenpay(Context context, String orderId) {
        // Without the WeChat package there is no fallback page: the progress bar set by confirmPay
        // is hidden and the attempt ends.
        if (ApkUtil.isApkInstalled(context, "com.tencent.mm")) {//检测当前手机是否支持微信渠道
            requestTenpaySdkPay(orderId);
        } else {//未安装微信客户端
            mProgressBar.setVisibility(View.GONE);
            ToastHelper.show("当前并未安装微信客户端");
        }

    }

    /**
     * 选择银联渠道支付
     */
    public void payWithUnionPay(String orderId) {
        requestUnionPayWapPay(orderId);
    }

    /**
     * 请求APP的支付宝渠道获取参数
     */
    public void requestAlipaySdkPay(String orderId) {
        if (mPresenter== null){
            return;
        }
        ((PayOrderSuperVipPresenter)mPresenter).queryCoupon(orderId,"sdk","ALIPAY");

    }

    /**
     * 请求APP的支付宝H5渠道获取参数
     */
    public void requestAlipayWapPay(String orderId) {
        if (mPresenter==null){
            return;
        }
    ((PayOrderSuperVipPresenter)mPresenter)
            .applyCoupon(orderId,"wap","ALIPAY");
    }


    /**
     * 选择微信渠道支付
     */
    public void requestTenpaySdkPay(String orderId) {
        if (mPresenter==null){
            return;
        }
        ((PayOrderSuperVipPresenter)mPresenter).cancelSuperVip(orderId,"sdk","TENPAY");
    }
    /**
     *选择银联渠道支付
     */
    public void requestUnionPayWapPay(String orderId){
        if (mPresenter==null){
            return;
        }
            ((PayOrderSuperVipPresenter)mPresenter).paySuperVip(orderId,"wap","UNIONPAY_PAY");
    }

    /**
     * 显示支付调起的dialog确认是否支付完成
     */
    private void showPayConfirmDialog(Context context) {
        // Shown right after a payment channel is launched; pressing OK, once the user is back,
        // runs onPayFinished. This dialog is a local object, separate from the confirm dialog
        // field.
        BasicDialog dialog = new BasicDialog();
        dialog.setOkClickeListener(new BasicDialog.OkClickeListener() {

            @Override
            public void onOkClicked() {
                onPayFinished();
            }
        });

        openDialog(this, dialog, dialog.getArgumentsBundle(11, getResources().getString(R.string.transaction_click_after_payment), null, null, null, "确定", null));
    }

    /**
     * 在支付完成时
     */
    private void onPayFinished() {
        // These flags for other screens are set whatever the payment result.
        GlobalUtil.needRefreshPadList = true;
        TransactionGlobalDataHolder.instance().setNeedCloseDrawer(true);
        // A known failure opens the result page at once, with payStatus as its status. Any other
        // state, including 0, 1 or 2, is first checked with the server through loadSuperVip.
        if (payStatus == 3 ||
                payStatus == 4) {//如果支付失败或取消支付
            openPayResultPage(null);
        } else {
            queryPayResult();
        }
    }

    /**
     * 根据订单ID查询支付结果
     */
    private void queryPayResult() {
        if (mPresenter== null){
            return;
        }
        ((PayOrderSuperVipPresenter)mPresenter).loadSuperVip(orderId);
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 打开支付结果页面(PayResultActivity)
     *
     * @param resultObject 请求的返回结果
     */
    private void openPayResultPage(JSONObject resultObject) {
        // Without a result object the page gets an empty padCode, a null order detail and the
        // local payStatus. With one, the parsed OrderConfirm supplies padCode, and PayStatusUtil
        // decides the status in place of payStatus.
        Intent intent = new Intent(getActivity(), PayResultActivity.class);
        OrderConfirm orderConfirm = null;
        String padCode = "";
        int status = payStatus;
        if (resultObject != null) {//结果 不为空
            //解析
            orderConfirm = TransactionJsonUtil.parseOrderConfirm(resultObject);
            if (orderConfirm != null)
                padCode = orderConfirm.getPadCode();
            status = PayStatusUtil.parsePayStatus(orderConfirm);
        }
        intent.putExtra("padCode", padCode);
        intent.putExtra("pay_mode_code", payModeCode);
        intent.putExtra("pay_status", status);
        // The float is cast, so any fraction is dropped: 1990.7f becomes 1990.
        intent.putExtra("order_price", (int) goodsPrice);
        Bundle args = new Bundle();
        args.putSerializable("order_detail",orderConfirm);
        intent.putExtras(args);
        startActivity(intent);
        // The host activity is finished, so going back from the result page does not return to
        // this screen.
        finishActivity();
    }

    @Override
    public void onPayStatusSuccess(JSONObject resultObject) {
        mProgressBar.setVisibility(View.GONE);
        TransactionJsonUtil.parsePayModes(resultObject, payModeList);
        if (payModeAdapter == null) {
            payModeAdapter = new CommonPayModeAdapter(mContext, payModeList,0);
            for (int i = 0; i < payModeList.size(); i++) {
                String selected = payModeList.get(i).getIsDefault();
                if (selected != null && "1".equals(selected)) {
                    selectedPayModeIndex = i;
                    payModeAdapter.setSelectedIndex(i);
                }
            }
        }
        mPayModeLv.setAdapter(payModeAdapter);
        // On a tap, the position becomes selectedPayModeIndex. The bounds check guards only the
        // statistics lookup, and the adapter redraws to show the new selection.
        mPayModeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPayModeIndex = position;
                //统计支付方式
                if (payModeList != null && payModeList.size() > selectedPayModeIndex && selectedPayModeIndex >= 0) {
                    PayMode mode = payModeList.get(selectedPayModeIndex);
                    String modeCode = mode.getPayModeCode();
                    StatisticsHelper.statisticsStatInfo("click_svip_order_pay_mode_old", new JSONObject().fluentPut("payMode", modeCode));// 友盟统计;
                }
                payModeAdapter.setSelectedIndex(position);
                payModeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onPayStatusError(String errorMsg) {
        mProgressBar.setVisibility(View.GONE);
        ToastHelper.show(getResources().getString(R.string.basic_connect_to_server_fail));
        if (dialog != null) {
            dialog.requestComplete();
        }
    }

    @Override
    public void onRefundSuccess(JSONObject resultObject) {
        mProgressBar.setVisibility(View.GONE);
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(resultObject.getInteger("resultCode"));
    }

    @Override
    public void onCouponSuccess(JSONObject resultObject) {
        mProgressBar.setVisibility(View.GONE);
        if (dialog != null) {
            dialog.requestComplete();
        }
        boolean isSessionLose = SessionUtil.isSessionTimeout(mContext, resultObject);
        if (isSessionLose) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
        } else {
            ToastHelper.show(resultObject.getString("resultInfo"));
            UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(resultObject.getInteger("resultCode"));
        }
    }

    @Override
    public void onCreateOrderSuccessWithTip(JSONObject resultObject, final String tip) {
        JSONObject result = resultObject.getJSONObject("resultInfo");
        orderId = result.getString("orderId");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!LifeCycleChecker.isFragmentSurvival(PayOrderSuperVipFragment.this)){
                    return;
                }
                payOrder(orderId, tip);
            }
        }, 1000);
    }

    @Override
    public void onCreateOrderSuccess(JSONObject resultObject) {
        // The saved account is used only as hints, so the fields stay empty. The two checks are
        // independent: hints need a bank card other than the empty string, while relaxing
        // validation needs only a non-null bank name.
        accountInfo = TransactionJsonUtil.parseBankAccount(resultObject);
        if (accountInfo != null) {
            if(!"".equals(accountInfo.getBankCard())) {
                mCollectionAccount.setHint(accountInfo.getBankCard());
                mCollectionBank.setHint(accountInfo.getBankName());
                mAccountHolderName.setHint(accountInfo.getBankUsername());//开户姓名
                mPhoneNumber.setHint(accountInfo.getContactPhone());
                mSecurityPassword.setHint(accountInfo.getSecurePwd());
            }
            if(accountInfo.getBankName() != null){
                inputRequired = false;
            }
        }
    }

    @Override
    public void onCreateOrderError(String error) {

    }

    @Override
    public void onPayInfoSuccess(JSONObject resultObject) {
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(resultObject.getInteger("resultCode"));
    }

    @Override
    public void onPayInfoError(String errorMsg) {
        // RollPollingHelper is given two listeners. Success switches NetworkInitor to the returned
        // base URL and requests the pay modes again, and failure only hides the progress bar.
        new RollPollingHelper(mContext, new RollPollingHelper.OnSuccessListener(){

            @Override
            public void onSuccess(String baseUrl) {
                NetworkInitor.setBaseUrl(mContext, baseUrl);
                loadPayModes();
            }
        }, new RollPollingHelper.OnFailureListener(){

            @Override
            public void onFailure(String errorMsg) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onContractSuccess(JSONObject resultObject) {
        // The survival check keeps a detached fragment from starting an activity. The page then
        // opens with this response, so its parsed status decides what is shown.
        if (!LifeCycleChecker.isFragmentSurvival(this)){
            return;
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        openPayResultPage(resultObject);
    }

    @Override
    public void onDiscountSuccess(JSONObject resultObject) {
        mProgressBar.setVisibility(View.GONE);
        if (dialog != null) {
            dialog.requestComplete();
        }
        showPayConfirmDialog(mActivity);
        String obj = resultObject.getString("resultInfo");
        BaiduWallet.doPay(getContext(), obj, new PayCallBack() {
            @Override
            public void onPayResult(int i, String s) {
                switch (i) {
                    case 0://收银台调用支付成功
                        payStatus = 2;
                        Message message = handler.obtainMessage();
                        message.what = CALL_BACK_PAY_SUCCESS;
                        handler.sendMessage(message);
                        break;
                    case 1://调用者等待支付结果
                        payStatus = 1;
                        Message message1 = handler.obtainMessage();
                        message1.what = CALL_BACK_PAYING;
                        message1.obj = "支付处理中";
                        handler.sendMessage(message1);
                        break;
                    case 2:
                        payStatus = 3;
                        Message message2 = handler.obtainMessage();
                        message2.what = CALL_BACK_PAYING;
                        message2.obj = "支付取消";
                        handler.sendMessage(message2);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void onDiscountError(String errorMsg) {
        mProgressBar.setVisibility(View.GONE);
        ToastHelper.show(getResources().getString(R.string.basic_connect_to_server_fail));
        if (dialog != null) {
            dialog.requestComplete();
        }
    }

    @Override
    public void onRenewSuccess(JSONObject resultObject) {
        mProgressBar.setVisibility(View.GONE);
        if (dialog != null) {
            dialog.requestComplete();

        }
        showPayConfirmDialog(mActivity);
        launchBatchPay("ALIPAY", "", resultObject);
    }

    @Override
    public void onRenewError(String errorMsg) {
        mProgressBar.setVisibility(View.GONE);
        ToastHelper.show(mContext.getResources().getString(R.string.basic_connect_to_server_fail));
        if (dialog != null) {
            dialog.requestComplete();
        }
    }

    @Override
    public void onUpgradeSuccess(JSONObject resultObject) {
        mProgressBar.setVisibility(View.GONE);
        ToastHelper.show(resultObject.getString("resultInfo"));
        if (dialog != null) {
            dialog.requestComplete();
        }
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(resultObject.getInteger("resultCode"));
    }

    @Override
    public void onDowngradeSuccess(JSONObject resultObject) {
        mProgressBar.setVisibility(View.GONE);
        if (dialog != null) {
            dialog.requestComplete();
        }
        showPayConfirmDialog(mActivity);
        launchBatchPay("ALIPAY", "wap", resultObject);
    }

    @Override
    public void onDowngradeError(String errorMsg) {
        mProgressBar.setVisibility(View.GONE);
        ToastHelper.show(errorMsg);
        if (dialog != null) {
            dialog.requestComplete();
        }
    }

    @Override
    public void onAddressSuccess(JSONObject resultObject) {
        mProgressBar.setVisibility(View.GONE);
        ToastHelper.show(resultObject.getString("resultInfo"));
        if (dialog != null) {
            dialog.requestComplete();
        }
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(resultObject.getInteger("resultCode"));
    }

    @Override
    public void onAddressError(String errorMsg) {
        mProgressBar.setVisibility(View.GONE);
        ToastHelper.show(getResources().getString(R.string.basic_connect_to_server_fail));
        if (dialog != null) {
            dialog.requestComplete();
        }
    }

    @Override
    public void onInvoiceSuccess(JSONObject resultObject) {
        mProgressBar.setVisibility(View.GONE);
        if (dialog != null) {
            dialog.requestComplete();
        }
        showPayConfirmDialog(mActivity);
        launchBatchPay("TENPAY", "", resultObject);
    }

    @Override
    public void onTaxSuccess(JSONObject resultObject) {
        mProgressBar.setVisibility(View.GONE);
        ToastHelper.show(resultObject.getString("resultInfo"));
        if (dialog != null) {
            dialog.requestComplete();
        }
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(resultObject.getInteger("resultCode"));
    }

    @Override
    public void onTaxError(String errorMsg) {
        mProgressBar.setVisibility(View.GONE);
        ToastHelper.show(getResources().getString(R.string.basic_connect_to_server_fail));
        if (dialog != null) {
            dialog.requestComplete();
        }
    }

    @Override
    public void onLimitSuccess(JSONObject resultObject) {
        mProgressBar.setVisibility(View.GONE);
        if (dialog != null) {
            dialog.requestComplete();
        }
        showPayConfirmDialog(mActivity);
        launchBatchPay("UNIONPAY_PAY", "", resultObject);
    }

    @Override
    public void onAgreementSuccess(JSONObject resultObject) {
        if (!LifeCycleChecker.isFragmentSurvival(this)){
            return;
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (resultObject != null) {
            ToastHelper.show(resultObject.getString("resultInfo"));
        }
        openPayResultPage(null);
    }

    @Override
    public void onAgreementError(String errorMsg) {
        if (!LifeCycleChecker.isFragmentSurvival(this)){
            return;
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        ToastHelper.show(errorMsg);
        openPayResultPage(null);
    }

    @Override
    public void onBillingSuccess(JSONObject resultObject) {
        mProgressBar.setVisibility(View.GONE);
        ToastHelper.show(resultObject.getString("resultInfo"));
        if (dialog != null) {
            dialog.requestComplete();
        }
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(resultObject.getInteger("resultCode"));

    }

    @Override
    public void onPriceSuccess(JSONObject resultObject) {
        mProgressBar.setVisibility(View.GONE);
        ToastHelper.show(resultObject.getString("resultInfo"));
        if (dialog != null) {
            dialog.requestComplete();
        }
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(resultObject.getInteger("resultCode"));
    }

    /**
     * 启动第三方渠道(APP)进行支付
     */
    private void launchBatchPay(String payModeCode, String payWapMode, JSONObject resultObject) {

        // The controller gets the wap mode, the channel, the build's channel id and the orderId
        // field rather than a parameter, so orderId must already be set when this runs.
        BatchPayController payController = new BatchPayController(payWapMode, payModeCode, AppBuildConfig.CHANNEL_ID, orderId);

        // A result sets payStatus to 2 and shows msg. An error with tip PAY_TO_WAP retries through
        // the Alipay wap request for the same order, whichever channel failed; any other error
        // sets payStatus to 3 and shows msg or a default toast.
        payController.setListener(new BatchPayListener() {
            @Override
            public void onPayResult(String payMode, String msg) {
                payStatus = 2;
                ToastHelper.show(msg);
            }

            @Override
            public void openPayPage(Activity activity, String payJson) {
                // Opens the Alipay web page at the fixed BriviTorURL address with the pay JSON,
                // for flows that the controller sends to a page.
                GlobalJumpUtil.launchAliPayWeb(activity, null,
                        BriviTorURL.ALI_PAY_NO_INSTALL_TO_WEB_URL, payJson);
            }

            @Override
            public void onPayError(String payMode, String msg, String tip) {
                if (!TextUtils.isEmpty(tip) && "PAY_TO_WAP".equals(tip)) {
                    requestAlipayWapPay(orderId);
                } else {
                    payStatus = 3;
                    if (!TextUtils.isEmpty(msg)) {
                        ToastHelper.show(msg);
                    } else {
                        ToastHelper.show("支付失败");
                    }
                }
            }
        });
        // Set before pay, so a result reported during the call is not overwritten afterwards, and
        // so onPayFinished queries the server if no result arrives.
        payStatus = 1;
        payController.pay(getActivity(), resultObject);
    }

    /**
     * Handles rf_action_ex_pay_result broadcasts and ignores them once the host activity is
     * finishing or destroyed. Code 1 means success (payStatus 2), 3 means cancelled, and anything
     * else, including a missing extra read as 0, is a failure shown with the message extra or a
     * default toast; both of the latter set payStatus to 3.
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mActivity==null || mActivity.isFinishing()){
                return;
            }
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (mActivity.isDestroyed()) {
                    return;
                }
            }
            int resultCode = intent.getIntExtra("rf_data_ex_pay_result", 0);
            if (resultCode == 1) {//支付成功
                payStatus = 2;
                ToastHelper.show("支付成功");
            } else if (resultCode == 3) {//取消支付
                payStatus = 3;
                ToastHelper.show("支付取消");
            } else {
                payStatus = 3;
                String msg = intent.getStringExtra("rf_data_ex_pay_msg");
                if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.show(msg);
                } else {
                    ToastHelper.show("支付失败");
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mActivity != null) {
            mActivity.unregisterReceiver(payResultReceiver);
        }
    }

    /**
     * Subclasses can override this to supply another presenter. initPresenter returns its result,
     * and every presenter call in this class casts mPresenter to PayOrderSuperVipPresenter.
     */
    protected PayOrderSuperVipPresenter createPresenter() {
        return new SuperVipPayPresenterImpl();
    }
}
