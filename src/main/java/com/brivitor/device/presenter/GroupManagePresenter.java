/*
 * Declares the group management operations for a presenter attached to GroupManageActivity:
 * listing groups, listing one group's pads, and adding, renaming or deleting groups.
 */
package com.brivitor.device.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.device.activity.GroupManageActivity;

public abstract class GroupManagePresenter extends AbsPresenter<GroupManageActivity> {

    public abstract void loadGroups();

    public abstract void loadPadsByGroup(int groupId);

    public abstract void renameGroup(int groupId, String name);

    public abstract void addGroup(String groupName);

    public abstract void deleteGroup(int groupId, String groupName);

}
