package com.brivitor.transaction.purchase.adapter.processnew;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivitor.basic.helper.pay.AmountUtils;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.bean.processnew.GoodsCouponBean;

import java.util.List;

/**
 * 购买页可用优惠券列表：显示名称、抵扣金额、使用条件与有效期，点击一张即选中
 */
public class GoodsCouponAdapter extends RecyclerView.Adapter<GoodsCouponAdapter.CouponViewHolder> {
    private List<GoodsCouponBean> coupons;
    private OnCouponSelectListener listener;

    public GoodsCouponAdapter(List<GoodsCouponBean> coupons, OnCouponSelectListener listener) {
        this.coupons = coupons;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CouponViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transaction_item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {
        // Each bind replaces the click listener, so a recycled row reports the coupon it currently
        // shows.
        final GoodsCouponBean coupon = coupons.get(position);
        holder.name.setText(coupon.getCouponName());
        // The discount is in fen. For example, 500 fen is 5 yuan.
        holder.money.setText(AmountUtils.fen2yuan(coupon.getGoodsDiscountMoney()));
        holder.range.setText(coupon.getCouponCondition());
        holder.startTime.setText(coupon.getCouponStartTime());
        holder.endTime.setText(coupon.getCouponEndTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, clicks do nothing.
                if (listener != null) {
                    listener.onCouponSelected(coupon);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list.
        return coupons == null ? 0 : coupons.size();
    }

    public interface OnCouponSelectListener {
        void onCouponSelected(GoodsCouponBean coupon);
    }

    static class CouponViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView money;
        TextView range;
        TextView startTime;
        TextView endTime;

        CouponViewHolder(View view) {
            super(view);
            // The view ids differ from the field names: name is bound to coupon_state and money to
            // coupons_num.
            name = (TextView) view.findViewById(R.id.coupon_state);
            money = (TextView) view.findViewById(R.id.coupons_num);
            range = (TextView) view.findViewById(R.id.coupons_using_range);
            startTime = (TextView) view.findViewById(R.id.coupon_start_time);
            endTime = (TextView) view.findViewById(R.id.coupon_end_time);
        }
    }
}
