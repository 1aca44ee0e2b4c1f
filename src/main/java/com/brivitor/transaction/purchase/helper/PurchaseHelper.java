/*
 * Fills the purchase screen for an upgrade. bindUpgradeView keeps the upgrade beans with icon
 * index 4 or 6, builds one or two level tabs, and shows the first bean's privileges, goods and
 * price; a tab click re-applies this for the clicked bean. applyTabSelection records the chosen
 * bean in mCurrentUpgradeBean and its price in sCurrentOrderPrice, and showIosAgreement stores the
 * chosen pay mode in sCurrentPayMode. The screen is then set to hide auto-renewal, discount and
 * coupons.
 */
package com.brivitor.transaction.purchase.helper;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.PayMode;
import com.brivitor.basic.helper.pay.AmountUtils;
import com.brivitor.basic.helper.pay.apay.biz.PayUtils2;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.transaction.purchase.activity.processnew.PurchaseActivity;
import com.brivitor.transaction.purchase.bean.processnew.PurchaseUpgradeBean;
import com.brivitor.transaction.purchase.widget.DevLevelTabLayout;

import java.util.List;

/**
 * 支付页localHelper
 */
public class PurchaseHelper extends PurchaseViewHelper {

    public void bindUpgradeView(final PurchaseActivity purchaseActivity,
                                final List<PurchaseUpgradeBean> upgradeBeanList) {
        // Nothing is bound once the activity is no longer alive or its list view is gone.
        if (!LifeCycleChecker.isActivitySurvival(purchaseActivity) || purchaseActivity.mListView == null) {
            return;
        }

        if (upgradeBeanList == null || upgradeBeanList.size() == 0) {
            return;
        }

        // keep only the beans with icon index 4 or 6
        final List<PurchaseUpgradeBean> upgrades = PurchaseListUtils.filterUpgradesByIconOrder(upgradeBeanList, new int[]{4, 6});

        // init tabs
        if (upgrades.size() == 1) {
            PurchaseUpgradeBean onlyBean = upgrades.get(0);
            // set type icon by type and currentIcon
            if (onlyBean.getIconIndex() == 6) {
                purchaseActivity.devLevelTabLayout.updateSingleTab(
                        TAB_BACKGROUNDS[2],
                        TAB_TEXT_ICONS[2],
                        onlyBean.getGoodsType() == null ? "" : onlyBean.getGoodsType().getTypeIconUrl()
                );
            } else {
                purchaseActivity.devLevelTabLayout.updateSingleTab(
                        TAB_BACKGROUNDS[1],
                        TAB_TEXT_ICONS[1],
                        onlyBean.getGoodsType() == null ? "" : onlyBean.getGoodsType().getTypeIconUrl()
                );
            }
        } else {
            purchaseActivity.devLevelTabLayout.setTabs(
                    new int[]{SELECTED_TAB_ICONS[1], SELECTED_TAB_ICONS[2]},
                    new int[]{DEFAULT_TAB_ICONS[1], DEFAULT_TAB_ICONS[2]},
                    PurchaseListUtils.collectUpgradeTypeIconUrls(upgrades),
                    0);
        }
        // Selects the first tab before the listener is set, so the screen shows bean 0 even if no
        // tab is ever clicked.
        applyTabSelection(purchaseActivity, 0, upgrades);

        purchaseActivity.devLevelTabLayout.setOnTabClickListener(new DevLevelTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int pos, int prePos) {
                // Errors while switching tabs are printed rather than thrown, so the handler still
                // reaches the statistics call.
                try {
                    applyTabSelection(purchaseActivity, pos, upgrades);
                    purchaseActivity.updateTitle(pos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (upgrades.get(pos) != null) {
                    // Logs the clicked bean's icon index; tapping the tab of a bean with index 6
                    // sends index_upgrade 6.
                    StatisticsHelper.statisticsStatInfo(
                            "click_purchase_pay_level_tab",
                            new JSONObject().fluentPut("index_upgrade", upgrades.get(pos).getIconIndex()));
                }
            }
        });
        // show mobile info
        super.updateMobileInfo(purchaseActivity);

        super.setAutoRenewalVisibility(purchaseActivity, false);

        super.updateDiscount(purchaseActivity, null, false);

        purchaseActivity.layoutMyCoupons.setVisibility(View.GONE);
        purchaseActivity.line2.setVisibility(View.GONE);
        showIosAgreement(purchaseActivity);
    }

