/*
 * Shows the user's Android cloud phones as a list, with one switch per device for a single
 * permission (camera, microphone or gravity sensing, chosen by the "type" extra) and a master
 * switch above them. onCreate reads the type and the user id, asks the presenter for the pad list,
 * then builds the RecyclerView. The presenter answers through showPadList or showError, and both
 * end in refreshViews. The master state and each device's state are stored in CCSPUtil under keys
 * built from the type and the user id, and allSwitchState holds the master flag in memory.
 * Per-device taps change nothing while the master switch is off.
 */
package com.brivitor.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.basic.bean.AllSimplePadListBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.bizlibrary.uibase.activity.BaseMvpActivity;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.common.R;
import com.brivitor.common.R2;
import com.brivitor.common.adapter.DeviceSwitchAdapter;
import com.brivitor.common.bean.DeviceSwitchStatusBean;
import com.brivitor.common.presenter.BasePermissionManagePadListPresenter;
import com.brivitor.common.presenter.PermissionManagePadListPresenter;
import com.brivitor.common.view.PadListView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.viewanno.LaunchActivity;

import java.util.ArrayList;
import java.util.List;

@LaunchActivity(activityName = "AutoRenewalPadListActivity")
public class PermissionManagePadListActivity extends BaseMvpActivity implements DeviceSwitchAdapter.OnSwitchListener, PadListView {


    @BindView(R2.id.rlv_device_list)
    RecyclerView deviceList;
    @BindView(R2.id.iv_all_switch)
    ImageView ivAllSwitch;
    @BindView(R2.id.iv_diver)
    ImageView ivDivider;
    @BindView(R2.id.tv_allow_permission)
    TextView tvAllowPermission;
    @BindView(R2.id.rl_list_empty)
    RelativeLayout rlListEmpty;

    private DeviceSwitchAdapter deviceAdapter;
    /**
     * Rows built by showPadList, handed to the adapter in refreshViews and indexed by adapter
     * position in onDeviceSwitchChanged.
     */
    private List<DeviceSwitchStatusBean> deviceSwitchList = new ArrayList<>();
    /**
     * Master switch, 0 for off and 1 for on, loaded from key permissionType + userId with default
     * 0 and written back by toggleAllSwitch.
     */
    private int allSwitchState;
    private String permissionType; //权限类型，摄像头，麦克风，重力感应
    /**
     * Part of every storage key, so each user keeps separate switches; it is 0 when CCSPUtil holds
     * no "userId".
     */
    private int userId;

    @Override
    protected AbsPresenter initPresenter() {
        // Delegates to createPresenter, so a subclass can supply another
        // BasePermissionManagePadListPresenter.
        return createPresenter();
    }

    @Override
    public int getMainViewLayoutId() {
        return 0;
    }

    @Override
    protected boolean useCustomLayout() {
        return true;
    }


