/*
 * Shows the wallet balance, a grid of recharge packages whose last cell takes a typed amount, and
 * a list of payment modes, then turns the choice into an order and a payment. Loading goes from
 * requestWalletGoods to the presenter to getWalletGoodsSuccess, which fills goodsList and posts
 * message 0 so handleMessage builds the grid. Grid taps and typed text keep payAmount,
 * selectedGoodsId and customAmount up to date. The pay button checks payAmount and
 * selectedPayModeIndex, disables itself and asks the presenter to recharge. rechargeWalletSuccess
 * then calls pay, whose callbacks re-enable the button, open the pay state screen and hand the
 * signed data to PayController.
 */
package com.brivitor.transaction.purchase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.bean.PayMode;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.helper.pay.AmountUtils;
import com.brivitor.basic.helper.pay.apay.biz.OldPayUtils;
import com.brivitor.bizlibrary.uibase.activity.BaseMvpActivity;
import com.brivitor.bizlibrary.uibase.dialog.config.CustomDialogConfig;
import com.brivitor.bizlibrary.uibase.dialog.helper.DialogBasic;
import com.brivitor.bizlibrary.uibase.dialog.helper.DialogHelper;
import com.brivitor.bizlibrary.uibase.dialog.helper.DialogStyleUtils;
import com.brivitor.bizlibrary.uibase.dialog.template.CustomTemplate;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.bizlibrary.widget.CustomGifHeader;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.LoadingUtils;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.MeasuredGridView;
import com.brivitor.libcommon.uiutil.widget.MeasuredListView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.pay.PayController;
import com.brivitor.pay.PayListener;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;
import com.brivitor.transaction.bean.WalletGoodsBean;
import com.brivitor.transaction.purchase.adapter.CommonPayModeAdapter;
import com.brivitor.transaction.purchase.adapter.GridRechargeAdapter;
import com.brivitor.transaction.purchase.helper.PayModeHelper;
import com.brivitor.transaction.purchase.presenter.WalletPresenter;
import com.brivitor.transaction.purchase.presenter.impl.WalletPresenterImpl;
import com.brivitor.transaction.purchase.view.WalletRechargeView;
import com.brivitor.transaction.util.TransactionJsonUtil;
import com.viewanno.LaunchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 钱包界面
 */
@LaunchActivity(activityName = "WalletActivity")
public class WalletActivity extends BaseMvpActivity implements BaseOuterHandler.IMsgCallback, WalletRechargeView {

    /**
     * Created in the constructor with this activity as its callback; it delivers message 0 from
     * getWalletGoodsSuccess to handleMessage, and onDestroy clears its queue.
     */
    private BaseOuterHandler<WalletActivity> handler;
    private final int defaultSelection = 0;

    @BindView(R2.id.wallet_balance)
    TextView mWalletBalance;
    @BindView(R2.id.list_packages)
    MeasuredGridView mListPackages;
    @BindView(R2.id.payment_method)
    MeasuredListView mPaymentMethod;
    @BindView(R2.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R2.id.text_des)
    TextView mTextDes;

    @BindView(R2.id.reality_money)
    TextView mRealityMoney;
    @BindView(R2.id.rl_reality_reward)
    RelativeLayout mRlRealityReward;
    @BindView(R2.id.reality_reward)
    TextView mRealityReward;

    @BindView(R2.id.to_pay)
    Button mToPay;
    @BindView(R2.id.x_refresh_container)
    XRefreshView mXRefreshContainer;
    @BindView(R2.id.load_gif_view)
    AVLoadingIndicatorView mLoadGifView;
    @BindView(R2.id.text_hint)
    TextView mTextHint;
    @BindView(R2.id.load_layout)
    RelativeLayout mLoadLayout;

    @BindView(R2.id.iv_help)
    ImageView mIvHelp;
    private LoadingUtils loadingUtils;


    /**
     * TYPE is the extras key written by getStartIntent and read back in launchPayState; the
     * literal "orderId" key is shared the same way, so both sides must change together.
     */
    public static String TYPE = "type";
    public static String PAY_ORDER = "pay_order";
    public static String PERSONAL_CENTER = "personal_center";

    /**
     * Sent with payAmount in the recharge request: a package's goods id after a tap, 0 once an
     * amount is typed, and -1 after each reload.
     */
    private int selectedGoodsId;

    /**
     * Starts at -1 and becomes 0 after each reload, and the pay button refuses both values; it
     * then holds a package's price as given in goodsList, or the typed whole number for the custom
     * cell.
     */
    private int payAmount;//维护用户选择的充值金额
    /**
     * Index into payModes; it stays -1 until a default mode is found or the user taps a row, and
     * the pay button refuses -1.
     */
    private int selectedPayModeIndex;
    private CommonPayModeAdapter payModeAdapter;
    private List<PayMode> payModes;

