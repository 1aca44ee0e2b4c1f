/*
 * Lists received bean records as rows showing a reason, a "+" amount and a date, reading each
 * record by position from the list given to the constructor. The list is kept as given and must be
 * non-null, because getItemCount calls size on it.
 */
package com.brivitor.basic.adapter;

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

import com.brivitor.basic.R;
import com.brivitor.basic.R2;
import com.brivitor.basic.bean.ReceiveRedBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReceiveRedBeanAdapter extends RecyclerView.Adapter<ReceiveRedBeanAdapter.RedBeanViewHolder> {

    private Context mContext;
    private List<ReceiveRedBean> mPageDate;

    /**
     * Takes a raw List. Elements are read back as ReceiveRedBean, so an element of another type
     * throws ClassCastException when its row is bound.
     */
    public ReceiveRedBeanAdapter(Context context, List pageData) {
        this.mContext = context;
        this.mPageDate = pageData;
    }

    @NonNull
    @Override
    public RedBeanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RedBeanViewHolder(LayoutInflater.from(mContext).inflate(R.layout.basic_item_receive_red_bean, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RedBeanViewHolder holder, int position) {
        ReceiveRedBean bean = mPageDate.get(position);

        // A null record returns early, so the reused row keeps the text it had before.
        if (bean == null) {
            return;
        }

        holder.tvReasons.setText(bean.getReasons());
        // The amount is joined after a plus sign, so a value of 5 shows as "+5".
        holder.tvRedBeanNum.setText("+" + bean.getRbcNum());

        // Date(long) reads giveTime as milliseconds since the epoch. The pattern prints a
        // four-digit year and two-digit month and day, separated by dots, in the default time
        // zone. A new formatter is built on each bind.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        Date date = new Date(bean.getGiveTime());
        String format = formatter.format(date);
        holder.tvTime.setText(format);
    }

    @Override
    public int getItemCount() {
        return mPageDate.size();
    }

    static class RedBeanViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.tv_reasons)
        TextView tvReasons;

        @BindView(R2.id.tv_time)
        TextView tvTime;

        @BindView(R2.id.tv_red_bean_num)
        TextView tvRedBeanNum;

        @BindView(R2.id.red_bean_icon)
        ImageView redBeanIcon;

        RedBeanViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
