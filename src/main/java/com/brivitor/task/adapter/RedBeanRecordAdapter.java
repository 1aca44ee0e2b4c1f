package com.brivitor.task.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivitor.task.R;
import com.brivitor.task.bean.RedBeanEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The red-bean record: what each income or spending was for, its amount (signed) and its time.
 */
public class RedBeanRecordAdapter extends RecyclerView.Adapter<RedBeanRecordAdapter.RecordViewHolder> {

    private final Context mContext;
    private List<RedBeanEvent> mEvents;

    public RedBeanRecordAdapter(Context context, List<RedBeanEvent> events) {
        mContext = context;
        mEvents = events;
    }

    public void setData(List<RedBeanEvent> events) {
        mEvents = events;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(mContext).inflate(R.layout.task_item_red_bean_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        RedBeanEvent event = mEvents.get(position);
        holder.tvType.setText(event.getType());
        holder.tvAmount.setText(event.getAmount() > 0 ? "+" + event.getAmount() : String.valueOf(event.getAmount()));
        holder.tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(event.getTime())));
    }

    @Override
    public int getItemCount() {
        return mEvents.size();
    }

    static class RecordViewHolder extends RecyclerView.ViewHolder {
        final TextView tvType;
        final TextView tvAmount;
        final TextView tvTime;

        RecordViewHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_record_type);
            tvAmount = itemView.findViewById(R.id.tv_record_amount);
            tvTime = itemView.findViewById(R.id.tv_record_time);
        }
    }
}
