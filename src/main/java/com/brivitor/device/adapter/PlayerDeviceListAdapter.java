/*
 * Shows a list of PadBean devices as RecyclerView rows, each with a name and a status badge. The
 * badge's text, colors and visibility are chosen from the pad's maintenance, fault and grant
 * state, and the row whose pad code equals selectedPadCode is highlighted. Tapping a name runs
 * switchPad, which rejects faulty, maintained or expired pads with a toast. Otherwise it records
 * the new selection, refreshes every row and tells the OnPadSelectListener. The setters only
 * replace fields, so callers must refresh the adapter themselves.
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

import com.brivitor.basic.bean.PadBean;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

public class PlayerDeviceListAdapter extends RecyclerView.Adapter<PlayerDeviceListAdapter.DevListViewHolder> {
    /**
     * Pad code of the highlighted row. Null highlights no row.
     */
    private String selectedPadCode;
    private Context context;
    private OnPadSelectListener listener;
    private List<PadBean> pads;
    /**
     * Reference time that switchPad compares against each pad's expire time. It is fixed at
     * construction.
     */
    private long currentTime;

    public PlayerDeviceListAdapter(Context context, List<PadBean> pads, String selectedPadCode, long currentTime) {
        this.context = context;
        this.pads = pads;
        this.selectedPadCode = selectedPadCode;
        this.currentTime = currentTime;
    }

    public void setPadSelectListener(OnPadSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller has to trigger
     * a refresh.
     */
    public void setPads(List<PadBean> pads) {
        this.pads = pads;
    }

    public void setSelectedPadCode(String selectedPadCode) {
        this.selectedPadCode = selectedPadCode;
    }

    @NonNull
    @Override
    public DevListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new DevListViewHolder(LayoutInflater.from(context).inflate(R.layout.device_item_device_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DevListViewHolder devListViewHolder, final int i) {
        Rlog.d("PadListDialog", " deviceListAdapter onBindViewHolder ");
        // Leaves the row untouched when there is no data.
        if (pads == null || pads.size() == 0) return;
        final PadBean padBean = pads.get(i);
        devListViewHolder.tvPadName.setText(padBean.getPadName());
        // Placeholder text that the branches below overwrite. In the final else branch the badge
        // is hidden, so this text never shows.
        devListViewHolder.tvPadStatus.setText(padBean.getPadStatus() + "");
        // Branch order sets the priority: maintenance, then fault, then grant status. For example,
        // a pad with maintStatus 1 and padStatus 0 shows the maintenance badge.
        if (padBean.getMaintStatus() == 1) {//维护中
            devListViewHolder.tvPadStatus.setVisibility(View.VISIBLE);
            devListViewHolder.tvPadStatus.setText("维护中");
            devListViewHolder.tvPadStatus.setBackgroundResource(R.drawable.device_pad_status_bg_gray);
            devListViewHolder.tvPadStatus.setTextColor(context.getResources().getColor(R.color.device_status_gray));
            devListViewHolder.tvPadName.setTextColor(context.getResources().getColor(R.color.device_pad_name_gray));
        } else if (padBean.getPadStatus() == 0) {//故障
            devListViewHolder.tvPadStatus.setVisibility(View.VISIBLE);
            devListViewHolder.tvPadStatus.setText("故障中");
            devListViewHolder.tvPadStatus.setTextColor(context.getResources().getColor(R.color.device_status_gray));
            devListViewHolder.tvPadStatus.setBackgroundResource(R.drawable.device_pad_status_bg_gray);
            devListViewHolder.tvPadName.setTextColor(context.getResources().getColor(R.color.device_pad_name_gray));
        } else if ("1".equals(padBean.getPadGrantStatus())) {//已授权
            devListViewHolder.tvPadStatus.setVisibility(View.VISIBLE);
            devListViewHolder.tvPadStatus.setText("已授权");
            devListViewHolder.tvPadStatus.setBackgroundResource(R.drawable.device_pad_status_bg_yellow);
            devListViewHolder.tvPadStatus.setTextColor(context.getResources().getColor(R.color.white));
            devListViewHolder.tvPadName.setTextColor(context.getResources().getColor(R.color.device_menu_default_txt));
        } else if ("2".equals(padBean.getPadGrantStatus())) {//(2-被授权)
            devListViewHolder.tvPadStatus.setVisibility(View.VISIBLE);
            devListViewHolder.tvPadStatus.setText("被授权");
            devListViewHolder.tvPadStatus.setBackgroundResource(R.drawable.device_pad_status_bg_yellow);
            devListViewHolder.tvPadStatus.setTextColor(context.getResources().getColor(R.color.white));
            devListViewHolder.tvPadName.setTextColor(context.getResources().getColor(R.color.device_menu_default_txt));
        } else {
            devListViewHolder.tvPadStatus.setVisibility(View.GONE);
            devListViewHolder.tvPadName.setTextColor(context.getResources().getColor(R.color.device_menu_default_txt));
        }
        // Reset first, because a recycled holder may still be marked selected from another
        // position.
        devListViewHolder.tvPadName.setSelected(false);
        // The highlight overrides the name color set above, including the gray used for a faulty
        // or maintained pad.
        if (selectedPadCode != null && selectedPadCode.equals(padBean.getPadCode())) {
            devListViewHolder.tvPadName.setSelected(true);
            devListViewHolder.tvPadName.setTextColor(context.getResources().getColor(R.color.basic_delay_color_h));
        }
        // The lambda captures this row's bean and position at bind time.
        devListViewHolder.tvPadName.setOnClickListener(view -> switchPad(padBean, i, view));
    }

    private void switchPad(PadBean padBean, int i, View view) {
        // Checks run in the order fault, maintenance, expiry. A pad that fails several checks
        // shows only the first message.
        if (padBean.getPadStatus() == 0) {
            ToastHelper.show("切换失败，云手机故障中");
            return;
        }
        if (padBean.getMaintStatus() == 1) {
            ToastHelper.show("切换失败，云手机维护中");
            return;
        }
        // Refused when expireTime minus currentTime is below the PadListCountTimer margin. For
        // example, expireTime 1000, currentTime 400 and a margin of 700 give -100, so the switch
        // is refused.
        if (padBean.getExpireTime() - currentTime - GlobalUtil.PadListCountTimer < 0) {
            ToastHelper.show("切换失败，云手机已到期");
            return;
        }
        // This only requests a refresh. Rows rebind on a later layout pass, by which time
        // selectedPadCode below already holds the new code.
        notifyDataSetChanged();
        selectedPadCode = padBean.getPadCode();
        if (listener != null) {
            listener.onSelectPosition(padBean, i);
        }
    }

    @Override
    public int getItemCount() {
        // Needs a non-null list.
        return pads.size();
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, through the matching
     * _ViewBinding class.
     */
    class DevListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_pad_name)
        TextView tvPadName;
        @BindView(R2.id.tv_pad_status)
        TextView tvPadStatus;

        public DevListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called only after a pad passes every check in switchPad. It receives the tapped pad and the
     * position captured when the row was bound.
     */
    public interface OnPadSelectListener {
        void onSelectPosition(PadBean pad, int position);
    }
}
