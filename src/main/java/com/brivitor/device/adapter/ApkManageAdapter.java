/*
 * Feeds an expandable list in which each named group of uploadable apks has a header with its name
 * and count, and one child that lays all of the group's apks out in a grid. groupNames fixes the
 * group order and apkGroups supplies the list for each name, so every name needs a list in the
 * map. A check change in any grid goes through onCheckBoxChecked. That method marks every entry
 * with the same apk path in all groups and then redraws. An empty group shows an empty hint, or
 * the error text and a reload button for the first group when an error message is set.
 */
package com.brivitor.device.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivitor.basic.data.db.room.entity.UploadApkEntity;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.MeasuredGridView;

import java.util.List;
import java.util.Map;

public class ApkManageAdapter extends BaseExpandableListAdapter {
    /**
     * Keyed by group name. The adapter reads these lists and changes their entities in place, and
     * the grids work on the same lists.
     */
    private Map<String, List<UploadApkEntity>> apkGroups;
    private List<String> groupNames;
    private Context context;
    private CheckBoxListener checkBoxListener;
    private ReloadListener reloadListener;
    /**
     * Set through setErrorMessage. It is shown only in the first group, and only while that group
     * is empty.
     */
    private String errorMessage;

    public void setCheckBoxListener(CheckBoxListener checkBoxListener) {
        this.checkBoxListener = checkBoxListener;
    }

    public void setReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    public ApkManageAdapter(Map<String, List<UploadApkEntity>> apkGroups, List<String> groupNames, Context context) {
        this.apkGroups = apkGroups;
        this.groupNames = groupNames;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Every group has exactly one child row, however many apks it holds, because that row
        // carries the whole grid.
        return 1;
    }

