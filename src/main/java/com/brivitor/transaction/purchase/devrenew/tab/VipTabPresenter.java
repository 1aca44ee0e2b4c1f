/*
 * Keeps the selected renewal grade and its level type in step with the tab row of
 * DevRenewActivity. Grades pair with level types as "1"/"VIP", "5"/"GVIP" and "6"/"KVIP". Each
 * select method sets the pair and redraws the indicators and underlines, then asks the activity to
 * reload the pad list and the count. onCreate resets the screen to the "1" tab.
 */
package com.brivitor.transaction.purchase.devrenew.tab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.activity.DevRenewActivity;

public class VipTabPresenter extends BaseActBizPresenter<DevRenewActivity, BaseActBizModel> {
    /**
     * Both fields always change together, and onCreate restates this starting pair.
     */
    private String grade = "1";
    private String levelType = "VIP";

    @Override
    public void onCreate(@Nullable Bundle icicle) {
        super.onCreate(icicle);
        // Resets to VIP on every creation, whatever the fields held before.
        grade = "1";
        levelType = "VIP";
        updateTabs();
    }

    public void selectVip() {
        grade = "1";
        levelType = "VIP";
        // The fields and tab visuals are updated before the activity is called, so anything it
        // reads through getGrade or getLevelType during setPadListData already sees the new grade.
        updateTabs();
        mHostActivity.setPadListData();
        mHostActivity.setPadsCount();
    }

    public void selectGvip() {
        grade = "5";
        levelType = "GVIP";
        updateTabs();
        mHostActivity.setPadListData();
        mHostActivity.setPadsCount();
    }

    public void selectKvip() {
        grade = "6";
        levelType = "KVIP";
        updateTabs();
        mHostActivity.setPadListData();
        mHostActivity.setPadsCount();
    }

    public String getGrade() {
        return grade;
    }

    public String getLevelType() {
        return levelType;
    }

    /**
     * Exactly one of the three indicators and underlines is marked selected; a grade outside "1",
     * "5" and "6" leaves them all untouched.
     */
    private void updateTabs() {
        if (TextUtils.equals(grade, "1")) {
            mHostActivity.ivIndicatorVip.setImageResource(R.drawable.transacion_icon_device_vip_selected);
            mHostActivity.ivIndicatorGvip.setImageResource(R.drawable.transacion_icon_device_gvip_unselected);
            mHostActivity.ivIndicatorKvip.setImageResource(R.drawable.transacion_icon_device_kvip_unselected);
            mHostActivity.tabUnderlineVip.setSelected(true);
            mHostActivity.tabUnderlineGvip.setSelected(false);
            mHostActivity.tabUnderlineKvip.setSelected(false);
        } else if (TextUtils.equals(grade, "5")) {
            mHostActivity.ivIndicatorVip.setImageResource(R.drawable.transacion_icon_device_vip_unselected);
            mHostActivity.ivIndicatorGvip.setImageResource(R.drawable.transacion_icon_device_gvip_selected);
            mHostActivity.ivIndicatorKvip.setImageResource(R.drawable.transacion_icon_device_kvip_unselected);
            mHostActivity.tabUnderlineVip.setSelected(false);
            mHostActivity.tabUnderlineGvip.setSelected(true);
            mHostActivity.tabUnderlineKvip.setSelected(false);
        } else if (TextUtils.equals(grade, "6")) {
            mHostActivity.ivIndicatorVip.setImageResource(R.drawable.transacion_icon_device_vip_unselected);
            mHostActivity.ivIndicatorGvip.setImageResource(R.drawable.transacion_icon_device_gvip_unselected);
            mHostActivity.ivIndicatorKvip.setImageResource(R.drawable.transacion_icon_device_kvip_selected);
            mHostActivity.tabUnderlineVip.setSelected(false);
            mHostActivity.tabUnderlineGvip.setSelected(false);
            mHostActivity.tabUnderlineKvip.setSelected(true);
        }
    }
}