    private void applyTabSelection(PurchaseActivity purchaseActivity,
                                   int tabPosition,
                                   List<PurchaseUpgradeBean> upgradeBean) {
        // Checked again because this also runs from tab clicks, after bindUpgradeView has
        // returned.
        if (!LifeCycleChecker.isActivitySurvival(purchaseActivity) || purchaseActivity.layoutPayWay == null) {
            return;
        }

        PurchaseUpgradeBean purchaseUpgradeBean = upgradeBean.get(tabPosition);
        if (purchaseUpgradeBean == null) {
            return;
        }
        mCurrentUpgradeBean = purchaseUpgradeBean;
        if (purchaseUpgradeBean.getGoodsType() != null) {
            super.showPrivileges(purchaseActivity,
                    purchaseUpgradeBean.getGoodsType().getPrivilegeDesc(),
                    purchaseUpgradeBean.getGoodsType().getPrivilegeIcons());
        } else {
            // Without a goods type the privilege area gets an empty description and no icons.
            super.showPrivileges(purchaseActivity,
                    "",
                    null);
        }

        // Passes two goods objects, each built from the bean in the same way.
        purchaseActivity.adapter.updateGoods(
                PurchaseListUtils.createBetweenPriceGoods(purchaseUpgradeBean),
                PurchaseListUtils.createBetweenPriceGoods(purchaseUpgradeBean),
                true);
        // The shown price and the stored order price both come from getBetweenPrice and are
        // formatted by AmountUtils.fen2yuan.
        showPrice(purchaseActivity, purchaseUpgradeBean.getBetweenPrice());
        showBetweenPriceInfo(purchaseActivity, purchaseUpgradeBean);


    }

    private void showPrice(PurchaseActivity purchaseActivity, int price) {
        purchaseActivity.tvPrice.setText(AmountUtils.fen2yuan(price));
    }

    private void showIosAgreement(PurchaseActivity purchaseActivity) {
        // PayUtils2 chooses the mode code between the server and cached values, and
        // PurchaseListUtils.findPayModeOrFirst resolves it against the activity's pay mode list.
        String modeCode = PayUtils2.chooseServerOrCachedPayModeCode(purchaseActivity, purchaseActivity.mPayModeList);
        PayMode payMode = PurchaseListUtils.findPayModeOrFirst(purchaseActivity.mPayModeList, modeCode);
        sCurrentPayMode = payMode;
        // With no pay mode the label is cleared and the icon is hidden.
        if (payMode == null) {
            purchaseActivity.tvPayWay.setText("");
            purchaseActivity.iconPayWay.setVisibility(View.GONE);
        } else {// 选中值返回修改支付方式
            purchaseActivity.tvPayWay.setText(payMode.getPayTypeName());
            purchaseActivity.iconPayWay.setImageURI(payMode.getPayModePhoto());
            purchaseActivity.iconPayWay.setVisibility(View.VISIBLE);
        }
    }


    private void showBetweenPriceInfo(PurchaseActivity purchaseActivity, PurchaseUpgradeBean purchaseBean) {
        // Stored before the labels are updated, so the order price field matches the amount shown
        // under the "补差价" title.
        sCurrentOrderPrice = purchaseBean.getBetweenPrice();
        purchaseActivity.tvOrderPriceTitle.setText("补差价");
        purchaseActivity.tvOrderPrice.setText(AmountUtils.fen2yuan(purchaseBean.getBetweenPrice()));
    }
}
