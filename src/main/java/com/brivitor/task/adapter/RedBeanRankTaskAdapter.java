package com.brivitor.task.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivitor.task.R;
import com.brivitor.task.bean.RedBeanRankBean;

import java.util.List;

/**
 * A red-bean ranking: the user's own place first when given, then every ranked user with place,
 * name, level and the red beans earned.
 */
public class RedBeanRankTaskAdapter extends RecyclerView.Adapter<RedBeanRankTaskAdapter.RankViewHolder> {

    private final Context mContext;
    private final List<RedBeanRankBean> mRankList;
    private final RedBeanRankBean mMyRank;

    public RedBeanRankTaskAdapter(Context context, List<RedBeanRankBean> rankList, RedBeanRankBean myRank) {
        mContext = context;
        mRankList = rankList;
        mMyRank = myRank;
    }

    private int headerCount() {
        return mMyRank == null ? 0 : 1;
    }

    @NonNull
    @Override
    public RankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RankViewHolder(LayoutInflater.from(mContext).inflate(R.layout.task_item_red_bean_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RankViewHolder holder, int position) {
        RedBeanRankBean bean;
        if (position < headerCount()) {
            bean = mMyRank;
            holder.tvRanking.setText("我的排名 " + bean.getRanking());
        } else {
            bean = mRankList.get(position - headerCount());
            holder.tvRanking.setText(String.valueOf(bean.getRanking()));
        }
        holder.tvUserName.setText(bean.getUserName() + " LV" + bean.getScoreGrade());
        holder.tvNum.setText(bean.getNum() + "红豆");
    }

    @Override
    public int getItemCount() {
        return headerCount() + mRankList.size();
    }

    static class RankViewHolder extends RecyclerView.ViewHolder {
        final TextView tvRanking;
        final TextView tvUserName;
        final TextView tvNum;

        RankViewHolder(View itemView) {
            super(itemView);
            tvRanking = itemView.findViewById(R.id.tv_rank_ranking);
            tvUserName = itemView.findViewById(R.id.tv_rank_user_name);
            tvNum = itemView.findViewById(R.id.tv_rank_num);
        }
    }
}
