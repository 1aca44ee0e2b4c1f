/*
 * Switches the pad renewal screen between a flat pad list and a grouped list by writing directly
 * to the host activity's views. toggleGroupMode flips the mode, redraws the controls through
 * refreshViews, and then asks the host to refill its list data and pad count. onCreate draws the
 * initial flat-list state.
 */
package com.brivitor.transaction.purchase.padgroup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.transaction.purchase.activity.DevRenewActivity;

public class PadGroupRenewPresenter extends BaseActBizPresenter<DevRenewActivity, BaseActBizModel> {
    /**
     * 分组模式
     */
    private boolean groupMode = false;

    @Override
    public void onCreate(@Nullable Bundle arguments) {
        super.onCreate(arguments);
        refreshViews();
    }

    public boolean getGroupMode() {
        return groupMode;
    }

    public void toggleGroupMode() {
        // The statistic is sent only when entering group mode, not when leaving it.
        groupMode = !groupMode;
        if (groupMode) {
            StatisticsHelper.statisticsStatInfo("click_select_group_renew", null);
        }
        // Views are switched before the host refills data, so the list that becomes visible is the
        // one that gets filled.
        refreshViews();
        mHostActivity.setPadListData();
        mHostActivity.setPadsCount();
    }

    private void refreshViews() {
        mHostActivity.llLoading.setVisibility(View.GONE);
        mHostActivity.loadLayout.setVisibility(View.GONE);
        mHostActivity.ctlContent.setVisibility(View.VISIBLE);
        mHostActivity.rlPadEmpty.setVisibility(View.GONE);
        // Group mode shows the expandable list and hides the flat one. The select-all controls
        // become INVISIBLE rather than GONE, so the bar keeps its layout.
        mHostActivity.elvList.setVisibility(groupMode ? View.VISIBLE : View.GONE);
        mHostActivity.rcvPadList.setVisibility(groupMode ? View.GONE : View.VISIBLE);
        mHostActivity.ivAllSelect.setVisibility(groupMode ? View.INVISIBLE : View.VISIBLE);
        mHostActivity.tvAllSelect.setVisibility(groupMode ? View.INVISIBLE : View.VISIBLE);
        mHostActivity.tvGroup.setText(groupMode ? "切换列表" : "切换分组");
        // The selection count is pinned to the parent's right edge in list mode and to its left
        // edge in group mode. The other constraint is cleared so the two do not conflict.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mHostActivity.tvSelectNum.getLayoutParams();
        layoutParams.rightToRight = groupMode ? ConstraintLayout.LayoutParams.UNSET : ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.leftToLeft = groupMode ? ConstraintLayout.LayoutParams.PARENT_ID : ConstraintLayout.LayoutParams.UNSET;
        mHostActivity.tvSelectNum.setLayoutParams(layoutParams);
    }
}
