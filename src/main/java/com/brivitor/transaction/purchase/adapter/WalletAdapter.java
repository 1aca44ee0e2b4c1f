/*
 * Shows transaction records in a RecyclerView, one TrViewHolder row per TransactionRecordBean,
 * with its type text, creation time and signed amount. onBindViewHolder converts the amount with
 * AmountUtils.changeF2Y, then picks the sign and colour from the record type.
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

import com.brivitor.basic.helper.pay.AmountUtils;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.transaction.R;
import com.brivitor.transaction.bean.TransactionRecordBean;

import java.util.List;

/**
 * 交易记录Adapter
 */
public class WalletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<TransactionRecordBean> mRecords;

    public WalletAdapter(Context context, List<TransactionRecordBean> records) {
        mContext = context;
        mRecords = records;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.transaction_item_teading_record, parent, false);
        return new TrViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrViewHolder trHolder = (TrViewHolder) holder;
        String type = mRecords.get(position).getRecordType();
        String typeStr = mRecords.get(position).getRecordTypeStr();
        trHolder.title_name.setText(typeStr);
        trHolder.time_text.setText(mRecords.get(position).getCreateTime());
        // If changeF2Y throws, the message is printed and the row keeps this "0.00".
        String price = "0.00";
        // The amount is cast to long and boxed for changeF2Y.
        Long changeAmount = (long) mRecords.get((position)).getChangeAmount();
        try {
            price = AmountUtils.changeF2Y(changeAmount);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        // TYPE_1、TYPE_2、TYPE_7 为 +, 其他则为 -
        if (TransactionRecordBean.TYPE_1.equals(type) || TransactionRecordBean.TYPE_2.equals(type) || TransactionRecordBean.TYPE_7.equals(type)) {
            // Plus rows use the general title colour, and all other rows use the
            // base_brivitor_gradual_red_l colour resource.
            trHolder.price_text.setText("+" + price);
            trHolder.price_text.setTextColor(mContext.getResources().getColor(R.color.base_text_title_general));
        } else {
            trHolder.price_text.setText("-" + price);
            trHolder.price_text.setTextColor(mContext.getResources().getColor(R.color.base_brivitor_gradual_red_l));
        }
    }

    @Override
    public int getItemCount() {
        // mRecords is read without a null check, so the constructor needs a non-null list.
        return mRecords.size();
    }

    static class TrViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_name)
        TextView title_name;
        @BindView(R.id.time_text)
        TextView time_text;
        @BindView(R.id.price_text)
        TextView price_text;

        TrViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
