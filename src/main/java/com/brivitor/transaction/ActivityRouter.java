/*
 * Keeps a static lookup from activity names, spelled as each class's simple name, to their classes
 * for this module. registerActivities fills the map. The two getters read it, so they return
 * nothing useful until registration has run.
 */
package com.brivitor.transaction;

import com.brivitor.transaction.add.activity.AddActivationPadActivity;
import com.brivitor.transaction.add.activity.AddAuthorizationPadActivity;
import com.brivitor.transaction.add.activity.AuthorizationActivity;
import com.brivitor.transaction.add.activity.AuthorizationInfoActivity;
import com.brivitor.transaction.add.activity.AuthorizationManageActivity;
import com.brivitor.transaction.purchase.activity.AutoRenewalPadListActivity;
import com.brivitor.transaction.purchase.activity.DevRenewActivity;
import com.brivitor.transaction.purchase.activity.OrderListActivity;
import com.brivitor.transaction.purchase.activity.PadAuthorGuideActivity;
import com.brivitor.transaction.purchase.activity.PadExchangeActivity;
import com.brivitor.transaction.purchase.activity.PayOrderActivity;
import com.brivitor.transaction.purchase.activity.PayOrderSuperVipActivity;
import com.brivitor.transaction.purchase.activity.PayResultActivity;
import com.brivitor.transaction.purchase.activity.RedCoinRechargeActivity;
import com.brivitor.transaction.purchase.activity.SuperVipRefundActivity;
import com.brivitor.transaction.purchase.activity.WalletActivity;
import com.brivitor.transaction.purchase.activity.processnew.PurchaseActivity;

import java.util.HashMap;
import java.util.Map;

public final class ActivityRouter {

    /**
     * Shared by the whole process and starts empty, so getActivityClass returns null for every
     * name until registerActivities has been called.
     */
    private static Map<String, Class> activityMap = new HashMap<>();

    /**
     * Calling this again puts the same keys back and replaces each value with the same class, so
     * repeated registration leaves the map unchanged.
     */
    public static final void registerActivities() {
        activityMap.put("AuthorizationActivity", AuthorizationActivity.class);
        activityMap.put("PayOrderSuperVipActivity", PayOrderSuperVipActivity.class);
        activityMap.put("DevRenewActivity", DevRenewActivity.class);
        activityMap.put("AutoRenewalPadListActivity", AutoRenewalPadListActivity.class);
        activityMap.put("RedCoinRechargeActivity", RedCoinRechargeActivity.class);
        activityMap.put("AuthorizationManageActivity", AuthorizationManageActivity.class);
        activityMap.put("PayOrderActivity", PayOrderActivity.class);
        activityMap.put("PurchaseActivity", PurchaseActivity.class);
        activityMap.put("PadExchangeActivity", PadExchangeActivity.class);
        activityMap.put("SuperVipRefundActivity", SuperVipRefundActivity.class);
        activityMap.put("AddActivationPadActivity", AddActivationPadActivity.class);
        activityMap.put("AuthorizationInfoActivity", AuthorizationInfoActivity.class);
        activityMap.put("PayResultActivity", PayResultActivity.class);
        activityMap.put("OrderListActivity", OrderListActivity.class);
        activityMap.put("WalletActivity", WalletActivity.class);
        activityMap.put("AddAuthorizationPadActivity", AddAuthorizationPadActivity.class);
        activityMap.put("PadAuthorGuideActivity", PadAuthorGuideActivity.class);
    }

    public static Map<String, Class> getActivityMap() {
        // Returns the live map and not a copy, so a caller that adds or removes entries changes
        // what getActivityClass finds.
        return activityMap;
    }

    public static Class getActivityClass(String classPath) {
        // The key must match a registered name exactly, such as "WalletActivity". An unknown name,
        // or null, gives null, because the map is a HashMap.
        return activityMap.get(classPath);
    }
}
