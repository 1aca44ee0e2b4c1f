/*
 * Renders a row of string tabs in which at most one, the tab at selectedPosition, is drawn with an
 * outlined background and highlight color. A tap reads the position from the tapped view's tag,
 * stores it, redraws every tab and reports the position to the listener. Starting at -1 means no
 * tab is highlighted until a tap or a setSelectedPosition call.
 */
package com.brivitor.device.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

public class PlayerDeviceTabAdapter extends RecyclerView.Adapter<PlayerDeviceTabAdapter.DevTabViewHolder> {

    private Context context;
    private List<String> tabs;
    /**
     * Minus one matches no row, so no tab is highlighted at first.
     */
    private int selectedPosition = -1;
    private OnTabSelectListener listener;

    public PlayerDeviceTabAdapter(Context context, List<String> tabs) {
        this.context = context;
        this.tabs = tabs;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public DevTabViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new DevTabViewHolder(LayoutInflater.from(context).inflate(R.layout.device_item_deivce_tab, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DevTabViewHolder devTabViewHolder, int i) {
        devTabViewHolder.tvDeviceTabName.setText(tabs.get(i));
        if (selectedPosition == i) {
            devTabViewHolder.tvDeviceTabName.setBackgroundResource(R.drawable.device_stroke_rect_f96d6f);
            devTabViewHolder.tvDeviceTabName.setTextColor(context.getResources().getColor(R.color.basic_delay_color_h));
        } else {
            devTabViewHolder.tvDeviceTabName.setTextColor(context.getResources().getColor(R.color.device_menu_default_txt));
            devTabViewHolder.tvDeviceTabName.setBackground(null);
        }
        // The position is stored as the tag so that the one shared method reference can tell which
        // tab was tapped. Rebinding a recycled holder updates the tag.
        devTabViewHolder.llDeviceTabItem.setTag(i);
        devTabViewHolder.llDeviceTabItem.setOnClickListener(this::onTabClicked);
    }

    private void onTabClicked(View view) {
        // Unboxes the Integer tag set in onBindViewHolder.
        selectedPosition = (int) view.getTag();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectPosition(selectedPosition);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only logs and stores the value. Call notifyDataSetChanged to show it.
     */
    public void setSelectedPosition(int selectedPosition) {
        Rlog.d("PadListDialog", "deviceTabAdapter:" + selectedPosition);
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    class DevTabViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_tab_name)
        TextView tvDeviceTabName;
        @BindView(R2.id.ll_tab_item)
        LinearLayout llDeviceTabItem;

        public DevTabViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnTabSelectListener {
        void onSelectPosition(int position);
    }
}
