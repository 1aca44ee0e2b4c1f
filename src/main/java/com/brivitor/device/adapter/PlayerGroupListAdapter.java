/*
 * Lists GroupBean entries as rows labelled with the name and the pad count, and highlights the row
 * whose group id equals selectedGroupId. Taps are passed to the OnGroupSelectListener with that
 * row's bean. The adapter never changes its own selection, so the highlight moves only when a
 * caller sets a new id and refreshes.
 */
package com.brivitor.device.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivitor.basic.bean.GroupBean;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

public class PlayerGroupListAdapter extends RecyclerView.Adapter<PlayerGroupListAdapter.ViewHolder> {

    private List<GroupBean> groups;
    private Context context;
    private OnGroupSelectListener listener;
    /**
     * Compared with each group's id. A value that matches no group leaves every row plain.
     */
    private int selectedGroupId;

    public PlayerGroupListAdapter(Context context, List<GroupBean> groups, int selectedGroupId) {
        this.context = context;
        this.groups = groups;
        this.selectedGroupId = selectedGroupId;
    }

    public void setOnGroupSelectListener(OnGroupSelectListener listener) {
        this.listener = listener;
    }

    public void setGroups(List<GroupBean> groups) {
        this.groups = groups;
    }


    public void setSelectedGroupId(int selectedGroupId) {
        this.selectedGroupId = selectedGroupId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.device_item_group_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        if (groups == null || groups.size() == 0) return;
        // For example, a group named Work with 3 pads shows Work(3).
        viewHolder.tvGroupName.setText(groups.get(i).getGroupName() + "(" + groups.get(i).getPadCount() + ")");
        Rlog.d("PadListDialog", "onBindViewHolder getGroupName:" + groups.get(i).getGroupName());
        viewHolder.tvGroupName.setSelected(false);
        // Both branches set the color, so a recycled row never keeps the highlight of an earlier
        // group.
        if (selectedGroupId == groups.get(i).getGroupId()) { //如果传进来的id和当前条目的id一致
            viewHolder.tvGroupName.setSelected(true);
            viewHolder.tvGroupName.setTextColor(context.getResources().getColor(R.color.basic_delay_color_h));
        } else {
            viewHolder.tvGroupName.setSelected(false);
            viewHolder.tvGroupName.setTextColor(context.getResources().getColor(R.color.device_menu_default_txt));
        }
        viewHolder.tvGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Looks the group up when tapped, in whatever list is current then, at the
                    // position captured when the row was bound.
                    listener.onSelectPosition(groups.get(i));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Needs a non-null list.
        return groups.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_group_name)
        TextView tvGroupName;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnGroupSelectListener {
        void onSelectPosition(GroupBean groupBean);
    }
}
