/*
 * Keeps the device group selection for MainActivity's side drawer and drives the pad grid fragment
 * from it. When a GlobalUtil refresh flag is set, onResume restores the last confirmed group from
 * per-user storage and calls loadGroupList. The model's reply then arrives at onGroupListLoaded or
 * onGroupListError. onGroupListLoaded rebuilds groupBeanList with a synthetic all-groups entry at
 * index 0, reconciles and persists the selection, and tells the grid what to show. selectedGroup
 * is the group highlighted in the drawer and currentGroup is the confirmed one; closing the drawer
 * discards an unconfirmed highlight. Grid updates are CC calls to DeviceComponent, told apart by
 * purpose_name.
 */
package com.brivitor.business.biz.devicegroup;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.billy.cc.core.component.CC;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.adapter.SideGroupSelectAdapter;
import com.brivitor.basic.bean.GroupBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.gson.GsonFactory;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.business.activity.MainActivity;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class DeviceGroupPresenter extends BaseActBizPresenter {
    /**
     * Group highlighted in the drawer; it can differ from currentGroup until confirmSelectedGroup
     * copies it across.
     */
    private GroupBean selectedGroup;
    /**
     * The same list instance is shared with groupAdapter, so it is refilled in place rather than
     * replaced; after each load, index 0 is the all-groups entry with id -1.
     */
    private List<GroupBean> groupBeanList = new ArrayList<>();
    /**
     * Confirmed group, persisted per user; id -1 means all groups and null means nothing is
     * confirmed yet.
     */
    private GroupBean currentGroup;
    /**
     * Created on the first successful load; later loads only notify it.
     */
    private SideGroupSelectAdapter groupAdapter;

    @Override
    protected BaseActBizModel getBizModel() {
        return createModel();
    }

    /**
     * Factory that getBizModel relies on and a subclass can override; whatever it returns must be
     * a DeviceGroupModel, because loadGroupList casts mModel to that type.
     */
    protected DeviceGroupModel createModel() {
        return new DeviceGroupModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainActivity) mHostActivity).drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Closing the drawer without confirming reverts the highlight to the confirmed
                // group, and the adapter redraws to match.
                selectedGroup = currentGroup;
                if (groupAdapter != null) {
                    groupAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Setting this flag makes the first onResume load the group list.
        GlobalUtil.needRefreshPadGroupAndPad = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        Rlog.d("DeviceGroupPresenter", "findDeviceGroupList");

        if (GlobalUtil.needRefreshPadList || GlobalUtil.needRefreshPadGroupAndPad) {
            // All three flags are cleared before loading, so a later onResume does not reload
            // until something sets a flag again.
            GlobalUtil.needRefreshPadGroupAndPad = false;
            GlobalUtil.needRefreshPadList = false;
            GlobalUtil.needRefreshPad = false;
            try {
                int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
                // The key includes the user id, so each account keeps its own saved group; user
                // 42, for example, reads key_selected_group_json_42.
                String groupBeanInfoJson = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "key_selected_group_json_" + userId, "");
                if (!TextUtils.isEmpty(groupBeanInfoJson)) {
                    selectedGroup = GsonFactory.getGson().fromJson(groupBeanInfoJson, GroupBean.class);
                    // Pad modes are reset only when no group is confirmed in memory or the saved
                    // group has a different id.
                    if (null == currentGroup || currentGroup.getGroupId() != selectedGroup.getGroupId()) {
                        ((MainActivity) mHostActivity).resetAllPadMode();
                    }
                    // Makes the restored group current, writes it back to storage and updates the
                    // drawer title.
                    confirmSelectedGroup();
                } else {
                    ((MainActivity) mHostActivity).resetAllPadMode();
                    selectedGroup = null;
                    currentGroup = null;
                }
            } catch (Exception e) {
                // A parse or storage failure is only printed; the list load below still runs.
                SystemPrintUtil.out(e.getMessage());
            }
            // Runs on both branches, so the restored selection is always checked against fresh
            // server data in onGroupListLoaded.
            loadGroupList();
        }
    }

    void onGroupListLoaded(List<GroupBean> list) {
        groupBeanList.clear();
        groupBeanList.addAll(list);
        // 如果当前分组已不存在，那么设置当前分组为null
        if (isCurrentGroupRemoved(list) || GlobalUtil.needSwitchAllGroup || GlobalUtil.needSwitchDefaultGroup) {
            currentGroup = null;
            selectedGroup = null;
            GlobalUtil.needSwitchAllGroup = false;

            // This is checked after both fields are cleared, so when needSwitchAllGroup is also
            // set, the default group wins.
            if (GlobalUtil.needSwitchDefaultGroup) {
                GlobalUtil.needSwitchDefaultGroup = false;
                // 首位默认，如果列表为空，切换到全部，否则切换到默认第0个
                if (null != list && list.size() > 0) {
                    currentGroup = list.get(0);
                    selectedGroup = list.get(0);
                }
            }
        }

        // 全部分组
        int totalPadCount = 0;
        for (GroupBean groupBean : list) {
            // The all-groups count is the sum over the server groups; groups with 3 and 5 pads
            // give an all-groups entry of 8.
            totalPadCount += groupBean.getPadCount();
        }
        // Id -1 marks the synthetic entry; hasPadsInAllGroup reads its count from index 0, and
        // notifyDeviceRequest skips the per-group check for id -1.
        GroupBean allGroup = new GroupBean("所有分组", totalPadCount, -1);
        groupBeanList.add(0, allGroup);
        if (null != currentGroup) {
            // Matching is by selectedGroup's id, and selectedGroup is rebound to the bean from the
            // new list so fresh counts get persisted; a confirmed id -1 matches the new entry at
            // index 0. If nothing matches, nothing is persisted and pad modes are not reset.
            for (GroupBean groupBean : groupBeanList) {
                if (selectedGroup.getGroupId() == groupBean.getGroupId()) {
                    selectedGroup = groupBean;
                    confirmSelectedGroup();
                    ((MainActivity) mHostActivity).resetAllPadMode();
                    break;
                }
            }
        } else {
            // 没有选中任何分组，选择第0个，即全部
            selectedGroup = groupBeanList.get(0);
            confirmSelectedGroup();
            ((MainActivity) mHostActivity).resetAllPadMode();

        }
        // Runs after the selection is settled, so the grid follows the final currentGroup.
        notifyDeviceRequest();

        // Publishes the list, including the all-groups entry, to other components.
        CCSharedData.setDeviceData("pad_group_list", groupBeanList);

        Rlog.d("DeviceGroupPresenter", "findGroupListSuccess");
        setupGroupAdapter();
        ((MainActivity) mHostActivity).upDataStatistic();

    }

    void onGroupListError(String error) {
        showPadGridLoading(false);
        // Turns off the loading that loadGroupList started and shows the error view; the message
        // itself is not used.
        showLoadGroupPadError();
    }

    public void notifyDeviceRequest() {
        Rlog.d("DeviceGroupPresenter", "notifyDeviceRequest");
        // Skipped once the host activity is no longer alive, because every branch calls into it.
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }
        // With no confirmed group or an empty list, the grid shows the load error.
        if (currentGroup == null || (groupBeanList == null || groupBeanList.size() == 0)) {
            showPadGridLoading(false);
            showLoadGroupPadError();
        } else {
            // Pads are shown only when the all-groups entry has pads and either all groups is
            // confirmed or the highlighted group has pads. For example, all groups with 8 pads
            // shows the grid, while a group with 0 pads falls through to the count refresh. For id
            // -1 the second check is short-circuited, so the no-group-pad view is not toggled.
            if (hasPadsInAllGroup() && (currentGroup.getGroupId() == -1 || hasPadsInSelectedGroup())) {
                showGroupPads();
            } else {
                showPadGridLoading(false);
                refreshPadCount();
            }

        }

    }

    private boolean hasPadsInAllGroup() {
        // 判断所有分组
        if (groupBeanList == null || groupBeanList.size() == 0) {
            return false;
        }
        int padCount = groupBeanList.get(0).getPadCount();
        // Side effect: toggles the fragment's no-pad view each time it is checked.
        showNoPadView(padCount == 0);
        return padCount > 0;
    }

    private boolean hasPadsInSelectedGroup() {
        // 当前某个分组
        if (null == selectedGroup) {
            return false;
        }
        int padCount = selectedGroup.getPadCount();
        // Reads the highlighted group rather than currentGroup, and toggles the no-group-pad view.
        showNoGroupPadView(padCount == 0);
        return padCount > 0;
    }

    /**
     * 确认选择分组
     */
    public boolean confirmSelectedGroup() {
        currentGroup = selectedGroup;
        int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        // Written under the same per-user key that onResume reads, and before the null check, so a
        // null selection is stored too.
        CCSPUtil.put(SingletonHolder.APPLICATION, "key_selected_group_json_" + userId, GsonFactory.getGson().toJson(currentGroup));

        if (null != currentGroup) {
            ((MainActivity) mHostActivity).tvPadGroup.setText(currentGroup.getGroupName());
            return true;
        } else {
            ToastHelper.show("未获取到已选中的分组");
            return false;
        }
    }

    public int getCurrentGroupPadCount() {
        if (currentGroup != null) {
            return currentGroup.getPadCount();
        } else {
            return 0;
        }
    }

    public int getCurrentGroupId() {
        // Returns -1, the all-groups id, only when the list is empty; otherwise it reads
        // currentGroup.
        if (groupBeanList == null || groupBeanList.size() == 0) {
            Rlog.d("DeviceGroupPresenter", "groupBeanList == null");
            return -1;
        } else {
            return currentGroup.getGroupId();
        }
    }

    public GroupBean getCurrentGroup() {
        return currentGroup;
    }

    public void loadGroupList() {
        // Loading is shown and the grid cleared before the request; if the presenter is alive, the
        // model's callback later calls onGroupListLoaded or onGroupListError.
        showPadGridLoading(true);
        clearPadGrid();
        DeviceGroupModel model = (DeviceGroupModel) mModel;
        model.requestGroupList();
    }


    private void setupGroupAdapter() {
        if (groupAdapter != null) {
            // The adapter holds groupBeanList itself, so a refill only needs a redraw.
            groupAdapter.notifyDataSetChanged();
            return;
        }
        groupAdapter = new SideGroupSelectAdapter(mHostActivity, groupBeanList);

        groupAdapter.setGroupSelectListener(new SideGroupSelectAdapter.GroupSelectListener() {
            @Override
            public void onSelectGroup(GroupBean bean, int position) {
                // Tapping only sets the highlight before handing off to
                // MainActivity.clickGroupSelectConfirm; currentGroup is not changed here.
                selectedGroup = bean;
                ((MainActivity) mHostActivity).clickGroupSelectConfirm();
            }

            @Override
            public GroupBean getSelectedGroup() {
                // The adapter asks for the highlight through this callback, so it sees
                // selectedGroup as it is at draw time.
                return selectedGroup;
            }
        });
        ((MainActivity) mHostActivity).rvDevGroup.setLayoutManager(new LinearLayoutManager(mHostActivity));
        ((MainActivity) mHostActivity).rvDevGroup.setAdapter(groupAdapter);
    }

    private boolean isCurrentGroupRemoved(List<GroupBean> list) {
        if (currentGroup != null) {
            // The all-groups id is never treated as removed, because the synthetic entry is
            // re-added on every load.
            if (currentGroup.getGroupId() == -1) {
                return false;
            }
            for (GroupBean groupBean : list) {
                if (currentGroup.getGroupId() == groupBean.getGroupId()) {
                    // Takes the fresh bean so the name and pad count come from the new list; a
                    // confirmed group with id 7 that now has 5 pads picks up the count 5.
                    currentGroup = groupBean;
                    return false;
                }
            }
            return true;
        }
        // No confirmed group counts as removed, which makes onGroupListLoaded fall back to all
        // groups unless a default switch applies.
        return true;
    }

    private void showNoPadView(boolean isShow) {
        // Each grid helper targets the fragment action that MainActivity reports and differs only
        // in purpose_name and its parameter.
        CC.obtainBuilder("DeviceComponent")
                .setActionName(((MainActivity) mHostActivity).getPadFragmentActionName())
                .setContext(mHostActivity)
                .addParam("purpose_name", "call_no_pad_show")
                .addParam("key_no_pad_show", isShow)
                .build()
                .call();
    }

    private void showNoGroupPadView(boolean isShow) {
        CC.obtainBuilder("DeviceComponent")
                .setActionName(((MainActivity) mHostActivity).getPadFragmentActionName())
                .setContext(mHostActivity)
                .addParam("purpose_name", "call_no_group_pad_show")
                .addParam("key_no_group_pad_show", isShow)
                .build()
                .call();
    }

    private void showGroupPads() {
        Rlog.d("DeviceGroupPresenter", "mSelectedGroup:" + currentGroup.getGroupId());
        ((MainActivity) mHostActivity).checkAndSetPadGridRow(getCurrentGroupPadCount());
        CC.obtainBuilder("DeviceComponent")
                .setActionName(((MainActivity) mHostActivity).getPadFragmentActionName())
                .setContext(mHostActivity)
                .addParam("purpose_name", "call_device_group")
                .addParam("key_group_bean", currentGroup)
                .build()
                .call();
    }

    private void refreshPadCount() {
        Rlog.d("DeviceGroupPresenter", "mSelectedGroup:" + currentGroup.getGroupId());
        ((MainActivity) mHostActivity).checkAndSetPadGridRow(getCurrentGroupPadCount());
        // Unlike showGroupPads, no group is sent; the fragment is only asked to refresh the user's
        // pad count.
        CC.obtainBuilder("DeviceComponent")
                .setActionName(((MainActivity) mHostActivity).getPadFragmentActionName())
                .setContext(mHostActivity)
                .addParam("purpose_name", "call_user_pad_count_refresh")
                .build()
                .call();
    }

    private void showLoadGroupPadError() {
        CC.obtainBuilder("DeviceComponent")
                .setActionName(((MainActivity) mHostActivity).getPadFragmentActionName())
                .setContext(mHostActivity)
                .addParam("purpose_name", "call_show_load_group_pad_error")
                .build()
                .call();
    }

    private void showPadGridLoading(boolean isShow) {
        CC.obtainBuilder("DeviceComponent")
                .setActionName(((MainActivity) mHostActivity).getPadFragmentActionName())
                .setContext(mHostActivity)
                .addParam("purpose_name", "call_pad_grid_loading")
                .addParam("key_pad_grid_loading_show", isShow)
                .build()
                .call();
    }

    private void clearPadGrid() {
        CC.obtainBuilder("DeviceComponent")
                .setActionName(((MainActivity) mHostActivity).getPadFragmentActionName())
                .setContext(mHostActivity)
                .addParam("purpose_name", "call_pad_grid_clear")
                .build()
                .call();
    }

}