    @Override
    public Object getGroup(int i) {
        return groupNames.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return apkGroups.get(groupNames.get(i)).get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions, so they stay stable only while the group order stays the same.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return getCombinedChildId(i, i1);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        GroupHolder holder;

        // Rows are recycled. The holder is created once per inflated view and kept in the view's
        // tag.
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.device_item_upload_apk_group, viewGroup, false);
            holder = new GroupHolder(view);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) view.getTag();
        }

        // The header reads as the name followed by the count in brackets. For example, a group
        // "Games" with 3 apks shows "Games(3)".
        holder.title.setText(groupNames.get(i) + "(" + apkGroups.get(groupNames.get(i)).size() +")");

        // Both states are set explicitly because a reused view may still carry the other state:
        // expanded means a selected bar and the arrow turned 180 degrees.
        if (b) {
            holder.rlTitleBar.setSelected(true);
            holder.arrow.setRotation(180);
        } else {
            holder.rlTitleBar.setSelected(false);
            holder.arrow.setRotation(0);
        }
        return view;
    }

    @Override
    public View getChildView(final int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        final ChildHolder holder;

        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.device_layout_upload_apk_child, viewGroup, false);
            holder = new ChildHolder(view);
            view.setTag(holder);
        } else {
            holder = (ChildHolder) view.getTag();
        }
        // A fresh grid adapter is built on each bind over the list held in apkGroups, so checks
        // made in the grid act on those same entities.
        if (apkGroups.get(groupNames.get(i)).size() > 0) {
            ChlidGridViewApkAdapter adapter = new ChlidGridViewApkAdapter(context, apkGroups.get(groupNames.get(i)));
            adapter.setOnCheckChangeListener((apkPath, isSelected) -> {
                onCheckBoxChecked(apkPath, isSelected);
            });
            // Both visibilities are set in each branch, so a recycled row never keeps the grid or
            // empty state of the group it showed before.
            holder.gridView.setVisibility(View.VISIBLE);
            holder.ivDefaultEmpty.setVisibility(View.GONE);
            holder.gridView.setAdapter(adapter);
        } else {
            holder.gridView.setVisibility(View.GONE);
            holder.ivDefaultEmpty.setVisibility(View.VISIBLE);
            // Only group 0 can show the error. Every other empty group, and group 0 without an
            // error, falls to the plain empty hint.
            if (i == 0 && !TextUtils.isEmpty(errorMessage)) {
                holder.tvHint.setText(errorMessage);
                holder.tvReload.setVisibility(View.VISIBLE);
                holder.ivHint.setImageResource(R.drawable.basic_icon_load_fail);
                holder.tvReload.setOnClickListener(v -> {
                    onReloadClicked(holder, v);
                });
            } else {
                holder.ivHint.setImageResource(R.drawable.basic_icon_load_empty);
                holder.tvHint.setText("暂时木有应用哟");
                // Hiding the button keeps a click listener left over from an earlier error bind
                // out of reach.
                holder.tvReload.setVisibility(View.GONE);
            }

        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children are not selectable, so taps are handled by the grid items and the reload button
        // inside the row.
        return false;
    }


    private void onCheckBoxChecked(String path, boolean isSelected) {
        // The check states are synced before the listener is told, so whatever it reads from the
        // entities already reflects the change.
        setSameApkChecked(path, isSelected);
        if (null != checkBoxListener) {
            checkBoxListener.onCheckBoxClick();
        }
    }

    private void onReloadClicked(ChildHolder holder, View view) {
        // Taps that ClickUtil judges too quick after the previous one are dropped.
        if (ClickUtil.isFastDoubleClick())
            return;
        if (reloadListener != null) {
            // The empty layout is hidden only when a listener exists to start the reload. Without
            // one, the tap does nothing.
            holder.ivDefaultEmpty.setVisibility(View.GONE);
            reloadListener.OnReloadClick();
        }
    }

    public interface ReloadListener {
        void OnReloadClick();
    }

    public interface CheckBoxListener {
        void onCheckBoxClick();
    }

    public void setErrorMessage(String errorMessage) {
        // No redraw happens here. The message appears on the next bind, for example after
        // notifyDataSetChanged.
        this.errorMessage = errorMessage;
    }

    /**
     * 设置相同的 应用 勾选状态
     */
    private void setSameApkChecked(String path, boolean isChecked) {

        // Covers every group, including group 0. Matching is by apk path, so duplicates across
        // groups stay in step.
        for (int i = 0; i < groupNames.size(); i++) {
            for (UploadApkEntity entity : apkGroups.get(groupNames.get(i))) {
                // path must not be null, since equals is called on it for each entity.
                if (path.equals(entity.getApkPath())) {
                    Rlog.d("upLoading", "setSameApkChecked  :" + entity.getApkName());
                    entity.setChecked(isChecked);
                }
            }
        }
        // The redraw rebuilds headers and grids, so every copy of a changed apk shows the new
        // state.
        notifyDataSetChanged();
    }

    /**
     * The fields are package-private so that ApkManageAdapter$GroupHolder_ViewBinding can assign
     * them.
     */
    static class GroupHolder {
        @BindView(R2.id.rl_title_bar)
        RelativeLayout rlTitleBar;
        @BindView(R2.id.upload_group_text)
        TextView title;
        @BindView(R2.id.upload_group_arrow)
        ImageView arrow;

        GroupHolder(View view) {
            // Fills the fields through the matching binding class, which throws if a required view
            // is missing.
            ButterKnife.bind(this, view);
        }
    }

    static class ChildHolder {
        @BindView(R2.id.mgv_upload_child)
        MeasuredGridView gridView;
        @BindView(R2.id.rl_load_empty)
        RelativeLayout ivDefaultEmpty;
        @BindView(R2.id.tv_default_hint)
        TextView tvHint;
        @BindView(R2.id.iv_default_empty)
        ImageView ivHint;
        @BindView(R2.id.tv_reload)
        TextView tvReload;


        /**
         * Fills the five fields through ApkManageAdapter$ChildHolder_ViewBinding. All of their ids
         * must be present in the child layout.
         */
        ChildHolder(View view) {
            ButterKnife.bind(this, view);
        }


    }

}
