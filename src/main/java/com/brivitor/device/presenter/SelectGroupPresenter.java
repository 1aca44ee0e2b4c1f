/*
 * Declares listing groups and moving pads into a chosen group, for a presenter attached to
 * SelectGroupActivity.
 */
package com.brivitor.device.presenter;

import com.brivitor.basic.bean.GroupBean;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.device.activity.SelectGroupActivity;

public abstract class SelectGroupPresenter extends AbsPresenter<SelectGroupActivity> {

    public abstract void loadGroups();

    public abstract void movePadToGroup(String padId, GroupBean groupData);

}
