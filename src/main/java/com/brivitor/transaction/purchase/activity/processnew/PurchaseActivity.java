/*
 * Drives the cloud phone purchase screen in one of three modes read from the launching intent:
 * buying new devices, renewing existing ones, or upgrading one. Opening the screen auto-refreshes
 * the pull-to-refresh view, and its listener asks the presenter for preview data. The presenter
 * answers through the PurchasePayView callbacks, which hand the data to PurchaseHelper for
 * display. PurchaseHelper also holds the selected set meal, pay mode, coupon and price, which the
 * pay button later reads to build a PayRequestBean. Payment outcomes flow back through PayHelper,
 * whose broadcast receiver is registered in onResume and unregistered before leaving for order
 * editing or in onDestroy.
 */
package com.brivitor.transaction.purchase.activity.processnew;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.brivitor.basic.bean.OrderConfirm;
import com.brivitor.basic.bean.PayMode;
import com.brivitor.basic.bean.PayRequestBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.dialog.NewCommonDialog;
import com.brivitor.basic.global.GlobalDataHolder;
import com.brivitor.basic.helper.pay.apay.biz.PayHelper;
import com.brivitor.basic.helper.pay.apay.biz.PayUtils;
import com.brivitor.basic.helper.pay.apay.biz.PayUtils2;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.activity.BaseMvpActivity;
import com.brivitor.bizlibrary.uibase.dialog.BasicDialog;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.ClickChecker;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.uiutil.DialogUtil;
import com.brivitor.bizlibrary.widget.CustomGifHeader;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.FragmentUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.pay.BatchPayController;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;
import com.brivitor.transaction.purchase.activity.WalletActivity;
import com.brivitor.transaction.purchase.adapter.SetMenuAdapter;
import com.brivitor.transaction.purchase.adapter.processnew.PaySelectionAdapter;
import com.brivitor.transaction.purchase.bean.processnew.GoodsCouponBean;
import com.brivitor.transaction.purchase.bean.processnew.PrivilegeIcons;
import com.brivitor.transaction.purchase.bean.processnew.PurchasePadBean;
import com.brivitor.transaction.purchase.bean.processnew.PurchaseUpgradeBean;
import com.brivitor.transaction.purchase.dialog.PaySelectionDialog;
import com.brivitor.transaction.purchase.dialog.PurchaseNewNumDialog;
import com.brivitor.transaction.purchase.helper.PayModeHelper;
import com.brivitor.transaction.purchase.helper.PurchaseHelper;
import com.brivitor.transaction.purchase.helper.PurchaseListUtils;
import com.brivitor.transaction.purchase.helper.UpgradeNoticeHelper;
import com.brivitor.transaction.purchase.presenter.impl2.PurchasePresenterImpl;
import com.brivitor.transaction.purchase.presenter2.PurchasePresenter;
import com.brivitor.transaction.purchase.view.checkout.PurchasePayView;
import com.brivitor.transaction.purchase.widget.DevLevelTabLayout;
import com.brivitor.transaction.purchase.widget.GoodMenusListView;
import com.viewanno.LaunchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements two callback sets: PayHelper.PayHelperCallback for the payment helper and
 * PurchasePayView for the presenter. Many of the presenter callbacks first check
 * LifeCycleChecker.isActivitySurvival plus a bound view, so responses that arrive after finish or
 * destroy are dropped without touching the UI.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
