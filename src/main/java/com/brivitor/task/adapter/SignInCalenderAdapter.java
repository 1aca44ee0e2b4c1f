package com.brivitor.task.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivitor.basic.bean.CalenderDayBean;
import com.brivitor.task.R;

import java.util.List;

/**
 * The sign-in month as a seven-column grid: empty cells up to the weekday of the 1st (Sunday
 * first), then one cell per day. A signed day is shown selected; today, while not signed yet,
 * also shows the score the sign-in brings.
 */
public class SignInCalenderAdapter extends RecyclerView.Adapter<SignInCalenderAdapter.DayViewHolder> {

    private final Context mContext;
    private final List<CalenderDayBean> mDays;
    private final int mToday;
    private final int mFirstWeekDay;
    private int mTotalScore;

    public SignInCalenderAdapter(Context context, List<CalenderDayBean> days, int today, int firstWeekDay) {
        mContext = context;
        mDays = days;
        mToday = today;
        mFirstWeekDay = firstWeekDay;
    }

    public void setTotalScore(int totalScore) {
        mTotalScore = totalScore;
        notifyDataSetChanged();
    }

    private int blankCount() {
        return Math.max(0, mFirstWeekDay - 1);
    }

    @NonNull
    @Override
    public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayViewHolder(LayoutInflater.from(mContext).inflate(R.layout.task_item_sign_in_calender, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
        int index = position - blankCount();
        if (index < 0) {
            holder.tvDay.setText("");
            holder.tvScore.setVisibility(View.GONE);
            holder.itemView.setSelected(false);
            return;
        }
        CalenderDayBean bean = mDays.get(index);
        holder.tvDay.setText(bean.getDay());
        holder.itemView.setSelected(bean.isSignUpStatue());
        if (String.valueOf(mToday).equals(bean.getDay()) && !bean.isSignUpStatue()) {
            holder.tvScore.setText("+" + mTotalScore);
            holder.tvScore.setVisibility(View.VISIBLE);
        } else {
            holder.tvScore.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return blankCount() + mDays.size();
    }

    static class DayViewHolder extends RecyclerView.ViewHolder {
        final TextView tvDay;
        final TextView tvScore;

        DayViewHolder(View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tv_calender_day);
            tvScore = itemView.findViewById(R.id.tv_calender_score);
        }
    }
}
