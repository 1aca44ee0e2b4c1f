package com.brivitor.task.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivitor.basic.bean.TaskBean;
import com.brivitor.task.R;

import java.util.List;

/**
 * A task and its sub-tasks. Row 0 names the task's game with a button that opens it; each
 * sub-task row has one button: "领取任务" while the task is not taken yet (no user task id), then
 * "领取奖励" to claim its award.
 */
public class TaskDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GAME = 0;
    private static final int TYPE_SUB_TASK = 1;

    private final Context mContext;
    private final List<TaskBean> mSubTasks;
    private final TaskBean mTask;
    private OnGameButtonListener mGameListener;
    private OnRewardTaskButtonClickListener mRewardTaskListener;
    private OnRewardButtonClickListener mRewardListener;

    public interface OnGameButtonListener {
        void onGameButtonClick(View view);
    }

    public interface OnRewardTaskButtonClickListener {
        void onRewardTaskButtonClick(View view, int position);
    }

    public interface OnRewardButtonClickListener {
        void onRewardButtonClick(View view, int position);
    }

    public TaskDetailAdapter(Context context, List<TaskBean> subTasks, TaskBean task) {
        mContext = context;
        mSubTasks = subTasks;
        mTask = task;
    }

    public void setOnGameButtonListener(OnGameButtonListener listener) {
        mGameListener = listener;
    }

    public void setRewardTaskButtonClickListener(OnRewardTaskButtonClickListener listener) {
        mRewardTaskListener = listener;
    }

    public void setRewardButtonClickListener(OnRewardButtonClickListener listener) {
        mRewardListener = listener;
    }

    /**
     * Drops the listeners, so a click on a row left on screen no longer reaches the activity.
     */
    public void destroy() {
        mGameListener = null;
        mRewardTaskListener = null;
        mRewardListener = null;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_GAME : TYPE_SUB_TASK;
    }

    @Override
    public int getItemCount() {
        return 1 + mSubTasks.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowViewHolder(LayoutInflater.from(mContext).inflate(R.layout.task_item_sub_task, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RowViewHolder row = (RowViewHolder) holder;
        if (position == 0) {
            row.tvName.setText(mTask == null ? "" : mTask.getGameName());
            row.tvButton.setText("进入游戏");
            row.tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mGameListener != null) {
                        mGameListener.onGameButtonClick(v);
                    }
                }
            });
            return;
        }
        final int index = position - 1;
        final TaskBean subTask = mSubTasks.get(index);
        row.tvName.setText(subTask.getGameName());
        row.tvButton.setText(subTask.getUserTaskId() == 0 ? "领取任务" : "领取奖励");
        row.tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subTask.getUserTaskId() == 0) {
                    if (mRewardTaskListener != null) {
                        mRewardTaskListener.onRewardTaskButtonClick(v, index);
                    }
                } else if (mRewardListener != null) {
                    mRewardListener.onRewardButtonClick(v, index);
                }
            }
        });
    }

    static class RowViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvButton;

        RowViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_sub_task_name);
            tvButton = itemView.findViewById(R.id.tv_sub_task_button);
        }
    }
}
