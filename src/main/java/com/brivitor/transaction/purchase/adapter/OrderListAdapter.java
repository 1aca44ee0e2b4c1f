/*
 * Renders orders in a RecyclerView. Each row shows a name, time, status, price, a type label and
 * an optional share button, and row and share taps go to an OrderItemListener. onCreateViewHolder
 * builds rows through inflateViewHolder, and onBindViewHolder fills them through fillViewHolder.
 * The orders list is held by reference, and setOrders only swaps it, so the caller must still
 * notify the adapter. A single share flag is shared by every row and is cleared only by
 * resetShareState.
 */
package com.brivitor.transaction.purchase.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivitor.basic.helper.pay.AmountUtils;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;
import com.brivitor.transaction.purchase.bean.OrderBean;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<OrderBean> orders;
    private OrderItemListener listener;
    //分享点击防重复
    private boolean shareInProgress = false;

    public OrderListAdapter(Context context, List<OrderBean> orders) {
        this.orders = orders;
        this.context = context;
    }

    public void setListener(OrderItemListener listener) {
        this.listener = listener;
    }

    public void setOrders(List<OrderBean> orders) {
        this.orders = orders;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only MyViewHolder instances.
        MyViewHolder viewHolder = (MyViewHolder) holder;
        fillViewHolder(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.transaction_item_order_list_new_process, parent, false));
    }

    public void fillViewHolder(MyViewHolder holder, int position) {
        final OrderBean order = orders.get(position);
        // A null entry returns early, so a recycled row keeps whatever it last showed.
        if(order==null)return;

        // A quantity above one appends a count: goods name "Pad" with a sum of 3 shows "Pad x3".
        if (order.getGoodsSum()>1) {
            holder.tvOrderName.setText(String.format("%s x%s", order.getGoodsName(), order.getGoodsSum()));
        }else {
            holder.tvOrderName.setText(order.getGoodsName());
        }
        holder.tvOrderTime.setText(order.getOrderTime());
        holder.tvOrderStatus.setText(order.getOrderStatusStr());

        // If changeF2Y throws, the message is printed and the price falls back to "0.00".
        Long orderPrice = (long)order.getOrderPrice();
        String yPrice="0.00";
        try {
            yPrice = AmountUtils.changeF2Y(orderPrice);
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }

        holder.tvOrderPrice.setText(yPrice);

        // The biz type goes through its string form to an internal code and then to a label.
        // bizType 2 or 5 gives "充值", 1 gives "续费" and 3 gives "升级". Any other value, such as 4,
        // keeps -1 and falls through to "新增".
        String bizType = String.valueOf(order.getBizType());
        int mbizType =-1;
        switch (bizType) {
            case "2":
                mbizType =0;//充值
                break;
            case"5":
                mbizType =1;//充值
                break;
            case"3":
                mbizType =3;//升级
                break;
            case "1":
                mbizType =2;//续费
                break;
        }
        switch (mbizType){
            case 0:
            case 1:
                //充值
                holder.tvOrderType.setText("充值");
                break;
            case 2:
                //续费
                holder.tvOrderType.setText("续费");
                break;
            case 3:
                holder.tvOrderType.setText("升级");
                break;
            default:
                //新增
                holder.tvOrderType.setText("新增");
                break;
        }

        // Statuses 4, 6, 7, 8, 12 and 14 get the gray type background, the red status color and
        // the gray row background. Every other status gets the blue set. Both branches set all
        // three, so a recycled row never keeps the other look.
        if (order.getOrderStatus() == 4 || order.getOrderStatus() == 6 || order.getOrderStatus() == 7 || order.getOrderStatus() == 8 || order.getOrderStatus() == 12 || order.getOrderStatus() == 14) {
            holder.tvOrderType.setBackground(context.getResources().getDrawable(R.drawable.transaction_bg_oval_order_state_gray));
            holder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.transaction_text_color_purchase_describe_red));
            holder.parentView.setBackground(context.getResources().getDrawable(R.drawable.transaction_bg_order_item_gray));
        } else {
            holder.tvOrderType.setBackground(context.getResources().getDrawable(R.drawable.transaction_bg_oval_order_state_blue));
            holder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.transaction_text_color_purchase_describe));
            holder.parentView.setBackground(context.getResources().getDrawable(R.drawable.transaction_bg_order_item_blue));
        }

        // Each bind replaces the row's click listener with one that captures this row's order, so
        // a recycled row never reports the order it showed before.
        holder.rootView.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View view) {
                if (listener != null) {
                    listener.onOrderClick(order);
                }
            }
        });
        if (order.getShareStatus() == 1) {
            holder.tvShare.setVisibility(View.VISIBLE);
            holder.tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Because the flag lives on the adapter, a pending share on one row blocks
                    // share taps on all rows.
                    if (shareInProgress) {
                        ToastHelper.show("请稍候");
                        return;
                    }
                    shareInProgress = true;
                    if (listener != null) {
                        String shareCode = order.getShareCode();
                        // A null or empty share code is dropped without calling the listener.
                        if (!TextUtils.isEmpty(shareCode)) {
                            listener.onShareCodeClick(shareCode);
                        }
                    }
                }
            });
        } else {
            holder.tvShare.setVisibility(View.GONE);
        }
    }

    /**
     * Until this is called, no share tap reaches the listener again.
     */
    public void resetShareState() {
        shareInProgress = false;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_order_name)
        TextView tvOrderName;
        @BindView(R2.id.tv_order_money_num)
        TextView tvOrderPrice;
        @BindView(R2.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R2.id.tv_order_status)
        TextView tvOrderStatus;
        @BindView(R2.id.tv_order_type)
        TextView tvOrderType;
        @BindView(R2.id.parent_view)
        ConstraintLayout parentView;
        @BindView(R2.id.tv_share)
        TextView tvShare;

        /**
         * Holds the whole item view, so fillViewHolder can attach the row click to it.
         */
        View rootView;


        public MyViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // ButterKnife fills the @BindView fields from itemView after rootView is set.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OrderItemListener {
        void onOrderClick(OrderBean orderBean);

        /**
         * Receives the share code of the tapped order, despite the parameter name.
         */
        void onShareCodeClick(String orderNo);
    }
}
