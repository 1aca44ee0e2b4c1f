package com.brivitor.business.coupon;

import com.brivitor.bizlibrary.uibase.adapter.rvadapter.ItemViewDelegate;
import com.brivitor.bizlibrary.uibase.adapter.rvadapter.ViewHolder;
import com.brivitor.business.R;
import com.brivitor.business.bean.CouponBean;

/**
 * Row of a gift: every coupon that is neither cash nor discount; shows its name and valid dates.
 */
public class GiftCouponDelegate implements ItemViewDelegate<CouponBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.basic_item_coupon_package;
    }

    @Override
    public boolean isForViewType(CouponBean item, int position) {
        // Catches every type except "1" and "2", including a null type. A type given to a new
        // delegate must be excluded here too, or two delegates would match.
        return !"1".equals(item.getCouponType()) && !"2".equals(item.getCouponType());
    }

    @Override
    public void convert(ViewHolder holder, CouponBean coupon, int position) {
        // Gifts show their name in the tvDiscount field.
        holder.setText(R.id.tvDiscount, coupon.getCouponName());
        holder.setText(R.id.tvUsageDuration, CouponTimes.usageDuration(coupon));
    }
}
