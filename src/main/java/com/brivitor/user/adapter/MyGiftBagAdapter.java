/*
 * Shows a user's gifts in a RecyclerView, where each GiftBean is either a coupon (gift type "2")
 * or a code-based gift (gift type "1"). getItemViewType picks one of three layouts from the gift
 * and coupon types, and onCreateViewHolder inflates the matching entry of layoutIds.
 * GiftViewHolder finds whatever views that layout contains and leaves the rest null.
 * onBindViewHolder wires the copy action for usable items, and GiftViewHolder.bind fills the
 * texts, the background and the used or expired seal.
 */
package com.brivitor.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.ClipboardUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.user.R;
import com.brivitor.user.bean.GiftBean;

import java.util.List;

public class MyGiftBagAdapter extends RecyclerView.Adapter<MyGiftBagAdapter.GiftViewHolder> {


    private List<GiftBean> gifts;

    /**
     * Indexed by the view type from getItemViewType: 0 is an amount coupon, 1 a discount coupon
     * and 2 everything else, so the order here must match the values returned there.
     */
    private static final int[] layoutIds = {
            R.layout.basic_item_coupon_amount_usable,
            R.layout.basic_item_coupon_discount_usable,
            R.layout.basic_item_coupon_package
    };

    public Context mContext;

    public MyGiftBagAdapter(Context context, List<GiftBean> gifts) {
        this.mContext = context;
        this.gifts = gifts;
    }

