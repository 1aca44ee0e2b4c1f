/*
 * Shows payment modes as list rows, each with an icon, a name, a selection mark, an optional
 * wallet balance and an optional savings tip. The caller owns the selection and the balance and
 * pushes them in through setSelectedIndex and setBalance. getView reads both every time a row is
 * rendered, so a change appears only once the list redraws. Rows are recycled through a ViewHolder
 * stored as the row view's tag.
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
import com.brivitor.transaction.R2;

import java.util.List;

public class NewPayModeAdapter extends BaseAdapter {

    private Context context;
    private List<PayMode> payModes;
    /**
     * -1 matches no position, so no row shows the chosen icon until setSelectedIndex is called.
     */
    private int selectedIndex = -1;
    /**
     * Wallet balance in hundredths of the shown amount; getView divides it by 100.
     */
    private int balance = 0;
    //是否显示可省钱，默认为否
    private int showSaveMoney = 0;

    public NewPayModeAdapter(Context context, List<PayMode> payModes, int balance) {
        this.context = context;
        this.payModes = payModes;
        this.balance = balance;
    }


    /**
     * Only the value 1 for showSaveMoney turns the tip on; the three-argument constructor leaves
     * it at 0.
     */
    public NewPayModeAdapter(Context context, List<PayMode> payModes, int balance, int showSaveMoney) {
        this.context = context;
        this.payModes = payModes;
        this.balance = balance;
        this.showSaveMoney = showSaveMoney;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setBalance(int balance) {
        this.balance = balance;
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

    class ViewHolder {

        @BindView(R2.id.pay_icon)
        SimpleDraweeView pay_icon;//支付方式图标
        @BindView(R2.id.pay_options)
        TextView pay_options;//支付方式名称
        @BindView(R2.id.pay_mode_choose)
        ImageView pay_mode_choose;//支付方式选择框
        @BindView(R2.id.balance)
        TextView wallet_balance;//余额
        @BindView(R2.id.divider_view)
        ImageView divider_view;//分割线
        @BindView(R2.id.save_money)
        TextView save_money;//可省金

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A row is inflated and given a new holder only when nothing is recycled. Otherwise the
        // holder saved by setTag is reused, and its views still carry the previous row's state.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.transaction_item_pay_mode, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //支付图标
        loadImage(payModes.get(position).getPayModePhoto(), holder.pay_icon);
        //选项
        holder.pay_options.setText(payModes.get(position).getPayTypeName());

        // Both branches set the image because a recycled row may still show the chosen icon from
        // another position.
        if (selectedIndex == position) {
            holder.pay_mode_choose.setImageResource(R.drawable.basic_icon_choose);
        } else {
            holder.pay_mode_choose.setImageResource(R.drawable.basic_icon_un_choose);
        }

        // Only the mode whose name is "RF_WALLET" shows the balance. For example, a balance of
        // 1250 renders as "￥：12.5", since 1250 / 100.0F is 12.5.
        if ("RF_WALLET".equals(payModes.get(position).getPayModeName())) {
            holder.wallet_balance.setVisibility(View.VISIBLE);
            holder.wallet_balance.setText("￥：" + balance / 100.0F);
        } else {
            holder.wallet_balance.setVisibility(View.GONE);
        }

        // When the flag is on, a row shows its tip only if getAutoRenewal() is 1 and the tip is
        // non-null. When the flag is not 1, save_money's visibility is not touched here.
        if (showSaveMoney == 1) {
            if (payModes.get(position).getAutoRenewal() == 1 && payModes.get(position).getTips() != null) {
                holder.save_money.setText(payModes.get(position).getTips());
                holder.save_money.setVisibility(View.VISIBLE);
            } else {
                holder.save_money.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private void loadImage(String url, ImageView imageView) {
        // The url string goes through Uri.parse and the result is handed to the view to load.
        imageView.setImageURI(Uri.parse(url));
    }
}
