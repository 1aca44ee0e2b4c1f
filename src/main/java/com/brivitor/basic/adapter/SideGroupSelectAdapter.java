/*
 * Shows group names as tappable rows and highlights the group that the listener reports as
 * selected. A tap stores the position, passes the bean and position to the listener, then redraws
 * all rows. During that redraw, the listener's getSelectedGroup decides the highlight again.
 * Highlighting compares group ids, so it follows the listener's answer, not mSelectPosition.
 */
package com.brivitor.basic.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivitor.basic.R;
import com.brivitor.basic.R2;
import com.brivitor.basic.bean.GroupBean;

import java.util.List;

/**
 * 分组选择列表
 */
public class SideGroupSelectAdapter extends RecyclerView.Adapter<SideGroupSelectAdapter.GroupSelectViewHolder> {

    private Context mContext;

    //分组数据
    private List<GroupBean> mGroupBeans;
    //选中的分组位置
    private int mSelectPosition = 0;

    // 选中的背景
    private int mSelectDrawable = -1;

    // 是否修改选中字体的颜色
    private int mSelectTextColorRedId = -1;

    //是否需要全部手机按钮
    private boolean mIsNeedAll = false;

    public void setGroupSelectListener(GroupSelectListener selectListener) {
        this.mListener = selectListener;
    }

    /** 设置了监听回调 */
    private GroupSelectListener mListener;

    public SideGroupSelectAdapter(Context context, List<GroupBean> groupBeans) {
        this.mContext = context;
        this.mGroupBeans = groupBeans;
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    /** 选中的背景 */
    public void setSelectDrawable(int drawable) {
        this.mSelectDrawable = drawable;
    }

    /** 设置字体颜色 */
    public void setSelectTextColor(int redId) {
        this.mSelectTextColorRedId = redId;
        notifyDataSetChanged();
    }

    /** 设置是否需要全部手机 */
    public void setIsNeedAll(boolean needAll) {
        this.mIsNeedAll = needAll;
    }


    @NonNull
    @Override
    public GroupSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.basic_item_side_group_select, parent, false);
        return new GroupSelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupSelectViewHolder holder, final int position) {
        // The list must be non-null and hold an element at every position up to getItemCount.
        final GroupBean groupBean = mGroupBeans.get(position);
        holder.tvGroupName.setText(groupBean.getGroupName());
        // The click handler is set on the text view only, not on the whole row.
        holder.tvGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored position is only read back through getSelectPosition.
                mSelectPosition = position;
                if (mListener != null) {
                    mListener.onSelectGroup(groupBean, position);
                }
                notifyDataSetChanged();
            }
        });

        // 当前选中的分组高亮显示
        if (mListener != null && mListener.getSelectedGroup() != null && (groupBean.getGroupId() == mListener.getSelectedGroup().getGroupId())) {
            // Both style methods set both the color and the background, so a reused row never
            // keeps the other state's look.
            holder.applySelectedStyle(mContext);
        } else {
            holder.applyNormalStyle(mContext);
        }
    }

    @Override
    public int getItemCount() {
        // Always one row per group.
        return mGroupBeans.size();
    }

    /** 自定义的 ViewHolder */
    class GroupSelectViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.tv_group_name)
        TextView tvGroupName;

        public GroupSelectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The pink text and background mark the highlighted group. applyNormalStyle sets the same
         * two properties back.
         */
        void applySelectedStyle(Context context) {
            tvGroupName.setTextColor(ContextCompat.getColor(context, R.color.basic_text_common_pink));
            tvGroupName.setBackgroundResource(R.drawable.basic_bg_square_pink_side_red);
        }

        void applyNormalStyle(Context context) {
            tvGroupName.setTextColor(ContextCompat.getColor(context, R.color.basic_text_common_black_color));
            tvGroupName.setBackgroundResource(R.drawable.base_bg_fillet_white);
        }
    }

    /** 监听器 */
    public interface GroupSelectListener {
        void onSelectGroup(GroupBean groupBean, int position);
        /**
         * Called during each bind, including the redraw after onSelectGroup, so the highlight
         * shows whatever this returns at that moment.
         */
        GroupBean getSelectedGroup();
    }
}
