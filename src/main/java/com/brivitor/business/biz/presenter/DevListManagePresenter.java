/*
 * Runs a popup menu on the main screen that switches the device list between two display modes and
 * opens group management. onCreate builds the popup and wires its two rows to onClick. The mode is
 * an int kept in shared preferences under "key_dev_list_model" and read whenever it is needed. A
 * mode click flips that value, refreshes the popup row and the host's grid-mode view, then has the
 * host re-check its layout, push the new mode to the device component and re-request devices.
 * showPopup drops the menu below the host's more icon.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.business.R;
import com.brivitor.business.activity.MainActivity;
import com.brivitor.libcommon.commonutil.ClickUtil;

/**
 * 设备列表管理预览
 */
public class DevListManagePresenter extends BaseActBizPresenter<MainActivity, BaseActBizModel> implements View.OnClickListener {

    private View rootView;
    private PopupWindow popupWindow;
    private LinearLayout modeLayout, groupManageLayout;
    private ImageView modeIcon;
    private TextView modeText, groupManageText;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Must run after initViews, because the click listeners are set on views that initViews
        // assigns.
        bindListeners();
    }

    private void bindListeners() {
        modeLayout.setOnClickListener(this);
        groupManageLayout.setOnClickListener(this);
    }

    private void initViews() {
        rootView = LayoutInflater.from(mHostActivity).inflate(R.layout.app_popup_window_dev_list_manage, null, false);
        popupWindow = new PopupWindow(rootView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A non-null background is what lets touches outside the popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.basic_anim_popup_window);

        modeLayout = (LinearLayout) rootView.findViewById(R.id.ll_dev_list_mode);
        groupManageLayout = (LinearLayout) rootView.findViewById(R.id.ll_dev_group_manage);

        modeIcon = (ImageView) rootView.findViewById(R.id.iv_dev_list_mode);
        modeText = (TextView) rootView.findViewById(R.id.tv_dev_list_mode);
        groupManageText = (TextView) rootView.findViewById(R.id.tv_dev_group_manage);

        // The preference defaults to 0 when never written, so the first launch uses the non-list
        // branch of updateModeView.
        updateModeView((int) CCSPUtil.get(SingletonHolder.APPLICATION, "key_dev_list_model", 0));
    }

    @Override
    public void onClick(View v) {

        // A rapid repeat tap returns here without dismissing the popup.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.ll_dev_list_mode) {
            //切换设备列表模式
            if ((int) CCSPUtil.get(SingletonHolder.APPLICATION, "key_dev_list_model", 0) == 0) {
                // The toggle only tests for 0: a stored 0 becomes 1, and any other value,
                // including 1, becomes 0.
                CCSPUtil.put(SingletonHolder.APPLICATION, "key_dev_list_model", 1);
                updateModeView(1);
            } else {
                CCSPUtil.put(SingletonHolder.APPLICATION, "key_dev_list_model", 0);
                updateModeView(0);
            }
            // The new mode is saved and the popup updated before the host re-checks its layout, so
            // the host sees the new value.
            mHostActivity.checkDevViewModel();
            syncDeviceMode();
        } else if (v.getId() == R.id.ll_dev_group_manage) {//打开分组管理页
            StatisticsHelper.statisticsStatInfo("click_group_manage", null);
            GlobalJumpUtil.launchDeviceGroupManageActivity(mHostActivity);
        }

        // Runs after either branch and for any other clicked id, so each accepted tap closes the
        // menu.
        popupWindow.dismiss();
    }

    /**
     * 更新模式View
     */
    private void updateModeView(int devListModel) {
        // The label names the mode a tap will switch to, not the current one. A statistics event
        // is also logged on every call, including the one made at creation.
        if (1 == devListModel) {//设备是列表模式
            modeText.setText("预览模式");
            modeIcon.setImageResource(R.drawable.app_icon_preview_mode);
            mHostActivity.tvPadGridMode.setVisibility(View.GONE);
            StatisticsHelper.statisticsStatInfo("click_main_pad_list_mode", null);
        } else {//设备是预览模式
            modeText.setText("列表模式");
            modeIcon.setImageResource(R.drawable.app_icon_list_mode);
            mHostActivity.tvPadGridMode.setVisibility(View.VISIBLE);
            StatisticsHelper.statisticsStatInfo("click_main_pad_grid_mode", null);
        }
    }

    /**
     * 同步设备模式
     */
    private void syncDeviceMode() {
        CC.obtainBuilder("DeviceComponent")
                .setActionName(mHostActivity.getPadFragmentActionName())
                .setContext((Context) mHostActivity)
                .addParam("purpose_name", "call_set_device_property")
                .addParam("key_device_property", Integer.valueOf(mHostActivity.getPadStatusMode()))
                .build()
                .call();
        // The host is asked to re-request devices after the component call is made.
        mHostActivity.notifyDeviceRequest();
    }

    public void showPopup() {
        // Skips showing until onCreate has built the views and the host's anchor icon exists.
        if (null != rootView && null != popupWindow && null != mHostActivity && null != mHostActivity.ivPadMore) {
            if (!popupWindow.isShowing()) {
                // Shows the popup 8 pixels below the anchor, aligned to its start edge, only if it
                // is not already showing.
                popupWindow.showAsDropDown(mHostActivity.ivPadMore, 0, 8, Gravity.START);
            }
        }
    }
}
