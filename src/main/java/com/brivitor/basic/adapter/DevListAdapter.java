/*
 * Shows device beans as rows, each with a shortened name, a remaining-time line and a grade icon,
 * and passes a tapped row's bean to a listener. The list is kept by reference. setPadBeanData
 * swaps it and redraws every row, and getItemCount treats a null list as empty. onCreateViewHolder
 * inflates rows whose holders find their views through ButterKnife, and onBindViewHolder fills
 * them by position.
 */
package com.brivitor.basic.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivitor.basic.R;
import com.brivitor.basic.R2;
import com.brivitor.basic.bean.GroupPadDetailBean;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;

import java.util.List;

/**
 * 设备列表
 */
public class DevListAdapter extends RecyclerView.Adapter<DevListAdapter.DevItemViewHolder> {

    /**
     * Only used to get a LayoutInflater for new rows.
     */
    private Context context;
    private List<GroupPadDetailBean> mPadList;

    /** 回调 */
    private DevListItemClickListener mListener;

    /**
     * The list may be null, which gives zero rows until setPadBeanData supplies one.
     */
    public DevListAdapter(Context context, List<GroupPadDetailBean> padList) {
        this.context = context;
        this.mPadList = padList;
    }

    /**
     * The click handler reads this field when the tap happens, so a listener set after binding
     * still receives clicks.
     */
    public void setDevListItemClickListener(DevListItemClickListener listener) {
        this.mListener = listener;
    }

    /** 设置更新的数据 */
    public void setPadBeanData(List<GroupPadDetailBean> padList) {
        this.mPadList = padList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DevItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.basic_item_dev_list,parent,false);
        return new DevItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DevItemViewHolder holder, int position) {
        final GroupPadDetailBean bean = mPadList.get(position);

        // 设备名称
        String padName = bean.getUserPadName();
        // Holders are reused, so the text is cleared first. Without this, a null or empty name
        // would keep the previous row's text.
        holder.mTvDeviceName.setText("");
        if (padName != null) {
            int padLength = 0;
            // Characters from 32 to 122 count as 1 and all others count as 2. The text becomes the
            // longest prefix whose total is at most 16. For example, 15 letters followed by a
            // Chinese character give totals of 15 and then 17, so only the 15 letters show. The
            // total only grows, so once it passes 16 no later character changes the text.
            for (int i = 0; i < padName.length(); i++) {
                // 获取到一个字符
                char ch = padName.charAt(i);
                if (ch >= 32 && ch <= 122) { //unicode为英文或者字符
                    padLength += 1;
                } else { //unicode为中文
                    padLength += 2;
                }
                // 只显示长度不超过16个英文字母的部分
                if (padLength <= 16) {
                    String newPadName = padName.substring(0, i + 1);
                    holder.mTvDeviceName.setText(newPadName);
                }
            }
        }

        holder.mTvDeviceLeftTime.setText(String.format("剩余时间：%s",bean.getLeftTime()));

        // 根据设备等级设置对应的图标
        switch (bean.getPadGrade()) {
            case "1":
                // vip设备
                holder.mIConDeviceLevel.setImageResource(R.drawable.basic_icon_device_vip);
                break;
            case "2":
                // 体验设备
                holder.mIConDeviceLevel.setImageResource(R.drawable.basic_icon_device_experience);
                break;
            case "3":
                // Svip 设备
                holder.mIConDeviceLevel.setImageResource(R.drawable.basic_icon_device_svip);
                break;
            case "5":
                holder.mIConDeviceLevel.setImageResource(R.drawable.basic_icon_device_gvip);
                break;
            case "6":
                holder.mIConDeviceLevel.setImageResource(R.drawable.basic_icon_device_kvip);
                break;
            default:
                break;
        }

        // The final bean is captured on each bind, so the callback receives the item bound at that
        // time.
        holder.rootView.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                if (mListener != null) {
                    mListener.onDevItemClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which avoids calling size on null.
        return mPadList == null ? 0 : mPadList.size();
    }

    static class DevItemViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        @BindView(R2.id.icon_device_level)
        ImageView mIConDeviceLevel;

        @BindView(R2.id.tv_device_name)
        TextView mTvDeviceName;

        @BindView(R2.id.tv_device_left_time)
        TextView mTvDeviceLeftTime;

        DevItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this,itemView);
        }
    }

    public interface DevListItemClickListener {
        void onDevItemClick(GroupPadDetailBean bean);
    }
}
