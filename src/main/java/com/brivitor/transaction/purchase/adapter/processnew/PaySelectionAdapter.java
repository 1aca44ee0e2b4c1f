package com.brivitor.transaction.purchase.adapter.processnew;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivitor.basic.bean.PayMode;
import com.brivitor.transaction.R;

import java.util.List;

/**
 * 支付方式选择列表：勾选当前支付方式（按名称匹配 selectedKey），点击一项即选中并通知监听者
 */
public class PaySelectionAdapter extends RecyclerView.Adapter<PaySelectionAdapter.PayViewHolder> {
    /**
     * The list is held by reference, so changes made to it outside show up only after a notify
     * call.
     */
    private Context context;
    private String selectedKey;
    private List<PayMode> payModes;
    /**
     * 弹窗自身的监听（选中后关闭弹窗）
     */
    private PaySelectionListener innerListener;
    /**
     * 调用方的监听
     */
    private PaySelectionListener paySelectionListener;

    public PaySelectionAdapter(Context context, String selectedKey, List<PayMode> payModes,
                               PaySelectionListener innerListener, boolean filtered) {
        this.context = context;
        this.selectedKey = selectedKey;
        this.payModes = payModes;
        this.innerListener = innerListener;
    }

    public void setPaySelectionListener(PaySelectionListener listener) {
        this.paySelectionListener = listener;
    }

    /**
     * 弹窗关闭时释放监听与上下文
     */
    public void release() {
        // After release a click still moves the check mark, but no listener is told.
        innerListener = null;
        paySelectionListener = null;
        context = null;
    }

    @NonNull
    @Override
    public PayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_layout_pay_options, parent, false);
        return new PayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PayViewHolder holder, int position) {
        final PayMode payMode = payModes.get(position);
        if (!TextUtils.isEmpty(payMode.getPayModePhoto())) {
            holder.payIcon.setImageURI(Uri.parse(payMode.getPayModePhoto()));
        }
        holder.payName.setText(payMode.getPayTypeName());
        holder.balance.setVisibility(View.GONE);
        holder.saveMoney.setVisibility(View.GONE);
        // The divider is hidden only under the last row. With 3 modes, rows 0 and 1 show it and
        // row 2 does not.
        holder.divider.setVisibility(position == payModes.size() - 1 ? View.GONE : View.VISIBLE);
        // Selection is matched by display name. Two modes with the same name are both checked, and
        // a null key checks a mode whose name is null.
        holder.choose.setImageResource(TextUtils.equals(selectedKey, payMode.getPayTypeName())
                ? R.drawable.basic_icon_choose : R.drawable.basic_icon_un_choose);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is set before the refresh so every rebound row compares against the new
                // choice. A full refresh is needed because the previously checked row must also be
                // redrawn unchecked.
                selectedKey = payMode.getPayTypeName();
                notifyDataSetChanged();
                // The caller hears first, then the dialog's own listener, which closes it. Either
                // may be null.
                if (paySelectionListener != null) {
                    paySelectionListener.onPaySelected(payMode);
                }
                if (innerListener != null) {
                    innerListener.onPaySelected(payMode);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return payModes == null ? 0 : payModes.size();
    }

    public interface PaySelectionListener {
        void onPaySelected(PayMode payMode);
    }

    static class PayViewHolder extends RecyclerView.ViewHolder {
        ImageView payIcon;
        TextView payName;
        TextView balance;
        ImageView choose;
        ImageView divider;
        TextView saveMoney;

        PayViewHolder(View view) {
            super(view);
            payIcon = (ImageView) view.findViewById(R.id.pay_icon);
            payName = (TextView) view.findViewById(R.id.pay_options);
            balance = (TextView) view.findViewById(R.id.balance);
            choose = (ImageView) view.findViewById(R.id.pay_mode_choose);
            divider = (ImageView) view.findViewById(R.id.divider_view);
            saveMoney = (TextView) view.findViewById(R.id.save_money);
        }
    }
}
