/*
 * Drives a two-level list in which each group row expands into its cloud phones (pads), and the
 * user picks pads with checkboxes; picks are kept per group id in selectedPads. Pad arrays load
 * lazily: when a group's pads are unknown, the adapter asks the callback to load them and queues
 * the wanted check state in pendingGroupChecks. applyPendingGroupChecks replays that state once
 * setGroupPads has supplied the array. Four allow flags form one filter that decides which pads
 * may be picked, and selection, counting and group checks all use it. An optional maxCount caps
 * the total, and changes report the new count through the callback.
 */
package com.brivitor.device.adapter;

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

import com.brivitor.basic.bean.GroupBean;
import com.brivitor.basic.bean.GroupPadDetailBean;
import com.brivitor.device.R;
import com.brivitor.device.helper.PadResourceHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectPadAdapter extends BaseExpandableListAdapter implements BaseOuterHandler.IMsgCallback {
    /**
     * Message code for the delayed redraw that restores a checkbox briefly forced to a state it
     * must not keep.
     */
    private static final int MSG_REFRESH = 10001;
    /**
     * Negative means no cap, zero blocks every new pick, and any other value is the highest
     * allowed total (see isLimitReached).
     */
    private int maxCount = -1;
    /**
     * Cached total written by notifySelectedCount, which refreshes it only while a callback is
     * set; isLimitReached and onGroupClicked read this value instead of recounting.
     */
    private int selectedCount = 0;
    /**
     * Picked pads keyed by group id; onPadChecked and removePadsByCode drop a group's entry once
     * its list becomes empty.
     */
    private SparseArray<List<GroupPadDetailBean>> selectedPads = new SparseArray<>();
    /**
     * Group id to the string form of the wanted check state; a null value marks an entry already
     * applied by applyPendingGroupChecks.
     */
    private SparseArray<String> pendingGroupChecks = new SparseArray<>();
    private Context context;
    private List<GroupBean> groups;
    /**
     * Loaded pad arrays keyed by group id; a group has no entry until setGroupPads is called for
     * it.
     */
    private SparseArray<GroupPadDetailBean[]> groupPads;
    private SelectCallback callback;
    private boolean allowUnavailable, allowFaked, allowGranted;
    private boolean allowUnmounted;
    private String unsupportedTypeName;
    /**
     * The handler calls back into this adapter's handleMessage, which is how the delayed
     * MSG_REFRESH redraws arrive.
     */
    private BaseOuterHandler<SelectPadAdapter> handler = new BaseOuterHandler<>(this);

    public SelectPadAdapter(Context context, List<GroupBean> groups) {
        this.context = context;
        this.groups = groups;
        this.groupPads = new SparseArray<>();
    }

    public void setCallback(SelectCallback callback) {
        this.callback = callback;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setAllowUnavailable(boolean allowUnavailable) {
        this.allowUnavailable = allowUnavailable;
    }

    public void setAllowFaked(boolean allowFaked) {
        this.allowFaked = allowFaked;
    }

    public void setAllowGranted(boolean allowGranted) {
        this.allowGranted = allowGranted;
    }

    public void setUnsupportedTypeName(String unsupportedTypeName) {
        this.unsupportedTypeName = unsupportedTypeName;
    }

    public void setAllowUnmounted(boolean allowUnmounted) {
        this.allowUnmounted = allowUnmounted;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_REFRESH:
                // Clearing any other queued refreshes collapses several delayed requests from
                // quick taps into one redraw.
                handler.removeMessages(MSG_REFRESH);
                notifyDataSetChanged();
                break;
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        GroupBean groupBean = groups.get(groupPosition);
        // A group whose pads are not loaded shows no children, even when its pad count is above
        // zero.
        GroupPadDetailBean[] pads = groupPads.get(groupBean.getGroupId());
        return pads == null ? 0 : pads.length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        int groupId = groups.get(groupPosition).getGroupId();
        // Only called for loaded groups, since getChildrenCount reports zero children otherwise.
        return groupPads.get(groupId)[childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupBeanHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.device_item_group_select, parent, false);
            holder = new GroupBeanHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupBeanHolder) convertView.getTag();
        }
        GroupBean bean = groups.get(groupPosition);
        holder.tvGroupName.setText(bean.getGroupName());
        List<GroupPadDetailBean> selected = selectedPads.get(bean.getGroupId());
        int selectCount = selected == null ? 0 : selected.size();
        // Shows the group's total pad count and, only when at least one pad is picked, the number
        // picked, e.g. 2 for two picks.
        holder.tvCount.setText(String.format("共%s台 %s", bean.getPadCount(), selectCount > 0 ? "(已选" + selectCount + "台)" : ""));
        int selectablePadCount = countSelectablePads(bean.getGroupId());
        // The listener is removed before setChecked so that restoring a recycled row's state does
        // not fire onGroupChecked.
        holder.cbSelect.setOnCheckedChangeListener(null);
        // Checked only when every pad the filter permits is picked: with 4 loaded pads of which 1
        // is blocked, 3 picks check the box and 2 do not. An unloaded or fully blocked group stays
        // unchecked.
        holder.cbSelect.setChecked(selected != null && selectablePadCount != 0 && selectablePadCount == selectCount);
        GroupBeanHolder finalHolder = holder;
        // Taps on the frame go through onGroupClicked, which decides whether the box may simply
        // toggle.
        holder.flSelect.setOnClickListener(v -> onGroupClicked(bean, finalHolder, v));
        holder.cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> onGroupChecked(bean, buttonView, isChecked));
        holder.llGroup.setSelected(isExpanded);
        if (isExpanded) {
            holder.ivUpDownShow.setImageResource(R.drawable.basic_icon_top_arrow);
        } else {
            holder.ivUpDownShow.setImageResource(R.drawable.basic_icon_up_down);
        }
        return convertView;
    }

    /**
     * Handles a tap on a group's select area and toggles the box directly only when no load or cap
     * rule applies.
     */
    private void onGroupClicked(GroupBean groupBean, GroupBeanHolder holder, View flSelect) {
        GroupPadDetailBean[] padDetailBeans = groupPads.get(groupBean.getGroupId());
        // Pads not loaded: the opposite of the current box state is queued for
        // applyPendingGroupChecks unless the cap is already reached, and the load is requested
        // either way.
        if (groupBean.getPadCount() > 0 && padDetailBeans == null) {
            if (!isLimitReached()) {
                pendingGroupChecks.put(groupBean.getGroupId(), String.valueOf(!holder.cbSelect.isChecked()));
            }
            if (callback != null) {
                callback.onLoadGroupPads(groupBean.getGroupId());
            }
        } else if (maxCount >= 0 && !holder.cbSelect.isChecked() && padDetailBeans != null) {
            if (isLimitReached()) {
                return;
            }
            List<GroupPadDetailBean> selected = selectedPads.get(groupBean.getGroupId());
            int ignoreCount = selectedCount - (selected == null ? 0 : selected.size());
            // ignoreCount is the number picked outside this group, and count is how far picking
            // the whole group would exceed the cap. E.g. maxCount 10, 7 picked elsewhere, 5 pads
            // here: count = 7 + 5 - 10 = 2, so the first 3 permitted pads are picked.
            int count = ignoreCount + padDetailBeans.length - maxCount;
            if (count > 0 && count < padDetailBeans.length) {
                selectLeadingPads(groupBean.getGroupId(), padDetailBeans.length - count);
                notifySelectedCount();
            } else {
                // Otherwise the box is toggled, and onGroupChecked applies the change.
                holder.cbSelect.setChecked(!holder.cbSelect.isChecked());
            }
        } else {
            holder.cbSelect.setChecked(!holder.cbSelect.isChecked());
        }
    }

    /**
     * Runs whenever the group box changes while its listener is attached, whether from a tap or
     * from setChecked in onGroupClicked.
     */
    private void onGroupChecked(GroupBean groupBean, CompoundButton buttonView, boolean isChecked) {
        GroupPadDetailBean[] allPads = groupPads.get(groupBean.getGroupId());
        if (isChecked) {
            // If no pad in the group is blocked, the whole array is copied in as the selection; an
            // unloaded group gets an empty list.
            if (isGroupSelectable(groupBean.getGroupId())) {
                List<GroupPadDetailBean> groupPads = allPads == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(allPads));
                selectedPads.put(groupBean.getGroupId(), groupPads);
            } else if (allPads != null) {
                // Otherwise only the permitted pads are taken, since selectLeadingPads with the
                // full length keeps every pad that passes the filter, and the user is told that
                // some were left out.
                selectLeadingPads(groupBean.getGroupId(), allPads.length);
                notifySelectedCount();
                ToastHelper.show("此分组下有部分云手机异常未勾选，请展开查看");
            }
        } else {
            // Unchecking drops all of the group's picks at once.
            selectedPads.remove(groupBean.getGroupId());
        }
        notifyDataSetChanged();
        notifySelectedCount();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PadHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.device_item_pad_select, parent, false);
            holder = new PadHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PadHolder) convertView.getTag();
        }
        GroupBean groupBean = groups.get(groupPosition);
        GroupPadDetailBean[] padDetailBeans = groupPads.get(groupBean.getGroupId());
        // Safe only because children exist just for loaded groups.
        GroupPadDetailBean padDetailBean = padDetailBeans[childPosition];
        holder.tvPadName.setText(padDetailBean.getPadName());
        holder.tvTime.setText(String.format("剩余时间：%s", padDetailBean.getLeftTime()));
        holder.ivVip.setImageDrawable(context.getResources().getDrawable(PadResourceHelper.getDeviceIconRes(padDetailBean.getPadGrade(), padDetailBean.getPadType())));
        List<GroupPadDetailBean> selected = selectedPads.get(groupBean.getGroupId());
        boolean isSelected = false;
        if (selected != null) {
            // A pad shows as checked when a picked entry in its group has the same pad id.
            for (GroupPadDetailBean detailBean : selected) {
                if (padDetailBean.getPadId() == detailBean.getPadId()) {
                    isSelected = true;
                    break;
                }
            }
        }
        holder.cbSelect.setOnCheckedChangeListener(null);
        holder.cbSelect.setChecked(isSelected);
        // The listener is still detached here, so turning a blocked pad's box off changes only the
        // view and not selectedPads.
        if (holder.cbSelect.isChecked() && !allowUnavailable && !PadResourceHelper.isPadUsable(padDetailBean)) {
            holder.cbSelect.setChecked(false);
        }
        PadHolder finalHolder = holder;
        // The whole row is the tap target; the checkbox listener is attached only after its state
        // has been set.
        convertView.setOnClickListener(v -> onPadClicked(finalHolder, padDetailBean, v));
        holder.cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> onPadChecked(padDetailBean, groupBean, buttonView, isChecked));
        // The divider shows above the first child only, and the last child gets the rounded bottom
        // background.
        holder.ivDivider.setVisibility(childPosition == 0 ? View.VISIBLE : View.GONE);
        if (childPosition == padDetailBeans.length - 1) {
            convertView.setBackground(context.getResources().getDrawable(R.drawable.basic_bg_fillet_white_7_bottom));
        } else {
            convertView.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

    private void onPadClicked(PadHolder holder, GroupPadDetailBean padBean, View view) {
        // A tap within 500 ms of the previous one is ignored.
        if (ClickUtil.isFastDoubleClick(500)) {
            return;
        }
        if (!holder.cbSelect.isChecked() && isLimitReached()) {
            return; // 达到数量限制，不执行选择操作
        }
        // For an unusable pad, the box is forced on, but onPadChecked returns early for such pads
        // and the selection stays unchanged. The MSG_REFRESH redraw 500 ms later shows the real
        // unchecked state, and a toast explains why.
        if (!holder.cbSelect.isChecked() && !allowUnavailable && !PadResourceHelper.isPadUsable(padBean)) {
            holder.cbSelect.setChecked(true);
            handler.sendEmptyMessageDelayed(MSG_REFRESH, 500);
            PadResourceHelper.showPadStatusToast(padBean);
        } else if (!holder.cbSelect.isChecked() && !allowUnmounted && !isMountReady(padBean)) {
            if (callback != null) {
                holder.cbSelect.setChecked(true);
                handler.sendEmptyMessageDelayed(MSG_REFRESH, 500);
                callback.onLimitReached();
            }
        } else if (!holder.cbSelect.isChecked() && !allowFaked && isFaked(padBean)) {
            if (callback != null) {
                holder.cbSelect.setChecked(true);
                handler.sendEmptyMessageDelayed(MSG_REFRESH, 500);
                callback.onLimitReached();
            }
        } else if (!holder.cbSelect.isChecked() && !allowGranted && isGranted(padBean)) {
            if (callback != null) {
                holder.cbSelect.setChecked(true);
                handler.sendEmptyMessageDelayed(MSG_REFRESH, 500);
                ToastHelper.show(String.format("被授权云手机不支持%s", unsupportedTypeName));
            }
        } else {
            // Every tap on an already checked pad ends here, because each branch above needs the
            // box to be off.
            holder.cbSelect.setChecked(!holder.cbSelect.isChecked());
        }
    }

    private void onPadChecked(GroupPadDetailBean padBean, GroupBean groupBean, CompoundButton buttonView, boolean isChecked) {
        // The same filter is repeated here so that the forced checks from onPadClicked leave
        // selectedPads untouched.
        if (!allowUnavailable && !PadResourceHelper.isPadUsable(padBean)) {
            return;
        }
        if (!allowUnmounted && !isMountReady(padBean)) {
            return;
        }
        if (!allowFaked && isFaked(padBean)) {
            return;
        }
        if (!allowGranted && isGranted(padBean)) {
            return;
        }
        List<GroupPadDetailBean> padDetailBeans = selectedPads.get(groupBean.getGroupId());
        if (padDetailBeans == null) {
            padDetailBeans = new ArrayList<>();
        }
        if (isChecked) {
            padDetailBeans.add(padBean);
        } else {
            // Removal relies on GroupPadDetailBean equality, while getChildView matches picks by
            // pad id.
            padDetailBeans.remove(padBean);
        }
        // An emptied group is dropped so that the group count text and getSelectedGroupIds skip
        // it.
        if (padDetailBeans.size() > 0) {
            selectedPads.put(groupBean.getGroupId(), padDetailBeans);
        } else {
            selectedPads.remove(groupBean.getGroupId());
        }
        notifyDataSetChanged();
        notifySelectedCount();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public void setGroupPads(List<GroupPadDetailBean> padDetailBeans, int groupId) {
        // Stores the list as an array; this neither redraws nor applies queued group checks, which
        // applyPendingGroupChecks does.
        groupPads.put(groupId, padDetailBeans.toArray(new GroupPadDetailBean[0]));
    }

    public GroupPadDetailBean[] getGroupPads(int groupId) {
        return groupPads.get(groupId);
    }

    /**
     * Flattens all picks in ascending group id order. It first writes each group's id into its
     * beans, so every returned bean carries the group it was picked under.
     */
    public List<GroupPadDetailBean> getSelectedPads() {
        List<GroupPadDetailBean> list = new ArrayList<>();
        int len = selectedPads.size();
        for (int i = 0; i < len; i++) {
            List<GroupPadDetailBean> selected = selectedPads.valueAt(i);
            if (selected != null) {
                int groupId = selectedPads.keyAt(i);
                for (GroupPadDetailBean padDetailBean : selected) {
                    padDetailBean.setGroupId(groupId);
                }
                list.addAll(selected);
            }
        }
        return list;
    }

    /**
     * Lists the ids of groups with at least one pick, in ascending order as SparseArray keeps its
     * keys sorted.
     */
    public List<Integer> getSelectedGroupIds() {
        List<Integer> list = new ArrayList<>();
        int len = selectedPads.size();
        for (int i = 0; i < len; i++) {
            List<GroupPadDetailBean> selected = selectedPads.valueAt(i);
            if (selected != null && !selected.isEmpty()) {
                int groupId = selectedPads.keyAt(i);
                list.add(groupId);
            }
        }
        return list;
    }

    /**
     * Merges preselected pads into groups keyed by each bean's own group id and returns the
     * distinct ids touched. Entries are appended as given, even repeats, and nothing is redrawn or
     * counted.
     */
    public List<Integer> addSelectedPads(List<? extends GroupPadDetailBean> padDetailBeans) {
        Set<Integer> set = new HashSet<>();
        for (GroupPadDetailBean padDetailBean : padDetailBeans) {
            List<GroupPadDetailBean> temp = selectedPads.get(padDetailBean.getGroupId());
            if (temp == null) {
                temp = new ArrayList<>();
            }
            temp.add(padDetailBean);
            selectedPads.put(padDetailBean.getGroupId(), temp);
            set.add(padDetailBean.getGroupId());
        }
        return new ArrayList<>(set);
    }

    /**
     * Linear search that returns the group's position, or -1 when the id is not in the list.
     */
    public int indexOfGroup(int groupId) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getGroupId() == groupId) {
                return i;
            }
        }
        return -1;
    }

    public void applyPendingGroupChecks() {
        // 没有任何分组被处理时才清空待处理记录
        boolean noneApplied = true;
        int len = pendingGroupChecks.size();
        for (int i = 0; i < len; i++) {
            int groupId = pendingGroupChecks.keyAt(i);
            String check = pendingGroupChecks.get(groupId);
            // An empty value marks an entry that an earlier pass already applied.
            if (TextUtils.isEmpty(check)) {
                continue;
            }
            boolean isChecked = Boolean.parseBoolean(check);
            GroupPadDetailBean[] padDetailBeans = groupPads.get(groupId);
            // A group still waiting for setGroupPads stays queued for a later call.
            if (padDetailBeans == null) {
                continue;
            }
            if (isChecked) {
                int surplus = maxCount - countSelectedPads();
                // With a cap, only the room left is filled. E.g. maxCount 10 with 8 picked gives
                // surplus 2, so a 5-pad group gets its first 2 permitted pads. When surplus is 0,
                // selectLeadingPads picks nothing and leaves the group as it was.
                if (maxCount >= 0 && surplus >= 0 && surplus < padDetailBeans.length) {
                    selectLeadingPads(groupId, surplus);
                } else {
                    // Same choice as onGroupChecked: the whole array when nothing is blocked,
                    // otherwise only the permitted pads plus a notice.
                    if (isGroupSelectable(groupId)) {
                        List<GroupPadDetailBean> groupPads = new ArrayList<>(Arrays.asList(padDetailBeans));
                        selectedPads.put(groupId, groupPads);
                    } else {
                        selectLeadingPads(groupId, padDetailBeans.length);
                        ToastHelper.show("此分组下有部分云手机异常未勾选，请展开查看");
                    }
                }
            } else {
                selectedPads.remove(groupId);
            }
            // Entry is set to null, not removed, since removing during the index loop would shift
            // keys; handled entries are dropped only once a pass applies nothing.
            pendingGroupChecks.put(groupId, null);
            noneApplied = false;
        }
        if (noneApplied) {
            // The scan runs backwards so that removeAt does not shift entries still to be visited.
            for (int i = pendingGroupChecks.size() - 1; i >= 0; i--) {
                if (TextUtils.isEmpty(pendingGroupChecks.valueAt(i))) {
                    pendingGroupChecks.removeAt(i);
                }
            }
        }
        notifySelectedCount();
    }

    /**
     * True when every group with pads has a loaded array and as many picks as pads; groups with no
     * pads are ignored, and an unloaded group makes it false. Picks are compared with the full
     * array rather than the permitted pads.
     */
    public boolean isAllSelected() {
        boolean isSelected = true;
        for (GroupBean bean : groups) {
            GroupPadDetailBean[] padDetailBeans = groupPads.get(bean.getGroupId());
            List<GroupPadDetailBean> groupPads = selectedPads.get(bean.getGroupId());
            if (bean.getPadCount() > 0 && (padDetailBeans == null || groupPads == null || groupPads.size() == 0 || groupPads.size() != padDetailBeans.length)) {
                isSelected = false;
                break;
            }
        }
        return isSelected;
    }

    /**
     * Applies one check state to every group. Unloaded groups with pads are queued and loaded;
     * every other group takes a copy of all its pads, with no filter or cap, or is cleared.
     */
    public void setAllChecked(boolean isChecked) {
        for (GroupBean bean : groups) {
            int groupId = bean.getGroupId();
            GroupPadDetailBean[] padDetailBeans = groupPads.get(groupId);
            if (bean.getPadCount() > 0 && padDetailBeans == null) {
                pendingGroupChecks.put(groupId, String.valueOf(isChecked));
                if (callback != null) {
                    callback.onLoadGroupPads(groupId);
                }
                continue;
            }
            List<GroupPadDetailBean> groupPads = padDetailBeans == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(padDetailBeans));
            if (isChecked) {
                selectedPads.put(groupId, groupPads);
            } else {
                selectedPads.remove(groupId);
            }
        }
        notifyDataSetChanged();
        notifySelectedCount();
    }

    /**
     * For each code, removes the first picked pad with that code from each group, then drops
     * groups that end up empty.
     */
    public void removePadsByCode(List<String> codes) {
        int len = selectedPads.size();
        List<Integer> remove = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            List<GroupPadDetailBean> selected = selectedPads.valueAt(i);
            int groupId = selectedPads.keyAt(i);
            if (selected != null) {
                for (String code : codes) {
                    for (GroupPadDetailBean padDetailBean : selected) {
                        if (TextUtils.equals(code, padDetailBean.getPadCode())) {
                            selected.remove(padDetailBean);
                            // Leaving the for-each right after the removal keeps its iterator from
                            // advancing over a list that has just changed.
                            break;
                        }
                    }
                }
                if (selected.size() == 0) {
                    remove.add(groupId);
                }
            }
        }
        // Groups are removed after the scan, because removing inside the indexed loop would shift
        // the entries after them.
        for (Integer groupId : remove) {
            selectedPads.remove(groupId);
        }
        notifyDataSetChanged();
        notifySelectedCount();
    }

    /**
     * Recounts and caches the total for isLimitReached, then reports it; without a callback the
     * cached value is left as it was.
     */
    private void notifySelectedCount() {
        if (callback != null) {
            selectedCount = countSelectedPads();
            callback.onSelectedCountChanged(selectedCount);
        }
    }

    /**
     * 检查是否已经达到选择上限
     */
    private boolean isLimitReached() {
        // E.g. maxCount 3 with 3 already picked counts as reached, while 2 picked does not.
        if (maxCount < 0) {
            return false;
        }
        if (maxCount == 0) {
            return true;
        }
        return selectedCount >= maxCount;
    }

    private int countSelectedPads() {
        int count = 0;
        for (int i = 0; i < selectedPads.size(); i++) {
            List<GroupPadDetailBean> selected = selectedPads.valueAt(i);
            if (selected != null) {
                count += selected.size();
            }
        }
        return count;
    }

    /**
     * Replaces the group's picks with its first count pads that pass the filter, in array order.
     * E.g. count 3 over [ok, blocked, ok, ok, ok] picks the first, third and fourth, and fewer are
     * kept when too few pass. Nothing is stored when the array is missing, count is not positive,
     * or count exceeds the length, but the list is still redrawn.
     */
    private void selectLeadingPads(int groupId, int count) {
        GroupPadDetailBean[] padDetailBeans = groupPads.get(groupId);
        if (padDetailBeans != null && count > 0 && padDetailBeans.length >= count) {
            List<GroupPadDetailBean> selected = new ArrayList<>();
            int total = 0;
            for (GroupPadDetailBean padDetailBean : padDetailBeans) {
                // 过滤掉不允许选择的云手机
                if ((allowUnavailable || PadResourceHelper.isPadUsable(padDetailBean)) &&
                        (allowUnmounted || isMountReady(padDetailBean)) &&
                        (allowFaked || !isFaked(padDetailBean)) &&
                        (allowGranted || !isGranted(padDetailBean))) {
                    selected.add(padDetailBean);
                    total++;
                    if (count == total) {
                        break;
                    }
                }
            }
            selectedPads.put(groupId, selected);
        }
        notifyDataSetChanged();
    }

    /**
     * True when no loaded pad in the group is blocked; all four flags set or an unloaded group
     * also count as selectable.
     */
    private boolean isGroupSelectable(int groupId) {
        if (allowUnavailable && allowUnmounted && allowFaked && allowGranted) {
            return true;
        }
        GroupPadDetailBean[] padDetailBeans = this.groupPads.get(groupId);
        if (padDetailBeans == null) {
            return true;
        }
        for (GroupPadDetailBean padDetailBean : padDetailBeans) {
            if (!allowUnavailable && !PadResourceHelper.isPadUsable(padDetailBean)) {
                return false;
            }
            if (!allowUnmounted && !isMountReady(padDetailBean)) {
                return false;
            }
            if (!allowFaked && isFaked(padDetailBean)) {
                return false;
            }
            if (!allowGranted && isGranted(padDetailBean)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts the loaded pads that pass the same filter as selectLeadingPads, and returns 0 for an
     * unloaded group.
     */
    private int countSelectablePads(int groupId) {
        int count = 0;
        GroupPadDetailBean[] padDetailBeans = groupPads.get(groupId);
        if (padDetailBeans == null) {
            return count;
        }
        for (GroupPadDetailBean padDetailBean : padDetailBeans) {
            // 过滤掉不允许选择的云手机
            if ((allowUnavailable || PadResourceHelper.isPadUsable(padDetailBean)) &&
                    (allowUnmounted || isMountReady(padDetailBean)) &&
                    (allowFaked || !isFaked(padDetailBean)) &&
                    (allowGranted || !isGranted(padDetailBean))) {
                count++;
            }
        }
        return count;
    }

    private boolean isMountReady(GroupPadDetailBean bean) {
        // A missing mount status counts as ready; otherwise only status 2 does.
        return bean.getMountStatus() == null || bean.getMountStatus() == 2;
    }

    private boolean isFaked(GroupPadDetailBean bean) {
        return bean.getIsFack() == 1;
    }

    private boolean isGranted(GroupPadDetailBean bean) {
        return bean.isPadGrant();
    }

    /**
     * Views of one group row, bound through ButterKnife and kept in the row's tag for reuse.
     */
    static class GroupBeanHolder {
        @BindView(R.id.tv_group_name)
        TextView tvGroupName;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.cb_select)
        CheckBox cbSelect;
        @BindView(R.id.fl_select)
        FrameLayout flSelect;
        @BindView(R.id.ll_group)
        LinearLayout llGroup;
        @BindView(R.id.iv_up_down_show)
        ImageView ivUpDownShow;

        GroupBeanHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of one pad row, bound and cached in the row's tag like GroupBeanHolder.
     */
    static class PadHolder {
        @BindView(R.id.tv_pad_name)
        TextView tvPadName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.cb_select)
        CheckBox cbSelect;
        @BindView(R.id.iv_vip)
        ImageView ivVip;
        @BindView(R.id.fl_select)
        FrameLayout flSelect;
        @BindView(R.id.iv_divider)
        ImageView ivDivider;

        PadHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * onLoadGroupPads asks for a group's pads, and queued checks for that group take effect only
     * after setGroupPads and applyPendingGroupChecks. onSelectedCountChanged receives each new
     * total. onLimitReached is called when an unmounted or faked pad is tapped.
     */
    public interface SelectCallback {
        void onLoadGroupPads(int groupId);

        void onSelectedCountChanged(int count);

        void onLimitReached();
    }
}
