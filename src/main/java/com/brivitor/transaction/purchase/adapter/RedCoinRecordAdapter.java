/*
 * Lists transaction records in a RecyclerView, one inflated row per RedCoinRecordBean. Each bind
 * formats the trade time with the pattern "yyyy-MM-dd HH:mm:ss". It fills the price only for
 * records whose trade type equals TransactionRecordBean.TYPE_1.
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

import com.brivitor.basic.DateUtil;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;
import com.brivitor.transaction.bean.RedCoinRecordBean;
import com.brivitor.transaction.bean.TransactionRecordBean;

import java.util.List;

public class RedCoinRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Kept by reference and must be non-null, since getItemCount and onBindViewHolder use it
     * without a check.
     */
    private List<RedCoinRecordBean> records;

    public RedCoinRecordAdapter(Context context, List<RedCoinRecordBean> records){
        this.context = context;
        this.records = records;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so row layout params come from the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.transaction_item_red_coin_record, parent, false);
        return new TrViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns TrViewHolder.
        TrViewHolder trHolder = (TrViewHolder) holder;
        String tradeType = records.get(position).getTradeType();

        trHolder.time_text.setText(DateUtil.timeToFormat(records.get(position).getTradeTime(), "yyyy-MM-dd HH:mm:ss"));
        // Only TYPE_1 records get price text and colour. Other types get an empty price text,
        // and title_name is never set here.
        if (TransactionRecordBean.TYPE_1.equals(tradeType)) {
            // Shows the count with a leading plus, e.g. a count of 50 gives "+50".
            trHolder.price_text.setText("+" + records.get(position).getPtbCnt());
            trHolder.price_text.setTextColor(context.getResources().getColor(R.color.base_text_title_general));
        } else {
            trHolder.price_text.setText("");
        }
    }

    static class TrViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.title_name)
        TextView title_name;
        @BindView(R2.id.time_text)
        TextView time_text;
        @BindView(R2.id.price_text)
        TextView price_text;

        TrViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