@LaunchActivity(activityName = PurchaseActivity.TAG)
public class PurchaseActivity extends BaseMvpActivity implements PayHelper.PayHelperCallback,
        PurchasePayView {

    // Serves as the name given to @LaunchActivity, as the statistics event key logged when the
    // intent extras are read, and as the log tag.
    public static final String TAG = "PurchaseActivity";
    // Request code for MyCouponsActivity; onActivityResult reads the coupon extras only when this
    // code comes back with RESULT_OK.
    public final static int REQUEST_CODE_PICK_COUPON = 4112;
    /**
     * 微信支付金额超过该值时提醒使用支付宝支付
     */
    public final static int WX_PAY_LIMIT_MONEY_REMIND = 600000;
    // Also acts as the "views are still bound" guard: onClick and several presenter callbacks
    // return early when it is null.
    @BindView(R2.id.mListView)
    public GoodMenusListView mListView;
    @BindView(R2.id.mRlPurchaseTip)
    public RelativeLayout mRlPurchaseTip;
    @BindView(R2.id.tvQuestion)
    public TextView tvQuestion;
    @BindView(R2.id.tv_purchase_pad_num)
    public TextView tvPurchasePadNum;
    @BindView(R2.id.tvLimitNewTip)
    public TextView tvLimitNewTip;
    @BindView(R2.id.layout_new_pay_num)
    public ConstraintLayout layoutNewPayNum;
    @BindView(R2.id.tvRenewPadNum)
    public TextView tvRenewPadNum;
    @BindView(R2.id.layout_renew_pay_num)
    public ConstraintLayout layoutRenewPayNum;
    @BindView(R2.id.mLayoutPrivileges)
    public GridLayout mLayoutPrivileges;
    @BindView(R2.id.mContentLayout)
    public ConstraintLayout mContentLayout;
    @BindView(R2.id.layout_pay_way)
    public ConstraintLayout layoutPayWay;
    @BindView(R2.id.layout_my_coupons)
    public ConstraintLayout layoutMyCoupons;
    @BindView(R2.id.tvOrderPrice)
    public TextView tvOrderPrice;
    @BindView(R2.id.tvOrderPriceTitle)
    public TextView tvOrderPriceTitle;
    // Its current text selects behaviour elsewhere: "下一步" sends handlePayClick to the order edit
    // screen instead of paying, and "确认支付" makes onBackPressed ask for confirmation before
    // leaving.
    @BindView(R2.id.tvPayButton)
    public TextView tvPayButton;
    // Shows the auto-renewal agreement state kept in isAgreementSelected; onClick flips the icon
    // and the flag together, so the two stay in step.
    @BindView(R2.id.iv_agreement)
    public ImageView ivAgreementSelected;
    @BindView(R2.id.tv_auto_discount)
    public TextView tvAutoDiscount;
    @BindView(R2.id.ll_activity_enter)
    public LinearLayout llActivityEnter;
    @BindView(R2.id.sdv_activity_enter)
    public SimpleDraweeView sdvActivityEnter;
    /*************************** 下拉刷新组件 ****************************/
    @BindView(R2.id.xRefreshView)
    public XRefreshView xRefreshView;
    @BindView(R2.id.mRlIosAgreement)
    public RelativeLayout mRlIosAgreement;
    @BindView(R2.id.rl_agreement)
    public RelativeLayout rlAgreement;
    // The iPhone agreement box is cleared at the start of every refresh, and handlePayClick
    // refuses payment for the "IOS" pad type until it is checked again.
    @BindView(R2.id.mCbCheckAgreement)
    public CheckBox mCbCheckAgreement;
    @BindView(R2.id.mIvMenusBack)
    public ImageView mIvMenusBack;
    @BindView(R2.id.mIvMenusNext)
    public ImageView mIvMenusNext;
    @BindView(R2.id.mRvMenusMore)
    public TextView mRvMenusMore;
    @BindView(R2.id.rl_menus_more)
    public ConstraintLayout mRlMenusMore;
    @BindView(R2.id.tv_ios_adaptation_game_list)
    public TextView tvIosAdaptationGameList;
    @BindView(R2.id.tv_agreement)
    public TextView mTvIPhoneAgreement;
    // In the level "2" flow its selected tab index decides the request type in buildPayRequest:
    // index 1 builds a new-purchase request, any other index a renewal.
    @BindView(R2.id.tab_layout)
    public DevLevelTabLayout devLevelTabLayout;
    @BindView(R2.id.iconPayWay)
    public SimpleDraweeView iconPayWay;
    @BindView(R2.id.tvPayWay)
    public TextView tvPayWay;
    @BindView(R2.id.tvCouponTitle)
    public TextView tvCouponTitle;
    @BindView(R2.id.tvCouponPrice)
    public TextView tvCouponPrice;
    @BindView(R2.id.tvCouponYuan)
    public TextView tvCouponYuan;
    @BindView(R2.id.tvDiscountTitle)
    public TextView tvDiscountTitle;
    @BindView(R2.id.tvDiscount)
    public TextView tvDiscount;
    @BindView(R2.id.tvPriceTitle)
    public TextView tvPriceTitle;
    @BindView(R2.id.tvPrice)
    public TextView tvPrice;
    @BindView(R2.id.tvOrgPriceYuan)
    public TextView tvOrgPriceYuan;
    @BindView(R2.id.tvRenewalYuan)
    public TextView tvRenewalYuan;
    @BindView(R2.id.tvMobileTitle)
    public TextView tvMobileTitle;
    @BindView(R2.id.tvMobileName)
    public TextView tvMobileName;
    @BindView(R2.id.tvPreferentialTip)
    public TextView tvPreferentialTip;
    @BindView(R2.id.tvPreferential)
    public TextView tvPreferential;
    @BindView(R2.id.tvPayWayTitle)
    public TextView tvPayWayTitle;
    @BindView(R2.id.tvDiscountYuan)
    public TextView tvDiscountYuan;
    @BindView(R2.id.imgIconMorePayWay)
    public ImageView imgIconMorePayWay;
    @BindView(R2.id.imgIconMoreCoupon)
    public ImageView imgIconMoreCoupon;
    @BindView(R2.id.tvAutoRenewalTitle)
    public TextView tvAutoRenewalTitle;
    @BindView(R2.id.ivAutoRenewalHelp)
    public ImageView ivAutoRenewalHelp;
    @BindView(R2.id.tvPrivilegeDesc)
    public TextView tvPrivilegeDesc;
    @BindView(R2.id.iv_close)
    public ImageView ivClose;
    @BindView(R2.id.layout_purchase_info)
    public ConstraintLayout layoutPurchaseInfo;
    @BindView(R2.id.line_1)
    public View line1;
    @BindView(R2.id.line_2)
    public View line2;
    @BindView(R2.id.line_3)
    public View line3;
    @BindView(R2.id.line_4)
    public View line4;
    @BindView(R2.id.line_5)
    public View line5;
    @BindView(R2.id.iv_add_pad_num)
    public ImageView ivAddPadNum;
    // When checked, a coupon returned from the picker is reported as unavailable, the request's
    // contract-pay flag becomes 1, and getPayModesSuccess preselects the auto-renewal pay mode
    // code.
    @BindView(R2.id.switch_auto_renewal)
    public Switch switchAutoRenewal;
    @BindView(R2.id.iv_subtract_pad_num)
    public ImageView ivSubtractPadNum;
    // Keys for the launch extras written by the three static intent builders and read back in
    // readIntentExtras.
    private static final String EXTRA_IN_TYPE = "in_type";
    private static final String EXTRA_PAD_TYPE = "in_pad_type";
    private static final String EXTRA_PAD_CODE = "in_pad_code";
    private static final String EXTRA_RENEW_PAD_NUM = "in_renew_pad_num";
    private static final String EXTRA_PAD_NAME = "in_pad_name";
    private static final String EXTRA_PAD_LEVEL = "in_pad_level";
    private static final String EXTRA_FROM = "from";
    // Business type strings sent through PayRequestBean.setBizType for new purchase, renewal and
    // upgrade. A level "2" upgrade is sent as new or renewal depending on the tab, never with the
    // upgrade value.
    private static final String BIZ_TYPE_NEW = "0";
    private static final String BIZ_TYPE_RENEWAL = "1";
    private static final String BIZ_TYPE_UPGRADE = "3";
    // Created once in initViews; changeMenuPage reads every good back from it so PurchaseHelper
    // can repaginate the menus.
    public SetMenuAdapter adapter;
    // Seeded in selectDefaultPayMode from PayModeHelper and replaced whenever getPayModesSuccess
    // delivers a list; the pay selection dialog and the alternative-mode lookup on the pay button
    // both read it.
    public List<PayMode> mPayModeList;
    /**
     * 购买类型：新增
     */
    public static final int INTENT_NEW = 0;
    /**
     * 购买类型：续费
     */
    public static final int INTENT_RENEWAL = 1;
    /**
     * 购买类型：升级
     */
    public static final int INTENT_UPGRADE = 2;
    /**
     * 购买类型：0新增 1续费 2升级
     */
    public int intentType = 0;
    /**
     * 购买机型
     */
    public String intentPadType = "ANDROID";
    /**
     * 升级机型级别
     */
    public String intentPadLevel = null;
    // Kept empty rather than null after readIntentExtras, since it is passed to PayHelper, the
    // preview requests and the request's pad codes.
    private String intentPadCode = "";
    /**
     * 当前机型名称
     */
    public String intentPadName = "";
    /**
     * 批量续费时的机型数量
     */
    private int intentRenewPadNum = 1;
    /**
     * 入口来源：用来准确统计购买来源
     */
    public String from = "";
    /**
     * 支付工具
     */
    private PayHelper payHelper;
    /**
     * 微信支付结果广播是否已注册
     */
    private boolean isReceiverRegistered = false;
    /**
     * 是否从钱包充值页返回:若为true获取支付方式时会默认显示钱包
     */
    private boolean isReturningFromWallet = false;
    /*************************** 自动续费相关 ****************************/
    /**
     * 是否勾选自动续费协议
     */
    public boolean isAgreementSelected = true;
    // True while the second page of set meals is shown; the "more" entry flips it, and
    // isMenuMorePage forces it back to false when there is no second page.
    public boolean isMenuToTowPage;
    /*************************** 先后续费机型数据：UI采用 ****************************/
    private List<PurchasePadBean> purchasePadList = null;
    // This list and purchasePadList hold whichever of the two level "2" previews arrives first;
    // the later response merges with the stored one, and the refresh listener nulls them before
    // asking again.
    private List<PurchasePadBean> rechargePadList = null;
    // The latest renewal preview; showUpgradePrivilegeDialog falls back to its privilege icons
    // when the current upgrade bean has none.
    private PurchasePadBean purchasePadBean;
    /**
     * 高级会员升级版本权益提醒帮助类
     */
    private UpgradeNoticeHelper privilegeDialogHelper;
    // Holds the state the pay code reads: selected set meal, pay mode, coupon, order price,
    // upgrade bean and goods count. Most view updates are routed through it with this activity
    // passed in.
    private PurchaseHelper purchaseHelper;

    // Builds the launch intent for a new purchase; no pad code is put, so intentPadCode stays
    // empty and the renewal count defaults to 1.
    public static Intent getNewPadStartIntent(Context context, String from, String padType) {
        Intent intent = new Intent(context, PurchaseActivity.class);
        intent.putExtra(EXTRA_IN_TYPE, INTENT_NEW);
        intent.putExtra(EXTRA_PAD_TYPE, padType);
        intent.putExtra(EXTRA_FROM, from);
        return intent;
    }

    // Builds a renewal intent; renewPadNum is the number of pads renewed together and ends up in
    // intentRenewPadNum, which initViews passes to setBatchRenewPurchaseNum.
    public static Intent getRenewalStartIntent(Context context, String padCode, String padName, int renewPadNum, String from, String padType) {
        Intent intent = new Intent(context, PurchaseActivity.class);
        intent.putExtra(EXTRA_IN_TYPE, INTENT_RENEWAL);
        intent.putExtra(EXTRA_PAD_TYPE, padType);
        intent.putExtra(EXTRA_PAD_CODE, padCode);
        intent.putExtra(EXTRA_RENEW_PAD_NUM, renewPadNum);
        intent.putExtra(EXTRA_PAD_NAME, padName);
        intent.putExtra(EXTRA_FROM, from);
        return intent;
    }

    // Builds an upgrade intent without a pad type, so readIntentExtras falls back to "ANDROID"; a
    // padLevel of "2" later routes the screen through the renewal layout and requests.
    public static Intent getUpgradeStartIntent(Context context, String padCode, String padName, String padLevel, String from) {
        Intent intent = new Intent(context, PurchaseActivity.class);
        intent.putExtra(EXTRA_IN_TYPE, INTENT_UPGRADE);
        intent.putExtra(EXTRA_PAD_CODE, padCode);
        intent.putExtra(EXTRA_PAD_NAME, padName);
        intent.putExtra(EXTRA_PAD_LEVEL, padLevel);
        intent.putExtra(EXTRA_FROM, from);
        return intent;
    }


    // Delegates to buildPresenter so a subclass can supply another presenter; code below casts
    // mPresenter to PurchasePresenter, so whatever is returned must implement it.
    @Override
    protected AbsPresenter initPresenter() {
        return buildPresenter();
    }

    @Override
    protected boolean isNeedLoadingLayout() {
        return true;
    }

    @Override
    protected int getMainViewLayoutId() {
        return R.layout.transaction_activity_purchase;
    }

    protected PurchasePresenter buildPresenter() {
        return new PurchasePresenterImpl();
    }

    // Extras are read first because initViews branches on intentType and the pad level.
    // purchaseHelper must exist before initViews, which may call setBatchRenewPurchaseNum, and
    // before selectDefaultPayMode hands it the chosen pay mode.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        purchaseHelper = new PurchaseHelper();
        initViews();
        selectDefaultPayMode();
    }

    @Override
    protected boolean useNewStyleToobar() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is guarded by isReceiverRegistered so repeated resumes register once; after
        // handlePayClick unregisters before opening order editing, the next resume registers again
        // with a fresh PayHelper.
        if (!isReceiverRegistered) {
            registerWxPayReceiver();
            isReceiverRegistered = true;
        }

        if (mPresenter != null && isReturningFromWallet) {
        }

        //IOS机型或非2级机型的升级不展示活动入口
        if (mPresenter != null) {
            // Trace: pad type "ANDROID" buying new loads the entrance; "ANDROID" upgrading at
            // level "2" loads it; upgrading at level "5" skips it; the "IOS" pad type skips it in
            // every mode.
            if (!"IOS".equals(intentPadType) && (INTENT_UPGRADE != intentType || "2".equals(intentPadLevel))) {
                ((PurchasePresenter) mPresenter).loadActivityEntrance();
            }
        }
    }

    /**
     * 创建并注入支付失败/成功广播接收器
     */
    private void registerWxPayReceiver() {
        // Each registration replaces payHelper, so the helper used by later payment callbacks is
        // the one whose receiver is currently registered.
        payHelper = new PayHelper(this, intentPadCode, this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("rf_action_ex_pay_result");
        // The filter holds only the pay result action; unregisterWxPayReceiver removes this same
        // receiver.
        registerReceiver(payHelper.wxPayReceiver, filter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coupon flow: with auto-renewal on, coupons are shown as unavailable; without a selected
        // set meal there is nothing to price; a returned coupon whose discount is not positive is
        // rejected with a toast; otherwise PurchaseHelper recomputes the shown price.
        if (REQUEST_CODE_PICK_COUPON == requestCode && resultCode == RESULT_OK) {
            if (switchAutoRenewal != null && switchAutoRenewal.isChecked()) {
                tvCouponPrice.setText("暂无可用");
                return;
            }
            if (purchaseHelper.sCurrentSelectedSetMeal == null) {
                return;
            }
            //优惠券列表返回选中的优惠券，用于显示优惠后的价格
            GoodsCouponBean goodsCouponBean = (GoodsCouponBean) data.getSerializableExtra("goodsCoupon");
            // Example: a coupon with discount money 0 gives containCoupon false and the toast
            // below; a null coupon also gives false but skips the toast and still reaches
            // showCouponDiscountPrice with containCoupon false.
            boolean containCoupon = goodsCouponBean != null && goodsCouponBean.getGoodsDiscountMoney() > 0;
            int couponSize = data.getIntExtra("couponCount", 0);
            if (goodsCouponBean != null && !containCoupon) {
                ToastHelper.show("该优惠券本次交易不可用");
                return;
            }

            purchaseHelper.showCouponDiscountPrice(this, containCoupon, couponSize, goodsCouponBean);
        } else if (requestCode == BatchPayController.YSSDK_REQUEST_CODE) {
            if (payHelper != null) {
                payHelper.onYsSDKFail();
            }
            ToastHelper.show("支付失败:" + resultCode);
        }
    }

    @Override
    public void onBackPressed() {
        // Only while the button reads "确认支付" is leaving guarded by the confirmation dialog; with
        // any other label back works normally.
        if (tvPayButton != null && "确认支付".equals(tvPayButton.getText().toString())) {
            showExitConfirmDialog();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onDestroy() {
        // The receiver is removed only if registered, and the upgrade notice is dismissed only if
        // its helper was ever created.
        super.onDestroy();
        unregisterWxPayReceiver();
        if (privilegeDialogHelper != null) {
            privilegeDialogHelper.dismissUpgradeNotice();
        }
    }

    /**
     * 销毁微信支付失败/成功广播接收器
     */
    private void unregisterWxPayReceiver() {
        // The flag stops a second unregister, since both handlePayClick and onDestroy call this
        // method.
        if (isReceiverRegistered) {
            unregisterReceiver(payHelper.wxPayReceiver);
            isReceiverRegistered = false;
        }
    }

    /**
     * 弹窗：支付时退出取消支付
     */
    private void showExitConfirmDialog() {
        NewCommonDialog dialog = new NewCommonDialog();
        dialog.isContentCenter(true);
        // The dialog cannot be cancelled by back or an outside touch, so the user has to choose;
        // only the OK listener finishes the activity.
        dialog.setCancelable(false);
        dialog.setOkClickeListener(new NewCommonDialog.OkClickeListener() {
            @Override
            public void onOkClicked() {
                PurchaseActivity.this.finish();
            }
        });

        DialogUtil.openDialog(this, dialog, dialog.getArgumentsBundle("取消支付",
                "离成功只差一步了，确认放弃？", "放弃", "朕再想想"));
    }

    /**
     * 从intent中获取页面入口参数
     */
    private void readIntentExtras() {
        // Missing extras fall back to a new purchase, the "ANDROID" pad type, an empty pad code
        // and name, and one renewed pad; the level and the source may stay null.
        intentType = getIntent().getIntExtra(EXTRA_IN_TYPE, INTENT_NEW);

        intentPadType = getIntent().getStringExtra(EXTRA_PAD_TYPE);
        //If our type is null, set the default value to ANDROID
        intentPadType = intentPadType == null ? "ANDROID" : intentPadType;

        intentPadCode = getIntent().getStringExtra(EXTRA_PAD_CODE);
        intentPadCode = intentPadCode == null ? "" : intentPadCode;
        intentPadName = getIntent().getStringExtra(EXTRA_PAD_NAME);
        intentPadName = intentPadName == null ? "" : intentPadName;
        //get from intent that if has renewal many pads
        intentRenewPadNum = getIntent().getIntExtra(EXTRA_RENEW_PAD_NUM, 1);

        intentPadLevel = getIntent().getStringExtra(EXTRA_PAD_LEVEL);
        from = getIntent().getStringExtra(EXTRA_FROM);

        // Purchase type and source are saved to shared preferences only when mContext is already
        // set, and then logged as a statistics event under TAG.
        if (mContext != null) {
            CCSPUtil.put(mContext, "purchase_type", intentType);
            CCSPUtil.put(mContext, "purchase_from", from);
        }

        StatisticsHelper.statisticsStatInfo(PurchaseActivity.TAG, new JSONObject()
                .fluentPut("intent", intentType)
                .fluentPut("from", from));
    }


    /**
     * 2级机型时根据选中的标签更新标题
     */
    public void updateTitle(int position) {
        // Only the level "2" flow has these two tabs: position 0 shows the renewal title, position
        // 1 the iOS purchase title, and any other position leaves the title unchanged.
        if (!"2".equals(intentPadLevel)) {
            return;
        }
        if (position == 0) {
            setUpToolBar(R.id.title, "续费");
        } else if (position == 1) {
            setUpToolBar(R.id.title, "购买IOS云手机");
        }
    }

    /**
     * 初始化顶部UI：标题、提示语、UI配置
     */
    private void initViews() {
        // A level "2" upgrade is laid out like a renewal; other upgrades hide both count rows and
        // two separator lines.
        if (INTENT_NEW == intentType) {
            setUpToolBar(R.id.title, "新增云手机");
            // The value 200 is formatted into the limit tip string resource.
            tvLimitNewTip.setText(String.format(getResources().getString(R.string.transaction_pay_pad_limit_num), 200));
            layoutNewPayNum.setVisibility(View.VISIBLE);
            layoutRenewPayNum.setVisibility(View.GONE);
            line5.setVisibility(View.GONE);
        } else if (INTENT_RENEWAL == intentType || (INTENT_UPGRADE == intentType && "2".equals(intentPadLevel))) {
            setUpToolBar(R.id.title, "续费");
            layoutNewPayNum.setVisibility(View.GONE);
            purchaseHelper.setBatchRenewPurchaseNum(this, intentRenewPadNum);
        } else if (INTENT_UPGRADE == intentType) {
            setUpToolBar(R.id.title, "升级");
            layoutNewPayNum.setVisibility(View.GONE);
            layoutRenewPayNum.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);
            line5.setVisibility(View.GONE);
        }

        //support upper top with refresh
        CustomGifHeader header = new CustomGifHeader(mContext, ContextCompat.getColor(this, R.color.basic_brivitor_bg_window));
        xRefreshView.setCustomHeaderView(header);
        //进入页面时自动刷新
        xRefreshView.setAutoRefresh(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isLoadingMore) {
                //check null
                if (mPresenter == null) {
                    return;
                }

                //reset agreement check status
                if (mCbCheckAgreement != null) {
                    // Clearing the iPhone agreement on every refresh means the user must confirm
                    // it again against freshly loaded prices.
                    mCbCheckAgreement.setChecked(false);
                }

                // The helper caches the currently shown data before new responses replace it.
                purchaseHelper.cacheLastShowingData(PurchaseActivity.this);

                // Each mode issues a different preview request; the matching success or failure
                // callback later stops the refresh.
                if (INTENT_NEW == intentType) {
                    //load data
                    ((PurchasePresenter) mPresenter).previewPurchase(intentPadType);

                    //loading old data（intent to renewal）
                } else if (INTENT_RENEWAL == intentType || (INTENT_UPGRADE == intentType && "2".equals(intentPadLevel))) {
                    // Cleared before asking again so a stale renewal list is never merged with a
                    // new purchase list.
                    rechargePadList = null;
                    //load data
                    ((PurchasePresenter) mPresenter).previewRecharge(intentPadCode);
                    // With iOS purchase enabled at level "2", two requests go out; each success
                    // handler stores its list while the other is still null, or merges both once
                    // the second response arrives.
                    if (GlobalDataHolder.instance().isIosPadPurchaseEnabled() && "2".equals(intentPadLevel)) {
                        //先后请求数据，两份数据都返回后合在一起展示
                        purchasePadList = null;
                        ((PurchasePresenter) mPresenter).previewPurchase("IOS");
                    }
                } else if (INTENT_UPGRADE == intentType) {
                    ((PurchasePresenter) mPresenter).previewUpgrade(intentPadCode);
                }

            }
        });
        // The "IOS" pad type gets a different tab height from the dimension resource and no top
        // margin.
        if ("IOS".equals(intentPadType)) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) devLevelTabLayout.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.transaction_height_dev_level_ios);
            layoutParams.topMargin = 0;
            devLevelTabLayout.setLayoutParams(layoutParams);
        }
        // Links the list to the refresh view so pull gestures on the list drive the refresh.
        mListView.setXRefreshView(xRefreshView);

        adapter = new SetMenuAdapter(this, mListView);
        mListView.setAdapter(adapter);

        // Privileges start hidden; tapping tvPrivilegeDesc toggles them through PurchaseHelper.
        mLayoutPrivileges.setVisibility(View.GONE);
    }


    /**
     * 默认选中支付方式：使用服务端或本地缓存的支付方式
     */
    private void selectDefaultPayMode() {
        // The server or cached code is matched against the local list; findPayModeOrFirst falls
        // back to the first entry when the code is absent, and a null code skips the selection
        // entirely.
        mPayModeList = PayModeHelper.getPayModes();
        String payMode = PayUtils2.chooseServerOrCachedPayModeCode(this, mPayModeList);
        if (payMode == null) {
            return;
        }
        PayMode sticky = PurchaseListUtils.findPayModeOrFirst(mPayModeList, payMode);
        purchaseHelper.onPayWaySelected(this, sticky);
    }

    @OnClick({R2.id.tvPrivilegeDesc, R2.id.layout_pay_way, R2.id.layout_my_coupons, R2.id.tvPayButton
            , R2.id.ivAutoRenewalHelp, R2.id.rl_menus_more, R2.id.tv_auto_renewal_protocol, R2.id.iv_agreement
            , R2.id.tv_ios_adaptation_game_list, R2.id.tv_agreement, R2.id.iv_close, R2.id.iv_add_pad_num
            , R2.id.iv_subtract_pad_num, R2.id.tv_purchase_pad_num})
    public void onClick(View view) {
        // Repeated quick taps are dropped by ClickChecker before any branch runs.
        if (ClickChecker.instance().tooFast(view)) {
            return;
        }
        if (mListView == null) {
            return;
        }
        if (view.getId() == R.id.tvPrivilegeDesc) {
            // The new state is the opposite of the current one: visible privileges are hidden,
            // hidden ones shown.
            boolean isShow = mLayoutPrivileges.getVisibility() != View.VISIBLE;
            purchaseHelper.openClosePrivilege(this, isShow);
            StatisticsHelper.statisticsStatInfo("click_purchase_privilege", new JSONObject().fluentPut("isShow", isShow));
        } else if (view.getId() == R.id.layout_my_coupons) {
            // The coupon picker is keyed by goods id, so nothing opens until a set meal is
            // selected; the auto-renewal state travels with it.
            if (purchaseHelper.sCurrentSelectedSetMeal == null) {
                return;
            }
            Intent intent = new Intent(this, MyCouponsActivity.class);
            intent.putExtra("goodsId", purchaseHelper.sCurrentSelectedSetMeal.getId());
            intent.putExtra("isAutoRenewal", switchAutoRenewal.isChecked());
            startActivityForResult(intent, REQUEST_CODE_PICK_COUPON);
            StatisticsHelper.statisticsStatInfo("click_purchase_coupon", null);
        } else if (view.getId() == R.id.layout_pay_way) {
            final String payModeDesc = tvPayWay.getText().toString();
            // "--" or empty text means no pay mode label has been set yet, so the dialog is not
            // opened.
            if ("--".equals(payModeDesc) || "".equals(payModeDesc)) {
                ToastHelper.show("支付方式异常，请稍后再试试");
                return;
            }
            new PaySelectionDialog().show(getSupportFragmentManager(), payModeDesc, mPayModeList,
                    new PaySelectionAdapter.PaySelectionListener() {
                        @Override
                        public void onPaySelected(PayMode payMode) {
                            purchaseHelper.onPayWaySelected(PurchaseActivity.this, payMode);
                            StatisticsHelper.statisticsStatInfo("click_purchase_pay_mode", new JSONObject().fluentPut("payMode", payMode.getPayModeCode()));
                        }
                    }, false);
        } else if (view.getId() == R.id.tvPayButton) {
            // Example: with the pay mode code tested here and an order price of 600001, the price
            // exceeds WX_PAY_LIMIT_MONEY_REMIND and the dialog offers switching; at exactly 600000
            // handlePayClick runs directly.
            if (purchaseHelper.sCurrentPayMode != null
                    && "TENPAY".equals(purchaseHelper.sCurrentPayMode.getPayModeCode()) && purchaseHelper.sCurrentOrderPrice > WX_PAY_LIMIT_MONEY_REMIND) {
                PayMode aliPayPayMode = PurchaseListUtils.findPayMode(mPayModeList, "ALIPAY");
                showTenPayLimitDialog(aliPayPayMode);
            } else {
                handlePayClick();
            }
        } else if (view.getId() == R.id.ivAutoRenewalHelp) {
            NewCommonDialog dialog = new NewCommonDialog();
            dialog.isNeedCancel(false);
            FragmentUtil.openDialog(getSupportFragmentManager(), dialog,
                    dialog.getArgumentsBundle("自动续费声明", getResources().getString(R.string.transaction_pay_auto_renew_tip), "知道了", "取消"));
            StatisticsHelper.statisticsStatInfo("orderAutoRenewState", null);
        } else if (view.getId() == R.id.rl_menus_more) {
            // Flips between pages, logs the direction, then redraws the menus.
            isMenuToTowPage = !isMenuToTowPage;
            if (isMenuToTowPage) {
                StatisticsHelper.statisticsStatInfo("checkOrderMorePackage", null);
            } else {
                StatisticsHelper.statisticsStatInfo("PurchaseOrderMorePackageReturn", null);
            }
            changeMenuPage(isMenuToTowPage);
        } else if (view.getId() == R.id.tv_auto_renewal_protocol) {
            //"自动续费服务协议"
            GlobalJumpUtil.launchWeb(mContext, "red_finger_web", "自动续费服务协议", "https://www.cloudphone.example/agreement/auto-renew.html", true);
        } else if (view.getId() == R.id.iv_agreement) {
            if (ivAgreementSelected != null) {
                // The icon and the flag change together, with a separate statistics event for each
                // direction.
                if (isAgreementSelected) {
                    StatisticsHelper.statisticsStatInfo("orderAutoRenewAgreeUnselected", null);
                    ivAgreementSelected.setImageResource(R.drawable.basic_icon_un_choose);
                    isAgreementSelected = false;
                } else {
                    StatisticsHelper.statisticsStatInfo("orderAutoRenewAgreeSelected", null);
                    ivAgreementSelected.setImageResource(R.drawable.basic_icon_choose);
                    isAgreementSelected = true;
                }
            }
        } else if (view.getId() == R.id.tv_ios_adaptation_game_list) {
            GlobalJumpUtil.launchWeb(mContext, "red_finger_web", "支持游戏列表", "https://hd.cloudphone.example/h5app/ioslistGame/index.html", true);
            StatisticsHelper.statisticsStatInfo("orderIOSSupportGame", null);
        } else if (view.getId() == R.id.tv_agreement) {
            //"iPhone云手机协议"
            GlobalJumpUtil.launchWeb(mContext, "red_finger_web", "iPhone云手机协议", "https://www.cloudphone.example/termofservice/iospro.htm", true);
        } else if (view.getId() == R.id.iv_close) {
            llActivityEnter.setVisibility(View.GONE);
        } else if (view.getId() == R.id.iv_add_pad_num) {
            purchaseHelper.addBatchPurchaseNum(this);
        } else if (view.getId() == R.id.iv_subtract_pad_num) {
            purchaseHelper.subtractBatchPurchaseNum(this);
        } else if (view.getId() == R.id.tv_purchase_pad_num) {
            // The typed count dialog is offered only for new purchases; renewal counts come from
            // the intent.
            if (INTENT_NEW == intentType) {
                showPurchaseNumDialog();
            }
        }
    }

    // isToWeb true means the second page is shown: the back arrow appears, the next arrow hides,
    // and the label switches to its back string.
    public void changeMenuPage(boolean isToWeb) {
        if (isToWeb) {
            mIvMenusBack.setVisibility(View.VISIBLE);
            mIvMenusNext.setVisibility(View.GONE);
            mRvMenusMore.setText(getResources().getText(R.string.transaction_menus_more_back_string));
        } else {
            mIvMenusBack.setVisibility(View.GONE);
            mIvMenusNext.setVisibility(View.VISIBLE);
            mRvMenusMore.setText(getResources().getText(R.string.transaction_menus_more_string));
        }
        if (adapter != null && purchaseHelper != null) {
            // Repaginates all goods held by the adapter according to the page state just set.
            purchaseHelper.showMenusPaging(this, adapter.getAllGoods());
        }
    }

    /**
     * 弹窗：输入购买数量
     */
    private void showPurchaseNumDialog() {
        // The dialog is seeded with the current count and the count limit; OK passes the typed
        // number to setBatchPurchaseNum.
        PurchaseNewNumDialog dialog = new PurchaseNewNumDialog();
        dialog.setOkClickeListener(new PurchaseNewNumDialog.NumOkListener() {
            @Override
            public void onOkClick(int num) {
                purchaseHelper.setBatchPurchaseNum(PurchaseActivity.this, num);
            }
        });
        openDialog(dialog, dialog.getArgumentsBundle("输入购买数量", purchaseHelper.getPurchaseGoodsNum(), purchaseHelper.getLimitPayNumber(), "确认", "取消"));
        // The soft keyboard is requested right after opening so the count can be typed at once.
        dialog.showSoftInput();
    }

    /**
     * 是否显示"更多套餐"入口
     *
     * @param hasMorePage 套餐是否有第二页
     */
    public void isMenuMorePage(boolean hasMorePage) {
        // Without a second page the flag is reset as well, so a later list shows the first page.
        if (hasMorePage) {
            mRlMenusMore.setVisibility(View.VISIBLE);
        } else {
            isMenuToTowPage = false;
            mRlMenusMore.setVisibility(View.GONE);
        }
    }

    /**
     * set goods menus max height
     *
     * @param isShowing limit height
     */
    public void setGoodMenusMaxHeight(boolean isShowing) {
        // A shown list is capped to the px_726 dimension; -1 with false removes the cap.
        if (mListView == null) {
            return;
        }

        if (isShowing) {
            int limitHeight = getResources().getDimensionPixelSize(R.dimen.px_726);
            mListView.setHeightLimit(limitHeight, true);
        } else {
            mListView.setHeightLimit(-1, false);
        }
    }


    /**
     * 判断用户余额是否小于支付金额，包含两个条件:(1)是否选择了钱包支付;(2)钱包余额是否小于支付金额
     *
     * @param payMode 支付方式
     * @return 是否选择了钱包支付并且钱包余额小于支付金额
     */
    private boolean isWalletBalanceInsufficient(PayMode payMode) {
        // Example: a wallet balance of 500 against an order price of 800 returns true, sending the
        // user to recharge; any other pay mode returns false whatever its balance.
        return "RF_WALLET".equals(payMode.getPayModeCode()) &&
                payMode.getBalance() < purchaseHelper.sCurrentOrderPrice;
    }

    /**
     * 弹窗：余额不足，选择充值
     */
    private void showWalletRechargeDialog() {
        BasicDialog basicDialog = new BasicDialog();
        basicDialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
            @Override
            public void onOkClicked() {
                // Setting isReturningFromWallet makes the next getPayModesSuccess preselect the
                // wallet code.
                launchActivity(WalletActivity.getStartIntent(mContext, WalletActivity.PAY_ORDER, null));
                isReturningFromWallet = true;
            }
        });
        FragmentUtil.openDialog(getSupportFragmentManager(), basicDialog, basicDialog.getArgumentsBundle(11, "钱包余额不足，是否前往充值",
                null, null, null, "确定", "取消"));
    }

    private void handlePayClick() {
        // With the "下一步" label, nothing is paid here: a bound phone is required first, then the
        // selection is passed to SvipOrderEditActivity.
        if ("下一步".equals(tvPayButton.getText().toString())) {
            String bindPhone = (String) CCSharedData.getUserData("user_bind_phone");
            // An empty bound phone sends the user to binding and stops here.
            if (TextUtils.isEmpty(bindPhone)) {
                ToastHelper.show("需要先绑定手机号，才能申请云手机");
                GlobalJumpUtil.launchBindPhone(mContext);
                return;
            }
            if (purchaseHelper.sCurrentSelectedSetMeal == null) {
                return;
            }
            // The receiver is removed before leaving; onResume registers a fresh one when this
            // screen comes back.
            unregisterWxPayReceiver();
            // A missing coupon is sent as an empty code rather than null.
            String couponCode = purchaseHelper.sCurrentCoupon == null ? "" : purchaseHelper.sCurrentCoupon.getCouponCode();
            Intent intent = SvipOrderEditActivity.getStartIntent(this,
                    intentPadCode,
                    String.valueOf(purchaseHelper.sCurrentSelectedSetMeal.getId()),
                    couponCode,
                    purchaseHelper.sCurrentOrderPrice);
            startActivity(intent);
            StatisticsHelper.statisticsStatInfo("click_purchase_pay_btn", new JSONObject().fluentPut("type", "next_step"));
        } else {
            // Upgrades and purchases or renewals are checked separately, but both end in the
            // wallet balance check before payment.
            if (INTENT_UPGRADE == intentType) {
                //没有选中支付方式
                if (purchaseHelper.sCurrentPayMode == null) {
                    return;
                }
                // The check blocks only when the mode is the auto-renewal code, the switch exists
                // and is checked, and the agreement is unselected. Example: switch on and
                // agreement off gives the toast; switch off passes whatever the agreement state.
                if (!(!purchaseHelper.sCurrentPayMode.getPayModeCode().equals("BAIDU_PAY")
                        || (switchAutoRenewal == null || !switchAutoRenewal.isChecked())
                        || isAgreementSelected)) {
                    ToastHelper.show("请同意自动续费协议");
                    return;
                }

                // Level "2" needs a selected set meal; other upgrade levels need the current
                // upgrade bean instead.
                if (("2".equals(intentPadLevel) && (purchaseHelper.sCurrentSelectedSetMeal == null)) || (!"2".equals(intentPadLevel) && purchaseHelper.mCurrentUpgradeBean == null)) {
                    return;
                }

                if (isWalletBalanceInsufficient(purchaseHelper.sCurrentPayMode)) {
                    showWalletRechargeDialog();
                    return;
                } else {
                    // Level "2" pays at once; other upgrades first show the privilege notice,
                    // which calls startPayment on confirm or directly when there are no icons.
                    if ("2".equals(intentPadLevel)) {
                        startPayment();
                    } else {
                        showUpgradePrivilegeDialog(R.layout.transaction_dialog_upgrade_gvip_notice);
                    }
                }

                StatisticsHelper.statisticsStatInfo("click_purchase_pay_btn", new JSONObject().fluentPut("type", "upgrade"));

            } else {
                // Purchase and renewal need both a set meal and a pay mode before any check below
                // runs.
                if ((purchaseHelper.sCurrentSelectedSetMeal == null) || (purchaseHelper.sCurrentPayMode == null)) {
                    return;
                }
                //Iphone协议未选择协议判断
                if ("IOS".equals(intentPadType)
                        && !mCbCheckAgreement.isChecked()) {
                    ToastHelper.show("请勾选iPhone云手机服务协议");
                    return;
                }

                // Same auto-renewal agreement rule as the upgrade branch, applied after the iPhone
                // agreement check.
                if (!(!purchaseHelper.sCurrentPayMode.getPayModeCode().equals("BAIDU_PAY")
                        || (switchAutoRenewal == null || !switchAutoRenewal.isChecked())
                        || isAgreementSelected)) {
                    ToastHelper.show("请同意自动续费协议");
                    return;
                }

                if (isWalletBalanceInsufficient(purchaseHelper.sCurrentPayMode)) {
                    showWalletRechargeDialog();
                    return;
                } else {
                    startPayment();
                }
                // Logged after the wallet check passes; an insufficient balance returns before
                // this event.
                StatisticsHelper.statisticsStatInfo("click_purchase_pay_btn", new JSONObject().fluentPut("type", "purchase_renewal"));
            }
        }
    }


    /**
     * 点击支付：创建支付请求，并展示进度条，禁用支付按钮
     */
    private void startPayment() {
        // The button stays disabled and grey until the request succeeds, fails, or reports a price
        // mismatch, each of which restores it.
        showLoading("请稍候");
        tvPayButton.setClickable(false);
        tvPayButton.setBackgroundResource(R.drawable.basic_bg_fillet_gray_0);
        // PayHelper is told that a gateway request begins before buildPayRequest sends it.
        payHelper.onGateWayRequestStart();
        buildPayRequest();
    }

    /**
     * 支付方式获取成功：选择默认展示的支付方式
     *
     * @param payModeList 支付方式列表
     */
    @Override
    @Deprecated
    public void getPayModesSuccess(List<PayMode> payModeList) {
        // A dead activity or a null list leaves the current pay mode selection untouched.
        if (!LifeCycleChecker.isActivitySurvival(this) ||
                payModeList == null) {
            return;
        }
        this.mPayModeList = payModeList;
        //如果从钱包充值页返回,则默认显示钱包
        String defaultPayType = null;
        // Priority: returning from the wallet beats auto-renewal, which beats the server or cached
        // choice; the wallet flag is consumed once.
        if (isReturningFromWallet) {
            defaultPayType = "RF_WALLET";
            isReturningFromWallet = false;
        } else if (switchAutoRenewal.isChecked()) {
            //选中了自动续费则默认为BAIDU_PAY
            defaultPayType = "BAIDU_PAY";
        } else {
            defaultPayType = PayUtils2.chooseServerOrCachedPayModeCode(this, payModeList);
        }
        if (defaultPayType == null) {
            return;
        }

        // The auto-renewal code is looked up exactly, while other codes fall back to the first
        // mode when absent.
        final PayMode choosePayMode = ("BAIDU_PAY".equals(defaultPayType))
                ? PurchaseListUtils.findPayMode(payModeList, defaultPayType)
                : PurchaseListUtils.findPayModeOrFirst(payModeList, defaultPayType);
        purchaseHelper.onPayWaySelected(this, choosePayMode);
    }

    /**
     * 支付方式获取失败（接口报错），视为不可用，不可继续购买，直接关页面
     * (Failed to get payment method (interface error) is regarded as unavailable, can not continue to buy, close the page directly)
     *
     * @param msg error message
     */
    @Override
    @Deprecated
    public void getPayModesFailed(String msg) {
        // The wallet flag is cleared even when the activity is gone, so a stale wallet default
        // cannot apply to a later list.
        isReturningFromWallet = false;
        if (!LifeCycleChecker.isActivitySurvival(this) ||
                mListView == null) {
            return;
        }
        Rlog.w(TAG, "getPayModesFailed:" + msg);
        ToastHelper.show(msg);
        finish();
    }

    @Override
    public void payNumberLimit(int maxNum) {
        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return;
        }
        // The helper applies the maximum count that later limits batch purchase numbers.
        if (purchaseHelper != null) {
            purchaseHelper.setLimitPayNumber(this, maxNum);
        }
    }

    /**
     * 套餐列表获取成功（新增，也可表现为先后续费的列表），统一展示布局
     *
     * @param padBeanList 套餐列表数据
     */
    @Override
    public void previewPurchaseSuccess(List<PurchasePadBean> padBeanList) {
        if (!LifeCycleChecker.isActivitySurvival(this) || mListView == null) {
            return;
        }
        xRefreshView.stopRefresh();
        // When no pads remain after empty ones are removed, there is nothing to offer, so the page
        // closes.
        if (!PurchaseListUtils.removeEmptyPads(padBeanList)) {
            ToastHelper.show("新增套餐数据为空");
            finish();
            return;
        }
        // Display errors are shown as a toast instead of crashing the screen.
        try {
            if (GlobalDataHolder.instance().isIosPadPurchaseEnabled()
                    && "2".equals(intentPadLevel)) {
                // Merged order is renewal entry first, then purchase pads, matching the order used
                // in previewRechargeSuccess.
                if (rechargePadList != null) {
                    List<PurchasePadBean> bothList = new ArrayList<>();
                    bothList.addAll(rechargePadList);
                    bothList.addAll(padBeanList);
                    purchaseHelper.showPurchaseData(this, bothList);
                } else {
                    // Stored until the renewal preview arrives and merges with it.
                    this.purchasePadList = padBeanList;
                }
            } else {
                purchaseHelper.showPurchaseData(this, padBeanList);
            }
        } catch (Exception e) {
            ToastHelper.show(e.getMessage());
        }
    }

    /**
     * 套餐列表获取失败，提示并关闭页面
     *
     * @param msg 错误信息
     */
    @Override
    public void previewPurchaseFailed(String msg) {
        if (!LifeCycleChecker.isActivitySurvival(this) ||
                mListView == null) {
            return;
        }
        xRefreshView.stopRefresh();
        ToastHelper.show(msg);
        finish();
    }

    /**
     * @param purchasePadBean 套餐数据
     */
    @Override
    public void previewRechargeSuccess(PurchasePadBean purchasePadBean) {
        if (!LifeCycleChecker.isActivitySurvival(this) ||
                mListView == null) {
            return;
        }
        xRefreshView.stopRefresh();
        // Kept for showUpgradePrivilegeDialog, which falls back to its privilege icons.
        this.purchasePadBean = purchasePadBean;
        if (this.purchasePadBean == null) {
            ToastHelper.show("套餐数据为空");
            finish();
            return;
        }
        // Wrapped in a one-element list so the same display and merge path as purchase lists can
        // be used.
        List<PurchasePadBean> list = new ArrayList<>(1);
        list.add(purchasePadBean);
        try {
            if (GlobalDataHolder.instance().isIosPadPurchaseEnabled()
                    && "2".equals(intentPadLevel)) {
                // Renewal entry goes first here too, so the merged order is the same whichever
                // response comes last.
                if (purchasePadList != null) {
                    List<PurchasePadBean> bothList = new ArrayList<>();
                    bothList.addAll(list);
                    bothList.addAll(purchasePadList);
                    purchaseHelper.showPurchaseData(this, bothList);
                } else {
                    this.rechargePadList = list;
                }
            } else {
                purchaseHelper.showPurchaseData(this, list);
            }
        } catch (Exception e) {
            ToastHelper.show(e.getMessage());
        }
    }

    /**
     * @param msg 错误信息
     */
    @Override
    public void previewRechargeFailed(String msg) {
        if (!LifeCycleChecker.isActivitySurvival(this) ||
                xRefreshView == null) {
            return;
        }
        xRefreshView.stopRefresh();
        ToastHelper.show(msg);
        finish();
    }

    @Override
    public void previewUpgradeSuccess(List<PurchaseUpgradeBean> purchaseUpgradeBeanList) {
        if (!LifeCycleChecker.isActivitySurvival(this) ||
                xRefreshView == null) {
            return;
        }
        xRefreshView.stopRefresh();
        // An empty upgrade list closes the page, as the other preview failures do.
        if (purchaseUpgradeBeanList == null || purchaseUpgradeBeanList.size() == 0) {
            ToastHelper.show("升级套餐数据为空");
            finish();
            return;
        }
        try {
            // The upgrade list has its own binding in PurchaseHelper rather than showPurchaseData.
            purchaseHelper.bindUpgradeView(this, purchaseUpgradeBeanList);
        } catch (Exception e) {
            ToastHelper.show(e.getMessage());
        }
    }

    @Override
    public void previewUpgradeFailed(String msg) {
        if (!LifeCycleChecker.isActivitySurvival(this) ||
                xRefreshView == null) {
            return;
        }
        xRefreshView.stopRefresh();
        ToastHelper.show(msg);
        finish();
    }

    private void buildPayRequest() {
        // Without a presenter or a non-empty pay mode code, no request is built and the button
        // stays disabled.
        if (mPresenter == null) {
            return;
        } else if (purchaseHelper.sCurrentPayMode == null || TextUtils.isEmpty(purchaseHelper.sCurrentPayMode.getPayModeCode())) {
            return;
        }
        String couponCode = purchaseHelper.sCurrentCoupon == null ? "" : purchaseHelper.sCurrentCoupon.getCouponCode();
        PayRequestBean bean = new PayRequestBean();
        // && binds tighter than ||: new purchase, or level "2" with tab 1. Example: an upgrade at
        // level "2" with tab 0 fails this test and falls into the renewal branch.
        if (INTENT_NEW == intentType
                || "2".equals(intentPadLevel) && devLevelTabLayout.getSelectedTabIndex() == 1) {
            //new type
            bean.setGoodsId(String.valueOf(purchaseHelper.sCurrentSelectedSetMeal.getId()));
            bean.setGoodsName(purchaseHelper.sCurrentSelectedSetMeal.getGoodsName());
            bean.setPayModeCode(purchaseHelper.sCurrentPayMode.getPayModeCode());
            bean.setCouponCode(couponCode);
            bean.setBizType(BIZ_TYPE_NEW);
            bean.setContractPay(switchAutoRenewal.isChecked() ? 1 : 0);
            bean.setClientPrice(purchaseHelper.sCurrentOrderPrice);
        } else if (INTENT_RENEWAL == intentType
                || ("2".equals(intentPadLevel) && INTENT_UPGRADE == intentType)) {
            //renewal type
            bean.setPadCodes(intentPadCode);
            bean.setGoodsId(String.valueOf(purchaseHelper.sCurrentSelectedSetMeal.getId()));
            bean.setGoodsName(purchaseHelper.sCurrentSelectedSetMeal.getGoodsName());
            bean.setPayModeCode(purchaseHelper.sCurrentPayMode.getPayModeCode());
            bean.setCouponCode(couponCode);
            bean.setBizType(BIZ_TYPE_RENEWAL);
            bean.setContractPay(switchAutoRenewal.isChecked() ? 1 : 0);
            bean.setClientPrice(purchaseHelper.sCurrentOrderPrice);
        } else if (INTENT_UPGRADE == intentType) {
            //upgrade type
            if (purchaseHelper.mCurrentUpgradeBean == null) {
                // Without an upgrade bean no request is sent, and the button stays disabled.
                return;
            }
            bean.setPadCodes(intentPadCode);
            bean.setPayModeCode(purchaseHelper.sCurrentPayMode.getPayModeCode());
            bean.setBizType(BIZ_TYPE_UPGRADE);
            // Upgrades never request contract pay, whatever the switch state.
            bean.setContractPay(0);
            bean.setClientPrice(purchaseHelper.sCurrentOrderPrice);
            // 升级类型：机型级别为5时为3，图标索引为6时为2，其余为1
            int type = "5".equals(intentPadLevel) ? 3 : (purchaseHelper.mCurrentUpgradeBean.getIconIndex() == 6 ? 2 : 1);
            bean.setUpGradeType(type);
        }
        // User id, session and access token come from shared preferences, with 0 and empty strings
        // when missing.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        bean.setUserId(String.valueOf(userId));
        bean.setSessionId(sessionId);
        bean.setAccessToken(accessToken);
        bean.setOrderType("0");
        // The goods count applies to every branch, including renewals set from intentRenewPadNum.
        bean.setGoodsNum(String.valueOf(purchaseHelper.getPurchaseGoodsNum()));
        // The bean goes to an anonymous PayUtils subclass whose overridden hooks route each
        // outcome back into this activity.
        new PayUtils(bean) {
            @Override
            protected void success(JSONObject jo, PayRequestBean newBean) {
                // A late success after the page closed is ignored, leaving loading and button
                // state untouched.
                if (!LifeCycleChecker.isActivitySurvival(PurchaseActivity.this) ||
                        mListView == null) {
                    return;
                }
                stopLoading();
                if (tvPayButton != null) {
                    tvPayButton.setClickable(true);
                    tvPayButton.setBackgroundResource(R.drawable.base_bg_fillet_gradual_red_0dp);

                }
                // A missing paymentId leaves it empty; the gateway response still goes to
                // PayHelper.
                String paymentId = "";
                try {
                    paymentId = jo.getJSONObject("response").getString("paymentId");
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
                // The order price passed is the one held when the response arrives.
                payHelper.onGatewayV2Success(newBean.getOs(), newBean.getPayModeCode(), newBean.getContractPay()
                        , jo, paymentId, purchaseHelper.sCurrentOrderPrice, true);
            }

            @Override
            protected void onPurchasePriceMismatchError() {
                gateWayV2PriceError();
            }

            @Override
            protected void failure(String msg) {
                gateWayV2Failed(msg);
            }

            @Override
            protected void loginOut(String msg) {
                onLoginOut(msg);
            }
        };
    }

    /**
     * 查询订单状态
     *
     * @param orderId 订单id
     */
    @Override
    public void getOrderStatus(String orderId) {
        if (mPresenter != null) {
            // Loading is shown only when a presenter exists to run the query.
            showLoading("请稍候");
            ((PurchasePresenter) mPresenter).queryOrderStatus(orderId);
        }
    }

    /**
     * 价格不一致时的回调
     */
    @Override
    public void gateWayV2PriceError() {
        //make pay ui correct
        if (tvPayButton != null) {
            // The button is re-enabled before the dialog so the user can pay again after the
            // refresh.
            tvPayButton.setClickable(true);
            tvPayButton.setBackgroundResource(R.drawable.base_bg_fillet_gradual_red_0dp);
        }

        //show message dialog
        NewCommonDialog dialog = new NewCommonDialog();
        dialog.isContentCenter(true);
        dialog.isNeedCancel(false);
        dialog.isNeedTitle(false);
        // Dismissing the dialog refreshes the preview to fetch current prices, then clears the
        // loading state left by startPayment.
        dialog.setonDismissListener(new NewCommonDialog.onDismissListener() {
            @Override
            public void onDismiss() {
                if (xRefreshView != null) {
                    xRefreshView.startRefresh();
                }
                stopLoading();
            }
        });
        openDialog(dialog, dialog.getArgumentsBundle("",
                getResources().getString(R.string.transaction_confirm_order_price_error_string), "确认", ""));
    }

    /**
     * @param msg error message
     */
    @Override
    public void gateWayV2Failed(String msg) {
        if (!LifeCycleChecker.isActivitySurvival(this) ||
                mListView == null) {
            return;
        }
        // Loading stops and the button is restored before PayHelper hears of the failure.
        stopLoading();
        if (tvPayButton != null) {
            tvPayButton.setClickable(true);
            tvPayButton.setBackgroundResource(R.drawable.base_bg_fillet_gradual_red_0dp);
        }

        ToastHelper.show(msg);
        payHelper.onGatewayV2Fail();
    }

    //查询订单状态结束======================================================================
    @Override
    public void getOrderQuerySuccess(JSONObject jo, String orderId) {
        if (!LifeCycleChecker.isActivitySurvival(this) ||
                mListView == null) {
            return;
        }
        stopLoading();
        // If parsing throws, the defaults remain: status 0 and the new-purchase business type.
        int orderStatus = 0;
        String orderBizType = BIZ_TYPE_NEW;
        try {
            orderStatus = jo.getIntValue("orderPayStatus");
            orderBizType = jo.getString("orderBizType");
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }

        OrderConfirm confirm = new OrderConfirm();
        confirm.setOrderBizType(orderBizType);
        confirm.setOrderId(orderId);
        confirm.setOrderStatus(orderStatus);
        // The parsed order status goes to PayHelper, which continues the payment result flow.
        payHelper.onOrderDetailSuccess(confirm);
    }

    @Override
    public void getOrderQueryFail(String msg) {
        if (!LifeCycleChecker.isActivitySurvival(this) ||
                mListView == null) {
            return;
        }
        stopLoading();
        // An empty message skips the toast, but PayHelper still hears of the failure.
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.show(msg);
        }
        payHelper.onOrderDetailFail();
    }

    @Override
    public void showActivityEnter(boolean isShowing, String url, final String actUrl) {
        // Visibility follows isShowing; the image and click handler are set only when shown.
        llActivityEnter.setVisibility(isShowing ? View.VISIBLE : View.GONE);
        if (isShowing) {
            Uri uri = Uri.parse(url);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setProgressiveRenderingEnabled(true)
                    .build();
            // setOldController lets Fresco reuse the previous controller instead of building fresh
            // state for each call.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .setOldController(sdvActivityEnter.getController())
                    .build();
            sdvActivityEnter.setController(controller);

            sdvActivityEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty activity link makes the banner do nothing when tapped.
                    if (TextUtils.isEmpty(actUrl)) {
                        return;
                    }
                    GlobalJumpUtil.launchWeb(mContext, "red_finger_web", "", actUrl, true);
                }
            });
        } else {
            // The hidden banner drops its controller and click listener so no old image or link
            // remains.
            sdvActivityEnter.setController(null);
            sdvActivityEnter.setOnClickListener(null);
        }
    }

    /**
     * 弹窗选择：微信支付金额大于600000时，提示使用支付宝进行支付
     *
     * @param aliPayPayMode 默认选择支付宝
     */
    private void showTenPayLimitDialog(final PayMode aliPayPayMode) {
        NewCommonDialog dialog = new NewCommonDialog();
        // OK selects the mode passed in and logs its code; cancel keeps the current mode and does
        // not pay.
        dialog.setOkClickeListener(new NewCommonDialog.OkClickeListener() {
            @Override
            public void onOkClicked() {
                purchaseHelper.onPayWaySelected(PurchaseActivity.this, aliPayPayMode);
                StatisticsHelper.statisticsStatInfo("click_purchase_pay_mode", new JSONObject().fluentPut("payMode", aliPayPayMode.getPayModeCode()));
            }
        });
        openDialog(dialog, dialog.getArgumentsBundle("支付提示",
                getResources().getString(R.string.transaction_ten_pay_limit_purchase_remind)
                , "使用支付宝", "取消"));
    }

    public void onLoginOut(String msg) {
        // Shows the message, opens login, then closes this page so its stale session state is not
        // reused.
        ToastHelper.show(msg);
        GlobalJumpUtil.launchLogin(mContext, false, "-1", "purchase");
        finish();
    }


    /**
     * 显示高级会员升级版本权益提醒Dialog
     */
    private void showUpgradePrivilegeDialog(int layoutId) {
        PurchaseUpgradeBean curUpgradeBean = purchaseHelper.mCurrentUpgradeBean;

        ArrayList<PrivilegeIcons> privilegeIcons = null;
        // Icons come from the upgrade bean first, then from the renewal preview.
        if (curUpgradeBean != null
                && curUpgradeBean.getGoodsType() != null
                && curUpgradeBean.getGoodsType().getPrivilegeIcons() != null) {
            List<PrivilegeIcons> privileges = curUpgradeBean.getGoodsType().getPrivilegeIcons();
            // A list that is not an ArrayList is treated as having no icons, which leads to direct
            // payment.
            privilegeIcons = (privileges instanceof ArrayList) ? (ArrayList<PrivilegeIcons>) privileges : null;
        } else if (purchasePadBean != null
                && purchasePadBean.getPrivilegeIcons() != null) {
            List<PrivilegeIcons> privileges = purchasePadBean.getPrivilegeIcons();
            privilegeIcons = (privileges instanceof ArrayList) ? (ArrayList<PrivilegeIcons>) privileges : null;
        }
        // No icons means no notice, and payment starts at once.
        if (privilegeIcons == null || privilegeIcons.size() == 0) {
            //没有权益图标时直接支付
            startPayment();
            return;
        }
        // The helper is created lazily, reused on later taps, and dismissed in onDestroy.
        if (privilegeDialogHelper == null) {
            privilegeDialogHelper = new UpgradeNoticeHelper();
        }
        privilegeDialogHelper.showUpgradeNotice(this, layoutId, new View.OnClickListener() {
            @Override
            public void onClick(@Nullable View v) {
                // Confirming the notice starts payment and logs a separate confirm event.
                startPayment();
                StatisticsHelper.statisticsStatInfo("click_purchase_pay_btn_confirm_upgrade", null);
            }
        }, privilegeIcons, curUpgradeBean);
    }
}