    @Override
    public MyGiftBagAdapter.GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftViewHolder(LayoutInflater.from(mContext).inflate(layoutIds[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(MyGiftBagAdapter.GiftViewHolder holder, int position) {
        // A position past the end of the list returns without binding.
        if (gifts.size() <= position) {
            return;
        }
        final GiftBean bean = gifts.get(position);
        if (bean == null) {
            return;
        }
        // The copy action is only wired for items that are neither used nor expired. copyIcon is
        // null in layouts without iv_copy_data. For any other item the listener is cleared, so a
        // recycled holder does not keep one from an earlier bind.
        if (holder.copyIcon != null && !"1".equals(bean.getUseFlag()) && !"1".equals(bean.getExpiredFlag())) {
            holder.copyIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    // A click copies the gift code to the clipboard, shows a toast, then opens the
                    // screen started by GlobalJumpUtil.launchAddAuthorizationPad.
                    ClipboardUtil.copy2Board(mContext, bean.getGiftCode());
                    ToastHelper.show("已经复制到剪贴板");
                    GlobalJumpUtil.launchAddAuthorizationPad(mContext);
                }
            });
        } else if (holder.copyIcon != null) {
            holder.copyIcon.setOnClickListener(null);
        }
        holder.bind(bean);
    }


    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: gift type "2" with coupon type "2" yields 1, while gift type "1" yields 2
        // whatever its coupon type.
        GiftBean bean = gifts.get(position);
        if ("2".equals(bean.getGiftType())) {
            if (TextUtils.equals(bean.getCouponType(), "1"))
                return 0;
            else if (TextUtils.equals(bean.getCouponType(), "2"))
                return 1;
            else
                return 2;
        } else {
            return 2;
        }
    }


    /**
     * Fields for views missing from the inflated layout stay null, so bind must only touch views
     * that the chosen layout provides.
     */
    static class GiftViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout layoutItem;
        TextView couponDataView;
        TextView useScopeView;
        TextView usageDurationView;
        ImageView invalidIcon;
        ImageView copyIcon;
        TextView discountView;
        TextView couponDescView;
        /**
         * Used for useScopeView and usageDurationView on used or expired items; validTextColor is
         * used for usable ones.
         */
        private int invalidTextColor = Color.parseColor("#D5D8E2");
        private int validTextColor = Color.parseColor("#9B9B9B");

        GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutItem = itemView.findViewById(R.id.layout_item);

            couponDataView = itemView.findViewById(R.id.tvCouponData);
            useScopeView = itemView.findViewById(R.id.tvUseScope);
            usageDurationView = itemView.findViewById(R.id.tvUsageDuration);

            invalidIcon = itemView.findViewById(R.id.icon_invlid);

            copyIcon = itemView.findViewById(R.id.iv_copy_data);

            discountView = itemView.findViewById(R.id.tvDiscount);
            couponDescView = itemView.findViewById(R.id.tvCouponDesc);
        }

        void bind(GiftBean bean) {
            if ("2".equals(bean.getGiftType())) {
                // couponDataView exists only in some layouts; when it is absent the texts are
                // skipped, but the validity styling below still runs.
                if (couponDataView != null) {
                    // Strips the unit characters 折 and 元 from the amount so that only the bare
                    // value is shown, e.g. "50元" becomes "50".
                    String giftMoney = bean.getGiftMoney().replace("折", "").replace("元", "");


                    couponDataView.setText(giftMoney);
                    useScopeView.setText("使用范围 " + bean.getGiftCondition());

                    // Concatenating with an empty string turns a null time into text rather than
                    // failing on replace. Dashes become dots, and the start and end times are
                    // joined with a dash.
                    String startTime = ("" + bean.getStartTime()).replace("-", ".");
                    String endTime = ("" + bean.getEndTime()).replace("-", ".");
                    usageDurationView.setText("使用时间  " + startTime + "-" + endTime);
                }

                // An item counts as invalid if it is used or expired; when both flags are "1", the
                // used seal wins.
                if ("1".equals(bean.getUseFlag()) || "1".equals(bean.getExpiredFlag())) {
                    layoutItem.setBackgroundResource(R.drawable.basic_bg_my_coupon_coupon_invalid);
                    useScopeView.setTextColor(invalidTextColor);
                    usageDurationView.setTextColor(invalidTextColor);

                    if ("1".equals(bean.getUseFlag())) {
                        invalidIcon.setImageResource(R.drawable.basic_icon_seal_used);
                    } else if ("1".equals(bean.getExpiredFlag())) {
                        invalidIcon.setImageResource(R.drawable.basic_icon_seal_expired);
                    }
                    invalidIcon.setVisibility(View.VISIBLE);
                } else {
                    //有效的优惠券
                    if (TextUtils.equals(bean.getCouponType(), "1")) {
                        layoutItem.setBackgroundResource(R.drawable.basic_bg_my_coupon_amount);
                        useScopeView.setTextColor(validTextColor);
                        usageDurationView.setTextColor(validTextColor);
                        invalidIcon.setVisibility(View.GONE);
                    } else if (TextUtils.equals(bean.getCouponType(), "2")) {
                        layoutItem.setBackgroundResource(R.drawable.basic_bg_my_coupon_discount);
                        useScopeView.setTextColor(validTextColor);
                        usageDurationView.setTextColor(validTextColor);
                        invalidIcon.setVisibility(View.GONE);
                    }
                }
            } else if ("1".equals(bean.getGiftType())) {
                // Code gifts show their name and code instead of an amount, with the same date
                // formatting as coupons.
                String startTime = ("" + bean.getStartTime()).replace("-", ".");
                String endTime = ("" + bean.getEndTime()).replace("-", ".");
                usageDurationView.setText("使用时间  " + startTime + "-" + endTime);

                discountView.setText(bean.getGiftName());
                couponDescView.setText(bean.getGiftCode());
                if ("1".equals(bean.getUseFlag()) || "1".equals(bean.getExpiredFlag())) {
                    layoutItem.setBackgroundResource(R.drawable.basic_bg_my_coupon_discount_copy_invalid);
                    usageDurationView.setTextColor(invalidTextColor);

                    if ("1".equals(bean.getUseFlag())) {
                        invalidIcon.setImageResource(R.drawable.basic_icon_seal_used);
                    } else if ("1".equals(bean.getExpiredFlag())) {
                        invalidIcon.setImageResource(R.drawable.basic_icon_seal_expired);
                    }
                    invalidIcon.setVisibility(View.VISIBLE);
                } else {
                    layoutItem.setBackgroundResource(R.drawable.basic_bg_my_activation_code);
                    usageDurationView.setTextColor(validTextColor);
                    invalidIcon.setVisibility(View.GONE);
                }
            } else {
                // Any other gift type is only logged, and its views keep their previous content.
                Rlog.e("MyGifBagAdapter", "数据异常");
            }
        }
    }
}
