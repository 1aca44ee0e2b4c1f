/*
 * Shows the user's red-coin balance and a grid of recharge packages, lets them pick a package or
 * type a custom amount and a pay mode, and starts a payment for it. A refresh calls the presenter,
 * whose callbacks fill the balance and package grid (onFlowLoaded) and the pay-mode list
 * (onFlowStepLoaded). The pay button checks payAmount and selectedPayModeIndex, then passes the
 * yuan amount and package id to the presenter. An order id arriving through onFlowMessage goes to
 * startPay, which drives OldPayUtils and PayController and opens the result or wallet screen.
 * payAmount, kept in fen, plus selectedPackageId and customAmount, are shared between the click
 * handlers and this flow.
 */
package com.brivitor.transaction.purchase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.bean.PayMode;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.helper.pay.AmountUtils;
import com.brivitor.basic.helper.pay.apay.biz.OldPayUtils;
import com.brivitor.bizlibrary.uibase.activity.BaseMvpActivity;
import com.brivitor.bizlibrary.uibase.dialog.BasicDialog;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.uiutil.DialogUtil;
import com.brivitor.bizlibrary.widget.CustomGifHeader;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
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
import com.brivitor.transaction.add.model.ItemListRequest;
import com.brivitor.transaction.add.model.RequestItem;
import com.brivitor.transaction.purchase.adapter.NewPayModeAdapter;
import com.brivitor.transaction.purchase.adapter.RedCoinRechargeAdapter;
import com.brivitor.transaction.purchase.presenter.PadRecordPresenter;
import com.brivitor.transaction.purchase.presenter.impl.RedCoinRechargePresenterImpl;
import com.brivitor.transaction.purchase.view.PurchaseFlowView;
import com.brivitor.transaction.util.TransactionJsonUtil;
import com.viewanno.LaunchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 红币充值页
 */
@LaunchActivity(activityName = "RedCoinRechargeActivity")
public class RedCoinRechargeActivity extends BaseMvpActivity implements BaseOuterHandler.IMsgCallback, PurchaseFlowView {
    @BindView(R2.id.tv_red_coin_balance)
    TextView tvRedCoinBalance;
    @BindView(R2.id.list_packages)
    MeasuredGridView listPackages;
    @BindView(R2.id.payment_method)
    MeasuredListView paymentMethod;
    @BindView(R2.id.x_refresh_container)
    XRefreshView xRefreshContainer;
    @BindView(R2.id.tv_real_price)
    TextView tvRealPrice;
    @BindView(R2.id.load_gif_view)
    AVLoadingIndicatorView loadGifView;
    @BindView(R2.id.text_hint)
    TextView textHint;
    @BindView(R2.id.load_layout)
    RelativeLayout loadLayout;
    @BindView(R2.id.to_pay)
    Button toPay;
    /**
     * Loading overlay built in initViews from loadLayout, textHint and loadGifView; started in
     * onFlowMessage and closed by the warning, summary and payment callbacks.
     */
    private LoadingUtils loadingUtils;
    /**
     * Holds the balance in total and the package items, rebuilt on each onFlowLoaded; the last
     * item of its list is treated as the custom-amount entry.
     */
    private ItemListRequest rechargeData;
    private RedCoinRechargeAdapter packageAdapter;
    private NewPayModeAdapter payModeAdapter;
    /**
     * Shared with payModeAdapter, so the grid and startPay read pay mode codes from the same list
     * by index.
     */
    private final List<PayMode> payModes = new ArrayList<>();
    /**
     * -1 means no pay mode chosen; the pay button refuses to continue while it stays -1.
     */
    private int selectedPayModeIndex = -1;
    /**
     * Amount to pay in fen; 0 (or -1) means nothing selected and blocks payment. updateRealPrice
     * displays it and the pay button divides it by 100 before sending it.
     */
    private int payAmount = 0;
    /**
     * Last text typed in the custom-amount field, kept so tapping the custom entry again restores
     * the amount typed before.
     */
    private String customAmount = "";
    /**
     * 红币产品包id
     */
    private int selectedPackageId;

