package com.brivitor.task.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivitor.task.R;
import com.brivitor.task.bean.GrowthRecordBean;

import java.util.List;

/**
 * The growth record: one row per task that brought level score, with the score and its date.
 */
public class LevelGrowthAdapter extends RecyclerView.Adapter<LevelGrowthAdapter.RecordViewHolder> {

    private final Context mContext;
    private final List<GrowthRecordBean> mRecords;

    public LevelGrowthAdapter(Context context, List<GrowthRecordBean> records) {
        mContext = context;
        // The list is kept by reference. Changes to it show only after a notify call. It must not
        // be null, since getItemCount calls size() on it.
        mRecords = records;
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(mContext).inflate(R.layout.task_item_level_growth, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        GrowthRecordBean record = mRecords.get(position);
        holder.tvTaskName.setText(record.getRecordTaskName());
        // The sign is always prefixed, e.g. 20 shows "+20"; a negative value would show "+-5".
        holder.tvIntegral.setText("+" + record.getRecordIntegral());
        holder.tvTime.setText(record.getRecordTime());
    }

    @Override
    public int getItemCount() {
        return mRecords.size();
    }

    static class RecordViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTaskName;
        final TextView tvIntegral;
        final TextView tvTime;

        RecordViewHolder(View itemView) {
            super(itemView);
            tvTaskName = itemView.findViewById(R.id.tv_growth_task_name);
            tvIntegral = itemView.findViewById(R.id.tv_growth_integral);
            tvTime = itemView.findViewById(R.id.tv_growth_time);
        }
    }
}
