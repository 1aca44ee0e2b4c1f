package com.brivitor.device.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivitor.basic.bean.DeviceInfoBean;
import com.brivitor.basic.bean.GroupPadDetailBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.dialog.NewCommonDialog;
import com.brivitor.bizlibrary.uibase.activity.BaseMvpActivity;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.device.R;
import com.brivitor.device.presenter.PadNewInfoPresenter;
import com.brivitor.device.presenter2.PadNewInfoPresenterImpl;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * "New phone": gives the chosen pads a new identity (IMEI, Android ID, Wi-Fi MAC, serial number,
 * phone model; the user ticks which) and reboots them. With one pad its current values are shown.
 */
public class PadNewInfoActivity extends BaseMvpActivity<PadNewInfoPresenter> {
    private static final String KEY_PADS = "pads";

    TextView tvSelectedCount;
    TextView tvDeviceNames;
    TextView tvSelect;
    LinearLayout llSelectPad;
    TextView tvImeiHint;
    TextView tvImei;
    CheckBox cbImei;
    LinearLayout rlBtnImei;
    TextView tvAndroidIdHint;
    TextView tvAndroidId;
    CheckBox cbAndroidId;
    LinearLayout rlBtnAndroidId;
    TextView tvWifiMacHint;
    TextView tvWifiMac;
    CheckBox cbWifiMac;
    LinearLayout rlBtnWifiMac;
    TextView tvIndexCodeHint;
    TextView tvIndexCode;
    CheckBox cbIndexCode;
    LinearLayout rlBtnIndexCode;
    TextView tvPhoneModelHint;
    TextView tvPhoneModel;
    CheckBox cbPhoneModel;
    LinearLayout rlBtnPhoneModel;
    TextView btnNewInfo;
    LinearLayout llNewInfo;
    RelativeLayout rlNotice;
    View ivLine1;
    FrameLayout topDot1;
    TextView topText1;
    FrameLayout topDot2;
    TextView topText2;
    FrameLayout topDot3;
    TextView topText3;

    private List<GroupPadDetailBean> pads;

    public static Intent getStartIntent(Context context, PadBean pad) {
        return getStartIntent(context, Arrays.<GroupPadDetailBean>asList(pad));
    }

    public static Intent getStartIntent(Context context, List<GroupPadDetailBean> pads) {
        Intent intent = new Intent(context, PadNewInfoActivity.class);
        intent.putExtra(KEY_PADS, new ArrayList<>(pads));
        return intent;
    }

    @Override
    protected AbsPresenter initPresenter() {
        return new PadNewInfoPresenterImpl();
    }

    @Override
    protected int getMainViewLayoutId() {
        return R.layout.device_activity_pad_new_info;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, getString(R.string.device_new_info_title));
        Serializable extra = getIntent().getSerializableExtra(KEY_PADS);
        pads = extra instanceof List ? (List<GroupPadDetailBean>) extra : new ArrayList<>();
        tvSelectedCount.setText(String.format("已选择云手机（%s）", pads.size()));
        StringBuilder names = new StringBuilder();
        for (GroupPadDetailBean pad : pads) {
            names.append(pad.getPadName()).append(";");
        }
        tvDeviceNames.setText(names);
        topDot1.setSelected(pads.size() > 0);
        topText1.setSelected(pads.size() > 0);
        updateNewInfoButton();
        if (pads.size() == 1) {
            mPresenter.loadDeviceInfo(String.valueOf(pads.get(0).getPadId()));
        }
    }

    public void getDeviceInfoSuccess(DeviceInfoBean info) {
        if (info == null) {
            return;
        }
        tvImei.setText(info.getImei());
        tvAndroidId.setText(info.getAndroidId());
        tvWifiMac.setText(info.getWifiMac());
        tvIndexCode.setText(info.getSerial());
        tvPhoneModel.setText(info.getPhoneModel());
    }

    public void getDeviceInfoErrorCode(String message) {
        ToastHelper.show(message);
    }

    public void batchOpRenewPadInfoSuccess() {
        ToastHelper.show("一键新机成功，云手机重启后生效");
        ivLine1.setSelected(true);
        topDot3.setSelected(true);
        topText3.setSelected(true);
        GlobalUtil.needRefreshPadGroupAndPad = true;
        if (pads.size() == 1) {
            mPresenter.loadDeviceInfo(String.valueOf(pads.get(0).getPadId()));
        }
    }

    public void batchOpRenewPadInfoFault(String message) {
        ToastHelper.show(message);
    }

    /**
     * The ticked fields, as the codes the server renews ("imei,androidId,..."); empty when none.
     */
    private String checkedInfoCodes() {
        List<String> codes = new ArrayList<>();
        if (cbImei.isChecked()) codes.add("imei");
        if (cbAndroidId.isChecked()) codes.add("androidId");
        if (cbWifiMac.isChecked()) codes.add("wifiMac");
        if (cbIndexCode.isChecked()) codes.add("serial");
        if (cbPhoneModel.isChecked()) codes.add("phoneModel");
        return android.text.TextUtils.join(",", codes);
    }

    private void updateNewInfoButton() {
        boolean any = checkedInfoCodes().length() > 0;
        topDot2.setSelected(any);
        topText2.setSelected(any);
        llNewInfo.setEnabled(any && pads.size() > 0);
        btnNewInfo.setEnabled(any && pads.size() > 0);
    }

    private void toggle(CheckBox checkBox) {
        checkBox.setChecked(!checkBox.isChecked());
        updateNewInfoButton();
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.tv_select) {
            GlobalJumpUtil.openDevSelectListDialog(this, getSupportFragmentManager(), pads);
        } else if (id == R.id.rl_btn_imei) {
            toggle(cbImei);
        } else if (id == R.id.rl_btn_android_id) {
            toggle(cbAndroidId);
        } else if (id == R.id.rl_btn_wifi_mac) {
            toggle(cbWifiMac);
        } else if (id == R.id.rl_btn_index_code) {
            toggle(cbIndexCode);
        } else if (id == R.id.rl_btn_phone_model) {
            toggle(cbPhoneModel);
        } else if (id == R.id.rl_notice) {
            NewCommonDialog dialog = new NewCommonDialog();
            dialog.isNeedCancel(false);
            openDialog(dialog, dialog.getArgumentsBundle("一键新机说明",
                    "一键新机会为云手机生成新的设备参数并重启云手机，云手机内的应用和数据不受影响。", "知道了", null));
        } else if (id == R.id.ll_new_info) {
            String codes = checkedInfoCodes();
            if (codes.length() == 0 || pads.isEmpty()) {
                return;
            }
            NewCommonDialog dialog = new NewCommonDialog();
            dialog.isContentCenter(true);
            dialog.setOkClickeListener(() -> mPresenter.renewPadInfo(pads, codes, "1"));
            openDialog(dialog, dialog.getArgumentsBundle("一键新机",
                    String.format("确定为这%d台云手机一键新机？云手机将会重启", pads.size()), null, null));
        }
    }
}
