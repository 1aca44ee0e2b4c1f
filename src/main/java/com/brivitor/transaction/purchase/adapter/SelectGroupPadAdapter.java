/*
 * Drives a two-level selection list. Groups come from the constructor or setGroups, and each
 * group's pads arrive later through putGroupPads, keyed by group id in padsByGroup. Clicks on a
 * group or pad row first decide whether the change is allowed: the selection limit, pad status,
 * mount status, the fake flag and the grant flag are checked, and each pad filter can be skipped
 * through an ignore flag. If allowed, the click toggles the row's checkbox, whose change listener
 * writes selectedPads. Choosing a group whose pads are not loaded stores the intent in
 * pendingLoads and asks the listener to load it, and flushPendingLoads applies that intent once
 * the pads are stored. Selection changes end in notifySelectionChanged, which refreshes the cached
 * selectedCount that the limit checks read.
 */
package com.brivitor.transaction.purchase.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.GroupBean;
import com.brivitor.basic.bean.GroupPadDetailBean;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.DpToPxUtil;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectGroupPadAdapter extends BaseExpandableListAdapter implements BaseOuterHandler.IMsgCallback {
    private Context context;
    /**
     * Optional. When null, limit prompts, load requests and count callbacks are skipped, and
     * selectedCount is never refreshed.
     */
    private PadSelectionListener listener;
    private List<GroupBean> groups;
    /**
     * Loaded pads per group id. A missing key means the group's pads have not been stored yet,
     * which getChildrenCount reports as zero children.
     */
    private SparseArray<GroupPadDetailBean[]> padsByGroup;
    /**
     * Any negative value means unlimited; 0 makes isSelectLimitReached always true, so nothing new
     * can be picked.
     */
    private int selectLimit = -1;//-1不限制
    /**
     * Cached total of selectedPads, refreshed only in notifySelectionChanged; limit checks read
     * this value rather than recounting.
     */
    private int selectedCount = 0;

    /**
     * Each ignore flag, when true, skips one pad filter in clicks, checkbox callbacks, trimming
     * and counting alike.
     */
    private boolean ignoreStatus;
    private boolean ignoreFake;
    private boolean ignoreGrant;
    private boolean ignoreMountStatus;
    private String grantTypeName;//被授权的type名字（提示用）

    //每个分组下已选中的云手机
    private SparseArray<List<GroupPadDetailBean>> selectedPads = new SparseArray<>();

    //子项尚未加载的分组，加载完成后待生效的选中状态（"true"/"false"）
    private SparseArray<String> pendingLoads = new SparseArray<>();
    /**
     * Delivers the delayed MESSAGE_REFRESH back to handleMessage, which undoes the brief checked
     * flash on rejected pads.
     */
    private BaseOuterHandler<SelectGroupPadAdapter> handler = new BaseOuterHandler<>(this);
    private static final int MESSAGE_REFRESH = 10001;


    public SelectGroupPadAdapter(Context context, List<GroupBean> groups) {
        this.context = context;
        this.groups = groups == null ? new ArrayList<>() : groups;
        padsByGroup = new SparseArray<>();
    }

    public void setListener(PadSelectionListener listener) {
        this.listener = listener;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void setIgnoreStatus(boolean ignoreStatus) {
        this.ignoreStatus = ignoreStatus;
    }

    public void setIgnoreFake(boolean ignoreFake) {
        this.ignoreFake = ignoreFake;
    }

    public void setIgnoreGrant(boolean ignoreGrant) {
        this.ignoreGrant = ignoreGrant;
    }

    public void setGrantTypeName(String grantTypeName) {
        this.grantTypeName = grantTypeName;
    }

    public void setIgnoreMountStatus(boolean ignoreMountStatus) {
        this.ignoreMountStatus = ignoreMountStatus;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MESSAGE_REFRESH) {
            // Dropping queued duplicates means several rejected taps within 500 ms end in a single
            // redraw, which rebinds every checkbox from selectedPads.
            handler.removeMessages(MESSAGE_REFRESH);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        GroupBean bean = groups.get(groupPosition);
        GroupPadDetailBean[] groupPads = padsByGroup.get(bean.getGroupId());
        return groupPads != null ? groupPads.length : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        GroupBean groupBean = groups.get(groupPosition);
        // Assumes the group's pads are loaded. For an unloaded group getChildrenCount returns 0,
        // so the list does not ask for a child there.
        return padsByGroup.get(groupBean.getGroupId())[childPosition];
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so hasStableIds holds only while the groups list keeps its
        // order.
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        // Child selection goes through the click and checkbox listeners set in getChildView, not
        // through the list's own child clicks.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupBeanHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.transaction_item_group_select, parent, false);
            holder = new GroupBeanHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupBeanHolder) convertView.getTag();
        }
        GroupBean bean = groups.get(groupPosition);
        holder.tvGroupName.setText(bean.getGroupName());
        List<GroupPadDetailBean> beans = selectedPads.get(bean.getGroupId());
        int selectedPadCount = beans != null ? beans.size() : 0;
        int selectableCount = countSelectable(bean.getGroupId());
        // The listener is detached before setChecked so that reusing a recycled row does not fire
        // onGroupChecked for the group it showed before.
        holder.cbSelect.setOnCheckedChangeListener(null);
        // Checked only when every pad that passes the filters is selected. For example, 5 pads
        // with 1 in maintenance and 4 selected gives 4 == 4, so the box is checked. Unloaded
        // groups count 0 selectable and stay unchecked.
        holder.cbSelect.setChecked(beans == null || selectableCount == 0 || selectableCount != selectedPadCount ? false : true);
        // Tapping the frame runs the limit and loading logic first; only onGroupClick toggles the
        // checkbox, which then reaches onGroupChecked.
        holder.flSelect.setOnClickListener(view -> onGroupClick(bean, holder, view));
        holder.cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> onGroupChecked(bean, buttonView, isChecked));

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.llGroup.getLayoutParams();
        // 16 dp gap above every group except the first.
        layoutParams.topMargin = groupPosition != 0 ? DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 16) : 0;
        holder.llGroup.setLayoutParams(layoutParams);
        holder.llGroup.setSelected(isExpanded);
        if (isExpanded) {
            holder.ivUpDownShow.setImageResource(R.drawable.basic_icon_top_arrow);
        } else {
            holder.ivUpDownShow.setImageResource(R.drawable.basic_icon_up_down);
        }
        return convertView;
    }

    /**
     * 组点击事件
     */
    private void onGroupClick(GroupBean bean, GroupBeanHolder holder, View view) {
        GroupPadDetailBean[] groupPads = padsByGroup.get(bean.getGroupId());
        // Pads not loaded yet: the intended state is stored for flushPendingLoads and a load is
        // requested, but nothing is selected now.
        if (bean.getPadCount() > 0 && groupPads == null) {
            //无数据跳转加载并缓存是否选择标记
            if (isSelectLimitReached()) {
                // At the limit no intent is stored at all, even when unchecking; only a box that
                // would become checked gets the limit prompt.
                if (!holder.cbSelect.isChecked()) {
                    //达到上限提示
                    if (listener != null) {
                        listener.onLimitReached();
                    }
                }
            } else {
                // Stores the opposite of the current box, which is the state the tap asks for, as
                // "true" or "false".
                pendingLoads.put(bean.getGroupId(), String.valueOf(!holder.cbSelect.isChecked()));
            }
            if (listener != null) {
                listener.onGroupLoadRequested(bean.getGroupId());
            }
        } else {
            //有数据则判断是否可以选择全部（不限制或数量未达上限），或者决策提示
            if (selectLimit >= 0 && !holder.cbSelect.isChecked() && groupPads != null) {
                if (isSelectLimitReached()) {
                    if (listener != null) {
                        listener.onLimitReached();
                    }
                    return;
                }
                List<GroupPadDetailBean> padDetailBeans = selectedPads.get(bean.getGroupId());
                // Overflow if the whole group were selected: pads selected elsewhere plus group
                // size minus the limit. Example: limit 10, 8 selected with 2 of them here, and 6
                // pads gives 8 - 2 + 6 - 10 = 2, so 6 - 2 = 4 pads are kept and the total lands on
                // 10.
                int lastPadCount = selectedCount - (padDetailBeans != null ? padDetailBeans.size() : 0) + groupPads.length - selectLimit;
                //全选此组会超出上限时，只勾选上限内剩余的数量
                if (lastPadCount > 0 && lastPadCount < groupPads.length) {
                    trimGroupSelection(bean.getGroupId(), groupPads.length - lastPadCount);
                    notifySelectionChanged();
                    if (listener != null) {
                        listener.onLimitReached();
                    }
                    return;
                }
            }
            // Toggling fires onGroupChecked, which writes selectedPads.
            holder.cbSelect.setChecked(!holder.cbSelect.isChecked());
        }
    }

    private void onGroupChecked(GroupBean bean, CompoundButton buttonView, boolean isChecked) {
        GroupPadDetailBean[] groupPads = padsByGroup.get(bean.getGroupId());
        if (isChecked) {
            //组内存在不可选的云手机时只勾选可选部分
            if (isGroupFullySelectable(bean.getGroupId())) {
                List<GroupPadDetailBean> beans;
                if (null != groupPads) {
                    beans = new ArrayList<>(Arrays.asList(groupPads));
                } else {
                    beans = new ArrayList<>();
                }
                selectedPads.put(bean.getGroupId(), beans);
            } else {
                // Passing the group length as the cap keeps every pad that passes the filters, in
                // array order; the limit is not re-applied here.
                trimGroupSelection(bean.getGroupId(), groupPads != null ? groupPads.length : 0);
                notifySelectionChanged();
                ToastHelper.show("此分组下有部分云手机异常未勾选，请展开查看");
            }
        } else {
            selectedPads.remove(bean.getGroupId());
        }
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final PadHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.transaction_item_pad_select, parent, false);
            holder = new PadHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PadHolder) convertView.getTag();
        }
        GroupBean bean = groups.get(groupPosition);
        GroupPadDetailBean[] groupPads = padsByGroup.get(bean.getGroupId());
        GroupPadDetailBean padDetailBean = groupPads[childPosition];
        holder.tvPadName.setText(padDetailBean.getPadName());
        holder.tvTime.setText(String.format("剩余时间：%s", padDetailBean.getLeftTime()));
        holder.ivVip.setImageDrawable(context.getResources().getDrawable(getPadVipIcon(padDetailBean.getPadGrade(), padDetailBean.getPadType())));
        List<GroupPadDetailBean> padDetailBeans = selectedPads.get(bean.getGroupId());
        // A pad shows as checked when any selected entry in this group has the same padId.
        boolean isExistSelected = false;
        if (null != padDetailBeans) {
            for (GroupPadDetailBean selectedPad : padDetailBeans) {
                if (padDetailBean.getPadId() == selectedPad.getPadId()) {
                    isExistSelected = true;
                    break;
                }
            }
        }
        // Detached for the same recycled-row reason as in getGroupView, so rebinding does not call
        // onPadChecked.
        holder.cbSelect.setOnCheckedChangeListener(null);
        holder.cbSelect.setChecked(isExistSelected);
        //状态异常的云手机不显示为选中
        if (holder.cbSelect.isChecked() && !ignoreStatus && !isPadUsable(padDetailBean)) {
            holder.cbSelect.setChecked(false);
        }
        //点击阻断事件
        convertView.setOnClickListener(view -> onPadClick(holder, padDetailBean, view));
        holder.cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> onPadChecked(padDetailBean, bean, buttonView, isChecked));
        // The divider shows above the first child only; the last child gets the rounded bottom
        // background and the others plain white.
        holder.ivDivider.setVisibility(childPosition == 0 ? View.VISIBLE : View.GONE);
        if (childPosition == (groupPads.length - 1)) {
            convertView.setBackground(context.getResources().getDrawable(R.drawable.basic_bg_fillet_white_7_bottom));
        } else {
            convertView.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

    private void onPadClick(PadHolder holder, GroupPadDetailBean padDetailBean, View view) {
        // Taps within 500 ms of the previous one are ignored.
        if (ClickUtil.isFastDoubleClick(500)) {
            return;
        }
        // Adding at the limit is refused. Removing is always allowed, because every check below
        // requires the box to be unchecked.
        if (!holder.cbSelect.isChecked() && isSelectLimitReached()) {
            if (listener != null) {
                listener.onLimitReached();
            }
            return;
        }
        // A rejection flashes the box checked, then the delayed refresh rebinds it from
        // selectedPads, where the pad was never added, so it reads unchecked again. The setChecked
        // call also fires onPadChecked, which returns early on the same filter.
        if (!holder.cbSelect.isChecked() && !ignoreStatus && !isPadUsable(padDetailBean)) {
            holder.cbSelect.setChecked(true);
            handler.sendEmptyMessageDelayed(MESSAGE_REFRESH, 500);
            showUnusableToast(padDetailBean);
            return;
        }
        // Checks run in a fixed order (status, mount, fake, grant), so only the first failing
        // reason is reported. Mount, fake and grant rejections show no flash or message when no
        // listener is set.
        if (!holder.cbSelect.isChecked() && !ignoreMountStatus && !isMountNormal(padDetailBean)) {
            if (listener != null) {
                holder.cbSelect.setChecked(true);
                handler.sendEmptyMessageDelayed(MESSAGE_REFRESH, 500);
                listener.onBlocked();
            }
            return;
        }
        if (!holder.cbSelect.isChecked() && !ignoreFake && isFakePad(padDetailBean)) {
            if (listener != null) {
                holder.cbSelect.setChecked(true);
                handler.sendEmptyMessageDelayed(MESSAGE_REFRESH, 500);
                listener.onBlocked();
            }
            return;
        }
        if (!holder.cbSelect.isChecked() && !ignoreGrant && isGranted(padDetailBean)) {
            if (listener != null) {
                holder.cbSelect.setChecked(true);
                handler.sendEmptyMessageDelayed(MESSAGE_REFRESH, 500);
                // grantTypeName fills the message; if it was never set, the text contains "null".
                ToastHelper.show(String.format("被授权云手机不支持%s", grantTypeName));
            }
            return;
        }
        holder.cbSelect.setChecked(!holder.cbSelect.isChecked());
    }

    private void onPadChecked(GroupPadDetailBean padDetailBean, GroupBean bean, CompoundButton buttonView, boolean isChecked) {
        // Same filters as the click path; returning here keeps a flashed check out of
        // selectedPads.
        if (!ignoreStatus && !isPadUsable(padDetailBean)) {
            return;
        }
        if (!ignoreMountStatus && !isMountNormal(padDetailBean)) {
            return;
        }
        if (!ignoreFake && isFakePad(padDetailBean)) {
            return;
        }
        if (!ignoreGrant && isGranted(padDetailBean)) {
            return;
        }
        List<GroupPadDetailBean> padDetailBeans = selectedPads.get(bean.getGroupId());
        if (padDetailBeans == null) {
            padDetailBeans = new ArrayList<>();
        }
        if (isChecked) {
            padDetailBeans.add(padDetailBean);
        } else {
            // Uses List.remove, so the stored entry is matched through the bean's equals.
            padDetailBeans.remove(padDetailBean);
        }
        // Empty lists are dropped so that a missing key means nothing is selected in that group,
        // which getGroupView checks first.
        if (padDetailBeans.size() > 0) {
            selectedPads.put(bean.getGroupId(), padDetailBeans);
        } else {
            selectedPads.remove(bean.getGroupId());
        }
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    public void putGroupPads(List<GroupPadDetailBean> data, int groupId) {
        // Stores a snapshot of the list at call time. Nothing is redrawn and pending choices are
        // not applied until flushPendingLoads or a notify runs. A later call for the same id
        // replaces the pads but leaves selectedPads as it is.
        this.padsByGroup.put(groupId, data.toArray(new GroupPadDetailBean[]{}));
    }

    public void setGroups(List<GroupBean> data) {
        // Precondition: data is non-null, since getGroupCount and indexOfGroup call methods on it.
        this.groups = data;
        notifyDataSetChanged();
    }

    /**
     * 拿到组下默认的子项
     */
    public GroupPadDetailBean[] getGroupPads(int groupId) {
        // Null until putGroupPads has stored this group.
        return padsByGroup.get(groupId);
    }

    /**
     * 获取选中的所有项
     */
    public List<GroupPadDetailBean> getSelectedPads() {
        List<GroupPadDetailBean> result = new ArrayList<>();
        int size = selectedPads.size();
        for (int i = 0; i < size; i++) {
            List<GroupPadDetailBean> valueAt = selectedPads.valueAt(i);
            if (valueAt != null) {
                // Each selected bean is stamped with the key it is filed under, so the returned
                // beans carry their group; results follow ascending group id.
                int groupId = selectedPads.keyAt(i);
                for (GroupPadDetailBean bean : valueAt) {
                    bean.setGroupId(groupId);
                }
                result.addAll(valueAt);
            }
        }
        return result;
    }

    /**
     * 获取含有选中项的组Id集合（组和子项是异步加载，半选状态存在）
     */
    public List<Integer> getSelectedGroupIds() {
        // Ascending ids of groups with at least one selected pad, whether or not their pads are
        // loaded.
        List<Integer> result = new ArrayList<>();
        int size = selectedPads.size();
        for (int i = 0; i < size; i++) {
            List<GroupPadDetailBean> valueAt = selectedPads.valueAt(i);
            if (valueAt != null && !valueAt.isEmpty()) {
                result.add(selectedPads.keyAt(i));
            }
        }
        return result;
    }

    /**
     * 添加选中项（不覆盖原选中），返回涉及的组Id
     */
    public List<Integer> addSelectedPads(List<GroupPadDetailBean> data) {
        Set<Integer> result = new HashSet<>();
        for (GroupPadDetailBean bean : data) {
            List<GroupPadDetailBean> padDetailBeans = selectedPads.get(bean.getGroupId());
            if (padDetailBeans == null) {
                padDetailBeans = new ArrayList<>();
            }
            // Duplicates are not checked for.
            padDetailBeans.add(bean);
            // Each bean is filed under its own getGroupId, so its group need not be loaded. No
            // redraw is triggered here, only the count callback.
            selectedPads.put(bean.getGroupId(), padDetailBeans);
            result.add(bean.getGroupId());
        }
        notifySelectionChanged();
        // Distinct ids, in HashSet iteration order.
        return new ArrayList<>(result);
    }

    public int indexOfGroup(int groupId) {
        // Linear scan; returns -1 when no group has the id.
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getGroupId() == groupId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 刷新等待的缓存加载结果，更新选中数据
     */
    public void flushPendingLoads() {
        boolean clear = true;
        int size = pendingLoads.size();
        for (int i = 0; i < size; i++) {
            int groupId = pendingLoads.keyAt(i);
            String valueAt = pendingLoads.get(groupId);
            // An empty value means the entry was already handled in an earlier pass, where it was
            // set to null below.
            if (!TextUtils.isEmpty(valueAt)) {
                boolean isChecked = Boolean.parseBoolean(valueAt);
                GroupPadDetailBean[] groupPads = padsByGroup.get(groupId);
                // Entries whose group is still unloaded are kept for a later call.
                if (groupPads != null) {
                    //限制条件安全的情况下，全选，或者勾选达到上限决断
                    if (isChecked) {
                        // Example: limit 10 with 7 selected and a group of 5 gives 3, so the first
                        // 3 pads passing the filters are kept. When 0 capacity remains,
                        // trimGroupSelection changes nothing, but the limit prompt still shows.
                        int remainingCapacity = selectLimit - selectedCount;
                        // selectedCount is refreshed only at the end of this method, so every
                        // group in one pass is measured against the count from before the pass.
                        if (selectLimit >= 0 && remainingCapacity >= 0 && remainingCapacity < groupPads.length) {
                            trimGroupSelection(groupId, remainingCapacity);
                            if (listener != null) {
                                listener.onLimitReached();
                            }
                        } else if (!isGroupFullySelectable(groupId)) {
                            trimGroupSelection(groupId, groupPads.length);
                            ToastHelper.show("此分组下有部分云手机异常未勾选，请展开查看");
                        } else {
                            selectedPads.put(groupId, new ArrayList<>(Arrays.asList(groupPads)));
                        }
                    } else {
                        selectedPads.remove(groupId);
                    }
                    // Marks the entry handled with null instead of removing it, so the index-based
                    // walk over pendingLoads keeps its positions.
                    pendingLoads.put(groupId, null);
                    //本次处理过已加载的分组时不清空缓存
                    clear = false;
                }
            }
        }
        // Drops handled entries only when no loaded group was handled in this pass. Groups still
        // waiting for their pads keep their entries.
        if (clear) {
            for (int i = pendingLoads.size() - 1; i >= 0; i--) {
                if (TextUtils.isEmpty(pendingLoads.valueAt(i))) {
                    pendingLoads.removeAt(i);
                }
            }
        }
        notifySelectionChanged();
    }

    /**
     * A group with pads passes only when it is loaded and its selection size equals its pad count.
     * Pads that fail the filters still count toward that length, so a selection cut down by
     * trimming reads as not all selected. Groups with padCount 0 are skipped, and an empty groups
     * list gives true.
     */
    public boolean isAllSelected() {
        for (GroupBean bean : groups) {
            GroupPadDetailBean[] groupPads = padsByGroup.get(bean.getGroupId());
            List<GroupPadDetailBean> padDetailBeans = selectedPads.get(bean.getGroupId());
            if (bean.getPadCount() > 0
                    && (groupPads == null || padDetailBeans == null || padDetailBeans.size() == 0 || padDetailBeans.size() != groupPads.length)) {
                return false;
            }
        }
        return true;
    }

    public void selectAll(boolean isSelected) {
        for (GroupBean bean : groups) {
            int groupId = bean.getGroupId();
            GroupPadDetailBean[] groupPads = padsByGroup.get(groupId);
            // Unloaded groups get a pending entry and a load request, as in onGroupClick, but
            // without any limit check.
            if (bean.getPadCount() > 0
                    && groupPads == null) {
                //当前分组是否并未加载子项也要缓存未来生效的加载结果用于记录未来对应的子项是否选中
                pendingLoads.put(groupId, String.valueOf(isSelected));
                //请求加载子项
                if (listener != null) {
                    listener.onGroupLoadRequested(groupId);
                }
            } else {
                List<GroupPadDetailBean> beans;
                if (null != groupPads) {
                    // Selecting all here applies the limit and the pad filters via trimGroupSelection.
                    beans = new ArrayList<>(Arrays.asList(groupPads));
                } else {
                    beans = new ArrayList<>();
                }
                if (isSelected) {
                    List<GroupPadDetailBean> previous = selectedPads.get(groupId);
                    // Capacity is what the limit leaves after other groups, recounted live on each
                    // iteration. Example: limit 10, 8 selected with 3 in this group, and 6 pads
                    // gives min(6, 10 - 8 + 3) = 5.
                    int capacity = beans.size();
                    if (selectLimit >= 0) {
                        capacity = Math.min(capacity, selectLimit - countSelectedPads() + (previous != null ? previous.size() : 0));
                    }
                    // A capacity of 0 or less leaves the group's current selection untouched; this
                    // includes groups with no pads and no loaded array.
                    trimGroupSelection(groupId, capacity);
                } else {
                    selectedPads.remove(groupId);
                }
            }
        }
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    /**
     * Live count across all groups, unlike the cached selectedCount.
     */
    private int countSelectedPads() {
        int count = 0;
        for (int i = 0; i < selectedPads.size(); i++) {
            List<GroupPadDetailBean> valueAt = selectedPads.valueAt(i);
            if (valueAt != null) {
                count += valueAt.size();
            }
        }
        return count;
    }

    /**
     * 移除选中的云机
     */
    public void removePadsByCode(List<String> padCodes) {
        int size = selectedPads.size();
        List<Integer> emptyGroups = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            List<GroupPadDetailBean> valueAt = selectedPads.valueAt(i);
            int keyAt = selectedPads.keyAt(i);
            if (valueAt != null) {
                for (String padCode : padCodes) {
                    // Only the first match per code per group is removed. The break leaves the
                    // enhanced-for before it steps over the modified list, which would otherwise
                    // throw ConcurrentModificationException.
                    for (GroupPadDetailBean selectedPad : valueAt) {
                        if (TextUtils.equals(padCode, selectedPad.getPadCode())) {
                            valueAt.remove(selectedPad);
                            break;
                        }
                    }
                }
                // Emptied groups are removed after the walk, so the index loop over selectedPads
                // is not changed under it.
                if (valueAt.size() == 0) {
                    emptyGroups.add(keyAt);
                }
            }
        }
        for (Integer integer : emptyGroups) {
            selectedPads.remove(integer);
        }
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    private void notifySelectionChanged() {
        if (listener == null) {
            return;
        }
        // The only place selectedCount is updated.
        selectedCount = countSelectedPads();
        listener.onSelectedCountChanged(selectedCount);
    }

    /**
     * 开启限制数量时达到数量限制返回true
     */
    private boolean isSelectLimitReached() {
        // Otherwise the cached count is compared, which lags behind selectedPads until
        // notifySelectionChanged runs.
        if (selectLimit < 0) return false;
        if (selectLimit == 0) return true;
        return selectedCount >= selectLimit;
    }

    /**
     * 按限制条件为分组勾选最多 lastCount 个可选云手机（覆盖该组原选中）
     *
     * @param groupId   当前需要决断的分组Id
     * @param lastCount 最多勾选的数量
     */
    private void trimGroupSelection(int groupId, int lastCount) {
        GroupPadDetailBean[] groupPads = padsByGroup.get(groupId);
        // Replaces the group's selection with the first lastCount pads passing the filters, in
        // array order, and fewer are kept if too few pass. When the pads are unloaded, lastCount
        // is 0 or less, or lastCount exceeds the pad count, the old selection stays.
        if (groupPads != null && lastCount > 0 && groupPads.length >= lastCount) {
            int realCount = 0;
            List<GroupPadDetailBean> beans = new ArrayList<>();
            for (GroupPadDetailBean bean : groupPads) {
                if (!(ignoreStatus || isPadUsable(bean))) {
                    continue;
                }
                if (!(ignoreMountStatus || isMountNormal(bean))) {
                    continue;
                }
                if (!ignoreFake && isFakePad(bean)) {
                    continue;
                }
                if (!ignoreGrant && isGranted(bean)) {
                    continue;
                }
                beans.add(bean);
                realCount++;
                if (lastCount == realCount) {
                    break;
                }
            }
            selectedPads.put(groupId, beans);
        }
        // Redraws but does not refresh selectedCount; the callers call notifySelectionChanged for
        // that.
        notifyDataSetChanged();
    }

    /**
     * 判断分组下的云手机是否全部可以勾选
     */
    private boolean isGroupFullySelectable(int groupId) {
        // With every filter ignored, no pad needs checking.
        if (ignoreStatus && ignoreMountStatus && ignoreFake && ignoreGrant) return true;
        GroupPadDetailBean[] beans = padsByGroup.get(groupId);
        if (beans == null) {
            //子项未加载时视为可全选
            return true;
        }
        for (GroupPadDetailBean bean : beans) {
            if (!(ignoreStatus || isPadUsable(bean))) {
                return false;
            }
            if (!(ignoreMountStatus || isMountNormal(bean))) {
                return false;
            }
            if (!ignoreFake && isFakePad(bean)) {
                return false;
            }
            if (!ignoreGrant && isGranted(bean)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 通过所有限制条件的组可选云手机数量
     */
    private int countSelectable(int groupId) {
        GroupPadDetailBean[] groupPads = padsByGroup.get(groupId);
        // Unloaded groups count 0, which keeps their group box unchecked.
        if (groupPads == null) return 0;
        int result = 0;
        for (GroupPadDetailBean bean : groupPads) {
            if (!(ignoreStatus || isPadUsable(bean))) {
                continue;
            }
            if (!(ignoreMountStatus || isMountNormal(bean))) {
                continue;
            }
            if (!ignoreFake && isFakePad(bean)) {
                continue;
            }
            if (!ignoreGrant && isGranted(bean)) {
                continue;
            }
            result++;
        }
        return result;
    }

    /**
     * 挂载状态（mountStatus）为空或为2时视为正常
     */
    private boolean isMountNormal(GroupPadDetailBean bean) {
        // The null check comes first because the status is a boxed value, and unboxing null for
        // the comparison would throw.
        return bean.getMountStatus() == null || bean.getMountStatus() == 2;
    }

    /**
     * isFack 为1的云手机
     */
    private boolean isFakePad(GroupPadDetailBean bean) {
        return bean.getIsFack() == 1;
    }

    /**
     * 是否被授权 (isPadGrant)
     */
    private boolean isGranted(GroupPadDetailBean bean) {
        return bean.isPadGrant();
    }

    /**
     * 根据云手机等级和类型返回图标
     *
     * @param padGrade 云手机VIP等级
     * @param padType  云手机类型
     */
    public static int getPadVipIcon(String padGrade, String padType) {
        int padVipLevelIcon = R.drawable.basic_icon_device_vip;
        // A switch on a String throws NullPointerException when padGrade is null. Unknown grades
        // keep the default basic_icon_device_vip.
        switch (padGrade) {
            case "1":
                // Grade "1" uses basic_icon_device_vip only for padType "ANDROID", and
                // basic_icon_device_apple for anything else, null included.
                if ("ANDROID".equals(padType)) {
                    padVipLevelIcon = R.drawable.basic_icon_device_vip;
                } else {
                    padVipLevelIcon = R.drawable.basic_icon_device_apple;
                }
                break;
            case "2":
                padVipLevelIcon = R.drawable.basic_icon_device_experience;
                break;
            case "3":
                padVipLevelIcon = R.drawable.basic_icon_device_svip;
                break;
            case "5":
                padVipLevelIcon = R.drawable.basic_icon_device_gvip;
                break;
            case "6":
                padVipLevelIcon = R.drawable.basic_icon_pad_kvip;
                break;
        }
        return padVipLevelIcon;
    }

    public static boolean isPadUsable(GroupPadDetailBean padDetail) {
        // Usable only when enableStatus equals "1", maintStatus is not 1 and padStatus is not 0; a
        // null enableStatus counts as not enabled.
        boolean isUnEnabled = !TextUtils.equals(padDetail.getEnableStatus(), "1");
        boolean isMaintained = padDetail.getMaintStatus() == 1;
        boolean isFailed = padDetail.getPadStatus() == 0;
        return !(isUnEnabled || isMaintained || isFailed);
    }

    public static void showUnusableToast(GroupPadDetailBean padDetail) {
        boolean isUnEnabled = !TextUtils.equals(padDetail.getEnableStatus(), "1");
        boolean isMaintained = padDetail.getMaintStatus() == 1;
        boolean isFailed = padDetail.getPadStatus() == 0;
        // Reports only the first failing reason in this order; a usable pad shows nothing.
        if (isUnEnabled) {
            ToastHelper.show("云手机已禁用");
        } else if (isMaintained) {
            ToastHelper.show("云手机维护中");
        } else if (isFailed) {
            ToastHelper.show("云手机故障");
        }
    }

    /**
     * Reused through the row's tag; ButterKnife.bind fills these fields from the row's views.
     */
    static class GroupBeanHolder {
        @BindView(R2.id.tv_group_name)
        TextView tvGroupName;
        @BindView(R2.id.cb_select)
        CheckBox cbSelect;
        @BindView(R2.id.fl_select)
        FrameLayout flSelect;
        @BindView(R2.id.ll_group)
        LinearLayout llGroup;
        @BindView(R2.id.iv_up_down_show)
        ImageView ivUpDownShow;

        GroupBeanHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Reused through the row's tag like GroupBeanHolder, with its fields filled by
     * ButterKnife.bind.
     */
    static class PadHolder {
        @BindView(R2.id.tv_pad_name)
        TextView tvPadName;
        @BindView(R2.id.tv_time)
        TextView tvTime;
        @BindView(R2.id.cb_select)
        CheckBox cbSelect;
        @BindView(R2.id.iv_vip)
        ImageView ivVip;
        @BindView(R2.id.fl_select)
        FrameLayout flSelect;
        @BindView(R2.id.iv_divider)
        ImageView ivDivider;

        PadHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Lets the hosting screen react: onLimitReached when a pick would pass selectLimit, onBlocked
     * for pads refused for mount status or the fake flag, onSelectedCountChanged with the total
     * after changes, and onGroupLoadRequested when a group's pads are needed. Pending choices take
     * effect only after putGroupPads and flushPendingLoads.
     */
    public interface PadSelectionListener {
        void onLimitReached();

        void onBlocked();

        void onSelectedCountChanged(int selectedCount);

        void onGroupLoadRequested(int groupId);
    }
}
