package com.brivitor.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivitor.common.R;
import com.brivitor.common.bean.DeviceSwitchStatusBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per pad with its permission switch. A switch shows on only while the master switch
 * (parentSwitchStatus) and the pad's own switch are both "1"; a tap reports the pad's current
 * switchStatus to the listener, which decides the change.
 */
public class DeviceSwitchAdapter extends RecyclerView.Adapter<DeviceSwitchAdapter.SwitchViewHolder> {

    private final Context context;
    /**
     * Never null: setData replaces a null list with an empty one.
     */
    private List<DeviceSwitchStatusBean> data = new ArrayList<>();
    private OnSwitchListener onSwitchListener;

    public DeviceSwitchAdapter(Context context) {
        this.context = context;
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    public void setData(List<DeviceSwitchStatusBean> data) {
        // Keeps the caller's list itself without notifying the view; the caller must call
        // notifyDataSetChanged for the rows to change.
        this.data = data == null ? new ArrayList<DeviceSwitchStatusBean>() : data;
    }

    @NonNull
    @Override
    public SwitchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SwitchViewHolder(LayoutInflater.from(context).inflate(R.layout.common_item_device_switch, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final SwitchViewHolder holder, int position) {
        final DeviceSwitchStatusBean bean = data.get(position);
        holder.tvPadName.setText(bean.getPadName());
        // Only the exact string "1" counts as on. A null or any other value shows the switch off.
        boolean on = "1".equals(bean.getParentSwitchStatus()) && "1".equals(bean.getSwitchStatus());
        holder.ivSwitch.setImageResource(on ? R.drawable.common_icon_switch_on : R.drawable.common_icon_switch_off);
        holder.ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because the bound position can be out of date
                // after changes. NO_POSITION means the row is being removed.
                int position = holder.getAdapterPosition();
                if (onSwitchListener != null && position != RecyclerView.NO_POSITION) {
                    // Passes the pad's own switchStatus, not the shown state. With the master
                    // switch off, a row drawn off can still report "1". childPosition is always 0.
                    onSwitchListener.onDeviceSwitchChanged(position, 0, bean.getSwitchStatus());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class SwitchViewHolder extends RecyclerView.ViewHolder {
        TextView tvPadName;
        ImageView ivSwitch;

        SwitchViewHolder(View itemView) {
            super(itemView);
            tvPadName = itemView.findViewById(R.id.tv_pad_name);
            ivSwitch = itemView.findViewById(R.id.iv_pad_switch);
        }
    }

    public interface OnSwitchListener {
        /**
         * isOpen carries the status from before the tap.
         */
        void onDeviceSwitchChanged(int parentPosition, int childPosition, String isOpen);
    }
}
