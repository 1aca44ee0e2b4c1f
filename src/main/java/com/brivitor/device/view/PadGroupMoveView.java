package com.brivitor.device.view;

import com.brivitor.basic.bean.GroupBean;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.device.presenter.SelectGroupPresenter;

import java.util.List;

/**
 * A screen that picks a target group and moves pads into it.
 */
public interface PadGroupMoveView extends IBaseView<SelectGroupPresenter> {
    void getGroupListSuccess(List<GroupBean> list);

    void getGroupListError(String message);

    void movePadToGroupSuccess(GroupBean bean);

    void movePadToGroupFail(String message);
}
