/*
 * Serves select_purchase_pad_fragment. One purpose creates a new SelectPurchasePadFragment and
 * sends it back as the result; another asks the most recently created fragment to refresh its
 * purchase options. The field holds only the last fragment handed out, so a refresh reaches that
 * one alone and does nothing before the first fragment is created. The refresh purpose sends no
 * result, and execute returns false in every case.
 */
package com.brivitor.transaction.cc.action;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.brivitor.transaction.purchase.view.impl.SelectPurchasePadFragment;

/**
 * @Description 权限购买业务
 */

public class SelectPurchaseAction implements TransactionAction {
    SelectPurchasePadFragment padFragment;

    @Override
    public boolean execute(CC caller) {
        String purposeName = caller.getParamItem("purpose_name");
        if (TextUtils.isEmpty(purposeName)) {
            return false;
        }
        switch (purposeName) {
            case "get_select_purchase_pad_fragment":
                padFragment = new SelectPurchasePadFragment();
                CC.sendCCResult(caller.getCallId(),
                        CCResult.success("key_get_select_purchase_pad_result", padFragment));
                break;
            case "call_select_purchase_fragment_refresh":
                //强制刷新购买选择界面
                if (padFragment != null) {
                    padFragment.refreshPurchaseOptions();
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void replySuccess(CC caller) {
        CC.sendCCResult(caller.getCallId(), CCResult.success());
    }

    @Override
    public String getActionName() {
        return "select_purchase_pad_fragment";
    }
}
