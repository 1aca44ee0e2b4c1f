/*
 * Shows refund fee rules as a RecyclerView list of StandardDto rows, each with a usage days text
 * and a charge text. onCreateViewHolder and onBindViewHolder hand off to createRefundFeeViewHolder
 * and bindViewHolder. These inflate each row and fill it, shading rows in two alternating colours.
 */
package com.brivitor.transaction.purchase.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivitor.basic.bean.StandardDto;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;

import java.util.List;

/**
 * 退款手续费规则
 */

public class RefundFeeDialogAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<StandardDto> standards;

    public RefundFeeDialogAdapter(Context context, List<StandardDto> standards) {
        this.context = context;
        this.standards = standards;
    }


    public RefundFeeViewHolder createRefundFeeViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row is not attached and the root layout params from
        // its XML are not applied.
        return new RefundFeeViewHolder(LayoutInflater.from(this.context).inflate(R.layout.transaction_item_deductions_standard,null));
    }

    public void bindViewHolder(RefundFeeViewHolder holder,int position){
        // Even positions (0, 2, 4) take the first colour and odd ones the second, which gives
        // striped rows.
        if(position%2==0){
            holder.itemView.setBackgroundColor(this.context.getResources().getColor(R.color.transaction_item_deductions_bg));
        }else{
            holder.itemView.setBackgroundColor(this.context.getResources().getColor(R.color.transaction_item_deductions_bg_2));
        }
        holder.use_days.setText(standards.get(position).getUseDays());
        holder.charge_standard.setText(standards.get(position).getChargeStandard());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates RefundFeeViewHolder.
        bindViewHolder((RefundFeeViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRefundFeeViewHolder(parent,viewType);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return standards == null ? 0 : standards.size();
    }

    class RefundFeeViewHolder extends RecyclerView.ViewHolder{

        @BindView(R2.id.use_days)
        TextView use_days;
        @BindView(R2.id.charge_standard)
        TextView charge_standard;

        /**
         * Holds the same view that the constructor passes to the base class.
         */
        View itemView;

        RefundFeeViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