    /**
     * The type should be "camera", "microphone" or "focus_induction"; any other value leaves the
     * toolbar title and prompt text unset.
     */
    public static Intent newIntent(Context context, String type) {
        Intent intent = new Intent(context, PermissionManagePadListActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.common_activity_permission_manage_pad_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadData must run first, because setupViews needs permissionType and userId for the
        // title and the master-switch key.
        loadData();
        setupViews();
    }

    protected BasePermissionManagePadListPresenter createPresenter() {
        return new PermissionManagePadListPresenter();
    }

    private void setupViews() {
        if (TextUtils.equals(permissionType, "camera")) {
            setUpToolBar(R.id.title, "摄像头权限");
            tvAllowPermission.setText("允许云手机请求使用我的摄像头");
        } else if (TextUtils.equals(permissionType, "microphone")) {
            setUpToolBar(R.id.title, "麦克风权限");
            tvAllowPermission.setText("允许云手机请求使用我的麦克风");
        } else if (TextUtils.equals(permissionType, "focus_induction")) {
            setUpToolBar(R.id.title, "重力感应");
            tvAllowPermission.setText("允许云手机请求使用我的重力感应");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        deviceList.setLayoutManager(layoutManager);
        deviceAdapter = new DeviceSwitchAdapter(mContext);
        deviceAdapter.setOnSwitchListener(PermissionManagePadListActivity.this);
        deviceList.setAdapter(deviceAdapter);
        // Example: type "camera" and user 42 read key "camera42", and a missing key counts as off.
        allSwitchState = (int) CCSPUtil.get(mContext, permissionType + userId, 0);
    }


    private void loadData() {
        permissionType = getIntent().getStringExtra("type");
        userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // The cast relies on createPresenter returning a BasePermissionManagePadListPresenter.
        if (mPresenter != null) {
            ((BasePermissionManagePadListPresenter) mPresenter).loadPermissionPadList();
        }
    }


    @Override
    public void onDeviceSwitchChanged(int parentPosition, int childPosition, String isOpen) {
        if (allSwitchState == 0) {
            return;
        }
        // Positions beyond the list are ignored instead of throwing.
        if (parentPosition < deviceSwitchList.size()) {
            if ("0".equals(isOpen)) {
                deviceSwitchList.get(parentPosition).setSwitchStatus("1");
                CCSPUtil.put(mContext, permissionType + userId + deviceSwitchList.get(parentPosition).getPadCode(), 1);
            } else if ("1".equals(isOpen)) {
                deviceSwitchList.get(parentPosition).setSwitchStatus("0");
                CCSPUtil.put(mContext, permissionType + userId + deviceSwitchList.get(parentPosition).getPadCode(), 0);
            }
            if (deviceAdapter != null) {
                deviceAdapter.notifyItemChanged(parentPosition);
            }
        }
    }

    @OnClick({R2.id.back, R2.id.iv_all_switch})
    public void onViewClicked(View view) {
        // Drops a click that follows the previous one too quickly, on top of the debouncing
        // listener set in the binding class.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.iv_all_switch) {
            toggleAllSwitch();
        }
    }


    /**
     * 切换设备总开关，传递状态
     */
    private void toggleAllSwitch() {
        // With no devices the master switch cannot be flipped, so its icon and stored flag stay as
        // they were.
        if (deviceSwitchList.size() == 0) {
            return;
        }
        // isOpen is the new master state, the opposite of allSwitchState, and it is pushed to
        // every row so the adapter can show it.
        String isOpen = "1";
        if (allSwitchState == 1) {
            isOpen = "0";
        }
        for (DeviceSwitchStatusBean deviceSwitchStatusBean : deviceSwitchList) {
            deviceSwitchStatusBean.setParentSwitchStatus(isOpen);
        }
        if (deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged();
        }

        // The in-memory flag, its stored copy and the icon are flipped together so they stay in
        // step.
        if (allSwitchState == 0) {
            ivAllSwitch.setImageResource(R.drawable.common_icon_switch_on);
            CCSPUtil.put(mContext, permissionType + userId, 1);
            allSwitchState = 1;
        } else {
            ivAllSwitch.setImageResource(R.drawable.common_icon_switch_off);
            CCSPUtil.put(mContext, permissionType + userId, 0);
            allSwitchState = 0;
        }
        // Only gravity sensing gets a toast describing the effect of the change.
        if (TextUtils.equals(permissionType, "focus_induction")) {   //重力感应
            if (allSwitchState == 0) {
                ToastHelper.show("云手机无法使用摇一摇和旋转画面了");
            } else {
                ToastHelper.show("可在云手机中实现摇一摇和旋转画面了");
            }
        }
    }


    @Override
    public void showPadList(List<AllSimplePadListBean> padListBeanList) {
        // A null or empty response adds nothing, so refreshViews shows the empty placeholder
        // unless rows were already present.
        if (padListBeanList != null && padListBeanList.size() != 0) {
            for (AllSimplePadListBean padListBean : padListBeanList) {
                // Only pads whose type is "ANDROID" get a row.
                if (TextUtils.equals("ANDROID", padListBean.getPadType())) {
                    DeviceSwitchStatusBean deviceSwitchStatusBean = new DeviceSwitchStatusBean();
                    deviceSwitchStatusBean.setPadName(padListBean.getUserPadName());
                    deviceSwitchStatusBean.setPadGrade(padListBean.getPadGrade());
                    deviceSwitchStatusBean.setPadCode(padListBean.getPadCode());
                    // Each row carries the current master state as its parent status.
                    deviceSwitchStatusBean.setParentSwitchStatus(String.valueOf(allSwitchState));
                    // The per-device default is 1, so a pad that was never toggled shows as on.
                    if ((int) CCSPUtil.get(mContext, permissionType + userId + padListBean.getPadCode(), 1) == 1) {
                        deviceSwitchStatusBean.setSwitchStatus("1");
                    } else {
                        deviceSwitchStatusBean.setSwitchStatus("0");
                    }
                    // Rows are appended to the existing list, which is not cleared first.
                    deviceSwitchList.add(deviceSwitchStatusBean);
                }
            }
        }
        refreshViews();
    }

    @Override
    public void showError(String message) {
        // On failure the current rows, if any, stay shown; with none, the empty placeholder
        // appears.
        refreshViews();
    }

    private void refreshViews() {
        // A non-empty list goes to the adapter and the master icon is matched to allSwitchState;
        // an empty list hides the list and divider and shows the placeholder.
        if (deviceSwitchList.size() != 0) {
            if (deviceAdapter != null) {
                deviceAdapter.setData(deviceSwitchList);
                deviceAdapter.notifyDataSetChanged();
            }
            if (allSwitchState == 1) {
                ivAllSwitch.setImageResource(R.drawable.common_icon_switch_on);
            } else {
                ivAllSwitch.setImageResource(R.drawable.common_icon_switch_off);
            }
        } else {
            deviceList.setVisibility(View.GONE);
            ivDivider.setVisibility(View.GONE);
            rlListEmpty.setVisibility(View.VISIBLE);
        }
    }

}
