/*
 * Lists the results of a batch device operation, one row per BatchOpResultBean. Each row shows a
 * shortened device name, a grade icon, and a text plus image telling whether the row's reboot,
 * renew or factory-reset step succeeded. setItems swaps the list and redraws everything. Clicking
 * a row hands its bean to the OnItemClickListener, if one is set.
 */
package com.brivitor.device.adapter;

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

import com.brivitor.basic.R2;
import com.brivitor.device.R;
import com.brivitor.device.bean.BatchOpResultBean;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;

import java.util.List;

public class BatchOpResultAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<BatchOpResultBean> items;
    private OnItemClickListener itemClickListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder builds only BatchOpItemViewHolder, whatever
        // the view type.
        bindItemView((BatchOpItemViewHolder) holder, position);
    }

    public BatchOpResultAdapter(Context context, List<BatchOpResultBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The reference is replaced rather than copied. A null list is allowed, since getItemCount
     * treats it as empty.
     */
    public void setItems(List<BatchOpResultBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    public BatchOpItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BatchOpItemViewHolder(LayoutInflater.from(context).inflate(R.layout.basic_item_dev_list, parent, false));
    }

    public void bindItemView(@NonNull BatchOpItemViewHolder holder, int position) {
        BatchOpResultBean bean = items.get(position);
        String deviceName = bean.getPadName();

        // Characters from space to 'z' count 1 and all others count 2, and the name shown is the
        // longest prefix whose total is at most 16. For example, 20 ASCII letters show the first
        // 16, while a name made only of Chinese characters shows 8. Once the count passes 16 it
        // only grows, so later characters never update the text.
        if (deviceName != null) {
            int count = 0;
            for (int i = 0; i < deviceName.length(); i++) {
                char c = deviceName.charAt(i);
                if (c >= 0x0020 && c <= 0x007a) {
                    count++;
                } else {
                    count += 2;
                }
                if (count <= 16) {
                    String tempName = deviceName.substring(0, i + 1);
                    holder.mTvDeviceName.setText(tempName);
                }
            }
        }

        String deviceStateStr = null;
        boolean isSuccess = false;
        // Function types 1, 3 and 4 pick an operation label, and in each case a status of 0 means
        // success. Any other type leaves the label null.
        switch (bean.getFunctionType()) {
            case 1:
                //重启
                deviceStateStr = "重启";
                if (bean.getRebootStatus() == 0) {
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
                break;
            case 3:
                //一键新机
                deviceStateStr = "一键新机";
                if (bean.getRenewStatus() == 0) {
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
                break;
            case 4:
                //恢复出厂
                deviceStateStr = "恢复出厂";
                if (bean.getResetStatus() == 0) {
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
                break;
            default:
                break;
        }

        // A known operation gets its label plus a success or failure suffix, with matching icon
        // and color. A null label shows the generic failure text instead.
        if (null != deviceStateStr) {
            if (isSuccess) {
                holder.mTvRightText.setText(deviceStateStr + "成功");
                holder.mIvStatus.setImageResource(R.drawable.device_icon_btach_op_success);
                holder.mTvRightText.setTextColor(context.getColor(R.color.base_app_common_color));
            } else {
                holder.mTvRightText.setText(deviceStateStr + "失败");
                holder.mIvStatus.setImageResource(R.drawable.device_icon_btach_op_fault);
                holder.mTvRightText.setTextColor(context.getColor(R.color.base_text_common_sec_color));
            }
        } else {
            holder.mTvRightText.setText("操作失败");
            holder.mIvStatus.setImageResource(R.drawable.device_icon_btach_op_fault);
            holder.mTvRightText.setTextColor(context.getColor(R.color.base_text_common_sec_color));
        }

        String grade = bean.getPadGrade();
        // Grade codes 1, 2, 3, 5 and 6 choose an icon. Any other code sets none, so the view keeps
        // whatever image it already had.
        switch (grade) {
            case "1":
                holder.mIConDeviceLevel.setImageResource(R.drawable.basic_icon_device_vip);
                break;
            case "2":
                holder.mIConDeviceLevel.setImageResource(R.drawable.basic_icon_device_experience);
                break;
            case "3":
                holder.mIConDeviceLevel.setImageResource(R.drawable.basic_icon_device_svip);
                break;
            case "6":
                holder.mIConDeviceLevel.setImageResource(R.drawable.basic_icon_device_kvip);
                break;
            case "5":
                holder.mIConDeviceLevel.setImageResource(R.drawable.basic_icon_device_gvip);
        }

        // The bean captured here is the one bound at this position, and the listener is replaced
        // on every bind.
        holder.rootView.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(bean);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list simply shows no rows.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    static class BatchOpItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * This is the whole row view, used as the click target for the item.
         */
        View rootView;
        @BindView(R2.id.icon_device_level)
        ImageView mIConDeviceLevel;
        @BindView(R2.id.tv_device_name)
        TextView mTvDeviceName;
        @BindView(R2.id.tv_device_left_time)
        TextView mTvRightText;
        @BindView(R2.id.iv_status)
        ImageView mIvStatus;

        BatchOpItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BatchOpResultBean item);
    }

}
