/*
 * Lists line entries in a RecyclerView, one row per entry. Each row shows the entry's text, tinted
 * by the entry's time value, and a check icon on the row whose position equals the selected index.
 * Rows are inflated from one layout, and their views are found through the nested holder. A tap on
 * a row passes its position and entry to the listener set through setOnLineSelectListener.
 * setSelectedIndex only stores the index, so rows show the new selection only after they are
 * rebound.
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

import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.device.bean.SwitchLineBean;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

public class SwitchLineAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SwitchLineBean> lineList;
    /**
     * -1 matches no position, so every row shows the unchosen icon until an index is set.
     */
    private int selectedIndex = -1;

    public SwitchLineAdapter(Context context, List<SwitchLineBean> lineList) {
        this.context = context;
        this.lineList = lineList;
    }


    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SwitchLineViewHolder(LayoutInflater.from(context).inflate(R.layout.device_item_switch_line, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null list, an out-of-range position or a null entry skips binding, so a recycled row
        // keeps whatever it showed before.
        if (lineList == null || position >= lineList.size() || lineList.get(position) == null) {
            return;
        }
        SwitchLineViewHolder viewHolder = (SwitchLineViewHolder) holder;
        viewHolder.lineInfo.setText(lineList.get(position).getLineInfo());

        // Times up to 60 take the first colour, 61 to 130 the second, and anything above that the
        // third; for example, 130 takes the second colour and 131 the third.
        if (lineList.get(position).getTime() <= 60) {
            viewHolder.lineInfo.setTextColor(context.getResources().getColor(R.color.basic_color_02aa95));
        } else if (lineList.get(position).getTime() <= 130) {
            viewHolder.lineInfo.setTextColor(context.getResources().getColor(R.color.basic_color_ffb300));
        } else {
            viewHolder.lineInfo.setTextColor(context.getResources().getColor(R.color.basic_color_f96d6f));
        }

        if (selectedIndex == position) {
            viewHolder.check.setImageResource(R.drawable.basic_icon_choose);
        } else {
            viewHolder.check.setImageResource(R.drawable.basic_icon_un_choose);
        }
        // The position is captured at bind time and checked against the current size when tapped,
        // because the list may shrink between binding and the click.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && position < lineList.size()) {
                    listener.onLineSelect(position, lineList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        Rlog.d("switchLine", "对话框显示的线路数：" + lineList.size());
        return lineList.size();
    }

    public interface OnLineSelectListener {
        void onLineSelect(int position, SwitchLineBean bean);
    }

    private OnLineSelectListener listener;

    public void setOnLineSelectListener(OnLineSelectListener listener) {
        this.listener = listener;
    }

    /**
     * ButterKnife.bind in the constructor fills both fields through the generated binding class,
     * so they are set before onBindViewHolder reads them.
     */
    class SwitchLineViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_line_info)
        TextView lineInfo;
        @BindView(R2.id.iv_check)
        ImageView check;

        public SwitchLineViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
