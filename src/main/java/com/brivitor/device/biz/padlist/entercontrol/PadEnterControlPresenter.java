package com.brivitor.device.biz.padlist.entercontrol;

import android.text.TextUtils;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.device.R;
import com.brivitor.device.activity.PlayActivity;
import com.brivitor.device.global.DeviceGlobalDataHolder;
import com.brivitor.device.view.impl.PadListFragment;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

/**
 * Entering a pad from the list: a tap first refreshes the pad's info, then the pad's state
 * decides whether it can be entered (expired pads offer renewal), the app-update check may run,
 * and the play screen opens.
 */
public class PadEnterControlPresenter extends BaseFragBizPresenter<PadListFragment, BaseFragBizModel> {
    /**
     * Set while a tap is being checked; info results that no tap asked for are ignored.
     */
    private boolean preparing = false;

    public void onEnterControlClick(int position) {
        List<PadBean> pads = mHostFragment.getPadData();
        if (preparing || position < 0 || position >= pads.size()) {
            return;
        }
        PadBean pad = pads.get(position);
        if (pad.getPadStatus() == 0) {
            return;
        }
        if (!AbstractNetworkHelper.isConnected(SingletonHolder.APPLICATION)) {
            ToastHelper.show(SingletonHolder.APPLICATION.getResources().getString(R.string.device_no_available_network));
            return;
        }
        preparing = true;
        mHostFragment.processPadUpdateInfo(position, pad.getUserPadId(), true);
    }

    public void onUpdatePadInfoResult(long mountTime, int position, boolean appUpdateRemind) {
        if (!preparing) {
            return;
        }
        List<PadBean> pads = mHostFragment.getPadData();
        if (mountTime < 0 || position < 0 || position >= pads.size()) {
            preparing = false;
            return;
        }
        PadBean pad = pads.get(position);
        if (!TextUtils.equals(pad.getEnableStatus(), "1") || pad.getDepthRestartStatus() == 1) {
            preparing = false;
            return;
        }
        if ("0".equals(pad.getRecoveryStatus())) {
            preparing = false;
            ToastHelper.show(SingletonHolder.APPLICATION.getResources().getString(R.string.device_equipment_due));
            GlobalJumpUtil.openDevRenewDialog(mContext, mHostFragment.getFragmentManager(), pad, "mainPadListRenew");
            return;
        }
        if (pad.getMaintStatus() == 1) {
            preparing = false;
            ToastHelper.show(SingletonHolder.APPLICATION.getResources().getString(R.string.device_equipment_maintenance));
            return;
        }
        if (appUpdateRemind) {
            mHostFragment.needUpdateApp(pad.getPadCode(), position, mountTime);
        } else {
            onEnterControlCheckSuccess((int) mountTime, position);
        }
    }

    public void onEnterControlCheckSuccess(int mountTime, int position) {
        preparing = false;
        List<PadBean> pads = mHostFragment.getPadData();
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment) || position < 0 || position >= pads.size()) {
            return;
        }
        PadBean pad = pads.get(position);
        CCSPUtil.put(SingletonHolder.APPLICATION, "DIDNTPLAYED" + pad.getPadCode(), "0");
        mHostFragment.launchActivity(PlayActivity.getStartIntent(mContext, pad, 0,
                DeviceGlobalDataHolder.getInstance().getGroupBeans(), mHostFragment.getGroupBean(), mountTime,
                DeviceGlobalDataHolder.getInstance().getPendingKeys()));
    }
}
