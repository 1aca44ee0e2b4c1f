package com.brivitor.task.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivitor.basic.bean.AdvertisementImage;
import com.brivitor.basic.bean.TaskBean;
import com.brivitor.task.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The task centre list. For a logged-in user row 0 is the header (red coin balance, recharge and
 * its statement, the welfare ad when there is one); the game tasks follow. While loading, after a
 * failed load (tap to retry) or when there is no task, one state row stands in for the tasks.
 */
public class NewTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TASK = 1;
    private static final int TYPE_STATE = 2;

    private final Context mContext;
    private List<TaskBean> mTaskList;
    private AdapterListener mListener;
    private AdvertisementImage mAdImage;
    private boolean mLoggedIn;
    /**
     * Shown as "0" until setRedCoinCount is called.
     */
    private String mRedCoinCount = "0";
    private boolean mLoadFailed;
    /**
     * Starts as loading, so the first layout shows the loading row instead of "no task".
     */
    private boolean mLoading = true;

    public interface AdapterListener {
        void onTaskItemClick(View v, int position, View v1);

        void onRetryClick(View v, int position);

        void onRechargeStatementClick();

        void onRechargeClick();

        void onAdClick(AdvertisementImage advertisementImage);
    }

    public NewTaskAdapter(Context context, List<TaskBean> taskList) {
        mContext = context;
        // A null list becomes empty and counts as "no task".
        mTaskList = taskList == null ? new ArrayList<TaskBean>() : taskList;
    }

    public void setAdapterListener(AdapterListener listener) {
        mListener = listener;
    }

    public void setAdImage(AdvertisementImage adImage) {
        mAdImage = adImage;
        if (mLoggedIn) {
            // Refreshed only when logged in, because only then is row 0 the header.
            notifyItemChanged(0);
        }
    }

    public void setLoggedIn(boolean loggedIn) {
        // This setter and the four below don't notify; the caller must refresh the list after
        // changing them.
        mLoggedIn = loggedIn;
    }

    public void setRedCoinCount(String redCoinCount) {
        mRedCoinCount = redCoinCount;
    }

    public void setLoadFailed(boolean loadFailed) {
        mLoadFailed = loadFailed;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    public void setTaskList(List<TaskBean> taskList) {
        mTaskList = taskList == null ? new ArrayList<TaskBean>() : taskList;
    }

    private int headerCount() {
        return mLoggedIn ? 1 : 0;
    }

    /**
     * Loading outranks failure, and failure outranks empty; bindState uses the same order.
     */
    private boolean showState() {
        return mLoading || mLoadFailed || mTaskList.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        return showState() ? TYPE_STATE : TYPE_TASK;
    }

    @Override
    public int getItemCount() {
        // Logged in with 5 tasks gives 1 + 5 = 6 rows. Logged out while loading gives 0 + 1 = 1
        // row. Logged in after a failed load gives 1 + 1 = 2 rows.
        return headerCount() + (showState() ? 1 : mTaskList.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.task_item_task_header, parent, false));
        }
        if (viewType == TYPE_STATE) {
            return new StateViewHolder(inflater.inflate(R.layout.task_item_task_state, parent, false));
        }
        return new TaskViewHolder(inflater.inflate(R.layout.task_item_task, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            bindHeader((HeaderViewHolder) holder);
        } else if (holder instanceof StateViewHolder) {
            bindState((StateViewHolder) holder, position);
        } else {
            // Skips the header: with a header, position 3 is task index 2; without one it is task
            // index 3.
            final int index = position - headerCount();
            TaskViewHolder taskHolder = (TaskViewHolder) holder;
            taskHolder.tvGameName.setText(mTaskList.get(index).getGameName());
            taskHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Passes the task index, not the adapter position, and passes the row view
                        // twice.
                        mListener.onTaskItemClick(v, index, v);
                    }
                }
            });
        }
    }

    private void bindHeader(HeaderViewHolder holder) {
        // Listeners are set again on every bind, so a recycled header never keeps old ones.
        holder.tvRedCoinCount.setText(mRedCoinCount);
        holder.tvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRechargeClick();
                }
            }
        });
        holder.tvStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRechargeStatementClick();
                }
            }
        });
        // The local copy makes a click send the ad bound now, even if setAdImage changes it later.
        final AdvertisementImage adImage = mAdImage;
        if (adImage == null) {
            holder.sdvAd.setVisibility(View.GONE);
            return;
        }
        holder.sdvAd.setVisibility(View.VISIBLE);
        // An empty URL leaves the image view as it was.
        if (!TextUtils.isEmpty(adImage.getSixPictureUrl())) {
            holder.sdvAd.setImageURI(Uri.parse(adImage.getSixPictureUrl()));
        }
        holder.sdvAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAdClick(adImage);
                }
            }
        });
    }

    private void bindState(StateViewHolder holder, final int position) {
        if (mLoading) {
            holder.tvState.setText("加载中...");
            // Cleared because a recycled state row may still carry the retry listener.
            holder.tvState.setOnClickListener(null);
        } else if (mLoadFailed) {
            holder.tvState.setText("加载失败，点击重试");
            holder.tvState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // position is the state row's adapter position (0, or 1 below the header),
                        // not a task index.
                        mListener.onRetryClick(v, position);
                    }
                }
            });
        } else {
            holder.tvState.setText("暂无任务");
            holder.tvState.setOnClickListener(null);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView tvRedCoinCount;
        final TextView tvRecharge;
        final TextView tvStatement;
        final SimpleDraweeView sdvAd;

        HeaderViewHolder(View itemView) {
            super(itemView);
            tvRedCoinCount = itemView.findViewById(R.id.tv_red_coin_count);
            tvRecharge = itemView.findViewById(R.id.tv_red_coin_recharge);
            tvStatement = itemView.findViewById(R.id.tv_red_coin_statement);
            sdvAd = itemView.findViewById(R.id.sdv_task_ad);
        }
    }

    static class TaskViewHolder extends RecyclerView.ViewHolder {
        final TextView tvGameName;

        TaskViewHolder(View itemView) {
            super(itemView);
            tvGameName = itemView.findViewById(R.id.tv_task_game_name);
        }
    }

    static class StateViewHolder extends RecyclerView.ViewHolder {
        final TextView tvState;

        StateViewHolder(View itemView) {
            super(itemView);
            tvState = itemView.findViewById(R.id.tv_task_state);
        }
    }
}
