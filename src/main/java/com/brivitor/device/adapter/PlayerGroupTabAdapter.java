/*
 * Draws a strip of string tabs for groups with the tab at selectedPosition highlighted, starting
 * on the first tab. A tap stores the tapped position, redraws every tab and passes the position to
 * the listener. setSelectedPosition only records the value.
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

import java.util.List;

public class PlayerGroupTabAdapter extends RecyclerView.Adapter<PlayerGroupTabAdapter.ViewHolder> {
    private Context context;
    private List<String> tabs;
    /**
     * Zero highlights the first tab before any tap. An empty list draws nothing.
     */
    private int selectedPosition = 0;
    private OnTabSelectListener listener;

    public PlayerGroupTabAdapter(Context context, List<String> tabs) {
        this.context = context;
        this.tabs = tabs;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.device_item_group_tab, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.tvGroupTabName.setText(tabs.get(i));
        if (selectedPosition == i) {
            viewHolder.tvGroupTabName.setBackgroundResource(R.drawable.device_stroke_rect_f96d6f);
            viewHolder.tvGroupTabName.setTextColor(context.getResources().getColor(R.color.basic_delay_color_h));
        } else {
            viewHolder.tvGroupTabName.setTextColor(context.getResources().getColor(R.color.device_menu_default_txt));
            viewHolder.tvGroupTabName.setBackground(null);
        }
        // The tag and the captured i hold the same position at bind time. onTabClicked stores the
        // tag but reports the captured value.
        viewHolder.llGroupTabItem.setTag(i);
        viewHolder.llGroupTabItem.setOnClickListener(view -> onTabClicked(i, view));
    }

    private void onTabClicked(int position, View view) {
        selectedPosition = (int) view.getTag();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectPosition(position);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // No refresh happens here, so the caller must notify the adapter to redraw.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        // Needs a non-null list.
        return tabs.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_tab_name)
        TextView tvGroupTabName;
        @BindView(R2.id.ll_tab_item)
        LinearLayout llGroupTabItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnTabSelectListener {
        void onSelectPosition(int position);
    }
}
