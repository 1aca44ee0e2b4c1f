/*
 * Shows a grid of pad-management actions, one cell per key string in the list it is given.
 * keyIndexMap turns each key into an index shared by normalIcons, grayIcons and titles, so those
 * three arrays must stay aligned in order and length. A selectedPosition of 0 or 1 greys the
 * reboot, recovery, upload and newPhone cells, and setScreenShareEnabled(false) removes the
 * "screen" key. Taps are reported by layout position through ItemClickListener.
 */
package com.brivitor.device.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivitor.device.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理页面管理数据的Adapter
 */
public class PadManageAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is stored, not copied. So removing "screen" also changes the caller's
     * list, and changes made outside appear here after a notify.
     */
    private List<String> keys;
    private final LayoutInflater inflater;
    private ItemClickListener listener;
    /**
     * Indexes 0 to 10 follow the values put into keyIndexMap. A key absent from the map makes get
     * return null, and unboxing that null in onBindViewHolder throws.
     */
    int[] normalIcons = {R.drawable.basic_icon_pad_reboot, R.drawable.basic_icon_pad_recovery, R.drawable.basic_icon_pad_upload,
            R.drawable.device_icon_pad_modify_info, R.drawable.device_icon_pad_share,
            R.drawable.device_icon_pad_red_bean, R.drawable.device_icon_pad_authorization, R.drawable.device_icon_pad_refund,
            R.drawable.basic_icon_pad_refresh, R.drawable.device_icon_pad_share_screen,
            R.drawable.basic_icon_pad_new_info};
    int[] grayIcons = {R.drawable.device_icon_pad_reboot_gray, R.drawable.device_icon_pad_recovery_gray, R.drawable.device_icon_pad_upload_gray,
            R.drawable.device_icon_pad_modify_info_gray, R.drawable.device_icon_pad_share_gray, R.drawable.device_icon_pad_red_bean_gray,
            R.drawable.device_icon_pad_authorization_gray, R.drawable.device_icon_pad_refund_gray, R.drawable.device_icon_pad_refresh_gray,
            R.drawable.device_icon_pad_share_screen_gray, R.drawable.device_icon_pad_new_info_gray};
    String[] titles = {"重启", "恢复出厂", "文件上传", "修改名称", "分享续时", "红豆兑换", "授权管理", "退款", "刷新", "屏幕分享", "一键新机"};

    Map<String, Integer> keyIndexMap = new HashMap<>();
    private final Context context;
    private int selectedPosition = -1;
    private boolean screenShareEnabled = true;

    public PadManageAdapter(Context context, List<String> keys) {
        this.context = context;
        this.keys = keys;
        this.inflater = LayoutInflater.from(context);
        keyIndexMap.put("reboot", 0);
        keyIndexMap.put("recovery", 1);
        keyIndexMap.put("upload", 2);
        keyIndexMap.put("modify", 3);
        keyIndexMap.put("share", 4);
        keyIndexMap.put("bean", 5);
        keyIndexMap.put("auth", 6);
        keyIndexMap.put("refund", 7);
        keyIndexMap.put("refresh", 8);
        keyIndexMap.put("screen", 9);
        keyIndexMap.put("newPhone", 10);
    }

    /**
     * The value is only stored and no notify is sent, so the greying changes on the next bind.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void setScreenShareEnabled(boolean screenShareEnabled) {
        this.screenShareEnabled = screenShareEnabled;
        // Passing true later does not re-add the key, so the screen cell stays gone once removed.
        if (!screenShareEnabled) {
            keys.remove("screen");
            notifyDataSetChanged();
        }
    }

    public boolean isScreenShareEnabled() {
        return screenShareEnabled;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected ImageView icon;
        protected TextView title;
        protected ItemClickListener listener;
        private LinearLayout itemContainer;
        private View itemView;

        public MyViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            this.itemView = itemView;
            this.icon = itemView.findViewById(R.id.img);
            this.title = itemView.findViewById(R.id.text);
            this.itemContainer = itemView.findViewById(R.id.device_item_view);
            // The listener is set on the inner container rather than on itemView, so only taps on
            // that container count.
            this.itemContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getLayoutPosition gives the cell's current place, which matches the keys index
                // after a removal.
                listener.onItemClick(v, getLayoutPosition());
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup grid, int type) {
        View view = inflater.inflate(R.layout.device_item_manage_grid, grid, false);

        // Each holder receives the listener current at creation time. setOnItemClickListener must
        // therefore be called before the grid first builds its cells, because holders made earlier
        // keep the old listener.
        RecyclerView.ViewHolder holder = new MyViewHolder(view, listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both branches set the icon and the text color, because a recycled holder would otherwise
        // keep the other state's look.
        MyViewHolder item = (MyViewHolder) holder;
        //状态为0或1时，重启、恢复出厂、文件上传、一键新机按钮置灰
        if ((selectedPosition == 1 || selectedPosition == 0) && (TextUtils.equals(this.keys.get(position), "recovery")
                || TextUtils.equals(this.keys.get(position), "upload") || TextUtils.equals(this.keys.get(position),
                "reboot") || TextUtils.equals(this.keys.get(position), "newPhone"))) {
            MyViewHolder holder1 = (MyViewHolder) holder;
            holder1.icon.setImageResource(grayIcons[keyIndexMap.get(this.keys.get(position))]);
            holder1.title.setTextColor(context.getResources().getColor(R.color.base_color_acafb7));
        } else {
            MyViewHolder holder1 = (MyViewHolder) holder;
            holder1.icon.setImageResource(normalIcons[keyIndexMap.get(this.keys.get(position))]);
            holder1.title.setTextColor(context.getResources().getColor(R.color.brivitor_text_level_growth));
        }
        item.title.setText(titles[keyIndexMap.get(this.keys.get(position))]);
    }

    @Override
    public int getItemCount() {
        return this.keys.size();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {

        void onItemClick(View view, int position);
    }

}
