/*
 * Shows selectable device rows, optionally followed by one extra "全部手机" row, and shows a select
 * marker on the row at mSelectPosition. A tap stores that position, calls the listener with it and
 * redraws every row, so the marker appears on one row only. The extra row exists only after
 * setIsNeedAll(true). It sits at index mPadList.size(), which onBindViewHolder checks before
 * reading the list. The marker drawable and the text color are optional resource ids, where -1
 * means unset.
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
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.helper.PadLevelHelper;

import java.util.List;

/**
 * 设备选择列表
 */
public class DeviceSelectAdapter extends RecyclerView.Adapter<DeviceSelectAdapter.DeviceSelectViewHolder> {

    private Context mContext;

    //卡片数据
    private List<PadBean> mPadList;
    // 选中的卡片位置
    private int mSelectPosition = 0;

    // 选中的背景
    private int mSelectDrawable = -1;
    // 是否修改选中字体的颜色
    private int mSelectTextColorRedId = -1;
    //是否需要全部手机按钮
    private boolean mIsNeedAll = false;


    public void setDeviceSelectListener(DeviceSelectListener selectListener) {
        this.mListener = selectListener;
    }

    /** 设置了监听回调 */
    private DeviceSelectListener mListener;

    public DeviceSelectAdapter(Context context,List<PadBean> pads) {
        this.mContext = context;
        this.mPadList = pads;
    }

    public int getSelectPosition(){
        return mSelectPosition;
    }

    /** 选中的背景 */
    public void setSelectDrawable(int drawable) {
        // Does not notify the adapter, so the new drawable appears on the next bind.
        this.mSelectDrawable = drawable;
    }

    /** 设置字体颜色 */
    public void setSelectTextColor(int redId) {
        this.mSelectTextColorRedId = redId;
        // Unlike setSelectDrawable, this setter redraws all rows right away.
        notifyDataSetChanged();
    }

    /** 设置是否需要全部手机 */
    public void setIsNeedAll(boolean needAll) {
        this.mIsNeedAll = needAll;
    }


    @NonNull
    @Override
    public DeviceSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.basic_item_device_select,parent,false);
        return new DeviceSelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceSelectViewHolder holder, final int position) {

        // 最后一项为全部手机
        if (position == mPadList.size()) {
            holder.mIvDeviceLevel.setVisibility(View.INVISIBLE);
            holder.mTvDeviceName.setText("全部手机");
        } else {
            // Made visible again because a reused holder may have shown the extra row before.
            holder.mIvDeviceLevel.setVisibility(View.VISIBLE);
            final PadBean bean = mPadList.get(position);
            // 设备名称
            String padName = bean.getPadName();
            holder.mTvDeviceName.setText("");
            if (padName != null) {
                int padLength = 0;
                // Uses the same width rule as the device list. For example, 8 letters followed by
                // Chinese characters give totals of 8, 10, 12, 14, 16 and 18, so 4 Chinese
                // characters are shown after the letters.
                for (int i = 0; i < padName.length(); i++) {
                    // 获取到一个字符
                    char ch = padName.charAt(i);
                    if (ch >= 32 && ch <= 122) { //Unicode为英文或者符号
                        padLength += 1;
                    } else { //Unicode为中文
                        padLength += 2;
                    }
                    // 只显示长度不超过16个英文字母的部分
                    if (padLength <= 16) {
                        String newPadName = padName.substring(0, i + 1);
                        holder.mTvDeviceName.setText(newPadName);
                    }
                }
            }

            // 设置图标数据
            switch (bean.getPadGrade()) {
                case "1":
                    // vip设备
                    holder.mIvDeviceLevel.setImageResource(PadLevelHelper.getVipPadIconWithText(bean.getPadType()));
                    break;
                case "2":
                    // 体验设备
                    holder.mIvDeviceLevel.setImageResource(R.drawable.basic_icon_pad_experience);
                    break;
                case "3":
                    // Svip 设备
                    holder.mIvDeviceLevel.setImageResource(R.drawable.basic_icon_pad_super_vip);
                    break;
                case "4":
                    // 游戏设备
                    holder.mIvDeviceLevel.setImageResource(R.drawable.basic_icon_pad_game);
                    break;
                case "5":
                    holder.mIvDeviceLevel.setImageResource(R.drawable.basic_icon_pad_gvip);
                    break;
                case "6":
                    holder.mIvDeviceLevel.setImageResource(R.drawable.basic_icon_pad_kvip);
                    break;
                default:
                    break;
            }
        }

        if (mSelectPosition == position) {
            // With no drawable set, the marker keeps the image from the layout or from an earlier
            // bind.
            if (mSelectDrawable != -1) {
                holder.mIvDeviceSelect.setImageDrawable(mContext.getResources().getDrawable(mSelectDrawable));
            }
            holder.mIvDeviceSelect.setVisibility(View.VISIBLE);
        } else {
            holder.mIvDeviceSelect.setVisibility(View.INVISIBLE);
        }

        if (mSelectTextColorRedId != -1) {
            holder.mTvDeviceName.setTextColor(mContext.getResources().getColor(mSelectTextColorRedId));
        }

        // position is the one captured in this bind. Refreshing all rows removes the marker from
        // the previously selected row.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectPosition = position;
                if (mListener != null) {
                    mListener.onSelectPosition(position);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // With the extra row enabled, the count is one more than the pad list size, and the extra
        // row comes last. The pad list must be non-null.
        if (mIsNeedAll) {
            return mPadList.size() + 1;
        } else {
            return mPadList.size();
        }
    }

    /** 自定义的 ViewHolder */
    class DeviceSelectViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        @BindView(R2.id.iv_device_level)
        ImageView mIvDeviceLevel;

        @BindView(R2.id.tv_device_name)
        TextView mTvDeviceName;

        @BindView(R2.id.iv_device_select)
        ImageView mIvDeviceSelect;

        public DeviceSelectViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /** 监听器 */
    public interface DeviceSelectListener {
        void onSelectPosition(int position);
    }
}
