/*
 * ListView adapter that lists payment modes. Each row shows an icon loaded from a URL, a name, a
 * chosen or not-chosen mark, the wallet balance for the RF_WALLET mode and, optionally, a tips
 * label. The selected index and the balance are set by callers through setters. The setters do not
 * notify the list, so a change appears only when the list is redrawn.
 */
package com.brivitor.transaction.purchase.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.basic.bean.PayMode;
import com.brivitor.transaction.R;

import java.util.List;

public class CommonPayModeAdapter extends BaseAdapter {
  private List<PayMode> payModes;
  /**
   * -1 means no row shows the chosen mark.
   */
  private int selectedIndex = -1;
  private Context context;
  /**
   * Kept in hundredths and shown divided by 100 as a float: 1234 is shown as "￥：12.34".
   */
  private int walletBalance = 0;
  /**
   * Only the value 1 turns on the tips label; any other value leaves save_money as the layout
   * defines it.
   */
  private int saveMoneyMode = 0;

  public CommonPayModeAdapter(Context context, List<PayMode> payModes, int walletBalance) {
    this.context = context;
    this.payModes = payModes;
    this.walletBalance = walletBalance;
  }

  public CommonPayModeAdapter(Context context, List<PayMode> payModes, int walletBalance, int saveMoneyMode) {
    this.context = context;
    this.payModes = payModes;
    this.walletBalance = walletBalance;
    this.saveMoneyMode = saveMoneyMode;
  }

  public void setSelectedIndex(int index) {
    this.selectedIndex = index;
  }

  public void setWalletBalance(int walletBalance) {
    this.walletBalance = walletBalance;
  }

  @Override
  public int getCount() {
    return payModes.size();
  }

  @Override
  public Object getItem(int i) {
    return payModes.get(i);
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @Override
  public View getView(int i, View convertView, ViewGroup viewGroup) {
    ViewHolder viewHolder;
    if (convertView == null) {
      LayoutInflater inflater = LayoutInflater.from(context);
      // Inflated with a null parent, so the row root's layout params from XML are not applied.
      convertView = inflater.inflate(R.layout.transaction_layout_pay_options, null);
      viewHolder = new ViewHolder(convertView);
      // The holder is stored in the tag so that recycled rows skip the view lookups.
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    String iconUrl = payModes.get(i).getPayModePhoto();
    loadPayIcon(iconUrl, viewHolder.pay_icon);
    viewHolder.pay_options.setText(payModes.get(i).getPayTypeName());
    // The divider is hidden only on the last row, for example row 2 of 3 modes.
    if (i == payModes.size() - 1) {
      viewHolder.divider_view.setVisibility(View.GONE);
    } else {
      viewHolder.divider_view.setVisibility(View.VISIBLE);
    }
    if (selectedIndex == i) {
      viewHolder.pay_mode_choose.setImageResource(R.drawable.basic_icon_choose);
    } else {
      viewHolder.pay_mode_choose.setImageResource(R.drawable.basic_icon_un_choose);
    }
    // Compares the mode name, not the display name; only a name of exactly RF_WALLET shows the
    // balance.
    if ("RF_WALLET".equals(payModes.get(i).getPayModeName())) {
      viewHolder.wallet_balance.setVisibility(View.VISIBLE);
      viewHolder.wallet_balance.setText("￥：" + walletBalance / 100f);
    } else {
      viewHolder.wallet_balance.setVisibility(View.GONE);
    }
    if (saveMoneyMode == 1) {
      // The label appears only when autoRenewal is 1 and tips is not null; otherwise it is hidden.
      if (payModes.get(i).getAutoRenewal() == 1 && payModes.get(i).getTips() != null) {
        viewHolder.save_money.setText(payModes.get(i).getTips());
        viewHolder.save_money.setVisibility(View.VISIBLE);
      } else {
        viewHolder.save_money.setVisibility(View.GONE);
      }
    }
    return convertView;
  }

  private void loadPayIcon(String url, ImageView imageView) {
    // Uri.parse throws on a null URL, so every mode needs a photo URL.
    Uri uri = Uri.parse(url);
    imageView.setImageURI(uri);
  }

  class ViewHolder {
    @BindView(R.id.pay_icon)
    SimpleDraweeView pay_icon;
    @BindView(R.id.pay_options)
    TextView pay_options;
    @BindView(R.id.balance)
    TextView wallet_balance;
    @BindView(R.id.pay_mode_choose)
    ImageView pay_mode_choose;
    @BindView(R.id.divider_view)
    ImageView divider_view;
    @BindView(R.id.save_money)
    TextView save_money;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
