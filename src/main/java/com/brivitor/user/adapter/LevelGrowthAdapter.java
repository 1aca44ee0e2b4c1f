package com.brivitor.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivitor.task.bean.GrowthRecordBean;
import com.brivitor.task.bean.UserLevelBean;
import com.brivitor.user.R;

import java.util.List;

/**
 * The level screen's list: a header with the level and growth points, then one row per growth
 * record (task, points, time).
 */
public class LevelGrowthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_RECORD = 1;

    private final Context context;
    private final List<GrowthRecordBean> records;
    private UserLevelBean levelBean;

    public LevelGrowthAdapter(Context context, List<GrowthRecordBean> records, UserLevelBean levelBean) {
        this.context = context;
        this.records = records;
        this.levelBean = levelBean;
    }

    public void setHeaderData(UserLevelBean levelBean) {
        this.levelBean = levelBean;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_RECORD;
    }

    @Override
    public int getItemCount() {
        return records.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.user_item_level_header, parent, false));
        }
        return new RecordHolder(inflater.inflate(R.layout.user_item_level_growth, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            HeaderHolder header = (HeaderHolder) holder;
            int level = value(levelBean.getNowLevel());
            int score = value(levelBean.getNowGradeScore());
            int next = value(levelBean.getNextGradeScore());
            header.level.setText("LV" + level);
            header.score.setText("成长值 " + score + "/" + next);
            header.progress.setMax(Math.max(next, 1));
            header.progress.setProgress(Math.min(score, Math.max(next, 1)));
        } else {
            GrowthRecordBean record = records.get(position - 1);
            RecordHolder row = (RecordHolder) holder;
            row.taskName.setText(record.getRecordTaskName());
            row.integral.setText("+" + record.getRecordIntegral());
            row.time.setText(record.getRecordTime());
        }
    }

    private static int value(Integer number) {
        return number == null ? 0 : number;
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView level;
        final TextView score;
        final ProgressBar progress;

        HeaderHolder(View itemView) {
            super(itemView);
            level = itemView.findViewById(R.id.tv_level);
            score = itemView.findViewById(R.id.tv_growth_score);
            progress = itemView.findViewById(R.id.pb_growth);
        }
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        final TextView taskName;
        final TextView integral;
        final TextView time;

        RecordHolder(View itemView) {
            super(itemView);
            taskName = itemView.findViewById(R.id.tv_task_name);
            integral = itemView.findViewById(R.id.tv_integral);
            time = itemView.findViewById(R.id.tv_record_time);
        }
    }
}