    @Override
    protected AbsPresenter initPresenter() {
        return buildPresenter();
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, RedCoinRechargeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the container refreshes again and refreshData reloads the page
        // whenever the activity returns to the foreground.
        xRefreshContainer.setAutoRefresh(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hides the soft keyboard after the back handling, for the case where the custom-amount
        // field had focus.
        InputMethodUtil.hideActivitySoftInput(this);
    }

    /**
     * Every use of mPresenter casts it to PadRecordPresenter, so an override must return an
     * implementation of that type.
     */
    protected PadRecordPresenter buildPresenter() {
        return new RedCoinRechargePresenterImpl();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_activity_red_coin_recharge;
    }

    private void initViews() {
        // Draws the price label while payAmount is still 0, before any package data has arrived.
        updateRealPrice();

        CustomGifHeader headerView = new CustomGifHeader(this);
        headerView.setBackgroundColor(mContext.getResources().getColor(R.color.basic_brivitor_bg_window));
        xRefreshContainer.setCustomHeaderView(headerView);
        xRefreshContainer.setAutoRefresh(true);
        xRefreshContainer.setMoveForHorizontal(true);
        // Overlay with a default hint text; its onSuccess hook does nothing here.
        loadingUtils = new LoadingUtils(loadLayout, null, textHint, loadGifView, "支付中...") {
            @Override
            public void onSuccess() {

            }
        };

        // Each pull-down or automatic refresh reloads everything through refreshData.
        xRefreshContainer.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                refreshData();
            }
        });
    }

    /**
     * Makes three presenter requests and then drops the current selection; the price label is not
     * redrawn here, setupPackageList redraws it when new packages arrive through onFlowLoaded.
     */
    private void refreshData() {
        ((PadRecordPresenter) mPresenter).loadPadRecords();
        ((PadRecordPresenter) mPresenter).refreshRecords(xRefreshContainer);
        ((PadRecordPresenter) mPresenter).loadRecordDetail(null);
        payAmount = 0;
        selectedPackageId = -1;
        customAmount = "";
    }

    @OnClick({R2.id.to_pay, R2.id.tv_transaction_record, R2.id.back})
    public void onViewClicked(View view) {
        // Taps that follow too quickly after a previous one are ignored.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.tv_transaction_record) {
            launchActivity(new Intent(this, RedCoinRecordListActivity.class));
        } else if (view.getId() == R.id.to_pay) {
            // Amount is checked before pay mode; each failed check shows a toast and stops without
            // contacting the presenter.
            if (payAmount == -1 || payAmount == 0) {
                ToastHelper.show(getResources().getString(R.string.transaction_must_select_pay_money));
                return;
            }

            if (selectedPayModeIndex == -1) {
                ToastHelper.show(getResources().getString(R.string.transaction_must_select_pay_mode));
                return;
            }

            // Sends yuan by integer division, e.g. payAmount 5000 sends 50, and 1999 sends 19
            // because the fen part is dropped; selectedPackageId is -1 for a custom amount.
            if (mPresenter != null) {
                ((PadRecordPresenter) mPresenter).loadRecordPage(payAmount / 100, selectedPackageId);
            }

        } else if (view.getId() == R.id.back) {
            onBackPressed();
        }
    }

    @Override
    public void onFlowLoaded(JSONObject data) {
        // Without a response object nothing on the page changes.
        if (data == null || !data.containsKey("response")) {
            return;
        }

        try {
            this.rechargeData = new ItemListRequest();
            this.rechargeData.setItems(new ArrayList<RequestItem>());
            // Balance comes from response.redCurrencyAmount; fastjson's getIntValue yields 0 when
            // the key is absent.
            this.rechargeData.setTotal(data.getJSONObject("response").getIntValue("redCurrencyAmount"));

            // Parses the goods into the fresh, empty item list that was just set on rechargeData.
            TransactionJsonUtil.parseRedCurrencyGoods(data.getJSONObject("response"), this.rechargeData.getItems());

            this.tvRedCoinBalance.setText(this.rechargeData.getTotal().toString());

            this.setupPackageList();

        } catch (JSONException ex) {
            // Parse errors are only logged; anything set before the failure stays, so the balance
            // or grid may keep older values.
            SystemPrintUtil.out(ex.getMessage());
        }
    }

    /**
     * 产品列表
     */
    private void setupPackageList() {
        // The adapter is built once and then only handed each new item list.
        if (this.packageAdapter == null) {
            this.packageAdapter = new RedCoinRechargeAdapter(this,
                    this.rechargeData.getItems());
        } else {
            this.packageAdapter.setList(this.rechargeData.getItems());
        }

        // Clears the grid highlight on every load, matching the reset of payAmount and
        // selectedPackageId in refreshData.
        this.packageAdapter.setSelection(-1);
        listPackages.setAdapter(this.packageAdapter);
        listPackages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                packageAdapter.setSelection(position);
                packageAdapter.notifyDataSetChanged();

                // Last position is the custom-amount entry: it takes its amount from customAmount
                // rather than from an item, and sends no package id.
                if (position == rechargeData.getItems().size() - 1) {

                    if ("".equals(customAmount)) {
                        payAmount = 0;
                    } else {
                        // Non-numeric or out-of-range input yields 0, which blocks payment.
                        payAmount = toFen(customAmount);
                    }

                    selectedPackageId = -1;

                } else {
                    // A package's itemCount is used as the price in fen and its itemType as the
                    // package id.
                    payAmount = rechargeData.getItems().get(position).getItemCount();
                    selectedPackageId = rechargeData.getItems().get(position).getItemType();
                }

                updateRealPrice();
            }
        });
        // Fires on each text change, e.g. "50" gives payAmount 5000 and "" gives 0; any typed
        // amount clears the package id.
        this.packageAdapter.setTextChangeListener(new RedCoinRechargeAdapter.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                if ("".equals(text)) {
                    payAmount = 0;
                } else {
                    payAmount = toFen(text);
                }

                selectedPackageId = -1;
                customAmount = text;

                updateRealPrice();
            }
        });

        // Redraws the price after each load, which shows the reset amount from refreshData.
        this.updateRealPrice();
    }

    /**
     * Converts a custom yuan entry to fen; returns 0 for non-numeric, non-positive or too large
     * values.
     */
    private int toFen(String text) {
        try {
            long value = Long.parseLong(text);
            // Examples: "50" gives 5000; "0" or "-3" gives 0; "30000000" is above 21474836
            // (Integer.MAX_VALUE / 100) and gives 0, which also keeps the multiplication within
            // int range.
            return value > 0 && value <= Integer.MAX_VALUE / 100 ? (int) value * 100 : 0;
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /**
     * 更新tvRealPrice组件
     */
    private void updateRealPrice() {
        // Builds the label as a 14dp "￥" followed by the amount plus "元" at 20dp; the true
        // argument makes the sizes density-independent.
        SpannableString label1 = new SpannableString("￥");
        AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(14, true);
        label1.setSpan(absoluteSizeSpan1, 0, label1.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        String payMoney = "0.00";
        try {
            // If formatting the fen amount throws, the label falls back to "0.00".
            payMoney = AmountUtils.changeF2Y(Long.valueOf(this.payAmount));
        } catch (Exception ex) {
            SystemPrintUtil.out(ex.getMessage());
        }
        SpannableString label2 = new SpannableString(payMoney + "元");
        AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(20, true);
        label2.setSpan(absoluteSizeSpan2, 0, label2.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        // setText followed by append keeps both spans, with their different sizes, in one
        // TextView.
        tvRealPrice.setText(label1);
        tvRealPrice.append(label2);
    }

    @Override
    public void onFlowExtraLoaded(JSONObject extraMsg) {
        // Callbacks arriving after the activity is gone are dropped.
        if (!LifeCycleChecker.isActivitySurvival(this)) return;
        ToastHelper.show(extraMsg.getString("msg"));
    }

    @Override
    public void onFlowError(ErrorBean error) {
        if (!LifeCycleChecker.isActivitySurvival(this)) return;
        ToastHelper.show(error.getErrorMsg());
    }

    @Override
    public void onFlowDetailLoaded(JSONObject data) {

    }

    @Override
    public void onFlowStepLoaded(JSONObject data) {
        // Pay modes replace the contents of the shared payModes list, and the adapter is built only
        // once over that same list.
        TransactionJsonUtil.parsePayModes(data, payModes);

        // Built only on the first call; later calls reuse it over the same payModes list.
        if (payModeAdapter == null) {
            payModeAdapter = new NewPayModeAdapter(mContext, payModes, 0);
        }
        // The loop has no break, so when several modes are flagged "1" the last one wins; when
        // none is, selectedPayModeIndex keeps its previous value, -1 at first.
        for (int i = 0; i < payModes.size(); i++) {
            String isDefault = payModes.get(i).getIsDefault();
            if (isDefault != null) {
                if ("1".equals(isDefault)) {
                    selectedPayModeIndex = i;
                    payModeAdapter.setSelectedIndex(i);
                }
            }
        }
        // Passes the index set by onErrorCode or onFlowReset to the adapter.
        payModeAdapter.setBalance(defaultPayModeIndex);
        paymentMethod.setAdapter(payModeAdapter);
        paymentMethod.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap replaces the chosen pay mode and repaints the list.
                selectedPayModeIndex = position;
                payModeAdapter.setSelectedIndex(position);
                payModeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onFlowMessage(String orderId) {
        // Shows the overlay, then pays with the currently selected mode and a null payMode, which
        // is the non-WAP path.
        loadingUtils.starLoad("前往支付...");
        startPay(orderId, selectedPayModeIndex, null);
    }

    @Override
    public void onFlowWarning(String message) {
        // Ends the loading state and makes the pay button clickable again before showing the
        // message.
        toPay.setClickable(true);
        loadingUtils.successLoad();
        ToastHelper.show(message);
    }

    @Override
    public void onFlowSummaryLoaded(JSONObject data) {
        toPay.setClickable(true);
        loadingUtils.successLoad();
        ToastHelper.show(data.getString("resultInfo"));
        // On session timeout, opens login with result code "-1" and closes this page.
        if (SessionUtil.isSessionTimeout(mContext, data)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finish();
        }
    }

    /**
     * Index passed to payModeAdapter.setBalance; onErrorCode sets it and onFlowReset puts it back
     * to 0.
     */
    private int defaultPayModeIndex = 0;

    @Override
    public void onErrorCode(int payModeIndex) {
        defaultPayModeIndex = payModeIndex;
        if (payModeAdapter != null) {
            payModeAdapter.setBalance(defaultPayModeIndex);
            payModeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFlowReset() {
        defaultPayModeIndex = 0;
        if (payModeAdapter != null) {
            payModeAdapter.setBalance(defaultPayModeIndex);
            payModeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    public void startPay(final String orderId, int payModeIndex, String payMode) {
        // The code is read once by index; onViewClicked has already checked that the selected
        // index is not -1.
        final String code = payModes.get(payModeIndex).getPayModeCode();
        // The anonymous OldPayUtils subclass receives the outcome through success, failure or
        // errorCode.
        new OldPayUtils(null, orderId, code, payMode, null, 0) {

            @Override
            protected void success(JSONObject data, String callBack) {
                toPay.setClickable(true);
                loadingUtils.successLoad();
                if (LifeCycleChecker.isActivitySurvival(RedCoinRechargeActivity.this)) {
                    // Opens the result page with status 0 and payAmount before PayController
                    // starts paying; the code there is looked up by selectedPayModeIndex, not by
                    // the payModeIndex argument.
                    launchActivity(RedCoinPayResultActivity.getStartIntent(RedCoinRechargeActivity.this.mContext, orderId, payModes.get(selectedPayModeIndex).getPayModeCode(), 0, payAmount));
                }
                // Hands the returned data to PayController with this order id, the mode code and
                // the build's channel id.
                PayController payController = new PayController(callBack, code, AppBuildConfig.CHANNEL_ID, orderId);
                payController.setListener(new PayListener() {
                    @Override
                    public void onPayError(String code, String errorMsg, String errorCode) {
                        // "PAY_TO_WAP" retries the same order through startPay in WAP mode; any
                        // other error only shows a toast.
                        if (!TextUtils.isEmpty(errorCode) && "PAY_TO_WAP".equals(errorCode)) {
                            startPay(orderId, selectedPayModeIndex, OldPayUtils.WAP);
                        } else {
                            ToastHelper.show(errorMsg);
                        }
                    }

                    @Override
                    public void onPayResult(String code, String errorMsg) {
                        ToastHelper.show(errorMsg);
                    }
                });

                payController.pay(RedCoinRechargeActivity.this, data);
            }

            @Override
            protected void failure(String errorMsg) {
                loadingUtils.successLoad();
                toPay.setClickable(true);
                ToastHelper.show(errorMsg);
            }

            @Override
            protected void errorCode(final JSONObject data) {
                loadingUtils.successLoad();
                toPay.setClickable(true);
                // Wallet payments get special handling: resultCode 2 opens a dialog whose OK
                // button goes to WalletActivity for this order, while other codes show the message
                // and open the result page with status 3.
                if (code != null && code.equals("RF_WALLET")) {
                    if (2 == data.getIntValue("resultCode")) {
                        BasicDialog dialog = new BasicDialog();
                        dialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                            @Override
                            public void onOkClicked() {
                                RedCoinRechargeActivity.this.launchActivity(WalletActivity.getStartIntent(RedCoinRechargeActivity.this.mContext,WalletActivity.PAY_ORDER,orderId));
                            }
                        });
                        dialog.setShowsDialog(true);
                        DialogUtil.openDialog(RedCoinRechargeActivity.this, dialog, dialog.getArgumentsBundle(11, "钱包余额不足，是否前往充值", null, null, null, "确定", "取消"));
                    } else {
                        ToastHelper.show(data.getString("resultInfo"));
                        if (LifeCycleChecker.isActivitySurvival(RedCoinRechargeActivity.this)) {
                            launchActivity(RedCoinPayResultActivity.getStartIntent(RedCoinRechargeActivity.this.mContext, orderId, "RF_WALLET", 3, payAmount));
                        }
                    }
                } else {
                    ToastHelper.show(data.getString("resultInfo"));
                }
                // The session-timeout check runs after every branch above and sends the user to
                // login.
                if (SessionUtil.isSessionTimeout(RedCoinRechargeActivity.this.mContext, data)) {
                    GlobalJumpUtil.launchLoginWithResultCode(RedCoinRechargeActivity.this.mContext, "-1");
                    finish();
                }
            }
        };
    }
}
