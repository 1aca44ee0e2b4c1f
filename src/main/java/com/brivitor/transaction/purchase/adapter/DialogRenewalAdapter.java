/*
 * RecyclerView adapter for a dialog that lists pads. Each row shows a grade icon, name and
 * remaining time, and a mark when the pad's code equals selectedPadCode. A tap is passed to the
 * listener with the position the row was bound at. The adapter never changes the selection itself:
 * the caller sets it with setSelectedPadCode and refreshes the list.
 */
package com.brivitor.transaction.purchase.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.helper.PadLevelHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.transaction.R;

import java.util.List;

public class DialogRenewalAdapter extends RecyclerView.Adapter<DialogRenewalAdapter.MyViewHolder> {
  private List<PadBean> pads;
  /**
   * Compared with TextUtils.equals, so a null value matches a pad whose code is also null.
   */
  private String selectedPadCode;
  private OnRenewalItemClickListener clickListener;

  /**
   * Does not notify the adapter, so the marks change only on the next rebind.
   */
  public void setSelectedPadCode(String selectedPadCode) {
    this.selectedPadCode = selectedPadCode;
  }

  public void setOnItemClickListener(OnRenewalItemClickListener listener) {
    clickListener = listener;
  }

  public DialogRenewalAdapter(List<PadBean> pads, String selectedPadCode) {
    this.pads = pads;
    this.selectedPadCode = selectedPadCode;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_item_dialog_renewal, parent, false));
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, final int position) {
    final PadBean bean = pads.get(position);
    // A null grade throws in the string switch; other unknown grades clear the icon.
    switch (bean.getPadGrade()) {
      case "1":
        int vipPadIconWithText = PadLevelHelper.getVipPadIconWithText(bean.getPadType());
        holder.levelLogo.setImageResource(vipPadIconWithText);
        break;
      case "2":
        // This adapter also handles grade "2" with its own icon.
        holder.levelLogo.setImageResource(R.drawable.basic_icon_pad_experience);
        break;
      case "5":
        holder.levelLogo.setImageResource(R.drawable.basic_icon_pad_gvip);
        break;
      case "6":
        holder.levelLogo.setImageResource(R.drawable.basic_icon_pad_kvip);
        break;
      default:
        holder.levelLogo.setImageDrawable(null);
        break;
    }
    holder.padName.setText(bean.getPadName());
    holder.remainingTime.setText("剩余时间：" + bean.getLeftTime());
    if (TextUtils.equals(selectedPadCode, bean.getPadCode())) {
      holder.selectedIcon.setImageResource(R.drawable.transaction_icon_package_selected);
    } else {
      holder.selectedIcon.setImageResource(R.drawable.transaction_icon_package_select_normal);
    }
    // Each bind sets a new listener that keeps this position; if the list changes without a
    // rebind, the position can be stale.
    holder.rootView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The tap is dropped when ClickUtil reports a fast double click.
        if (ClickUtil.isFastDoubleClick()) return;
        Rlog.d("itemClick", "itemClick" + position);
        // The listener is read when the tap happens, so it can be set after rows are already
        // bound.
        if (clickListener != null) {
          clickListener.onItemClick(v, position);
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    return pads.size();
  }

  public class MyViewHolder extends RecyclerView.ViewHolder {
    View rootView;
    ImageView selectedIcon;
    ImageView levelLogo;
    TextView padName;
    TextView remainingTime;

    public MyViewHolder(View rootView) {
      super(rootView);
      this.rootView = rootView;
      // The generic findViewById infers the view type, so no cast is needed.
      selectedIcon = rootView.findViewById(R.id.iv_package_selected);
      levelLogo = rootView.findViewById(R.id.iv_level_logo);
      padName = rootView.findViewById(R.id.tv_pad_name);
      remainingTime = rootView.findViewById(R.id.tv_remaining_time);

    }
  }

  public interface OnRenewalItemClickListener {
    void onItemClick(View view, int position);
  }
}
