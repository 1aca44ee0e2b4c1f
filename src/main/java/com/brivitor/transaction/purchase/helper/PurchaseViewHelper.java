/*
 * Drives the PurchaseActivity purchase screen: it turns a list of pad offers into level tabs,
 * shows the privileges and set meals of the selected tab, and recomputes the order price when the
 * set meal, purchase count, coupon or pay mode changes. showPurchaseData builds the tabs and
 * registers a tab listener that runs applyTabSelection, which leads through showPrivileges and
 * showMenusPaging to bindSetMeals. Selecting a set meal or changing the count calls updatePrice,
 * which chains updateAutoRenewal, updateOrderPrice, showCouponDiscountPrice and updatePayWay. The
 * helper keeps the selected set meal, coupon, pay mode, count and computed prices in its own
 * fields, and later steps read what earlier steps wrote, so the order of the chain matters. Most
 * entry points first check that the activity is still alive before touching its views.
 */
package com.brivitor.transaction.purchase.helper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.PayMode;
import com.brivitor.basic.helper.pay.AmountUtils;
import com.brivitor.basic.helper.pay.apay.biz.PayUtils2;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.activity.processnew.PurchaseActivity;
import com.brivitor.transaction.purchase.activity.processnew.SvipOrderEditActivity;
import com.brivitor.transaction.purchase.adapter.SetMenuAdapter;
import com.brivitor.transaction.purchase.bean.processnew.GoodsCouponBean;
import com.brivitor.transaction.purchase.bean.processnew.GoodsResponseDto;
import com.brivitor.transaction.purchase.bean.processnew.PrivilegeIcons;
import com.brivitor.transaction.purchase.bean.processnew.PurchasePadBean;
import com.brivitor.transaction.purchase.bean.processnew.PurchaseUpgradeBean;
import com.brivitor.transaction.purchase.widget.DevLevelTabLayout;

import java.util.ArrayList;
import java.util.List;

public class PurchaseViewHelper {
    public static final int LEVEL_KVIP = 6;
    /**
     * Default for limitPayNumber; setBatchPurchaseNum and addBatchPurchaseNum clamp the purchase
     * count to limitPayNumber, not to this constant directly.
     */
    public static final int PURCHASE_LIMIT_NEW_PAD_NUMBER = 200;//允许的最大支付台数

    private static final int ICON_INDEX_VIP = 0;
    private static final int ICON_INDEX_GVIP = 1;
    private static final int ICON_INDEX_KVIP = 2;
    private static final int ICON_INDEX_IOS = 4;

    //   VIP GVIP KVIP SVIP IOS
    protected static final int[] SELECTED_TAB_ICONS = new int[]{
            R.drawable.transaction_icon_tab_vip_selected /* VIP */,
            R.drawable.transaction_icon_tab_gvip_selected /* GVIP */,
            R.drawable.transaction_icon_tab_kvip_selected /* KVIP */,
            R.drawable.transaction_icon_tab_svip_selected /* SVIP */,
            R.drawable.transaction_icon_tab_ios_selected /* IOS */,};
    /**
     * These four arrays share one slot order, given by the trailing comments, and are indexed with
     * the TAB_INDEX_* constants or through PurchaseListUtils, so a new level must be added at the
     * same position in every array.
     */
    protected static final int[] DEFAULT_TAB_ICONS = new int[]{
            R.drawable.transaction_icon_tab_vip_default /* VIP */,
            R.drawable.transaction_icon_tab_gvip_default /* GVIP */,
            R.drawable.transaction_icon_tab_kvip_default /* KVIP */,
            R.drawable.transaction_icon_tab_svip_default /* SVIP */,
            R.drawable.transaction_icon_tab_ios_default /* IOS */};
    protected static final int[] TAB_BACKGROUNDS = new int[]{
            R.drawable.transaction_bg_tab_vip /* VIP */,
            R.drawable.transaction_bg_tab_gvip /* GVIP */,
            R.drawable.transaction_bg_tab_kvip /* KVIP */,
            R.drawable.transaction_bg_tab_svip /* SVIP */,
            R.drawable.transaction_bg_tab_ios /* IOS */};
    protected static final int[] TAB_TEXT_ICONS = new int[]{
            R.drawable.transaction_icon_text_vip /* VIP */,
            R.drawable.transaction_icon_text_gvip /* GVIP */,
            R.drawable.transaction_icon_text_kvip /* KVIP */,
            R.drawable.transaction_icon_text_svip /* SVIP */,
            R.drawable.transaction_icon_text_ios /* IOS */};

    /**
     * Positions in the icon arrays above; applyTabSelection also compares a pad's icon index
     * against TAB_INDEX_KVIP to choose the two-step checkout layout.
     */
    protected static final int TAB_INDEX_VIP = 0;
    protected static final int TAB_INDEX_KVIP = 2;
    protected static final int TAB_INDEX_IOS = 4;

