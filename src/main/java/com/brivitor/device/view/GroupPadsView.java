package com.brivitor.device.view;

import com.brivitor.basic.bean.GroupBean;
import com.brivitor.basic.bean.GroupPadDetailBean;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.device.presenter.DeviceActionPresenter;

import java.util.List;

/**
 * A screen that lists the user's groups and, for a chosen group, its pads.
 */
public interface GroupPadsView extends IBaseView<DeviceActionPresenter> {
    void getGroupSuccess(List<GroupBean> list);

    void getGroupFault(String message);

    void getPadsSuccess(List<GroupPadDetailBean> list, int groupId);

    void getPadsFault(String message);
}
