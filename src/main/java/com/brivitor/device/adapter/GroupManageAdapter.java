/*
 * Backs an expandable list with one header per group of pads and one child row per pad, each with
 * a checkbox, for picking pads across groups. Groups come from the constructor or setGroups, and
 * each group's pads must be supplied separately with setPadsForGroup under its group id; a group
 * without pads shows no children. Ticks are kept per group id. Each change recounts the total,
 * reports it to the GroupActionListener and redraws. While anything is ticked, the group edit
 * controls are hidden.
 */
package com.brivitor.device.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivitor.basic.bean.GroupBean;
import com.brivitor.basic.bean.GroupPadDetailBean;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.device.helper.PadResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupManageAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<GroupBean> groups;
    /**
     * Pads are keyed by group id rather than position, so they follow their group when the group
     * list is replaced.
     */
    private SparseArray<GroupPadDetailBean[]> padsByGroup;
    /**
     * A key maps to null once its last pad is unticked, so every reader checks each value.
     */
    private SparseArray<List<GroupPadDetailBean>> selectedPadsByGroup = new SparseArray<>();
    private GroupActionListener actionListener;
    private int maxSelectCount = -1;   //设置可选择的最大数量,-1代表不限制,0代表不能选择
    /**
     * Both values are refreshed by updateSelectionState. selectedCount feeds the limit check, and
     * hasSelection hides the header edit controls.
     */
    private int selectedCount = 0;
    private boolean hasSelection = false;

    public GroupManageAdapter(Context context, List<GroupBean> groups) {
        this.context = context;
        this.groups = groups;
        this.padsByGroup = new SparseArray<>();
    }

    public void setOnGroupActionListener(GroupActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setGroups(List<GroupBean> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose id has no pad array reports zero children.
        GroupBean groupBean = groups.get(groupPosition);
        GroupPadDetailBean[] pads = padsByGroup.get(groupBean.getGroupId());
        return pads == null ? 0 : pads.length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        GroupBean groupBean = groups.get(groupPosition);
        // Valid only for groups with pads set; a missing array makes this throw.
        return padsByGroup.get(groupBean.getGroupId())[childPosition];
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupBeanHolder holder;
        // A new row stores its holder as the tag and a reused row reads it back, so the tag is
        // always a GroupBeanHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.device_layout_pad_move_group, parent, false);
            holder = new GroupBeanHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupBeanHolder) convertView.getTag();
        }
        GroupBean group = groups.get(groupPosition);
        holder.tvGroupName.setText(group.getGroupName());
        holder.tvCount.setText(String.format("共%s台", group.getPadCount()));
        holder.tvMoreGroup.setVisibility(View.GONE);
        // While any pad is ticked, the edit controls are hidden for every group. Otherwise they
        // are hidden for group id 0 or position 0; for example, position 0 with id 7 still hides
        // them.
        if (hasSelection) {
            holder.rlOptGroup.setVisibility(View.GONE);
        } else {
            if (group.getGroupId() == 0 || groupPosition == 0) {
                holder.rlOptGroup.setVisibility(View.GONE);
            } else {
                holder.ivDeleteGroup.setVisibility(View.VISIBLE);
                holder.rlOptGroup.setVisibility(View.VISIBLE);
            }
        }
        // Listeners are replaced on each bind so a recycled header acts on the group it now shows.
        holder.ivChangeGroup.setOnClickListener(v -> onChangeGroupClick(group, v));
        holder.ivDeleteGroup.setOnClickListener(v -> onDeleteGroupClick(group, v));

        holder.mRlGroup.setSelected(isExpanded);

        Drawable drawable;
        if (isExpanded) {
            drawable = context.getDrawable(R.drawable.basic_icon_top_arrow);
        } else {
            drawable = context.getDrawable(R.drawable.basic_icon_up_down);
        }
        // setCompoundDrawables uses the drawable's own bounds; without setting them, the arrow
        // would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.tvGroupName.setCompoundDrawables(null, null, drawable, null);
        return convertView;
    }

    private void onChangeGroupClick(GroupBean group, View view) {
        if (actionListener != null) {
            actionListener.onChangeGroup(group);
        }
    }

    private void onDeleteGroupClick(GroupBean group, View view) {
        if (actionListener != null) {
            actionListener.onDeleteGroup(group);
        }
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
        GroupPadDetailBean[] pads = padsByGroup.get(groupBean.getGroupId());
        GroupPadDetailBean pad = pads[childPosition];
        holder.tvPadName.setText(pad.getUserPadName());
        holder.tvTime.setText(String.format("剩余时间：%s", pad.getLeftTime()));
        holder.ivVip.setImageDrawable(context.getResources().getDrawable(PadResourceHelper.getDeviceIconRes(pad.getPadGrade(), pad.getPadType())));
        boolean isChecked = false;
        // A pad counts as ticked when a selected entry in its group has the same pad id.
        List<GroupPadDetailBean> list = selectedPadsByGroup.get(groupBean.getGroupId());
        if (list != null) {
            for (GroupPadDetailBean detailBean : list) {
                if (pad.getPadId() == detailBean.getPadId()) {
                    isChecked = true;
                    break;
                }
            }
        }
        // The old listener is removed first, or setChecked would fire it with a recycled row's
        // previous group and pad.
        holder.cbSelect.setOnCheckedChangeListener(null);
        holder.cbSelect.setChecked(isChecked);
        // Tapping the row toggles the checkbox, which then runs onPadCheckedChanged.
        convertView.setOnClickListener(v -> onPadItemClick(holder, v));
        holder.cbSelect.setOnCheckedChangeListener((buttonView, isChecked1) -> onPadCheckedChanged(groupBean, pad, buttonView, isChecked1));
        holder.cbSelect.setVisibility(View.VISIBLE);
        // Only the first child shows the divider, and only the last child gets the rounded bottom
        // background. Both branches are set because rows are reused.
        holder.ivDivider.setVisibility(childPosition == 0 ? View.VISIBLE : View.GONE);
        if (childPosition == pads.length - 1) {
            convertView.setBackground(context.getResources().getDrawable(R.drawable.basic_bg_fillet_white_7_bottom));
        } else {
            convertView.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

    private void onPadItemClick(PadHolder holder, View view) {
        // Adding a tick is blocked at the limit, but removing one always goes through. With a
        // limit of 2 and 2 selected, a third pad cannot be added, yet either selected pad can be
        // cleared.
        if (!holder.cbSelect.isChecked() && isSelectionLimitReached()) {
            return;
        }
        holder.cbSelect.setChecked(!holder.cbSelect.isChecked());
    }

    private void onPadCheckedChanged(GroupBean groupBean, GroupPadDetailBean pad, CompoundButton buttonView, boolean isChecked) {
        List<GroupPadDetailBean> list = selectedPadsByGroup.get(groupBean.getGroupId());
        if (list == null) {
            list = new ArrayList<>();
        }
        if (isChecked) {
            list.add(pad);
        } else {
            list.remove(pad);
        }
        // An emptied list is stored as null, not deleted, so the key stays with a null value.
        selectedPadsByGroup.put(groupBean.getGroupId(), list.size() <= 0 ? null : list);
        updateSelectionState();
        // The full redraw lets headers pick up the new hasSelection state.
        notifyDataSetChanged();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public void setPadsForGroup(List<GroupPadDetailBean> list, int groupId) {
        // toArray makes a new array, so later edits to the passed list are not seen. Existing
        // ticks for this id are kept, and the list is not redrawn.
        padsByGroup.put(groupId, list.toArray(new GroupPadDetailBean[0]));
    }

    public GroupPadDetailBean[] getPadsForGroup(int groupId) {
        return padsByGroup.get(groupId);
    }

    /**
     * Builds a fresh list each call and skips null entries. It writes each key into its beans'
     * group id; these are the same objects held in padsByGroup. The order follows ascending group
     * id, since SparseArray keeps keys sorted.
     */
    public List<GroupPadDetailBean> getSelectedPads() {
        List<GroupPadDetailBean> list = new ArrayList<>();
        int size = selectedPadsByGroup.size();
        for (int i = 0; i < size; i++) {
            List<GroupPadDetailBean> detailBeans = selectedPadsByGroup.valueAt(i);
            if (detailBeans != null) {
                int groupId = selectedPadsByGroup.keyAt(i);
                for (GroupPadDetailBean detailBean : detailBeans) {
                    detailBean.setGroupId(groupId);
                }
                list.addAll(detailBeans);
            }
        }
        return list;
    }

    /**
     * Empties the caller's groups list itself, along with all pads and ticks.
     */
    public void clearAll() {
        // hasSelection is reset here because updateSelectionState does nothing when no listener is
        // set.
        hasSelection = false;
        selectedPadsByGroup.clear();
        padsByGroup.clear();
        groups.clear();
        notifyDataSetChanged();
        updateSelectionState();
    }

    private void updateSelectionState() {
        if (actionListener != null) {
            // Sums only non-null lists: groups with 2 and 1 ticks plus one emptied group give 3.
            int size = selectedPadsByGroup.size();
            int pads = 0;
            for (int i = 0; i < size; i++) {
                List<GroupPadDetailBean> detailBeans = selectedPadsByGroup.valueAt(i);
                if (detailBeans != null) {
                    pads += detailBeans.size();
                }
            }
            selectedCount = pads;
            hasSelection = selectedCount != 0;
            actionListener.onSelectedCountChanged(pads);
        }
    }

    private boolean isSelectionLimitReached() {
        if (maxSelectCount < 0) {
            return false;
        }
        if (maxSelectCount == 0) {
            return true;
        }
        return selectedCount >= maxSelectCount;
    }

    /**
     * ButterKnife.bind fills these through GroupManageAdapter$PadHolder_ViewBinding, and the
     * holder is kept as the row's tag.
     */
    static class PadHolder {
        @BindView(R2.id.fl_select)
        FrameLayout flSelect;
        @BindView(R2.id.cb_select)
        CheckBox cbSelect;
        @BindView(R2.id.iv_vip)
        ImageView ivVip;
        @BindView(R2.id.tv_pad_name)
        TextView tvPadName;
        @BindView(R2.id.tv_time)
        TextView tvTime;
        @BindView(R2.id.iv_divider)
        ImageView ivDivider;

        PadHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * ButterKnife.bind fills these through GroupManageAdapter$GroupBeanHolder_ViewBinding.
     */
    static class GroupBeanHolder {
        @BindView(R2.id.rl_group)
        RelativeLayout mRlGroup;
        @BindView(R2.id.tv_group_name)
        TextView tvGroupName;
        @BindView(R2.id.tv_group_pad_num)
        TextView tvCount;
        @BindView(R2.id.tv_more_group)
        TextView tvMoreGroup;
        @BindView(R2.id.rl_opt_group)
        RelativeLayout rlOptGroup;
        @BindView(R2.id.iv_delete_group)
        ImageView ivDeleteGroup;
        @BindView(R2.id.iv_change_group)
        ImageView ivChangeGroup;

        GroupBeanHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * onSelectedCountChanged receives the total across all groups after each tick change and after
     * clearAll.
     */
    public interface GroupActionListener {
        void onSelectedCountChanged(int count);

        void onChangeGroup(GroupBean group);

        void onDeleteGroup(GroupBean group);
    }
}
