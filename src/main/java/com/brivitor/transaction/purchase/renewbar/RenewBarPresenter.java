/*
 * Controls the renew bar at the bottom of DevRenewActivity. onCreate reads the pad type, request
 * code and source page from the launching intent, so it must run before the other methods use
 * them. updateSelectionViews redraws the selection count, the submit button text and background,
 * and the select-all icon from counts the activity supplies. goToRenew opens PurchaseActivity with
 * the selected pads and records a click statistic for the selected grade.
 */
package com.brivitor.transaction.purchase.renewbar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.activity.DevRenewActivity;
import com.brivitor.transaction.purchase.activity.processnew.PurchaseActivity;

public class RenewBarPresenter extends BaseActBizPresenter<DevRenewActivity, BaseActBizModel> {

    /**
     * -1 means the caller wants no result back, so goToRenew uses startActivity instead of
     * startActivityForResult.
     */
    private int requestCode = -1;
    /**
     * The default is overwritten in onCreate by the "from" extra, which is null if that extra is
     * absent.
     */
    private String sourcePage = "HomePager";
    private String padType = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        padType = mHostActivity.getIntent().getStringExtra("padType");
        requestCode = mHostActivity.getIntent().getIntExtra("request_code", -1);
        sourcePage = mHostActivity.getIntent().getStringExtra("from");
    }

    public void updateSelectionViews() {
        int selectCount = mHostActivity.getSelectedPadCount();
        int padCount = mHostActivity.getTotalPadCount();

        ((DevRenewActivity) mHostActivity).tvSelectNum.setText(String.format("已选择%s/%s台", selectCount, 200));
        String gradeName = mHostActivity.getSelectedPadGradeName();
        // iOS pads use "iPhone" in the button text instead of the activity's grade name.
        if (TextUtils.equals(padType, "IOS")) {
            ((DevRenewActivity) mHostActivity).tvSubmit.setText(String.format("%s台iPhone云手机续费", selectCount));
        } else {
            ((DevRenewActivity) mHostActivity).tvSubmit.setText(String.format("%s台%s云手机续费", selectCount, gradeName));
        }
        // A gray button marks an empty selection; goToRenew separately refuses to run when nothing
        // is selected.
        if (selectCount == 0) {
            ((DevRenewActivity) mHostActivity).tvSubmit.setBackgroundColor(mHostActivity.getColor(R.color.basic_bg_gray));
        } else {
            ((DevRenewActivity) mHostActivity).tvSubmit.setBackground(mHostActivity.getDrawable(R.drawable.basic_common_red_button_bg_2));
        }
        // The select-all icon is checked only when there are pads and all are selected. With 5 of
        // 5 it is checked; with 0 of 0 it stays unchecked because padCount is 0.
        if (padCount == 0 || selectCount != padCount) {
            ((DevRenewActivity) mHostActivity).ivAllSelect.setImageResource(R.drawable.basic_icon_un_choose);
        } else {
            ((DevRenewActivity) mHostActivity).ivAllSelect.setImageResource(R.drawable.basic_icon_choose);
        }
    }

    public void goToRenew() {
        int count = mHostActivity.getSelectedPadCount();
        // With nothing selected there is no navigation and no statistic.
        if (count < 1) {
            return;
        }

        Intent intent = PurchaseActivity.getRenewalStartIntent(mHostActivity, mHostActivity.getSelectPadCodes(), mHostActivity.getSelectPadName(), count, sourcePage, padType);
        if (requestCode != -1) {
            mHostActivity.startActivityForResult(intent, requestCode);
        } else {
            mHostActivity.startActivity(intent);
        }

        // Grades "1", "5" and "6" each log their own event with the selected count; any other
        // grade logs nothing.
        String gradeCode = mHostActivity.getSelectedPadGrade();
        if (TextUtils.equals(gradeCode, "1")) {
            StatisticsHelper.statisticsStatInfo("click_xx_vip_pad_renew",
                    new JSONObject().fluentPut("selectNum", count));
        } else if (TextUtils.equals(gradeCode, "5")) {
            StatisticsHelper.statisticsStatInfo("click_xx_gvip_pad_renew",
                    new JSONObject().fluentPut("selectNum", count));
        } else if (TextUtils.equals(gradeCode, "6")) {
            StatisticsHelper.statisticsStatInfo("click_xx_kvip_pad_renew",
                    new JSONObject().fluentPut("selectNum", count));
        }
    }
}