    /**
     * Default level order that showPurchaseData passes to PurchaseListUtils when neither the
     * iOS-only case nor the level "2" case applies, and that is also used to remap the icon arrays
     * for the general tab layout.
     */
    private static final int[] TAB_LEVELS = new int[]{TAB_INDEX_VIP, TAB_INDEX_IOS, LEVEL_KVIP};
    /**
     * The coupon currently applied to the price, set by updateCouponPrice only when the coupon
     * price is used and cleared to null otherwise.
     */
    public GoodsCouponBean sCurrentCoupon;
    /**
     * Chosen pay mode; updatePayWay fills it only while it is null, so a choice made through
     * onPayWaySelected survives later price refreshes unless auto-renewal replaces it.
     */
    public PayMode sCurrentPayMode;
    /**
     * Amount payable, written by updateCouponPrice and shown by updateOrderPriceText.
     */
    public int sCurrentOrderPrice = 0;
    /**
     * Undiscounted total for the current count, compared with sCurrentOrderPrice to compute the
     * displayed saving.
     */
    public int sCurrentGoodsOrgPrice = 0;
    /**
     * Set meal whose prices drive every price method; bindSetMeals sets it to the first item of
     * the shown page, and the menu listener replaces it on each selection.
     */
    public GoodsResponseDto sCurrentSelectedSetMeal;
    /**
     * Purchase count; the setters keep it between 1 and limitPayNumber, and a value above 1 turns
     * off the coupon price and the coupon count.
     */
    private int batchPurchaseNum = 30;
    private int limitPayNumber = PURCHASE_LIMIT_NEW_PAD_NUMBER;
    public PurchaseUpgradeBean mCurrentUpgradeBean = null;
    /**
     * Tabs as shown, in tab order; cacheLastShowingData reads it by tab index, so it must have
     * been filled by showPurchaseData first.
     */
    private List<PurchasePadBean> purchasePads;
    // 缓存页面重新加载时的数据
    private int lastIconIndex = -1;
    /**
     * Both cache fields stay -1 until something is cached; showPurchaseData takes its restore path
     * only when lastIconIndex is not -1.
     */
    private int lastTabIndex = -1;

    public int getPurchaseGoodsNum() {
        return batchPurchaseNum;
    }

    public int getLimitPayNumber() {
        return limitPayNumber;
    }

    /**
     * The limit is stored even when the activity is gone, so later count changes still respect it;
     * only the tip text update is skipped.
     */
    public void setLimitPayNumber(final PurchaseActivity activity, int limitPayNumber) {
        this.limitPayNumber = limitPayNumber;

        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }

