package com.brivitor.device.action.handler;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.brivitor.basic.bean.GroupBean;
import com.brivitor.basic.listener.MainUpdateBtnInfoCallback;
import com.brivitor.device.view.impl.PadGridListFragment;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

/**
 * Creates or hands out one PadGridListFragment and forwards commands to it, picked by
 * "purpose_name". The fragment is kept in a field between calls, so commands reach whichever
 * fragment the last "get_new_pad_grid_list_fragment", or the first "get_pad_grid_list_fragment",
 * produced. Commands that arrive before any fragment exists do nothing. Only the two getters and
 * "idc_domain_info" send a CC result, and every path returns false.
 */
public class PadGridListFragmentAction implements ComponentAction {
    /**
     * The current fragment: replaced on each get_new call and created lazily by the plain getter.
     */
    PadGridListFragment fragment;

    @Override
    public boolean handleCall(CC caller) {
        String purposeName = caller.getParamItem("purpose_name");

        if (TextUtils.isEmpty(purposeName)) {
            return false;
        }
        switch (purposeName) {
            case "get_new_pad_grid_list_fragment":
                // Always builds a new fragment and drops the old one, which from then on gets no
                // commands from here.
                fragment = new PadGridListFragment();
                MainUpdateBtnInfoCallback mainCallBack = caller.getParamItem("mainCallBack");
                fragment.setMainCallback(mainCallBack);
                CC.sendCCResult(caller.getCallId(), CCResult.success("key_fragment_pad_grid_list_result", fragment));
                break;
            case "get_pad_grid_list_fragment":
                if (fragment == null) {
                    // Unlike get_new, a fragment created here gets no main callback.
                    fragment = new PadGridListFragment();
                }
                CC.sendCCResult(caller.getCallId(), CCResult.success("key_fragment_pad_grid_list_result", fragment));
                break;
            case "call_pad_grid_2":
                if (fragment != null) {
                    // The purpose names "call_pad_grid_2", "call_pad_grid_3" and "call_pad_grid_4"
                    // pass 2, 3 or 4 to setShowPadRow.
                    fragment.setShowPadRow(2);
                }
                break;
            case "call_pad_grid_3":
                if (fragment != null) {
                    fragment.setShowPadRow(3);
                }
                break;
            case "call_pad_grid_4":
                if (fragment != null) {
                    fragment.setShowPadRow(4);
                }
                break;
            case "call_pad_list_refresh":
                if (fragment != null) {
                    fragment.getDeviceData(false);
                }
                break;
            case "call_user_pad_count_refresh":
                if (fragment != null) {
                    fragment.getUserPadGradeCount();
                }
                break;
            case "call_device_group":
                if (fragment != null) {
                    GroupBean groupBean = caller.getParamItem("key_group_bean");
                    // The log line reads the group id, so this purpose needs a non-null
                    // "key_group_bean".
                    Rlog.d("DeviceGroupPresenter", "mSelectedGroup:" + groupBean.getGroupId());
                    fragment.getDeviceDataByGroupBean(groupBean);
                }
                break;
            case "call_device_property":
                if (fragment != null) {
                    // Assigned to an int, so "key_device_property" must hold an Integer; a null
                    // unboxes to a NullPointerException.
                    int propertyType = caller.getParamItem("key_device_property");
                    fragment.getDeviceDataByPadProperty(propertyType);
                }
                break;
            case "call_set_device_property":
                if (fragment != null) {
                    int propertyType = caller.getParamItem("key_device_property");
                    fragment.setPadProperty(propertyType);
                }
                break;
            case "call_set_device_group":
                if (fragment != null) {
                    GroupBean groupBean = caller.getParamItem("key_group_bean");
                    fragment.setGroupBean(groupBean);
                }
                break;
            case "call_show_load_group_pad_error":
                if (fragment != null) {
                    fragment.showLoadFault("");
                }
                break;
            case "call_pad_grid_on_off":
                if (fragment != null) {
                    // Unboxed to a boolean, so "key_pad_grid_on_of" must be present.
                    boolean on = caller.getParamItem("key_pad_grid_on_of");
                    fragment.doOnOff(on);
                }
                break;
            case "call_no_pad_show":
                if (fragment != null) {
                    boolean noPadShow = caller.getParamItem("key_no_pad_show");
                    // The flag is inverted: noPadShow true passes false, and false passes true.
                    fragment.switchPadListOrNoPadLayout(!noPadShow);
                }
                break;
            case "call_no_group_pad_show":
                if (fragment != null) {
                    boolean noPadShow = caller.getParamItem("key_no_group_pad_show");
                    fragment.switchPadListOrNoGroupPadLayout(!noPadShow);
                }
                break;
            case "call_pad_grid_loading":
                if (fragment != null) {
                    boolean show = caller.getParamItem("key_pad_grid_loading_show");
                    // true starts the loading display and false ends it; the value must be present
                    // to unbox.
                    if (show) {
                        fragment.startLoad();
                    } else {
                        fragment.endLoad();
                    }
                }
                break;
            case "call_pad_grid_clear":
                if (fragment != null) {
                    fragment.clearAdapterData();
                    // After clearing, true is passed, the same value the case above sends when
                    // no-group-pad display is not requested.
                    fragment.switchPadListOrNoGroupPadLayout(true);
                }
                break;
            case "idc_domain_info":
                List infoList = caller.getParamItem("idcDomainInfo");
                // The list reaches the fragment only if both exist and the list is non-empty, yet
                // success is sent either way.
                if (fragment != null && infoList != null && infoList.size() != 0) {
                    fragment.setIdcDomainInfo(infoList);
                }
                sendSuccess(caller);
                break;
        }
        return false;
    }

    private void sendSuccess(CC caller) {
        CC.sendCCResult(caller.getCallId(), CCResult.success());
    }


    @Override
    public String getActionName() {
        return "pad_grid_list_fragment";
    }
}
