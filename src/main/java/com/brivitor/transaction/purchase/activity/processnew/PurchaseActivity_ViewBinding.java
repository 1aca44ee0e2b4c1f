package com.brivitor.transaction.purchase.activity.processnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.andview.refreshview.XRefreshView;
import com.brivitor.transaction.purchase.widget.DevLevelTabLayout;
import com.brivitor.transaction.purchase.widget.GoodMenusListView;
import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.transaction.R;

/**
 * Binds PurchaseActivity's views and routes its tap targets to target.onClick, which tells them
 * apart by view id.
 */
public class PurchaseActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeat unbind is detected.
     */
    private PurchaseActivity target;

    /**
     * One holder per clickable view, kept only so unbind can clear its listener.
     */
    private View viewTvPrivilegeDesc;

    private View viewLayoutPayWay;

    private View viewLayoutMyCoupons;

    private View viewTvPayButton;

    private View viewIvAutoRenewalHelp;

    private View viewRlMenusMore;

    private View viewTvAutoRenewalProtocol;

    private View viewIvAgreement;

    private View viewTvIosAdaptationGameList;

    private View viewTvAgreement;

    private View viewIvClose;

    private View viewIvAddPadNum;

    private View viewIvSubtractPadNum;

    private View viewTvPurchasePadNum;

    /**
     * Looks views up in the window's decor view, so the content layout must already be set.
     */
    @UiThread
    public PurchaseActivity_ViewBinding(PurchaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup below throws IllegalStateException if its id is missing from the layout or has
     * the wrong type, so a layout edit must keep each of these ids.
     */
    @UiThread
    public PurchaseActivity_ViewBinding(final PurchaseActivity target, View source) {
        this.target = target;

        // Reused for each clickable view; the matching holder field keeps its reference for
        // unbind.
        View view;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", GoodMenusListView.class);
        target.mRlPurchaseTip = Utils.findRequiredViewAsType(source, R.id.mRlPurchaseTip, "field 'mRlPurchaseTip'", RelativeLayout.class);
        target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
        // Fetched as a plain View first because it needs both a field and a listener; castView
        // then checks the type.
        view = Utils.findRequiredView(source, R.id.tv_purchase_pad_num, "field 'tvPurchasePadNum' and method 'onClick'");
        target.tvPurchasePadNum = Utils.castView(view, R.id.tv_purchase_pad_num, "field 'tvPurchasePadNum'", TextView.class);
        viewTvPurchasePadNum = view;
        // DebouncingOnClickListener ignores a tap that arrives before the previous one is reset,
        // so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvLimitNewTip = Utils.findRequiredViewAsType(source, R.id.tvLimitNewTip, "field 'tvLimitNewTip'", TextView.class);
        target.layoutNewPayNum = Utils.findRequiredViewAsType(source, R.id.layout_new_pay_num, "field 'layoutNewPayNum'", ConstraintLayout.class);
        target.tvRenewPadNum = Utils.findRequiredViewAsType(source, R.id.tvRenewPadNum, "field 'tvRenewPadNum'", TextView.class);
        // The new-purchase and renew quantity layouts are bound separately; the activity decides
        // which one is visible.
        target.layoutRenewPayNum = Utils.findRequiredViewAsType(source, R.id.layout_renew_pay_num, "field 'layoutRenewPayNum'", ConstraintLayout.class);
        target.mLayoutPrivileges = Utils.findRequiredViewAsType(source, R.id.mLayoutPrivileges, "field 'mLayoutPrivileges'", GridLayout.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.mContentLayout, "field 'mContentLayout'", ConstraintLayout.class);
        // The pay-way, coupon and pay-button rows all go to the same onClick, which tells them
        // apart by view id.
        view = Utils.findRequiredView(source, R.id.layout_pay_way, "field 'layoutPayWay' and method 'onClick'");
        target.layoutPayWay = Utils.castView(view, R.id.layout_pay_way, "field 'layoutPayWay'", ConstraintLayout.class);
        viewLayoutPayWay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_my_coupons, "field 'layoutMyCoupons' and method 'onClick'");
        target.layoutMyCoupons = Utils.castView(view, R.id.layout_my_coupons, "field 'layoutMyCoupons'", ConstraintLayout.class);
        viewLayoutMyCoupons = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderPrice, "field 'tvOrderPrice'", TextView.class);
        target.tvOrderPriceTitle = Utils.findRequiredViewAsType(source, R.id.tvOrderPriceTitle, "field 'tvOrderPriceTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvPayButton, "field 'tvPayButton' and method 'onClick'");
        target.tvPayButton = Utils.castView(view, R.id.tvPayButton, "field 'tvPayButton'", TextView.class);
        viewTvPayButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The field name differs from the id: iv_agreement binds to ivAgreementSelected.
        view = Utils.findRequiredView(source, R.id.iv_agreement, "field 'ivAgreementSelected' and method 'onClick'");
        target.ivAgreementSelected = Utils.castView(view, R.id.iv_agreement, "field 'ivAgreementSelected'", ImageView.class);
        viewIvAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvAutoDiscount = Utils.findRequiredViewAsType(source, R.id.tv_auto_discount, "field 'tvAutoDiscount'", TextView.class);
        target.llActivityEnter = Utils.findRequiredViewAsType(source, R.id.ll_activity_enter, "field 'llActivityEnter'", LinearLayout.class);
        target.sdvActivityEnter = Utils.findRequiredViewAsType(source, R.id.sdv_activity_enter, "field 'sdvActivityEnter'", SimpleDraweeView.class);
        target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xRefreshView, "field 'xRefreshView'", XRefreshView.class);
        target.mRlIosAgreement = Utils.findRequiredViewAsType(source, R.id.mRlIosAgreement, "field 'mRlIosAgreement'", RelativeLayout.class);
        target.rlAgreement = Utils.findRequiredViewAsType(source, R.id.rl_agreement, "field 'rlAgreement'", RelativeLayout.class);
        target.mCbCheckAgreement = Utils.findRequiredViewAsType(source, R.id.mCbCheckAgreement, "field 'mCbCheckAgreement'", CheckBox.class);
        target.mIvMenusBack = Utils.findRequiredViewAsType(source, R.id.mIvMenusBack, "field 'mIvMenusBack'", ImageView.class);
        target.mIvMenusNext = Utils.findRequiredViewAsType(source, R.id.mIvMenusNext, "field 'mIvMenusNext'", ImageView.class);
        target.mRvMenusMore = Utils.findRequiredViewAsType(source, R.id.mRvMenusMore, "field 'mRvMenusMore'", TextView.class);
        // rl_menus_more binds to mRlMenusMore. mRvMenusMore above is a TextView despite its
        // prefix.
        view = Utils.findRequiredView(source, R.id.rl_menus_more, "field 'mRlMenusMore' and method 'onClick'");
        target.mRlMenusMore = Utils.castView(view, R.id.rl_menus_more, "field 'mRlMenusMore'", ConstraintLayout.class);
        viewRlMenusMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ios_adaptation_game_list, "field 'tvIosAdaptationGameList' and method 'onClick'");
        target.tvIosAdaptationGameList = Utils.castView(view, R.id.tv_ios_adaptation_game_list, "field 'tvIosAdaptationGameList'", TextView.class);
        viewTvIosAdaptationGameList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The field name differs from the id: tv_agreement binds to mTvIPhoneAgreement.
        view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'mTvIPhoneAgreement' and method 'onClick'");
        target.mTvIPhoneAgreement = Utils.castView(view, R.id.tv_agreement, "field 'mTvIPhoneAgreement'", TextView.class);
        viewTvAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The id tab_layout binds to devLevelTabLayout, so renaming either side breaks the lookup.
        target.devLevelTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'devLevelTabLayout'", DevLevelTabLayout.class);
        target.iconPayWay = Utils.findRequiredViewAsType(source, R.id.iconPayWay, "field 'iconPayWay'", SimpleDraweeView.class);
        target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tvPayWay, "field 'tvPayWay'", TextView.class);
        target.tvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tvCouponTitle, "field 'tvCouponTitle'", TextView.class);
        target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tvCouponPrice, "field 'tvCouponPrice'", TextView.class);
        target.tvCouponYuan = Utils.findRequiredViewAsType(source, R.id.tvCouponYuan, "field 'tvCouponYuan'", TextView.class);
        target.tvDiscountTitle = Utils.findRequiredViewAsType(source, R.id.tvDiscountTitle, "field 'tvDiscountTitle'", TextView.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
        target.tvPriceTitle = Utils.findRequiredViewAsType(source, R.id.tvPriceTitle, "field 'tvPriceTitle'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvOrgPriceYuan = Utils.findRequiredViewAsType(source, R.id.tvOrgPriceYuan, "field 'tvOrgPriceYuan'", TextView.class);
        target.tvRenewalYuan = Utils.findRequiredViewAsType(source, R.id.tvRenewalYuan, "field 'tvRenewalYuan'", TextView.class);
        target.tvMobileTitle = Utils.findRequiredViewAsType(source, R.id.tvMobileTitle, "field 'tvMobileTitle'", TextView.class);
        target.tvMobileName = Utils.findRequiredViewAsType(source, R.id.tvMobileName, "field 'tvMobileName'", TextView.class);
        target.tvPreferentialTip = Utils.findRequiredViewAsType(source, R.id.tvPreferentialTip, "field 'tvPreferentialTip'", TextView.class);
        target.tvPreferential = Utils.findRequiredViewAsType(source, R.id.tvPreferential, "field 'tvPreferential'", TextView.class);
        target.tvPayWayTitle = Utils.findRequiredViewAsType(source, R.id.tvPayWayTitle, "field 'tvPayWayTitle'", TextView.class);
        target.tvDiscountYuan = Utils.findRequiredViewAsType(source, R.id.tvDiscountYuan, "field 'tvDiscountYuan'", TextView.class);
        target.imgIconMorePayWay = Utils.findRequiredViewAsType(source, R.id.imgIconMorePayWay, "field 'imgIconMorePayWay'", ImageView.class);
        target.imgIconMoreCoupon = Utils.findRequiredViewAsType(source, R.id.imgIconMoreCoupon, "field 'imgIconMoreCoupon'", ImageView.class);
        target.tvAutoRenewalTitle = Utils.findRequiredViewAsType(source, R.id.tvAutoRenewalTitle, "field 'tvAutoRenewalTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivAutoRenewalHelp, "field 'ivAutoRenewalHelp' and method 'onClick'");
        target.ivAutoRenewalHelp = Utils.castView(view, R.id.ivAutoRenewalHelp, "field 'ivAutoRenewalHelp'", ImageView.class);
        viewIvAutoRenewalHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPrivilegeDesc, "field 'tvPrivilegeDesc' and method 'onClick'");
        target.tvPrivilegeDesc = Utils.castView(view, R.id.tvPrivilegeDesc, "field 'tvPrivilegeDesc'", TextView.class);
        viewTvPrivilegeDesc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutPurchaseInfo = Utils.findRequiredViewAsType(source, R.id.layout_purchase_info, "field 'layoutPurchaseInfo'", ConstraintLayout.class);
        // line1 to line5 are bound as plain View, so any view type in the layout satisfies them.
        target.line1 = Utils.findRequiredViewAsType(source, R.id.line_1, "field 'line1'", View.class);
        target.line2 = Utils.findRequiredViewAsType(source, R.id.line_2, "field 'line2'", View.class);
        target.line3 = Utils.findRequiredViewAsType(source, R.id.line_3, "field 'line3'", View.class);
        target.line4 = Utils.findRequiredViewAsType(source, R.id.line_4, "field 'line4'", View.class);
        target.line5 = Utils.findRequiredViewAsType(source, R.id.line_5, "field 'line5'", View.class);
        // The add and subtract buttons also route through onClick and are distinguished only by
        // id.
        view = Utils.findRequiredView(source, R.id.iv_add_pad_num, "field 'ivAddPadNum' and method 'onClick'");
        target.ivAddPadNum = Utils.castView(view, R.id.iv_add_pad_num, "field 'ivAddPadNum'", ImageView.class);
        viewIvAddPadNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound without a listener, so any toggle handling has to be attached by the activity.
        target.switchAutoRenewal = Utils.findRequiredViewAsType(source, R.id.switch_auto_renewal, "field 'switchAutoRenewal'", Switch.class);
        view = Utils.findRequiredView(source, R.id.iv_subtract_pad_num, "field 'ivSubtractPadNum' and method 'onClick'");
        target.ivSubtractPadNum = Utils.castView(view, R.id.iv_subtract_pad_num, "field 'ivSubtractPadNum'", ImageView.class);
        viewIvSubtractPadNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The protocol link has a handler but no field, so only its listener holder is kept.
        view = Utils.findRequiredView(source, R.id.tv_auto_renewal_protocol, "method 'onClick'");
        viewTvAutoRenewalProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * A second call throws IllegalStateException because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        PurchaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a failure partway through still blocks a repeat call.
        this.target = null;

        // Nulling every field stops the activity holding views after unbind; code that uses them
        // afterwards must check for null.
        target.mListView = null;
        target.mRlPurchaseTip = null;
        target.tvQuestion = null;
        target.tvPurchasePadNum = null;
        target.tvLimitNewTip = null;
        target.layoutNewPayNum = null;
        target.tvRenewPadNum = null;
        target.layoutRenewPayNum = null;
        target.mLayoutPrivileges = null;
        target.mContentLayout = null;
        target.layoutPayWay = null;
        target.layoutMyCoupons = null;
        target.tvOrderPrice = null;
        target.tvOrderPriceTitle = null;
        target.tvPayButton = null;
        target.ivAgreementSelected = null;
        target.tvAutoDiscount = null;
        target.llActivityEnter = null;
        target.sdvActivityEnter = null;
        target.xRefreshView = null;
        target.mRlIosAgreement = null;
        target.rlAgreement = null;
        target.mCbCheckAgreement = null;
        target.mIvMenusBack = null;
        target.mIvMenusNext = null;
        target.mRvMenusMore = null;
        target.mRlMenusMore = null;
        target.tvIosAdaptationGameList = null;
        target.mTvIPhoneAgreement = null;
        target.devLevelTabLayout = null;
        target.iconPayWay = null;
        target.tvPayWay = null;
        target.tvCouponTitle = null;
        target.tvCouponPrice = null;
        target.tvCouponYuan = null;
        target.tvDiscountTitle = null;
        target.tvDiscount = null;
        target.tvPriceTitle = null;
        target.tvPrice = null;
        target.tvOrgPriceYuan = null;
        target.tvRenewalYuan = null;
        target.tvMobileTitle = null;
        target.tvMobileName = null;
        target.tvPreferentialTip = null;
        target.tvPreferential = null;
        target.tvPayWayTitle = null;
        target.tvDiscountYuan = null;
        target.imgIconMorePayWay = null;
        target.imgIconMoreCoupon = null;
        target.tvAutoRenewalTitle = null;
        target.ivAutoRenewalHelp = null;
        target.tvPrivilegeDesc = null;
        target.ivClose = null;
        target.layoutPurchaseInfo = null;
        target.line1 = null;
        target.line2 = null;
        target.line3 = null;
        target.line4 = null;
        target.line5 = null;
        target.ivAddPadNum = null;
        target.switchAutoRenewal = null;
        target.ivSubtractPadNum = null;

        // Each holder is dereferenced without a null check, which relies on the constructor having
        // set all fourteen. Adding a clickable view needs both its bind and its detach here.
        viewTvPrivilegeDesc.setOnClickListener(null);
        viewTvPrivilegeDesc = null;
        viewLayoutPayWay.setOnClickListener(null);
        viewLayoutPayWay = null;
        viewLayoutMyCoupons.setOnClickListener(null);
        viewLayoutMyCoupons = null;
        viewTvPayButton.setOnClickListener(null);
        viewTvPayButton = null;
        viewIvAutoRenewalHelp.setOnClickListener(null);
        viewIvAutoRenewalHelp = null;
        viewRlMenusMore.setOnClickListener(null);
        viewRlMenusMore = null;
        viewTvAutoRenewalProtocol.setOnClickListener(null);
        viewTvAutoRenewalProtocol = null;
        viewIvAgreement.setOnClickListener(null);
        viewIvAgreement = null;
        viewTvIosAdaptationGameList.setOnClickListener(null);
        viewTvIosAdaptationGameList = null;
        viewTvAgreement.setOnClickListener(null);
        viewTvAgreement = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewIvAddPadNum.setOnClickListener(null);
        viewIvAddPadNum = null;
        viewIvSubtractPadNum.setOnClickListener(null);
        viewIvSubtractPadNum = null;
        viewTvPurchasePadNum.setOnClickListener(null);
        viewTvPurchasePadNum = null;
    }
}