        activity.tvLimitNewTip.setText(String.format(activity.getResources()
                        .getString(R.string.transaction_pay_pad_limit_num),
                limitPayNumber));
    }

    /**
     * Records which tab was showing so that a later showPurchaseData can reselect it; nothing is
     * cached until a set meal has been chosen.
     */
    public void cacheLastShowingData(PurchaseActivity activity) {
        if (sCurrentSelectedSetMeal == null) {
            return;
        }

        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }

        lastTabIndex = activity.devLevelTabLayout.getSelectedTabIndex();
        // Stores the pad's icon index rather than the tab position, so the tab can be found again
        // even if the pad list comes back in another order.
        lastIconIndex = purchasePads.get(lastTabIndex).getIconIndex();
    }

    public void showPurchaseData(final PurchaseActivity activity, List<PurchasePadBean> data) {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }

        // A false result from removeEmptyPads leaves the current tabs and menus unchanged.
        if (!PurchaseListUtils.removeEmptyPads(data)) {
            return;
        }

        if (activity.devLevelTabLayout == null) {
            return;
        }

        // Cleared before the new tabs are built so that the count and price methods skip work
        // until bindSetMeals picks a set meal from the new data.
        sCurrentSelectedSetMeal = null;

        int[] tabLevels;
        // Chooses the level order: an iOS pad with intentType 0 gets a single VIP level, level "2"
        // gets VIP twice for the two-tab VIP plus iOS layout, and anything else gets TAB_LEVELS.
        if ("IOS".equals(activity.intentPadType) && activity.intentType == 0) {
            tabLevels = new int[]{TAB_INDEX_VIP};
        } else if ("2".equals(activity.intentPadLevel)) {
            tabLevels = new int[]{TAB_INDEX_VIP, TAB_INDEX_VIP};
        } else {
            tabLevels = TAB_LEVELS;
        }

        List<PurchasePadBean> orderedPads = PurchaseListUtils.filterPadsByIconOrder(data, tabLevels);
        // At most three tabs are kept.
        if (orderedPads.size() > 3) {
            orderedPads = PurchaseListUtils.firstThreePads(orderedPads);
        }
        purchasePads = orderedPads;

        // Level "2" opens on the first tab; otherwise PurchaseListUtils picks the default tab.
        int choiceIndex = "2".equals(activity.intentPadLevel) ? 0 : PurchaseListUtils.findDefaultChoiceIndex(orderedPads);
        // 重新进入时显示的Tab index
        if (lastIconIndex != -1) {
            if ("2".equals(activity.intentPadLevel)) {
                choiceIndex = lastTabIndex;
            } else {
                choiceIndex = PurchaseListUtils.indexOfIconIndex(orderedPads, lastIconIndex, choiceIndex);
            }
        }
        // Writing the chosen index here makes the next call take the restore path even if
        // cacheLastShowingData was not called in between.
        lastIconIndex = choiceIndex;

        // One pad gets a single tab: Android pads pick artwork by the first pad's icon index,
        // while any other pad type uses the iOS artwork.
        if (orderedPads.size() == 1) {
            if ("ANDROID".equals(activity.intentPadType)) {
                activity.devLevelTabLayout.updateSingleTab(
                        PurchaseListUtils.pickIconByLevel(TAB_BACKGROUNDS, data.get(0).getIconIndex()),
                        PurchaseListUtils.pickIconByLevel(TAB_TEXT_ICONS, data.get(0).getIconIndex()),
                        data.get(0).getTypeIconUrl()
                );
            } else {
                activity.devLevelTabLayout.setSingleTab(TAB_BACKGROUNDS[TAB_INDEX_IOS],
                        TAB_TEXT_ICONS[TAB_INDEX_IOS],
                        data.get(0).getTypeIconUrl());
            }
        } else if (orderedPads.size() == 2 && "2".equals(activity.intentPadLevel)) {
            // kvip custom pad:[vip,ios]
            activity.devLevelTabLayout.setTabs(new int[]{SELECTED_TAB_ICONS[TAB_INDEX_VIP],
                            SELECTED_TAB_ICONS[TAB_INDEX_IOS]},
                    new int[]{DEFAULT_TAB_ICONS[TAB_INDEX_VIP],
                            DEFAULT_TAB_ICONS[TAB_INDEX_IOS]},
                    PurchaseListUtils.collectTypeIconUrls(orderedPads),
                    choiceIndex);
        } else {
            // General case: icon arrays are reordered to match the pads, and choiceIndex marks the
            // initially selected tab.
            activity.devLevelTabLayout.setTabs(
                    PurchaseListUtils.remapIconOrder(orderedPads, SELECTED_TAB_ICONS, TAB_LEVELS),
                    PurchaseListUtils.remapIconOrder(orderedPads, DEFAULT_TAB_ICONS, TAB_LEVELS),
                    PurchaseListUtils.collectTypeIconUrls(orderedPads),
                    choiceIndex);
        }

        // 显示默认选中Tab的内容
        applyTabSelection(activity, choiceIndex, orderedPads);

        // A final copy of the list so the listener reads the pads of this load even after
        // purchasePads is replaced.
        final List<PurchasePadBean> tabPads = orderedPads;
        activity.devLevelTabLayout.setOnTabClickListener(new DevLevelTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int tabIndex, int iconIndex) {
                // Failures while switching tabs are caught so the statistics event below is still
                // sent.
                try {
                    applyTabSelection(activity, tabIndex, tabPads);
                    activity.updateTitle(tabIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The statistics event records the pad's icon index, not the tab position.
                if (tabPads.get(tabIndex) != null) {
                    StatisticsHelper.statisticsStatInfo("click_purchase_pay_level_tab", new JSONObject()
                            .fluentPut("index", tabPads.get(tabIndex).getIconIndex()));
                }
            }
        });

        // Only shows the iOS agreement for iOS pads; this file does not hide it again for other
        // pad types.
        showIosAgreement(activity);
    }

    /**
     * Refreshes everything below the tabs for one tab; it returns early on a dead activity, a
     * missing pay-way layout, a null pad or a false result from removeNullGoods.
     */
    private void applyTabSelection(PurchaseActivity activity, int tabIndex, List<PurchasePadBean> data) {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }

        if (activity.layoutPayWay == null) {
            return;
        }

        PurchasePadBean pb = data.get(tabIndex);
        if (pb == null) {
            return;
        }

        List<GoodsResponseDto> goodsResponseDto = pb.getGoodsResponseDtoList();

        if (!PurchaseListUtils.removeNullGoods(goodsResponseDto)) {
            return;
        }

        showPrivileges(activity, pb.getPrivilegeDesc(), pb.getPrivilegeIcons());

        // The menu paging is reset to its first page before the goods are bound, so a new tab does
        // not open on the second page left over from the previous tab.
        activity.isMenuToTowPage = false;
        activity.changeMenuPage(false);
        showMenusPaging(activity, goodsResponseDto);

        // A pad with the KVIP icon index hides the pay-way row and relabels the button as a next
        // step; every other pad shows the pay way and a confirm-payment label.
        if (data.get(tabIndex).getIconIndex() == TAB_INDEX_KVIP) {
            activity.layoutPayWay.setVisibility(View.GONE);
            activity.line2.setVisibility(View.INVISIBLE);
            activity.tvPayButton.setText("下一步");
        } else {
            activity.line2.setVisibility(View.VISIBLE);
            activity.layoutPayWay.setVisibility(View.VISIBLE);
            activity.tvPayButton.setText("确认支付");
        }
    }

    /**
     * 显示特权说明和特权图标列表
     */
    protected void showPrivileges(PurchaseActivity activity, String desc, @Nullable List<PrivilegeIcons> icons) {
        // The description text is set before the empty check, but it is hidden when there are no
        // icons.
        activity.tvPrivilegeDesc.setText(desc);
        GridLayout grid = activity.mLayoutPrivileges;
        // Cleared first so that repeated calls replace the icons instead of adding to them.
        grid.removeAllViews();

        if (icons == null || icons.size() == 0) {
            activity.tvPrivilegeDesc.setVisibility(View.GONE);
            return;
        }
        activity.tvPrivilegeDesc.setVisibility(View.VISIBLE);

        // The privilege grid starts collapsed each time it is rebuilt.
        openClosePrivilege(activity, false);

        for (int i = 0; i < icons.size(); i++) {
            // Icons fill a three-column grid row by row; for example, the fifth icon has i = 4 and
            // goes to row 1, column 1.
            GridLayout.Spec rowSpec = GridLayout.spec(i / 3, 1f);
            GridLayout.Spec colSpec = GridLayout.spec(i % 3, 1f);
            final GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, colSpec);
            // Width 0 together with the weight 1 in the column spec makes the three columns share
            // the row width equally.
            params.width = 0;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            LinearLayout itemPrivilege = (LinearLayout) LayoutInflater.from(activity)
                    .inflate(R.layout.transaction_item_privilege, grid, false);
            ImageView imageView = (ImageView) itemPrivilege.findViewById(R.id.img_privilege);
            imageView.setImageURI(Uri.parse(icons.get(i).getPrivilegeUrl()));
            TextView textView = (TextView) itemPrivilege.findViewById(R.id.tv_privilege);
            textView.setText(icons.get(i).getPrivilegeName());
            grid.addView(itemPrivilege, params);
        }
    }

    /**
     * Shows or hides the privilege grid and flips the arrow on the description between up and down
     * to match.
     */
    public void openClosePrivilege(PurchaseActivity activity, boolean status) {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }

        if (activity.mLayoutPrivileges == null) {
            return;
        }

        if (status) {
            activity.mLayoutPrivileges.setVisibility(View.VISIBLE);
            activity.tvPrivilegeDesc.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.transaction_icon_arrow_up, 0);
        } else {
            activity.mLayoutPrivileges.setVisibility(View.GONE);
            activity.tvPrivilegeDesc.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.transaction_icon_arrow_down, 0);
        }
    }

    /**
     * 按是否推荐分页显示套餐
     */
    public void showMenusPaging(final PurchaseActivity activity, final List<GoodsResponseDto> allGoods) {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }

        if (activity.adapter == null) {
            return;
        }

        if (allGoods == null || allGoods.size() == 0) {
            return;
        }

        List<GoodsResponseDto> pageGoods = new ArrayList<>();
        try {
            // isOff starts true on the first page and false on the second, and it is flipped below
            // when the chosen page is empty.
            boolean isOff = activity.isMenuToTowPage != true;
            // The second page holds the set meals whose goodRecommend is not "1"; the first page
            // holds those marked "1".
            if (activity.isMenuToTowPage) {//第二页：非推荐套餐
                for (int i = 0; i < allGoods.size(); i++) {
                    if (!"1".equals(allGoods.get(i).getGoodRecommend())) {

                        pageGoods.add(allGoods.get(i));
                    }
                }
            } else {//第一页：推荐套餐
                for (int i = 0; i < allGoods.size(); i++) {
                    if ("1".equals(allGoods.get(i).getGoodRecommend())) {
                        pageGoods.add(allGoods.get(i));
                    }
                }
            }
            // Paging is turned off and every set meal is shown when the chosen page is empty or
            // holds all items; for example, with 6 set meals and none marked "1", the first page
            // is empty, isOff flips to false and all 6 are shown.
            if (pageGoods.size() == 0 || allGoods.size() == pageGoods.size()) {//当关闭分页显示全部
                activity.isMenuToTowPage = false;
                isOff = pageGoods.size() == 0 ? (!isOff) : isOff;
                activity.isMenuMorePage(false);
                pageGoods = allGoods;
            } else {
                activity.isMenuMorePage(true);
            }

            //判断是否需要真对list重新修改样式
            if (pageGoods.size() > 4 && !isOff) {//超过四个按钮时限制最大高度
                activity.setGoodMenusMaxHeight(true);
            } else {//不需要改变样式 正常显示
                activity.setGoodMenusMaxHeight(false);
            }
            bindSetMeals(activity, allGoods, pageGoods);
        } catch (Exception e) {
            // On any error the full list is bound, so the screen still shows every set meal.
            bindSetMeals(activity, allGoods, allGoods);
            e.printStackTrace();
        }
    }

    /**
     * pageGoods is never empty here, because showMenusPaging returns on an empty list and replaces
     * an empty page with allGoods.
     */
    private void bindSetMeals(final PurchaseActivity activity, final List<GoodsResponseDto> allGoods, final List<GoodsResponseDto> pageGoods) {
        activity.adapter.updateGoods(allGoods, pageGoods, true);
        sCurrentSelectedSetMeal = pageGoods.get(0);
        // Reapplies the current count, which also runs updatePrice for the new first set meal and
        // thus refreshes the whole price chain.
        setBatchPurchaseNum(activity, batchPurchaseNum);
        activity.adapter.setOnMenuSelectedListener(new SetMenuAdapter.OnMenuSelectListener() {
            @Override
            public void onMenuSelected(GoodsResponseDto goods) {
                // The field is updated before updatePrice because the coupon and discount methods
                // read sCurrentSelectedSetMeal rather than the passed goods.
                sCurrentSelectedSetMeal = goods;

                try {
                    updatePrice(activity, goods);
                    StatisticsHelper.statisticsStatInfo("click_purchase_pay_set_meal", new JSONObject().fluentPut("goods", goods.getId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 更新配置
     */
    private void updatePrice(final PurchaseActivity activity, GoodsResponseDto goods) {
        // Central price refresh: updates the mobile info, shows the set meal's original price, and
        // then runs the auto-renewal and order-price chain.
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }

        if (activity.tvPrice == null) {
            return;
        }

        boolean isBatchShopping = batchPurchaseNum > 1;
        updateMobileInfo(activity);
        activity.tvPrice.setText(AmountUtils.fen2yuan(goods.getGoodsOrgPrice()));
        updateAutoRenewal(activity, goods, isBatchShopping);
    }

    /**
     * 非购买且非kvip自定义IOS页签时，显示手机标题和手机名称
     */
    void updateMobileInfo(PurchaseActivity activity) {
        // Tab position 1 under level "2" is the iOS tab of the two-tab VIP plus iOS layout.
        boolean isIOS = "2".equals(activity.intentPadLevel) && activity.devLevelTabLayout.getSelectedTabIndex() == 1;
        // The mobile title and name are hidden when intentType is 0 or on that iOS tab; otherwise
        // the name comes from the intent.
        boolean showUpgradeTo = !(activity.intentType == 0 || isIOS);
        activity.tvMobileTitle.setVisibility(showUpgradeTo ? View.VISIBLE : View.GONE);
        activity.tvMobileName.setVisibility(showUpgradeTo ? View.VISIBLE : View.GONE);
        activity.tvMobileName.setText(showUpgradeTo ? activity.intentPadName : "");
    }

    /**
     * 更新续费规则：更新续费折扣的文案，并重置自动续费开关
     *
     * @param isBatchShopping //是否是批量购买
     */
    private void updateAutoRenewal(PurchaseActivity activity, GoodsResponseDto goods, boolean isBatchShopping) {
        int autoRenewal = goods.getAutoRenewal();//是否可以连续包月
        // All auto-renewal views are hidden here, so the switch state set below is not visible to
        // the user.
        setAutoRenewalVisibility(activity, false);
        // The renewal saving is clamped at zero; for example, an original price of 3000 with a
        // renewal price of 3500 shows 0.
        int autoDiscount = goods.getGoodsOrgPrice() - goods.getRenewalPrice();
        if (autoDiscount < 0) {
            autoDiscount = 0;
        }
        String autoDiscountStr = AmountUtils.fen2yuan(autoDiscount);
        activity.tvAutoDiscount.setText(autoDiscountStr);

        // The listener is removed before unchecking so that the reset does not send a statistics
        // event as if the user had clicked.
        activity.switchAutoRenewal.setOnCheckedChangeListener(null);
        activity.switchAutoRenewal.setChecked(false);
        activity.rlAgreement.setVisibility(View.GONE);

        activity.switchAutoRenewal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    StatisticsHelper.statisticsStatInfo("click_purchase_pay_auto_renewal", new JSONObject().fluentPut("isChecked", isChecked));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Pricing is recalculated with auto-renewal off, matching the switch that was just
        // unchecked.
        updateOrderPrice(activity, false, goods);
    }

    /**
     * 显示批量购买状态. 会根据当前所选套餐, 来更新购买价格.
     */
    public void setBatchPurchaseNum(final PurchaseActivity activity, int batchPurchaseNum) {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }

        // These guards run before the count is stored, so a count passed while no set meal is
        // chosen is dropped.
        if (sCurrentSelectedSetMeal == null) {
            return;
        }

        if (activity.tvPurchasePadNum == null) {
            return;
        }

        if (activity.layoutPurchaseInfo == null) {
            return;
        }

        this.batchPurchaseNum = batchPurchaseNum;

        // The count is clamped to the range 1 to limitPayNumber; for example, 250 with a limit of
        // 200 becomes 200, and 0 becomes 1 with the single-purchase info shown again.
        if (this.batchPurchaseNum > this.limitPayNumber) {
            this.batchPurchaseNum = limitPayNumber;
        }
        if (this.batchPurchaseNum > 1) {
            activity.layoutPurchaseInfo.setVisibility(View.GONE);
        } else {
            activity.layoutPurchaseInfo.setVisibility(View.VISIBLE);
            this.batchPurchaseNum = 1;
        }
        activity.tvPurchasePadNum.setText(String.valueOf(this.batchPurchaseNum));
        updatePrice(activity, sCurrentSelectedSetMeal);
    }

    /**
     * 批量购买中，增加购买台数, 会检查购买上限
     */
    public void addBatchPurchaseNum(final PurchaseActivity activity) {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }

        if (sCurrentSelectedSetMeal == null) {
            return;
        }

        if (activity.tvPurchasePadNum == null) {
            return;
        }

        if (activity.layoutPurchaseInfo == null) {
            return;
        }

        // Counts above the limit are clamped back; the single-purchase info is only hidden here,
        // because incrementing cannot bring the count down to 1.
        batchPurchaseNum++;
        if (batchPurchaseNum > limitPayNumber) {
            batchPurchaseNum = limitPayNumber;
        }
        activity.tvPurchasePadNum.setText(String.valueOf(batchPurchaseNum));
        if (batchPurchaseNum > 1) {
            activity.layoutPurchaseInfo.setVisibility(View.GONE);
        }
        updatePrice(activity, sCurrentSelectedSetMeal);
    }

    /**
     * 批量购买中，减小购买台数，会检查购买下限
     */
    public void subtractBatchPurchaseNum(final PurchaseActivity activity) {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }

        if (sCurrentSelectedSetMeal == null) {
            return;
        }

        if (activity.tvPurchasePadNum == null) {
            return;
        }

        if (activity.layoutPurchaseInfo == null) {
            return;
        }

        // The count does not go below 1, and reaching 1 brings the single-purchase info back.
        batchPurchaseNum--;
        if (batchPurchaseNum < 1) {
            batchPurchaseNum = 1;
        }
        activity.tvPurchasePadNum.setText(String.valueOf(batchPurchaseNum));
        if (batchPurchaseNum == 1) {
            activity.layoutPurchaseInfo.setVisibility(View.VISIBLE);
        }
        updatePrice(activity, sCurrentSelectedSetMeal);
    }

    /**
     * 续费时指定界面显示的台数。
     */
    public void setBatchRenewPurchaseNum(PurchaseActivity activity, int purchaseNum) {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }

        if (activity.layoutRenewPayNum == null) {
            return;
        }

        // Only the lower bound is applied here; the count is stored without a price refresh, and
        // line4 is hidden only in the single-pad case.
        if (purchaseNum < 1) {
            purchaseNum = 1;
        }

        if (purchaseNum > 1) {
            activity.layoutRenewPayNum.setVisibility(View.VISIBLE);
            activity.layoutPurchaseInfo.setVisibility(View.GONE);
            activity.tvRenewPadNum.setText(String.valueOf(purchaseNum));
        } else {
            activity.layoutRenewPayNum.setVisibility(View.GONE);
            activity.line4.setVisibility(View.GONE);
            activity.layoutPurchaseInfo.setVisibility(View.VISIBLE);
        }

        batchPurchaseNum = purchaseNum;
    }


    /**
     * 是否显示自动续费
     */
    void setAutoRenewalVisibility(PurchaseActivity activity, boolean visibility) {
        // Toggles the whole auto-renewal block, including the agreement row and help icon, as one
        // group.
        activity.tvAutoRenewalTitle.setVisibility(visibility == true ? View.VISIBLE : View.GONE);
        activity.tvRenewalYuan.setVisibility(visibility == true ? View.VISIBLE : View.GONE);
        activity.switchAutoRenewal.setVisibility(visibility == true ? View.VISIBLE : View.GONE);
        activity.line3.setVisibility(visibility == true ? View.VISIBLE : View.GONE);
        activity.tvAutoDiscount.setVisibility(visibility == true ? View.VISIBLE : View.GONE);
        activity.tvQuestion.setVisibility(visibility == true ? View.VISIBLE : View.GONE);

        activity.rlAgreement.setVisibility(visibility == true ? View.VISIBLE : View.GONE);
        activity.ivAutoRenewalHelp.setVisibility(visibility == true ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新支付方式,
     */
    private void updatePayWay(PurchaseActivity activity, GoodsResponseDto goods) {
        // Without auto-renewal, the server or cached pay mode code is looked up, falling back to
        // the first mode, and it is used only when no mode has been chosen yet.
        if (goods.getAutoRenewal() == 0 || !activity.switchAutoRenewal.isChecked()) {
            //未开启自动续费，使用服务端或缓存的支付方式
            String modeCode = PayUtils2.chooseServerOrCachedPayModeCode(activity, activity.mPayModeList);
            PayMode payMode = PurchaseListUtils.findPayModeOrFirst(activity.mPayModeList, modeCode);
            if (sCurrentPayMode == null) {
                sCurrentPayMode = payMode;
            }
            if (sCurrentPayMode == null) {
                activity.tvPayWay.setText("");
                activity.iconPayWay.setVisibility(View.GONE);
            } else {
                activity.iconPayWay.setImageURI(sCurrentPayMode.getPayModePhoto());
                activity.tvPayWay.setText(sCurrentPayMode.getPayTypeName());
                activity.iconPayWay.setVisibility(View.VISIBLE);
            }
        } else {
            //能使用自动支付
            PayMode payMode = PurchaseListUtils.findPayMode(activity.mPayModeList, "BAIDU_PAY");
            sCurrentPayMode = payMode;
            if (sCurrentPayMode == null) {
                activity.tvPayWay.setText("");
                activity.iconPayWay.setVisibility(View.GONE);
            } else {
                activity.iconPayWay.setImageURI(sCurrentPayMode.getPayModePhoto());
                activity.tvPayWay.setText(sCurrentPayMode.getPayTypeName());
                activity.iconPayWay.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Takes a plain Activity so that both PurchaseActivity and SvipOrderEditActivity can report a
     * choice; other activity types only update sCurrentPayMode.
     */
    public void onPayWaySelected(Activity context, PayMode data) {
        if (!LifeCycleChecker.isActivitySurvival(context)) {
            return;
        }

        sCurrentPayMode = data;
        if (data != null) {
            if (context instanceof PurchaseActivity) {
                ((PurchaseActivity) context).tvPayWay.setText(data.getPayTypeName());
                ((PurchaseActivity) context).iconPayWay.setImageURI(data.getPayModePhoto());
                ((PurchaseActivity) context).iconPayWay.setVisibility(View.VISIBLE);
                // Choosing any other mode while the switch is visible unchecks auto-renewal, which
                // keeps the switch consistent with updatePayWay, where a checked switch goes with
                // that fixed mode.
                if (!"BAIDU_PAY".equals(data.getPayModeCode())
                        && ((PurchaseActivity) context).switchAutoRenewal.getVisibility() == View.VISIBLE) {
                    ((PurchaseActivity) context).switchAutoRenewal.setChecked(false);
                }
            } else if (context instanceof SvipOrderEditActivity) {
                ((SvipOrderEditActivity) context).tvPayWay.setText(data.getPayTypeName());
                ((SvipOrderEditActivity) context).iconPayWay.setImageURI(data.getPayModePhoto());
                ((SvipOrderEditActivity) context).iconPayWay.setVisibility(View.VISIBLE);
            }
        } else {
            // A null choice clears the pay-way text and hides the icon.
            if (context instanceof PurchaseActivity) {
                ((PurchaseActivity) context).tvPayWay.setText("");
                ((PurchaseActivity) context).iconPayWay.setImageURI("");
                ((PurchaseActivity) context).iconPayWay.setVisibility(View.GONE);
            } else if (context instanceof SvipOrderEditActivity) {
                ((SvipOrderEditActivity) context).tvPayWay.setText("");
                ((SvipOrderEditActivity) context).iconPayWay.setImageURI("");
                ((SvipOrderEditActivity) context).iconPayWay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * In this file, this method is only called from updateAutoRenewal, with autoRenewalOpen set to
     * false.
     */
    private void updateOrderPrice(PurchaseActivity activity, boolean autoRenewalOpen, GoodsResponseDto goods) {
        //处理支付费用
        boolean isBatchShopping = batchPurchaseNum > 1;

        updateDiscountColor(activity, autoRenewalOpen);
        GoodsCouponBean couponBean = null;
        final List<GoodsCouponBean> usableCoupons = goods.getUsableCouponList();
        // Only the first usable coupon is considered, and only when auto-renewal is off.
        if (!autoRenewalOpen && usableCoupons != null && usableCoupons.size() != 0) {
            couponBean = usableCoupons.get(0);
        }
        // The agreement row is shown and preselected only when auto-renewal is open and its switch
        // is visible.
        if (autoRenewalOpen && activity.switchAutoRenewal.getVisibility() == View.VISIBLE) {
            activity.rlAgreement.setVisibility(View.VISIBLE);
            activity.ivAgreementSelected.setImageResource(R.drawable.basic_icon_choose);
            activity.isAgreementSelected = true;
        } else {
            activity.rlAgreement.setVisibility(View.GONE);
        }

        boolean isInActivity = goods.getInActivity();
        int normalPrice = goods.getGoodsOrgPrice();
        int activityPrice = goods.getGoodsRealPrice();

        int couponDiscountMoney = couponBean == null ? 0 : couponBean.getGoodsDiscountMoney();

        // The coupon price applies only for a single pad that is not in an activity and has a
        // coupon worth more than zero; for example, a count of 3 falls back to the count-based
        // price.
        boolean useCouponPrice = !autoRenewalOpen && !isInActivity && couponDiscountMoney > 0 && !isBatchShopping;

        int couponCount = 0;// 优惠券数量
        // During batch purchase the coupon count is 0, so the coupon line shows its no-coupon text
        // even if coupons exist.
        if (!autoRenewalOpen && usableCoupons != null && !isBatchShopping) {
            couponCount = usableCoupons.size();
        }

        showCouponDiscountPrice(activity, useCouponPrice, couponCount, useCouponPrice ? couponBean : null);

        // The pay way is updated last because its choice depends on the auto-renewal switch state
        // set earlier in the chain.
        updatePayWay(activity, goods);
    }

    /**
     * 更新折扣和续费金额颜色
     */
    private void updateDiscountColor(PurchaseActivity activity, boolean autoRenewalOpen) {
        //region 对应更改一直的颜色
        if (autoRenewalOpen) {
            // Highlighted color when auto-renewal is open, muted color otherwise.
            activity.tvRenewalYuan.setTextColor(Color.parseColor("#F96D6F"));
            activity.tvAutoDiscount.setTextColor(Color.parseColor("#F96D6F"));
        } else {
            activity.tvRenewalYuan.setTextColor(Color.parseColor("#B9BBC3"));
            activity.tvAutoDiscount.setTextColor(Color.parseColor("#B9BBC3"));
        }
        //endregion
    }

    /**
     * 显示优惠券降价.
     *
     * @param useCouponPrice 是否使用优惠券价格
     * @param couponCount    优惠券数量
     * @param couponBean     当前使用的优惠券实体可以为空
     */
    public void showCouponDiscountPrice(final PurchaseActivity activity, boolean useCouponPrice, int couponCount, @Nullable GoodsCouponBean couponBean) {
        // The order matters: updateCouponPrice writes both price fields and the tip visibility,
        // and updateOrderPriceText reads all three.
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }

        if (activity.tvCouponPrice == null) {
            return;
        }

        boolean useActivityPrice = updateCouponPrice(activity, useCouponPrice, couponCount, couponBean);
        updateDiscount(activity, sCurrentSelectedSetMeal, useActivityPrice);
        updateOrderPriceText(activity);
    }

    /**
     * @return 是否使用活动价格
     */
    private boolean updateCouponPrice(PurchaseActivity activity, boolean useCouponPrice, int couponCount, @Nullable GoodsCouponBean couponBean) {
        // Returns true only when the activity price was used, which lets updateDiscount show the
        // activity discount.
        boolean useActivityPrice = false;
        if (useCouponPrice) {
            sCurrentCoupon = couponBean;
            int couponDiscountMoney = couponBean != null ? couponBean.getGoodsDiscountMoney() : 0;
            activity.tvCouponPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    activity.getResources().getDimension(R.dimen.transaction_text_size_coupon_usable));
            activity.tvCouponPrice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            activity.tvCouponPrice.setTextColor(ContextCompat.getColor(activity, R.color.transaction_text_color_coupon_usable));
            activity.tvCouponYuan.setVisibility(View.VISIBLE);
            activity.tvCouponYuan.setTextColor(ContextCompat.getColor(activity, R.color.transaction_text_color_coupon_usable));
            // When reached from updateOrderPrice, the coupon path only runs for a count of 1, so
            // the price is not multiplied by the count.
            sCurrentOrderPrice = sCurrentSelectedSetMeal.getGoodsOrgPrice() - couponDiscountMoney;
            // A coupon worth at least the price leaves a payable amount of 1 and shows the reduced
            // discount; for example, a price of 500 with a coupon of 800 gives an order price of 1
            // and shows 499 as the coupon discount.
            if (sCurrentOrderPrice <= 0) {
                sCurrentOrderPrice = 1;
                couponDiscountMoney = sCurrentSelectedSetMeal.getGoodsOrgPrice() - 1;
                // This tip's visibility is later read by updateOrderPriceText to hide the saving
                // line.
                activity.tvPreferentialTip.setVisibility(View.VISIBLE);
                activity.tvPreferential.setVisibility(View.GONE);
                activity.mRlPurchaseTip.setVisibility(View.VISIBLE);
            } else {
                activity.tvPreferentialTip.setVisibility(View.GONE);
            }
            activity.tvCouponPrice.setText(AmountUtils.fen2yuan(couponDiscountMoney));
            sCurrentGoodsOrgPrice = sCurrentSelectedSetMeal.getGoodsOrgPrice();
        } else {
            activity.tvPreferentialTip.setVisibility(View.GONE);
            sCurrentCoupon = null;
            if (couponCount == 0) {
                activity.tvCouponPrice.setText("暂无可用");
            } else {
                activity.tvCouponPrice.setText(couponCount + "张可用");
            }
            activity.tvCouponPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    activity.getResources().getDimension(R.dimen.transaction_text_size_coupon_unusable));
            activity.tvCouponPrice.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            activity.tvCouponPrice.setTextColor(ContextCompat.getColor(activity, R.color.transaction_text_color_coupon_unusable));
            activity.tvCouponYuan.setVisibility(View.GONE);

            // Without a coupon, a checked switch charges the renewal price alone, an activity set
            // meal charges its real price times the count, and otherwise the original price times
            // the count is charged; for example, a real price of 800 with a count of 3 gives 2400.
            if (activity.switchAutoRenewal.isChecked()) {
                sCurrentOrderPrice = sCurrentSelectedSetMeal.getRenewalPrice();
            } else if (sCurrentSelectedSetMeal.getInActivity()) {
                sCurrentOrderPrice = sCurrentSelectedSetMeal.getGoodsRealPrice() * batchPurchaseNum;
                useActivityPrice = true;
            } else {
                sCurrentOrderPrice = sCurrentSelectedSetMeal.getGoodsOrgPrice() * batchPurchaseNum;
            }
            // The undiscounted total is always the original price times the count, so it matches
            // the count-based order prices above.
            sCurrentGoodsOrgPrice = sCurrentSelectedSetMeal.getGoodsOrgPrice() * batchPurchaseNum;
        }
        return useActivityPrice;
    }

    /**
     * 更新折扣信息
     *
     * @param goodsResponseDto 套餐
     * @param useActivityPrice 是否使用了活动价
     */
    void updateDiscount(PurchaseActivity activity, @Nullable GoodsResponseDto goodsResponseDto, boolean useActivityPrice) {
        // The activity discount is hidden when the switch is checked or when the activity price
        // was not used.
        final boolean needHideActivity = activity.switchAutoRenewal.isChecked() || !useActivityPrice;
        if (needHideActivity) {
            activity.tvDiscountTitle.setVisibility(View.GONE);
            activity.tvDiscountYuan.setVisibility(View.GONE);
            activity.tvDiscount.setVisibility(View.GONE);
        } else {
            activity.tvDiscountTitle.setVisibility(View.VISIBLE);
            activity.tvDiscountYuan.setVisibility(View.VISIBLE);
            activity.tvDiscount.setVisibility(View.VISIBLE);
            if (goodsResponseDto != null) {
                // The discount is per pad, not per count, and it is hidden again when the real
                // price is not below the original.
                int activityDiscountMoney = goodsResponseDto.getGoodsOrgPrice() - goodsResponseDto.getGoodsRealPrice();
                activity.tvDiscount.setText(AmountUtils.fen2yuan(activityDiscountMoney));
                if (activityDiscountMoney <= 0) {
                    activity.tvDiscountTitle.setVisibility(View.GONE);
                    activity.tvDiscountYuan.setVisibility(View.GONE);
                    activity.tvDiscount.setVisibility(View.GONE);
                }
            } else {
                activity.tvDiscount.setText("");
            }
        }
    }

    /**
     * 显示iOS协议
     */
    private void showIosAgreement(PurchaseActivity activity) {
        if ("IOS".equals(activity.intentPadType)) {
            if (activity.mRlIosAgreement != null) {
                activity.mRlIosAgreement.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示订单价格.
     */
    private void updateOrderPriceText(PurchaseActivity activity) {
        //活动价 sCurrentGoodsOrgPrice为普通价 sCurrentOrderPrice为真正价
        activity.tvOrderPriceTitle.setText("订单价");
        activity.tvOrderPrice.setText(AmountUtils.fen2yuan(sCurrentOrderPrice));

        // Equal prices mean there is no saving, so both the saving text and the tip row are
        // hidden.
        if (sCurrentGoodsOrgPrice == sCurrentOrderPrice) {
            activity.tvPreferential.setVisibility(View.GONE);
            activity.mRlPurchaseTip.setVisibility(View.GONE);
        } else {
            // The saving is the undiscounted total minus the payable amount; for example, 3000
            // minus 2400 shows a saving of 600 formatted by fen2yuan.
            int priceNow = sCurrentGoodsOrgPrice - sCurrentOrderPrice;
            activity.tvPreferential.setVisibility(View.VISIBLE);
            activity.tvPreferential.setText("节省¥ " + AmountUtils.fen2yuan(priceNow));
            // When the coupon covers the whole price, the tip from updateCouponPrice is shown
            // instead of the saving text, while the tip row stays visible.
            if (activity.tvPreferentialTip.getVisibility() == View.VISIBLE) {
                activity.tvPreferential.setVisibility(View.GONE);
            }
            activity.mRlPurchaseTip.setVisibility(View.VISIBLE);
            // A negative or zero difference, as when the renewal price is above the original
            // total, hides both the saving text and the tip row.
            if (priceNow <= 0) {
                activity.tvPreferential.setVisibility(View.GONE);
                activity.mRlPurchaseTip.setVisibility(View.GONE);
            }
        }
    }

}
