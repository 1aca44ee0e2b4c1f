/*
 * Declares loading one pad's details and applying an info update of a given type to a list of
 * pads, for PadNewInfoActivity.
 */
package com.brivitor.device.presenter;

import com.brivitor.basic.bean.GroupPadDetailBean;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.device.activity.PadNewInfoActivity;

import java.util.List;

public abstract class PadNewInfoPresenter extends AbsPresenter<PadNewInfoActivity> {

    public abstract void loadDeviceInfo(String padId);

    public abstract void renewPadInfo(List<GroupPadDetailBean> padeDataList, String type, String oldValue);

}
