package com.brivitor.task.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivitor.basic.bean.PadBean;
import com.brivitor.task.R;

import java.util.List;

/**
 * The cloud phones a red-bean exchange can go to; the chosen one is shown selected.
 */
public class PadSelectAdapter extends RecyclerView.Adapter<PadSelectAdapter.PadViewHolder> {

    private final Context mContext;
    private final List<PadBean> mPadList;
    private String mSelectedPadCode;
    private OnPadSelectListener mListener;

    public interface OnPadSelectListener {
        void onPadSelect(View view, int position);
    }

    public PadSelectAdapter(Context context, List<PadBean> padList, String selectedPadCode) {
        mContext = context;
        mPadList = padList;
        mSelectedPadCode = selectedPadCode;
    }

    public void setOnPadSelectListener(OnPadSelectListener listener) {
        mListener = listener;
    }

    public void setSelectedPadCode(String padCode) {
        mSelectedPadCode = padCode;
    }

    @NonNull
    @Override
    public PadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.task_item_pad_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PadViewHolder holder, final int position) {
        PadBean pad = mPadList.get(position);
        holder.tvPadName.setText(pad.getPadName());
        holder.itemView.setSelected(TextUtils.equals(mSelectedPadCode, pad.getPadCode()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPadSelect(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPadList.size();
    }

    static class PadViewHolder extends RecyclerView.ViewHolder {
        final TextView tvPadName;

        PadViewHolder(View itemView) {
            super(itemView);
            tvPadName = itemView.findViewById(R.id.tv_select_pad_name);
        }
    }
}
