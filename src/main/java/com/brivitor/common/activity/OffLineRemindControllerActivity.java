package com.brivitor.common.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivitor.bizlibrary.uibase.activity.BaseMvpActivity;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.common.R;
import com.brivitor.common.adapter.DeviceSwitchAdapter;
import com.brivitor.common.bean.DeviceSwitchStatusBean;
import com.brivitor.common.dialog.MaintenanceRemindDialog;
import com.brivitor.common.presenter.BaseOffLineRemindPresenter;
import com.brivitor.common.presenter.OffLineRemindPresenter;
import com.brivitor.common.view.PadActionView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Offline reminders: the user's switch and, under it, one switch per pad (only changeable while the
 * user's switch is on). Opened with checkedStatus "0" (in use) or "1" (the service is under
 * maintenance: a notice is shown and the screen closes with it).
 */
public class OffLineRemindControllerActivity extends BaseMvpActivity implements PadActionView,
        DeviceSwitchAdapter.OnSwitchListener {

    private ImageView ivUserSwitch;
    private DeviceSwitchAdapter padAdapter;
    private final List<DeviceSwitchStatusBean> pads = new ArrayList<>();
    private String userRemindStatus = "0";

    @Override
    protected AbsPresenter initPresenter() {
        return new OffLineRemindPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    public int getMainViewLayoutId() {
        return R.layout.common_activity_offline_remind_controller;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "离线提醒");
        ivUserSwitch = findViewById(R.id.iv_user_remind_switch);
        ivUserSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                ((BaseOffLineRemindPresenter) mPresenter).updateUserOfflineRemindStatus();
            }
        });
        RecyclerView padList = findViewById(R.id.rv_pad_remind);
        padList.setLayoutManager(new LinearLayoutManager(this));
        padAdapter = new DeviceSwitchAdapter(this);
        padAdapter.setOnSwitchListener(this);
        padAdapter.setData(pads);
        padList.setAdapter(padAdapter);
        if ("1".equals(getIntent().getStringExtra("checkedStatus"))) {
            MaintenanceRemindDialog dialog = new MaintenanceRemindDialog();
            dialog.setCallback(new MaintenanceRemindDialog.MaintenanceCallback() {
                @Override
                public void onCancelClicked() {
                    finish();
                }
            });
            dialog.show(getSupportFragmentManager());
            return;
        }
        ((BaseOffLineRemindPresenter) mPresenter).queryOfflineRemindStatus();
    }

    @Override
    public void showSwitchStatus(JSONObject object) {
        JSONObject status = object.getJSONObject("resultInfo");
        if (status == null) {
            return;
        }
        userRemindStatus = status.getString("userRemindStatus");
        ivUserSwitch.setImageResource("1".equals(userRemindStatus) ? R.drawable.common_icon_switch_on
                : R.drawable.common_icon_switch_off);
        pads.clear();
        JSONArray padList = status.getJSONArray("padList");
        for (int i = 0; padList != null && i < padList.size(); i++) {
            JSONObject pad = padList.getJSONObject(i);
            DeviceSwitchStatusBean bean = new DeviceSwitchStatusBean();
            bean.setUserPadId(pad.getIntValue("userPadId"));
            bean.setPadCode(pad.getString("padCode"));
            bean.setPadName(pad.getString("padName"));
            bean.setSwitchStatus(pad.getString("remindStatus"));
            bean.setParentSwitchStatus(userRemindStatus);
            pads.add(bean);
        }
        padAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeviceSwitchChanged(int parentPosition, int childPosition, String isOpen) {
        if (!"1".equals(userRemindStatus) || parentPosition < 0 || parentPosition >= pads.size()) {
            return;
        }
        ((BaseOffLineRemindPresenter) mPresenter).updatePadOfflineRemindStatus(parentPosition,
                pads.get(parentPosition).getUserPadId());
    }

    /**
     * The pad at position switchType now has the reminder status of the reply.
     */
    @Override
    public void showSwitchResult(int switchType, JSONObject object) {
        JSONObject result = object.getJSONObject("resultInfo");
        if (result == null || switchType < 0 || switchType >= pads.size()) {
            return;
        }
        pads.get(switchType).setSwitchStatus(result.getString("remindStatus"));
        padAdapter.notifyItemChanged(switchType);
    }

    /**
     * The user's switch has been changed: the screen reads the new state.
     */
    @Override
    public void dismissProgress() {
        ((BaseOffLineRemindPresenter) mPresenter).queryOfflineRemindStatus();
    }

    @Override
    public void showMessage(String message) {
        ToastHelper.show(message);
    }

    @Override
    public Context provideContext() {
        return this;
    }
}
