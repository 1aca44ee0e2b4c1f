/*
 * Lists devices in a RecyclerView, one row per AllSimplePadListBean, showing a width-limited name,
 * the remaining time and a grade icon, and reports a tapped device to OnDevSelectListener.
 * setDevices swaps the list and redraws it. onCreateViewHolder and onBindViewHolder delegate to
 * createDevViewHolder and bindDevItem, and the holder gets its views through ButterKnife.bind.
 */
package com.brivitor.transaction.purchase.adapter;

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
import com.brivitor.basic.bean.AllSimplePadListBean;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;

import java.util.List;

/**
 * 升级Adapter
 */

public class UpgradeAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<AllSimplePadListBean> mDevices;
    private OnDevSelectListener mListener;

    public UpgradeAdapter(Context context, List<AllSimplePadListBean> devices) {
        mContext = context;
        mDevices = devices;
    }

    public void setListener(OnDevSelectListener listener) {
        mListener = listener;
    }

    public void setDevices(List<AllSimplePadListBean> devices) {
        mDevices = devices;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createDevViewHolder(parent, viewType);
    }

    @NonNull
    public DevItemViewHolder createDevViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DevItemViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.basic_item_dev_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindDevItem((DevItemViewHolder) holder, position);
    }

    public void bindDevItem(@NonNull DevItemViewHolder holder, int position) {
        final AllSimplePadListBean device = mDevices.get(position);
        String tempName = device.getUserPadName();

        // len is a display weight: characters from 32 to 122 count 1, and any other character, '{'
        // and CJK included, counts 2.
        int len = 0;
        if (tempName != null) {
            for (int i = 0; i < tempName.length(); i++) {
                char ch = tempName.charAt(i);
                if (ch >= 32 && ch <= 122) {//半角
                    len++;
                } else {
                    len += 2;
                }
                // Each step overwrites the text with the prefix so far while the weight stays
                // within 16, so the longest fitting prefix wins. For nine CJK characters the
                // weight reaches 18, and the text ends with the first eight.
                if (len <= 16) {
                    String str = tempName.substring(0, i + 1);
                    holder.mTvDeviceName.setText(str);
                }
            }
        }

        holder.mTvDeviceLeftTime.setText(String.format("", device.getLeftTime()));

        int index = -1;
        String str = device.getPadGrade();
        // Grades "1", "2", "3", "5" and "6" map to indexes 0 to 4. Any other grade keeps -1, so no
        // icon is set and the row keeps whatever it showed before.
        switch (str) {
            case "1":
                index = 0;
                break;
            case "2":
                index = 1;
                break;
            case "3":
                index = 2;
                break;
            case "5":
                index = 3;

                break;
            case "6":
                index = 4;

                break;
        }
        switch (index) {
            case 0:
                holder.mIConDeviceLevel.setImageResource(R.drawable.basic_icon_device_vip);
                break;
            case 1:
                holder.mIConDeviceLevel.setImageResource(R.drawable.basic_icon_device_experience);
                break;
            case 2:
                holder.mIConDeviceLevel.setImageResource(R.drawable.basic_icon_device_svip);
                break;
            case 3:
                holder.mIConDeviceLevel.setImageResource(R.drawable.basic_icon_device_gvip);
                break;
            case 4:
                holder.mIConDeviceLevel.setImageResource(R.drawable.basic_icon_device_kvip);
                break;
        }
        // mListener is read at click time, so a setListener call after binding still takes effect;
        // the reported device is the one captured for this binding.
        holder.mItemView.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View view) {
                if (mListener != null) {
                    mListener.onDevSelected(device);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null device list counts as zero rows.
        if (mDevices == null) {
            return 0;
        }
        return mDevices.size();
    }

    public interface OnDevSelectListener {
        void onDevSelected(AllSimplePadListBean device);
    }

    static class DevItemViewHolder extends RecyclerView.ViewHolder {
        View mItemView;
        @BindView(R.id.icon_device_level)
        ImageView mIConDeviceLevel;
        @BindView(R.id.tv_device_name)
        TextView mTvDeviceName;
        @BindView(R.id.tv_device_left_time)
        TextView mTvDeviceLeftTime;

        DevItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mItemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
