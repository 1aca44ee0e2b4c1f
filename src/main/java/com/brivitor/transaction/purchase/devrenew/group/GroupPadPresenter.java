/*
 * Drives the pad picker of the renewal screen. It keeps one SelectGroupPadAdapter per grade ("1",
 * "5", "6") and asks GroupPadModel for groups and for a group's pads. It writes the replies into
 * the matching adapter and into the views of the host DevRenewActivity. refreshList has to run
 * before the methods that look up an adapter, because it is where all three adapters are created.
 * The grade travels with every request and reply, so data for a grade that is no longer selected
 * still fills its own adapter but leaves the visible views alone. The selection getters read from
 * the adapter of the currently selected grade.
 */
package com.brivitor.transaction.purchase.devrenew.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.brivitor.basic.bean.GroupBean;
import com.brivitor.basic.bean.GroupPadDetailBean;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.transaction.purchase.activity.DevRenewActivity;
import com.brivitor.transaction.purchase.adapter.SelectGroupPadAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupPadPresenter extends BaseActBizPresenter {
    /**
     * Each adapter is created once in refreshList and keeps its groups and loaded pads across tab
     * switches.
     */
    private SelectGroupPadAdapter vipAdapter;
    private SelectGroupPadAdapter gvipAdapter;
    private SelectGroupPadAdapter kvipAdapter;
    /**
     * Set from the "padType" intent extra in onCreate and passed unchanged to every model request.
     */
    private String padType = "";

    @Override
    protected BaseActBizModel getBizModel() {
        return createModel();
    }

    /**
     * Kept apart from getBizModel so a subclass can supply a different GroupPadModel.
     */
    protected GroupPadModel createModel() {
        return new GroupPadModel();
    }

    @Override
    public void onCreate(@Nullable Bundle icicle) {
        super.onCreate(icicle);
        Intent intent = ((DevRenewActivity) mHostActivity).getIntent();
        // The tab row is shown only for "ANDROID"; TextUtils.equals is null-safe, so a missing
        // extra hides it.
        padType = intent.getStringExtra("padType");

        ((DevRenewActivity) mHostActivity).llTabLayout.setVisibility(TextUtils.equals(padType, "ANDROID") ?  View.VISIBLE : View.GONE);

        ((DevRenewActivity) mHostActivity).elvList.setDivider(null);
        ((DevRenewActivity) mHostActivity).elvList.setChildDivider(null);
        ((DevRenewActivity) mHostActivity).elvList.setGroupIndicator(null);
        ((DevRenewActivity) mHostActivity).elvList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                Rlog.d("select_pad", "setOnGroupExpandListener");
                String currentSelectedGrade = ((DevRenewActivity) mHostActivity).getSelectedPadGrade();
                SelectGroupPadAdapter adapter = getAdapterByGrade(currentSelectedGrade);
                GroupBean group = (GroupBean) adapter.getGroup(groupPosition);
                if (group == null) {
                    return;
                }
                GroupPadDetailBean[] pads = adapter.getGroupPads(group.getGroupId());
                // Pads are fetched only when the group reports pads but the adapter has none
                // cached, so expanding an already loaded group sends no new request.
                if (group.getPadCount() > 0 && (pads == null || pads.length == 0)) {
                    if (mModel != null) {
                        ((GroupPadModel) mModel).loadPadsByGroup(group.getGroupId(), padType, currentSelectedGrade);
                    }
                }
            }
        });
    }

    /**
     * Joins the selected pad codes with commas. For example, codes P1 and P2 build "P1,P2,", and
     * the trailing comma is then removed to give "P1,P2". No selection gives "".
     */
    public String getPadCodes() {
        String currentGrade = ((DevRenewActivity) mHostActivity).getSelectedPadGrade();
        List<GroupPadDetailBean> list = getAdapterByGrade(currentGrade).getSelectedPads();
        StringBuilder builder = new StringBuilder();
        for (GroupPadDetailBean pad : list) {
            builder.append(pad.getPadCode()).append(",");
        }
        StringBuilder stringBuilder = builder.length() > 1 ? builder.deleteCharAt(builder.length() - 1) : builder;
        return stringBuilder.toString();
    }

    public String getFirstPadName() {
        String currentGrade = ((DevRenewActivity) mHostActivity).getSelectedPadGrade();
        List<GroupPadDetailBean> list = getAdapterByGrade(currentGrade).getSelectedPads();
        // Returns "" when nothing is selected.
        if (list.size() > 0) {
            return list.get(0).getUserPadName();
        }
        return "";
    }

    public int getSelectedCount() {
        String currentGrade = ((DevRenewActivity) mHostActivity).getSelectedPadGrade();
        List<GroupPadDetailBean> list = getAdapterByGrade(currentGrade).getSelectedPads();
        return list.size();
    }

    public void refreshList() {
        // Each adapter starts with no groups and is created only once, and each creation calls
        // startLoad, so the first call makes three such calls.
        if (vipAdapter == null) {
            vipAdapter = createAdapter(null, "1");
            ((DevRenewActivity) mHostActivity).startLoad();
        }
        if (gvipAdapter == null) {
            gvipAdapter = createAdapter(null, "5");
            ((DevRenewActivity) mHostActivity).startLoad();
        }
        if (kvipAdapter == null) {
            kvipAdapter = createAdapter(null, "6");
            ((DevRenewActivity) mHostActivity).startLoad();
        }
        String currentGrade = ((DevRenewActivity) mHostActivity).getSelectedPadGrade();
        // A grade other than "1", "5" or "6" leaves whatever adapter the list already has.
        if (TextUtils.equals(currentGrade, "1")) {
            ((DevRenewActivity) mHostActivity).elvList.setAdapter(vipAdapter);
        } else if (TextUtils.equals(currentGrade, "5")) {
            ((DevRenewActivity) mHostActivity).elvList.setAdapter(gvipAdapter);
        } else if (TextUtils.equals(currentGrade, "6")) {
            ((DevRenewActivity) mHostActivity).elvList.setAdapter(kvipAdapter);
        }
        ((GroupPadModel) mModel).loadGroupList(padType, currentGrade);
    }

    void onGroupListLoaded(List<GroupBean> groups, String grade) {
        // Groups with no pads are dropped; for example, pad counts 3, 0 and 2 keep two groups.
        List<GroupBean> list = new ArrayList<>();
        for (GroupBean group : groups) {
            if (group.getPadCount() > 0) {
                list.add(group);
            }
        }
        // A grade other than "1", "5" or "6" updates no adapter, but the empty or content views
        // are still switched when it is the selected grade.
        if (TextUtils.equals(grade, "1")) {
            vipAdapter.setGroups(list);
        } else if (TextUtils.equals(grade, "5")) {
            gvipAdapter.setGroups(list);
        } else if (TextUtils.equals(grade, "6")) {
            kvipAdapter.setGroups(list);
        }
        // A reply for a grade the user has since switched away from stops here, after filling its
        // own adapter.
        if (!TextUtils.equals(grade, ((DevRenewActivity) mHostActivity).getSelectedPadGrade())) {
            return;
        }
        ((DevRenewActivity) mHostActivity).endLoad();
        String currentGradeName = ((DevRenewActivity) mHostActivity).getSelectedPadGradeName();
        // An empty list shows the empty view with the grade's display name in the message and
        // hides the content.
        if (list.size() == 0) {
            ((DevRenewActivity) mHostActivity).rlPadEmpty.setVisibility(View.VISIBLE);
            ((DevRenewActivity) mHostActivity).ctlContent.setVisibility(View.INVISIBLE);
            ((DevRenewActivity) mHostActivity).tvPadEmptyOpt.setText(String.format("您还没有%s云手机，快去购买吧！", currentGradeName));
        } else {
            ((DevRenewActivity) mHostActivity).rlPadEmpty.setVisibility(View.INVISIBLE);
            ((DevRenewActivity) mHostActivity).ctlContent.setVisibility(View.VISIBLE);
        }
    }

    void onLoadFailed(String content) {
        if (!isHostSurvival()) {
            return;
        }
        ((DevRenewActivity) mHostActivity).endLoad();
        // If either view is null the method stops right after endLoad, leaving visibility as it
        // was.
        if (((DevRenewActivity) mHostActivity).llLoading == null || ((DevRenewActivity) mHostActivity).ctlContent == null) {
            return;
        }
        ((DevRenewActivity) mHostActivity).llLoading.setVisibility(View.GONE);
        ((DevRenewActivity) mHostActivity).ctlContent.setVisibility(View.INVISIBLE);
        ((DevRenewActivity) mHostActivity).loadLayout.setVisibility(View.VISIBLE);
    }

    void onPadsLoaded(List<GroupPadDetailBean> pads, int groupId, String grade) {
        ((DevRenewActivity) mHostActivity).endLoad();
        // Sorts the soonest-expiring pads first. For example, expiry times 500 and 200 give a diff
        // of 300, which returns 1, so the 200 pad comes first. Using the sign of the long
        // difference avoids casting it to int, which could flip the sign for large gaps.
        Collections.sort(pads, (pad, pad2) -> {
            long diff = pad.getPadExpireTime() - pad2.getPadExpireTime();
            if (diff < 0) {
                return -1;
            } else if (diff > 0) {
                return 1;
            }
            return 0;
        });
        // The adapter is null only while refreshList has not yet created it.
        SelectGroupPadAdapter adapter = getAdapterByGrade(grade);
        if (adapter == null) {
            return;
        }
        adapter.putGroupPads(pads, groupId);
        adapter.flushPendingLoads();
        adapter.notifyDataSetChanged();
    }

    /**
     * Only ends loading; the error text is not shown.
     */
    void onPadsError(String error) {
        ((DevRenewActivity) mHostActivity).endLoad();
    }

    private SelectGroupPadAdapter getAdapterByGrade(String grade) {
        if (TextUtils.equals(grade, "1")) {
            return vipAdapter;
        } else if (TextUtils.equals(grade, "5")) {
            return gvipAdapter;
        } else if (TextUtils.equals(grade, "6")) {
            return kvipAdapter;
        }
        // A null or any other grade falls back to the grade "1" adapter.
        return vipAdapter;
    }

    private SelectGroupPadAdapter createAdapter(List<GroupBean> groups, String grade) {
        // refreshList passes null groups; the real groups arrive later through setGroups.
        final SelectGroupPadAdapter adapter = new SelectGroupPadAdapter(mHostActivity, groups);
        adapter.setIgnoreStatus(true);
        adapter.setIgnoreMountStatus(true);
        adapter.setIgnoreFake(true);
        adapter.setIgnoreGrant(false);
        adapter.setGrantTypeName("续费");
        // Matches the 200 named in the message shown by onLimitReached.
        adapter.setSelectLimit(200);
        adapter.setListener(new SelectGroupPadAdapter.PadSelectionListener() {
            // The grade captured at creation is sent, not the selected one, so the pads land in
            // this adapter even after a tab switch.
            @Override
            public void onGroupLoadRequested(int groupId) {
                ((GroupPadModel) mModel).loadPadsByGroup(groupId, padType, grade);
            }

            @Override
            public void onSelectedCountChanged(int items) {
                // The old count is not tracked, so 0 is passed; onPadCountChanged ignores both
                // values anyway.
                onPadCountChanged(0, items);
            }

            @Override
            public void onLimitReached() {
                ToastHelper.show(String.format("一次性续费云手机上限为%s台，已自动为您选择急需续费的%s台云手机", 200, 200));
            }

            @Override
            public void onBlocked() {
            }
        });
        return adapter;
    }

    public int getDefaultCount() {
        return 0;
    }

    /**
     * Ignores both counts; the activity recomputes its own total through setPadsCount.
     */
    public void onPadCountChanged(int oldCount, int newCount) {
        ((DevRenewActivity) mHostActivity).setPadsCount();
    }
}
