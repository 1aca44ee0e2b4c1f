/*
 * Presenter for the grid-layout popup, where the user picks a 2, 3 or 4 grid type for the device
 * list. The choice is stored per user under "key_dev_grid_model_" plus the stored userId.
 * updateGridSelection marks the chosen label and copies its text into the host's tvPadGridMode.
 * The device component's "pad_grid_list_fragment" action is then called with the matching purpose.
 * Type 3 needs at least 9 devices and type 4 needs at least 16, as counted by
 * getCountByStatusMode. applyGridMode drops a stored type back to 2 when the count no longer meets
 * that limit. onCreate must run first, because it creates the popup and label views that the other
 * methods use.
 */
package com.brivitor.business.biz.presenter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.business.R;
import com.brivitor.business.activity.MainActivity;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.DpToPxUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

/**
 * @desc 宫格布局管理的弹框视图
 */

public class GridModePresenter extends BaseActBizPresenter<MainActivity, BaseActBizModel> implements View.OnClickListener {

    private View popupView;
    private PopupWindow popupWindow;

    private LinearLayout grid2Item;
    private LinearLayout grid3Item;
    private LinearLayout grid4Item;

    private TextView grid2Label;
    private TextView grid3Label;
    private TextView grid4Label;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPopup();
        bindClicks();
    }

    private void initPopup() {
        popupView = LayoutInflater.from(mHostActivity).inflate(R.layout.app_popup_window_dev_grid_manage, null, false);
        // Wrap-content in both directions, so the popup is only as large as its three items.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The background drawable lets outside touches dismiss the popup on platform versions that
        // require one.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.basic_anim_popup_window);

        grid2Item = popupView.findViewById(R.id.ll_dev_grid_2);
        grid3Item = popupView.findViewById(R.id.ll_dev_grid_3);
        grid4Item = popupView.findViewById(R.id.ll_dev_grid_4);

        grid2Label = popupView.findViewById(R.id.tv_dev_grid_2);
        grid3Label = popupView.findViewById(R.id.tv_dev_grid_3);
        grid4Label = popupView.findViewById(R.id.tv_dev_grid_4);

    }

    private void bindClicks() {
        grid2Item.setOnClickListener(this);
        grid3Item.setOnClickListener(this);
        grid4Item.setOnClickListener(this);
    }

    /**
     * Every label is first reset to the unselected color and then only the one matching the type
     * gets the highlight color. A type other than 2, 3 or 4 leaves all three unselected and leaves
     * tvPadGridMode unchanged.
     */
    private void updateGridSelection(int type) {
        grid2Label.setTextColor(0xFF67686E);
        grid3Label.setTextColor(0xFF67686E);
        grid4Label.setTextColor(0xFF67686E);

        if(type == 2){
            grid2Label.setTextColor(0xFFF96D6F);
            mHostActivity.tvPadGridMode.setText(grid2Label.getText());
        }else if(type == 3){
            grid3Label.setTextColor(0xFFF96D6F);
            mHostActivity.tvPadGridMode.setText(grid3Label.getText());
        }else if(type == 4){
            grid4Label.setTextColor(0xFFF96D6F);
            mHostActivity.tvPadGridMode.setText(grid4Label.getText());
        }
    }

    @Override
    public void onClick(View v) {

        // Taps that ClickUtil treats as a fast repeat are dropped before any counting, storing or
        // component call.
        if(ClickUtil.isFastDoubleClick()){
            return;
        }

        int gridType = 0;
        String purpose = "call_pad_grid_2";
        if(v.getId() == R.id.ll_dev_grid_2){
            gridType = 2;
            purpose = "call_pad_grid_2";

        }else if(v.getId() == R.id.ll_dev_grid_3){
            StatisticsHelper.statisticsStatInfo("click_switch_pad_grid_9", null);
            // Example: with 8 devices a tap on the 3 option shows the toast and returns, so
            // nothing is stored and the popup stays open.
            if (mHostActivity.getCountByStatusMode() < 9) {
                ToastHelper.show("您的云手机不足9台，无法切换9宫格展示方式");
                return;
            }
            gridType = 3;
            purpose = "call_pad_grid_3";
        }else if(v.getId() == R.id.ll_dev_grid_4){
            StatisticsHelper.statisticsStatInfo("click_switch_pad_grid_16", null);
            if (mHostActivity.getCountByStatusMode() < 16) {
                ToastHelper.show("您的云手机不足16台，无法切换16宫格展示方式");
                return;
            }
            gridType = 4;
            purpose = "call_pad_grid_4";
        }

        // The stored userId defaults to 0, so for userId 42 the key becomes
        // "key_dev_grid_model_42" and each user keeps a separate grid choice.
        int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        CCSPUtil.put(SingletonHolder.APPLICATION, "key_dev_grid_model_"+userId, gridType);
        // The label and host text are updated before the device component is told to switch, so
        // both reflect the same stored type.
        updateGridSelection(gridType);

        CC.obtainBuilder("DeviceComponent")
                .setActionName("pad_grid_list_fragment")
                .setContext((Context) mHostActivity)
                .addParam("purpose_name", purpose)
                .build().call();

        // The popup closes only after a successful switch; the early returns above leave it
        // showing.
        popupWindow.dismiss();
    }

    public void showPopup() {
        // Calling this before onCreate, or while the host or its grid-mode view is missing, does
        // nothing.
        if(popupView == null ||
                popupWindow == null ||
        mHostActivity == null ||
        mHostActivity.tvPadGridMode == null){
            return;
        }

        // The popup is anchored below tvPadGridMode, shifted left by 28 dp converted to pixels,
        // with a vertical offset of 8 raw pixels.
        if(!popupWindow.isShowing())
            popupWindow.showAsDropDown(mHostActivity.tvPadGridMode, -DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 28f), 8, Gravity.START);
    }

    /**
     * Reports false when the popup has not been created yet.
     */
    public boolean isPopupShowing() {
        if(popupWindow != null ){
            return popupWindow.isShowing();
        }else{
            return false;
        }
    }

    /**
     * A type that no longer fits the device count is downgraded to 2. Example: stored type 4 with
     * count 12 is saved as 2, the component is sent "call_pad_grid_2", and the method returns
     * true. Stored type 3 with count 12 stays 3 and the method returns false. A stored value of 2
     * is never changed.
     */
    public boolean applyGridMode(int count) {
        boolean isModeChanged = false;
        int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        int gridType = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "key_dev_grid_model_"+userId, 2);
        if(gridType == 4 && count < 16) { //重置为二宫格
            isModeChanged = true;
            gridType = 2;
            CCSPUtil.put(SingletonHolder.APPLICATION, "key_dev_grid_model_"+userId, 2);
        }else if(gridType == 3 && count < 9) {
            isModeChanged = true;
            gridType = 2;
            CCSPUtil.put(SingletonHolder.APPLICATION, "key_dev_grid_model_"+userId, 2);
        }

        // The selection is refreshed on every call, not only on change, so the labels match the
        // stored type even when nothing was reset. The labels exist only after onCreate has run.
        updateGridSelection(gridType);

        if(isModeChanged)
            CC.obtainBuilder("DeviceComponent")
                    .setActionName("pad_grid_list_fragment")
                    .setContext((Context) mHostActivity)
                    .addParam("purpose_name", "call_pad_grid_2")
                    .build().call();

        return isModeChanged;
    }
}
