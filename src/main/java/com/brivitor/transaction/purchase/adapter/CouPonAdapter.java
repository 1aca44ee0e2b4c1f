/*
 * RecyclerView adapter that lists coupons. When selectable, each row shows a chosen mark, and a
 * tap picks at most one coupon; tapping the chosen coupon again clears the choice. The selected
 * position and coupon code are changed by the constructor, by binding and by clicks, and callers
 * read them through getters. Each click calls notifyDataSetChanged so that every row is bound
 * again with the new marks.
 */
package com.brivitor.transaction.purchase.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.bean.CouponBean;

import java.util.List;

public class CouPonAdapter extends RecyclerView.Adapter<CouPonAdapter.MyViewHolder> {
  private List<CouponBean> coupons;
  private Context context;
  private String selectedCouponCode;
  private String savedCouponCode;
  /**
   * -1 means no coupon is chosen.
   */
  private int selectedPosition = -1;
  /**
   * A Boolean that is unboxed when rows are bound, so a null value throws there.
   */
  private Boolean selectable;

  public CouPonAdapter(Context context, List<CouponBean> coupons, int position, Boolean selectable) {
    this.coupons = coupons;
    this.context = context;
    this.selectable = selectable;
    this.selectedPosition = position;
    // The code is preset only when selection is on and the position is in range: position 2 with 5
    // coupons takes coupon 2's code, while -1 leaves the code null.
    if (Boolean.TRUE.equals(selectable) && position >= 0 && position < coupons.size()) {
      selectedCouponCode = coupons.get(position).getCouponCode();
    }
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.transaction_item_coupon, viewGroup, false));
  }

  @Override
  public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
    // Type "1" shows the unit label and every other type hides it; a null type throws in the
    // string switch.
    switch (coupons.get(position).getCouponType()) {
      case "1":
        holder.coupons_unit.setVisibility(View.VISIBLE);
        break;
      default:
        holder.coupons_unit.setVisibility(View.GONE);
        break;
    }
    holder.coupon_state.setText(coupons.get(position).getCouponName());
    holder.coupons_using_range.setText(coupons.get(position).getCouponCondition());
    holder.start_time.setText(coupons.get(position).getCouponStartTime());
    holder.end_time.setText(coupons.get(position).getCouponEndTime());
    holder.coupons_num.setText(coupons.get(position).getCouponMoney());
    if (selectable) {
      if (selectedPosition == position) {
        holder.option_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.basic_icon_choose));
        holder.selected = true;
        // The selected code is set in the constructor and refreshed when the chosen row is bound.
        selectedCouponCode = coupons.get(position).getCouponCode();
      } else {
        holder.option_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.basic_icon_un_choose));
      }
      // The listener keeps the position it had at bind time, and the next rebind replaces it.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (ClickUtil.isFastDoubleClick()) return;
          // tapping the selected coupon again clears the selection
          if (selectedPosition == position) {
            // The choice is cleared only when this holder's flag is set.
            if (holder.selected) {
              notifyDataSetChanged();
              holder.selected = false;
              // savedCouponCode is assigned only here, so it stays null until a choice is cleared,
              // and after that it is "".
              savedCouponCode = "";
              selectedCouponCode = null;
              selectedPosition = -1;
            }
          } else {
            // The rebind runs on a later layout pass, after the fields below have been updated, so
            // the new marks are drawn.
            notifyDataSetChanged();
            selectedCouponCode = coupons.get(position).getCouponCode();
            holder.selected = true;
            selectedPosition = position;
          }
        }
      });
    } else {
      // With selection off, the mark is hidden and no click listener is added.
      holder.option_btn.setVisibility(View.GONE);
    }
  }

  public String getSelectedCouponCode() {
    return selectedCouponCode;
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  public String getSavedCouponCode() {
    return savedCouponCode;
  }

  @Override
  public int getItemCount() {
    return coupons.size();
  }

  public class MyViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set to true when the row is bound as chosen or tapped, and to false only when a tap clears
     * the choice.
     */
    boolean selected = false;
    @BindView(R.id.option_btn)
    ImageView option_btn;
    @BindView(R.id.coupons_unit)
    TextView coupons_unit;
    @BindView(R.id.coupons_num)
    TextView coupons_num;
    @BindView(R.id.coupon_state)
    TextView coupon_state;
    @BindView(R.id.coupons_using_range)
    TextView coupons_using_range;
    @BindView(R.id.coupon_start_time)
    TextView start_time;
    @BindView(R.id.coupon_end_time)
    TextView end_time;

    MyViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