    public WalletActivity() {
        payAmount = -1;
        selectedPayModeIndex = -1;
        customAmount = "";
        goodsList = new ArrayList<>();
        handler = new BaseOuterHandler<>(this);
    }

    /**
     * type and orderId are only read later by launchPayState, which forwards them to the pay state
     * screen.
     */
    public static Intent getStartIntent(Context context, String type, String orderId) {
        Intent intent = new Intent(context, WalletActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        bundle.putString("orderId", orderId);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, getResources().getString(R.string.transaction_my_wallet));
        setUpToolBarRightText(R.id.tv_function, "交易记录");
        findViewById(R.id.tv_function).setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                if (!isFinishing()) {
                    launchActivity(TransactionRecordActivity.getStartIntent(WalletActivity.this));
                }
            }
        });
        CustomGifHeader header = new CustomGifHeader(this);
        //设置刷新view
        mXRefreshContainer.setCustomHeaderView(header);
        mXRefreshContainer.setMoveForHorizontal(true);
        // Pull-to-refresh reloads the wallet, which also drops the current package choice and
        // typed amount.
        mXRefreshContainer.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean b) {
                requestWalletGoods();
            }
        });
        // onSuccess is left empty; this object is only used to show and hide the loading layout
        // with a message.
        loadingUtils = new LoadingUtils(mLoadLayout, null, mTextHint, mLoadGifView, "") {
            @Override
            public void onSuccess() {
            }
        };
        mIvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDescDialog();
            }
        });
        // Preselects the mode whose isDefault is "1". The loop does not stop at the first match,
        // so the last match wins: flags 1, 0, 1 give index 2. With no match the index stays -1 and
        // paying asks for a mode.
        payModes = PayModeHelper.getPayModes();
        payModeAdapter = new CommonPayModeAdapter(this.mContext, payModes, 0);
        for (int i = 0; i < payModes.size(); i++) {
            String isDefault = payModes.get(i).getIsDefault();
            if (isDefault != null && "1".equals(isDefault)) {
                payModeAdapter.setSelectedIndex(i);
                selectedPayModeIndex = i;
            }
        }
        mPaymentMethod.setAdapter(payModeAdapter);
        mPaymentMethod.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPayModeIndex = position;
                payModeAdapter.setSelectedIndex(selectedPayModeIndex);
                payModeAdapter.notifyDataSetChanged();
            }
        });
        // First load; the grid and pay button listeners are only installed once the goods arrive.
        requestWalletGoods();
    }

    /**
     * A typed whole yuan amount; 0, which blocks payment, for text that is not one in int range.
     */
    private static int parseYuan(String text) {
        // Negative numbers are clamped, so "-5" gives 0 and "50" gives 50; text such as "5.5" or
        // "" fails parsing and also gives 0.
        try {
            return Math.max(Integer.parseInt(text), 0);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 请求钱包商品
     */
    private void requestWalletGoods() {
        // The selection is reset only when a request is actually made, so after a reload the user
        // must pick a package again, since the pay button refuses payAmount 0.
        if (mPresenter != null) {
            ((WalletPresenter) mPresenter).loadWallet();
            payAmount = 0;
            selectedGoodsId = -1;
            customAmount = "";
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_activity_wallet_management;
    }

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    protected WalletPresenter createPresenter() {
        return new WalletPresenterImpl();
    }

    @Override
    public void onBackPressed() {
        InputMethodUtil.hideActivitySoftInput(this);
        if (!isFinishing()) {
            super.onBackPressed();
        }
    }

    private GridRechargeAdapter goodsAdapter;
    private List<WalletGoodsBean> goodsList;

    private String customAmount;


    /**
     * Filled from walletActivityCount on each load; a count above 0 makes the custom cell say that
     * custom amounts take no part in the activity.
     */
    private Integer activityCount;

    @Override
    public void handleMessage(Message msg) {
        // Only message 0 is posted by this class. For 1 the obj is taken as an error text and
        // shown when not blank; a blank text falls through to default and does nothing.
        switch (msg.what) {
            case 0:
                setupGoodsGrid();
                break;
            case 1:
                String error = (String) msg.obj;
                if (!TextUtils.isEmpty(error.trim())) {
                    ToastHelper.show(error);
                    return;
                }
            default:
                break;
        }
    }

    /**
     * 使用Handler显示数据
     */
    private void setupGoodsGrid() {
        // The adapter is created on the first load and kept, so it still points at goodsList,
        // which each load refills; the selection is cleared so no cell looks chosen after a
        // reload.
        if (goodsAdapter == null) {
            goodsAdapter = new GridRechargeAdapter(WalletActivity.this, goodsList);
        }
        goodsAdapter.setSeclection(-1);
        mListPackages.setAdapter(goodsAdapter);
        //商品型号点击事件
        mListPackages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goodsAdapter.setSeclection(position);
                goodsAdapter.notifyDataSetChanged();
                // The tapped package sets price and id first; the custom branch below may
                // overwrite payAmount.
                payAmount = goodsList.get(position).getGoodsPrice();
                selectedGoodsId = goodsList.get(position).getGoodsId();
                // The last cell is the custom amount cell. Its display uses the typed text when
                // there is one, else the package price divided by 100, which drops the remainder:
                // a price of 1050 shows "10.00元".
                if (position == goodsList.size() - 1) {
                    if ("".equals(customAmount)) {
                        mRealityMoney.setText((goodsList.get(position).getGoodsPrice() / 100) + ".00元");
                    } else {
                        mRealityMoney.setText(customAmount + ".00元");
                    }
                    if (activityCount > 0) {
                        mRealityReward.setText("自定义金额不参与活动");
                        mRlRealityReward.setVisibility(View.VISIBLE);
                    } else {
                        mRlRealityReward.setVisibility(View.GONE);
                    }
                    // With no typed text the custom cell cannot be paid until the user types;
                    // typed "50" sets payAmount to 50.
                    if ("".equals(customAmount)) {
                        payAmount = 0;
                    } else {
                        payAmount = parseYuan(customAmount);
                    }
                } else {
                    // Reward line: a nonzero bean amount wins, then a non-empty coupon name, else
                    // the line is hidden.
                    mRealityMoney.setText((goodsList.get(position).getGoodsPrice() / 100) + ".00元");
                    if (goodsList.get(position).getRbcAmount() != 0) {
                        mRlRealityReward.setVisibility(View.VISIBLE);
                        mRealityReward.setText("赠送" + goodsList.get(position).getRbcAmount() + "红豆");
                    } else {
                        if (!"".equals(goodsList.get(position).getCouponName())) {
                            mRlRealityReward.setVisibility(View.VISIBLE);
                            mRealityReward.setText("赠送" + goodsList.get(position).getCouponName());
                        } else {
                            mRlRealityReward.setVisibility(View.GONE);
                        }
                    }
                }
                // The text listener is set again on every tap, replacing the old one; typing sets
                // the id to 0 and shows the parsed number, so "abc" shows "0.00元" and leaves
                // payAmount at 0.
                goodsAdapter.setTextChangeListener(new GridRechargeAdapter.AmountTextChangeListener() {
                    @Override
                    public void onTextChanged(String text) {
                        if ("".equals(text)) {
                            payAmount = 0;
                        } else {
                            payAmount = parseYuan(text);
                        }
                        selectedGoodsId = 0;
                        customAmount = text;
                        mRealityMoney.setText(payAmount + ".00元");
                    }
                });
            }
        });
        //点击去支付按钮
        mToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Double taps are dropped before any check runs.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }

                if (payAmount == -1 || payAmount == 0) {
                    ToastHelper.show(getResources().getString(R.string.transaction_must_select_pay_money));
                    return;
                }
                if (selectedPayModeIndex == -1) {
                    ToastHelper.show(getResources().getString(R.string.transaction_must_select_pay_mode));
                    return;
                }
                // Loading is shown and the button disabled until a recharge or pay callback
                // re-enables it.
                loadingUtils.starLoad("正在生成订单");
                mToPay.setClickable(false);
                if (mPresenter != null) {
                    ((WalletPresenter) mPresenter).recharge(payAmount, selectedGoodsId);
                }
            }
        });

        // Each load resets the shown amount and hides the reward line, matching the state reset in
        // requestWalletGoods.
        mRealityMoney.setText("0.00元");
        mRlRealityReward.setVisibility(View.GONE);
    }

    /**
     * Pays an order created by recharge: position picks the mode code from payModes, and type goes
     * to OldPayUtils, null on the first try and OldPayUtils.WAP on the retry. The instance is not
     * stored; its callbacks carry the rest of the flow.
     */
    public void pay(final String orderId, final int position, String type) {
        final String payType = payModes.get(position).getPayModeCode();
        final String paymentMethod = payType;
        new OldPayUtils(null, orderId, paymentMethod, type, null, 0) {
            @Override
            protected void success(JSONObject data, String signData) {
                // 支付初始化成功
                mToPay.setClickable(true);
                loadingUtils.successLoad();
                launchPayState(orderId);
                PayController controller = new PayController(signData, payType, AppBuildConfig.CHANNEL_ID, orderId);

                controller.setListener(new PayListener() {
                    @Override
                    public void onPayError(String s, String s1, String s2) {
                        // An error code of PAY_TO_WAP retries the same order as a WAP payment with
                        // the currently selected mode; any other error shows the message.
                        if (!TextUtils.isEmpty(s2))
                            if ("PAY_TO_WAP".equals(s2)) {
                                WalletActivity.this.pay(orderId, selectedPayModeIndex, OldPayUtils.WAP);
                                return;
                            }
                        ToastHelper.show(s1);
                    }

                    @Override
                    public void onPayResult(String method, String errorMsg) {
                        ToastHelper.show(errorMsg);
                    }
                });

                controller.pay(WalletActivity.this, data);
            }

            @Override
            protected void errorCode(JSONObject data) {
                loadingUtils.successLoad();
                mToPay.setClickable(true);

                // The server's resultInfo is shown first; a timed-out session then sends the user
                // to login and closes the wallet.
                String errorMessage = data.getString("resultInfo");
                ToastHelper.show(errorMessage);
                if (SessionUtil.isSessionTimeout(WalletActivity.this.mContext, data)) {
                    // session过期
                    GlobalJumpUtil.launchLoginWithResultCode(WalletActivity.this.mContext, "-1");
                    WalletActivity.this.finish();
                }
            }

            @Override
            protected void failure(String errorMessage) {
                loadingUtils.successLoad();
                mToPay.setClickable(true);
                ToastHelper.show(errorMessage);
            }

        };
    }

    /**
     * Passes the new order id together with the type and orderId extras this screen was started
     * with.
     */
    private void launchPayState(String orderId) {
        String type = getIntent().getStringExtra(TYPE);
        String orderId2 = getIntent().getStringExtra("orderId");
        launchActivity(PayStateActivity.getStartIntent(mContext, orderId, type, orderId2));
    }


    @Override
    public void getWalletGoodsSuccess(JSONObject jsonObject) {
        // Refresh is stopped first so the pull header closes before the data below is handled.
        mXRefreshContainer.stopRefresh();
        activityCount = jsonObject.getInteger("walletActivityCount");
        // The balance is read as an int and widened for changeF2Y; if that conversion throws,
        // "0.00" is shown.
        Long walletAmount = (long) jsonObject.getInteger("walletAmount");
        String walletStr = "0.00";
        try {
            walletStr = AmountUtils.changeF2Y(walletAmount);
        } catch (Exception ex) {
            SystemPrintUtil.out(ex.getMessage());
        }
        mWalletBalance.setText(walletStr);
        // goodsList is never reassigned after the constructor, so this check passes; the grid is
        // built through the handler as message 0 rather than directly.
        TransactionJsonUtil.parseWalletGoodsList(jsonObject, goodsList);
        if (goodsList != null) {
            android.os.Message msg = new android.os.Message();
            msg.what = 0;
            if (this.handler != null) {
                this.handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void getWalletGoodsErrorCode(JSONObject jsonObject) {
        mXRefreshContainer.stopRefresh();
        // Only a session timeout gets a reaction here; other error codes just end the refresh.
        if (SessionUtil.isSessionTimeout(mContext, jsonObject)) {
            GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, 2);
        }
    }

    @Override
    public void rechargeWalletSuccess(String orderCode) {
        loadingUtils.starLoad("前往支付...");
        // The order code from the server goes to pay with the chosen mode and no type; the global
        // flag then marks personal info as needing a refresh.
        pay(orderCode, selectedPayModeIndex, null);
        GlobalUtil.needRefreshPersonalInfo = true;
    }

    @Override
    public void rechargeWalletFail(String errorMsg) {
        // Both recharge failure callbacks undo what the pay button did by re-enabling it and
        // stopping the loading view.
        mToPay.setClickable(true);
        loadingUtils.successLoad();
        ToastHelper.show(errorMsg);
    }

    @Override
    public void rechargeWalletErrorCode(JSONObject jsonObject) {
        mToPay.setClickable(true);
        loadingUtils.successLoad();
        String errorMessage = jsonObject.getString("resultInfo");
        ToastHelper.show(errorMessage);
        if (SessionUtil.isSessionTimeout(mContext, jsonObject)) {
            // session过期
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 防止内存泄漏
        if (this.handler != null) {
            // Drops a pending message 0 so setupGoodsGrid never runs on a destroyed screen.
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 显示描述弹框
     */
    private void showDescDialog() {
        // Single-button dialog around an inflated description view; its button only dismisses it.
        CustomDialogConfig config = new CustomDialogConfig()
                .setTitle("什么是钱包？")
                .setBtnText1("明白了");
        View view = LayoutInflater.from(this).inflate(R.layout.transaction_dialog_view_wallet_desc, null);
        DialogHelper dialogHelper = new DialogHelper(DialogStyleUtils.getSingleBtnStyleCustomDialog(this, config),
                new CustomTemplate(view));
        dialogHelper.setListener1(new DialogBasic.DialogButtonClickListener() {
            @Override
            public void click(BaseDialog dialog, View v) {
                dialog.dismiss();
            }
        }).show(this);
    }
}
