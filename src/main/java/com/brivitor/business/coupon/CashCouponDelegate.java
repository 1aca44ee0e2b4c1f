package com.brivitor.business.coupon;

import com.brivitor.bizlibrary.uibase.adapter.rvadapter.ItemViewDelegate;
import com.brivitor.bizlibrary.uibase.adapter.rvadapter.ViewHolder;
import com.brivitor.business.R;
import com.brivitor.business.bean.CouponBean;

/**
 * Row of a cash coupon (type "1"): the amount without its unit, the range and the valid dates.
 */
public class CashCouponDelegate implements ItemViewDelegate<CouponBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.basic_item_coupon_amount_usable;
    }

    @Override
    public boolean isForViewType(CouponBean item, int position) {
        // Only type "1". GiftCouponDelegate takes every type that this and the discount row
        // refuse, so each coupon matches exactly one row.
        return "1".equals(item.getCouponType());
    }

    @Override
    public void convert(ViewHolder holder, CouponBean coupon, int position) {
        // "50元" shows as "50"; String.valueOf turns a null amount into the text "null" instead of
        // throwing.
        holder.setText(R.id.tvCouponData, String.valueOf(coupon.getCouponMoney()).replace("元", ""));
        holder.setText(R.id.tvUseScope, "使用范围 " + coupon.getCouponCondition());
        holder.setText(R.id.tvUsageDuration, CouponTimes.usageDuration(coupon));
    }
}
